package com.zaltetec.api.base.net;

/**
 * 服务器地址：基地址取自系统属性 zaltetec.server（默认 http://localhost:8080/）
 */
public class URLBuilder {

	public static final String SERVER_PROPERTY = "zaltetec.server";
	public static final String DEFAULT_SERVER = "http://localhost:8080/";

	/** The path (e.g. "clientUser/login") under the server's base URL. */
	public static String getFormatUrl(String path) {
		String base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
		return base.endsWith("/") ? base + path : base + "/" + path;
	}
}
