// Stand-in for the umeng SNS HTTP client (not in the tree): never opens the URL; it answers the
// default-message binding for the given app key ("" when there is none).
package com.umeng.api.common;

import org.json.JSONObject;

public class Manager {
	public static String get(String imei, String appkey, String url) {
		if (appkey == null || appkey.trim().length() == 0) {
			return "";
		}
		try {
			return new JSONObject().put("appkey", appkey).toString();
		} catch (Exception e) {
			return "";
		}
	}
}
