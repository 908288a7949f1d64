// Stand-in for the dorlavo SDK's error value (not in the tree).
package com.dorlavo.momark.core.error;

public class ErrorInfo {
	private final int code;

	public ErrorInfo(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
