// Stand-in for the banner aggregator core's rotation task: handles the given ration, or the next one.
package com.selrorio;

import com.selrorio.obj.Ration;

final class RotateRunnable implements Runnable {
	private final AdViewLayout layout;
	private final Ration ration;

	RotateRunnable(AdViewLayout layout, Ration ration) {
		this.layout = layout;
		this.ration = ration;
	}

	@Override
	public void run() {
		layout.handleRation(ration != null ? ration : layout.adViewManager.next());
	}
}
