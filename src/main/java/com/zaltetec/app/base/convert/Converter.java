/*
 * Turns server reply strings into data objects. Each method first goes through parse, which gives
 * null for null, blank or invalid JSON, and then copies known keys. Login and message replies need
 * an integer id and give null without one. Update and config replies have a default for every key,
 * so any JSON object yields a result.
 */
package com.zaltetec.app.base.convert;

import android.content.Context;

import com.zaltetec.api.base.data.ConfigData;
import com.zaltetec.api.base.data.MessageData;
import com.zaltetec.api.base.data.UpdateData;
import com.zaltetec.api.base.data.UserData;

import org.json.JSONObject;

/**
 * 服务器JSON转换为数据对象；空串或格式错误时返回null
 */
public class Converter {

	private static JSONObject parse(String s) {
		if (s == null || "".equals(s.trim())) {
			return null;
		}
		try {
			// Trimming first means surrounding whitespace or newlines do not break parsing. Text
			// that is a JSON array rather than an object gives null.
			return new JSONObject(s.trim());
		} catch (Exception e) {
			return null;
		}
	}

	public static UserData getLoginDataJSON(Context context, String s) {
		JSONObject json = parse(s);
		if (json == null) {
			return null;
		}
		try {
			UserData data = new UserData();
			// getInt throws when id is missing or cannot be read as an int, and the catch turns
			// that into null.
			data.setId(json.getInt("id"));
			data.setAccount(json.optString("account", null));
			data.setPassword(json.optString("password", null));
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	public static UpdateData getUpdateDataJSON(String s) {
		JSONObject json = parse(s);
		if (json == null) {
			return null;
		}
		UpdateData data = new UpdateData();
		// A missing flag becomes 0 and a missing size 0; missing strings become null.
		data.setFlag(json.optInt("flag", 0));
		data.setVersionCode(json.optInt("version_code", 0));
		data.setVersionName(json.optString("version_name", null));
		data.setAppName(json.optString("app_name", null));
		data.setDesc(json.optString("desc", null));
		data.setUrl(json.optString("url", null));
		data.setSize(json.optInt("size", 0));
		return data;
	}

	public static MessageData getMessageData(String s) {
		JSONObject json = parse(s);
		if (json == null) {
			return null;
		}
		try {
			MessageData data = new MessageData();
			data.setId(json.getInt("id"));
			data.setTitle(json.optString("title", null));
			// Missing content becomes an empty string, the same value MessageData starts with.
			data.setContent(json.optString("content", ""));
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	public static ConfigData getConfigData(String s) {
		JSONObject json = parse(s);
		if (json == null) {
			return null;
		}
		ConfigData data = new ConfigData();
		data.setAppId(json.optInt("app_id", 0));
		data.setConfigType(json.optString("config_type", null));
		// Missing switches default to off and missing extensions to -1, the same values ConfigData
		// starts with, for example {"extension4":1} gives recommendation on and every switch off.
		data.setQianSwitch(json.optInt("qian_switch", ConfigData.CONFIG_SWITCH_OFF));
		data.setCastSwitch(json.optInt("cast_switch", ConfigData.CONFIG_SWITCH_OFF));
		data.setBannerSwitch(json.optInt("banner_switch", ConfigData.CONFIG_SWITCH_OFF));
		data.setAdReportSwitch(json.optInt("ad_report_switch", ConfigData.CONFIG_SWITCH_OFF));
		data.setExtension1(json.optInt("extension1", -1));
		data.setExtension2(json.optInt("extension2", -1));
		data.setExtension3(json.optInt("extension3", -1));
		data.setExtension4(json.optInt("extension4", -1));
		data.setExtension5(json.optInt("extension5", -1));
		return data;
	}
}
