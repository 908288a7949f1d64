package com.zaltetec.api.base.net;

/**
 * 服务器地址：基地址取自系统属性 zaltetec.server（默认 http://localhost:8080/）
 */
public class URLBuilder {

	public static final String SERVER_PROPERTY = "zaltetec.server";
	public static final String DEFAULT_SERVER = "http://localhost:8080/";

	public static String getFormatUrl(String path) {
		if (path == null) {
			return null;
		}
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		String base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
		if (!base.endsWith("/")) {
			base += "/";
		}
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		return base + path;
	}
}
