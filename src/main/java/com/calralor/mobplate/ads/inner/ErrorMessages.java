/*
 * Maps an ad request error code to a message; any unknown code reads as "error " plus the code, so
 * 22 gives "error 22".
 */
package com.calralor.mobplate.ads.inner;

/**
 * 错误信息
 */
final class ErrorMessages {
	static String get(int code) {
		switch (code) {
		case 20:
			return "publisher id empty";
		case 21:
			return "format empty";
		case 23:
			return "request params null";
		default:
			return "error " + code;
		}
	}
}
