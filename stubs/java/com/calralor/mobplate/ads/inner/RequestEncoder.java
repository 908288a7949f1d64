// Stand-in for the calralor SDK's request parameter encoder (not in the tree).
package com.calralor.mobplate.ads.inner;

import android.app.Activity;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

final class RequestEncoder {
	static RequestEncoder create(Activity activity) {
		return new RequestEncoder();
	}

	static String encode(Map params) {
		try {
			StringBuilder sb = new StringBuilder();
			for (Object o : params.entrySet()) {
				Map.Entry e = (Map.Entry) o;
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	static Map decode(String params) {
		Map m = new LinkedHashMap();
		try {
			for (String pair : params.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		} catch (Exception e) {
		}
		return m;
	}
}
