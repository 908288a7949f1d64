/*
 * Shows an ad banner in this activity: onCreate inflates the main layout, sets the run mode to
 * TEST, builds an AdViewLayout with a key string, registers this activity as its AdViewInterface
 * and adds the layout to the container.
 */
package com.selrorio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.selrorio.AdViewTargeting.RunMode;
import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.R$layout;

public class Invoker extends Activity implements AdViewInterface{

	public void onClickAd() {
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R$layout.main);
		//广告代码
		LinearLayout InvokerLayout = (LinearLayout)findViewById(R$id.layout_main);
		// findViewById gives null when the id is absent from the layout, and then no ad view is
		// built at all.
		if(InvokerLayout!=null){
			AdViewTargeting.setRunMode(RunMode.TEST);  //TEST模式
			AdViewLayout adViewLayout = new AdViewLayout(this, "ADVIEW_SDK_KEY_PLACEHOLDER");
			
			adViewLayout.setAdViewInterface(this);
			InvokerLayout.addView(adViewLayout);
			InvokerLayout.invalidate();
		}
	}

	public void onDisplayAd() {
	}
}
