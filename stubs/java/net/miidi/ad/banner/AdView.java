// Stand-in for the Miidi banner SDK's AdView: a plain purple view showing the ad unit id; it loads nothing.
package net.miidi.ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF6A1B9A);
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		setText("Miidi " + AdBannerManager.adUnitId);
	}
}
