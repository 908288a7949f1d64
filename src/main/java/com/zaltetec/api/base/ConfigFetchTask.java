package com.zaltetec.api.base;

import android.os.AsyncTask;
import android.util.Log;

import com.zaltetec.app.base.dao.BaseDao;
import com.zaltetec.app.base.utils.SystemComm;
import com.umeng.analytics.MobclickAgent;

final class ConfigFetchTask extends AsyncTask {
	private AdConfig config;

	ConfigFetchTask(AdConfig paramAdConfig) {
		this(paramAdConfig, (byte) 0);
	}

	private ConfigFetchTask(AdConfig paramAdConfig, byte paramByte) {
		this.config = paramAdConfig;
	}

	private Boolean fetchConfig() {
		if (config.dao == null) {
			config.dao = new BaseDao(config.mContext);
		}
		Object appData = null;
		try {
			appData = SystemComm.getMetaValue(config.mContext, "CONFIGTYPE");
			AdConfig.configData = config.dao.findConfig(config.appId, String.valueOf(appData));
			if (AdConfig.configData != null)
				config.configListener.onGetConfig(AdConfig.configData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String _umeng_prior = MobclickAgent.getConfigParams(config.mContext, "umeng_prior");
		Log.i("msg", "获取到的优先级：" + _umeng_prior);
		if (_umeng_prior != null && !"".equals(_umeng_prior.trim())) {
			config.prior = Integer.parseInt(_umeng_prior);
		}
		config.loadConfig(appData);
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		return fetchConfig();
	}
}
