/*
 * Background task that loads the ad configuration. It looks up the stored config for the app id
 * and the CONFIGTYPE meta value, and passes any record found to the config listener. It then
 * applies an optional priority from the Umeng online parameter umeng_prior, and finally calls
 * loadConfig with the type.
 */
package com.zaltetec.api.base;

import android.os.AsyncTask;
import android.util.Log;

import com.zaltetec.app.base.dao.BaseDao;
import com.zaltetec.app.base.utils.SystemComm;
import com.umeng.analytics.MobclickAgent;

final class ConfigFetchTask extends AsyncTask {
	private AdConfig config;

	ConfigFetchTask(AdConfig config) {
		this.config = config;
	}

	private Boolean fetchConfig() {
		if (config.dao == null) {
			config.dao = new BaseDao(config.mContext);
		}
		// If reading the meta value or the database throws, the error is only printed. loadConfig
		// still runs below, possibly with a null type.
		Object configType = null;
		try {
			configType = SystemComm.getMetaValue(config.mContext, "CONFIGTYPE");
			AdConfig.configData = config.dao.findConfig(config.appId, String.valueOf(configType));
			if (AdConfig.configData != null)
				config.configListener.onGetConfig(AdConfig.configData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String umengPrior = MobclickAgent.getConfigParams(config.mContext, "umeng_prior");
		Log.i("msg", "获取到的优先级：" + umengPrior);
		// A null or blank parameter leaves config.prior unchanged.
		if (umengPrior != null && !"".equals(umengPrior.trim())) {
			config.prior = Integer.parseInt(umengPrior);
		}
		config.loadConfig(configType);
		// The result is always null, so the task reports no success flag.
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchConfig();
	}
}
