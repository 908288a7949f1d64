// Stand-in for the banner aggregator core's AdViewLayout: rotates the in-tree network adapters over a local
// ration list (no aggregator server hands out the list or per-network keys, so every ration gets the key).
package com.selrorio;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.selrorio.adapters.AdViewAdapter;
import com.selrorio.adapters.DiandongAdapter;
import com.selrorio.adapters.DoumobAdapter;
import com.selrorio.adapters.JudianAdapter;
import com.selrorio.adapters.MidiiAdapter;
import com.selrorio.obj.Ration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdViewLayout extends RelativeLayout {
	static final int JUDIAN = 0;
	static final int DOUMOB = 1;
	static final int DIANDONG = 2;
	static final int MIIDI = 3;
	static final long ROTATE_DELAY = 30000;

	public WeakReference<Activity> activityReference;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public AdViewManager adViewManager;

	private AdViewInterface adViewInterface;
	private AdViewAdapter currentAdapter;
	private final Runnable delayedRotation = new RotateRunnable(this, null);

	public AdViewLayout(Activity activity, String key) {
		this(activity, key, 0, 0);
	}

	/**
	 * adReportSwitch and extension5 steer reports to and settings from the aggregator server, which does
	 * not exist here: they are accepted and unused.
	 */
	public AdViewLayout(Activity activity, String key, int adReportSwitch, int extension5) {
		super(activity);
		activityReference = new WeakReference<Activity>(activity);
		List<Ration> rations = new ArrayList<Ration>();
		rations.add(new Ration(JUDIAN, key, null));
		rations.add(new Ration(DOUMOB, key, null));
		rations.add(new Ration(DIANDONG, key, null));
		rations.add(new Ration(MIIDI, key, key));
		adViewManager = new AdViewManager(rations);
		handler.post(delayedRotation);
	}

	void handleRation(Ration ration) {
		Activity activity = activityReference.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		removeAllViews();
		switch (ration.type) {
		case JUDIAN:
			currentAdapter = new JudianAdapter(this, ration);
			break;
		case DOUMOB:
			currentAdapter = new DoumobAdapter(this, ration);
			break;
		case DIANDONG:
			currentAdapter = new DiandongAdapter(this, ration);
			break;
		default:
			currentAdapter = new MidiiAdapter(this, ration);
			break;
		}
		currentAdapter.handle();
	}

	public void rotateThreadedDelayed() {
		handler.removeCallbacks(delayedRotation);
		handler.postDelayed(delayedRotation, ROTATE_DELAY);
	}

	public void rotateThreadedPri() {
		Ration ration = adViewManager.nextPri();
		if (ration == null) {
			// Every ration failed in a row: the delayed rotation the failing adapter scheduled stays.
			return;
		}
		handler.removeCallbacks(delayedRotation);
		handler.post(new RotateRunnable(this, ration));
	}

	public void reportImpression() {
		if (adViewInterface != null) {
			adViewInterface.onDisplayAd();
		}
	}

	public void reportClick() {
		if (adViewInterface != null) {
			adViewInterface.onClickAd();
		}
	}

	public void setAdViewInterface(AdViewInterface adViewInterface) {
		this.adViewInterface = adViewInterface;
	}

	public static class ViewAdRunnable implements Runnable {
		private final AdViewLayout layout;
		private final View view;

		public ViewAdRunnable(AdViewLayout layout, View view) {
			this.layout = layout;
			this.view = view;
		}

		@Override
		public void run() {
			layout.removeAllViews();
			layout.addView(view);
		}
	}
}
