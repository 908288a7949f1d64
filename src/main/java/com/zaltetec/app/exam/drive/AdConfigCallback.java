/*
 * Receives the ad configuration requested in ExamSeriesActivity.onCreate, stores it through AdUtil
 * and then initializes the ad library with the activity's context; a null configuration changes
 * nothing.
 */
package com.zaltetec.app.exam.drive;

import com.zaltetec.api.base.AdUtil;
import com.zaltetec.api.base.Listener;
import com.zaltetec.api.base.data.ConfigData;

final class AdConfigCallback implements Listener.AdConfigListener {

	private ExamSeriesActivity activity;
	AdConfigCallback(ExamSeriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetConfig(ConfigData configData) {
		if (configData != null) {
			AdUtil.setConfigData(configData);
			// activity.activity is the self-reference that onCreate assigns before the AdConfig
			// request is made, so it is set by the time this callback runs.
			AdUtil.initAdQian(activity.activity, 2,
					"YOUR_AD_APP_ID", "YOUR_AD_SECRET");
		}
	}
}
