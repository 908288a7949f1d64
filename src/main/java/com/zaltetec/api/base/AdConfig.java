/*
 * Fetches the app's ad configuration. The constructor starts a ConfigFetchTask. loadConfig posts
 * the app id and config type, converts the JSON reply, saves it through dao, caches it in the
 * static configData and notifies the listener. isRecommandOn reads that cache.
 */
package com.zaltetec.api.base;

import android.content.Context;

import com.zaltetec.api.base.data.ConfigData;
import com.zaltetec.api.base.net.PostTool;
import com.zaltetec.app.base.convert.Converter;
import com.zaltetec.app.base.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 广告配置：先取本地缓存的配置，再从服务器取最新配置并保存
 */
public class AdConfig {

	Context mContext;
	int appId;
	Listener.AdConfigListener configListener;
	/**
	 * loadConfig saves through dao, so it must be assigned before then; a null dao throws there,
	 * and the catch only logs it.
	 */
	BaseDao dao;
	int prior;
	/**
	 * Static, so the last loaded config is shared by every instance and read by isRecommandOn.
	 */
	static ConfigData configData;

	public AdConfig(Context context, int appId, Listener.AdConfigListener configListener) {
		this.mContext = context;
		this.appId = appId;
		this.configListener = configListener;
		new ConfigFetchTask(this).execute();
	}

	/**
	 * 从服务器取配置（在后台线程中执行）
	 */
	void loadConfig(Object configType) {
		try {
			String type = String.valueOf(configType);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("app_id", String.valueOf(appId)));
			params.add(new BasicNameValuePair("config_type", type));
			String result = PostTool.getPostString(mContext, "clientConfig/getConfig", params, true);
			if (result != null) {
				ConfigData cfg = Converter.getConfigData(result);
				// A reply that is null or not JSON leaves the cache and the listener untouched.
				// The requested id and type overwrite whatever the reply held.
				if (cfg != null) {
					cfg.setAppId(appId);
					cfg.setConfigType(type);
					dao.saveConfig(cfg);
					configData = cfg;
					if (configListener != null) {
						configListener.onGetConfig(cfg);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.i("loadConfig: " + e);
		}
	}

	/**
	 * True only once a config has loaded with extension4 equal to 1; the default -1 counts as off.
	 */
	public static boolean isRecommandOn() {
		return configData != null && configData.getExtension4() == ConfigData.CONFIG_SWITCH_ON;
	}
}
