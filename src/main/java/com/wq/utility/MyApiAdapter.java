/*
 * Declares the coarse network kinds this utility uses: GPRS, EDGE, 3G or other.
 */
package com.wq.utility;

/**
 * 各API级别功能的公共类型
 */
public class MyApiAdapter {
	public static enum MY_NETWORK_TYPE {
		enum_NETWORK_TYPE_GPRS, enum_NETWORK_TYPE_EDGE, enum_NETWORK_TYPE_3G, enum_NETWORK_TYPE_OTHER
	}
}
