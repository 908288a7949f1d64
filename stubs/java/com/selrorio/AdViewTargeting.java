// Stand-in for the banner aggregator core's AdViewTargeting: the run mode (TEST makes adapters log).
package com.selrorio;

public class AdViewTargeting {
	public enum RunMode {
		NORMAL, TEST
	}

	private static RunMode runMode = RunMode.NORMAL;

	private AdViewTargeting() {
	}

	public static void setRunMode(RunMode mode) {
		runMode = mode;
	}

	public static RunMode getRunMode() {
		return runMode;
	}
}
