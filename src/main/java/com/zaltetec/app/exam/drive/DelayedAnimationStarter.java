/*
 * Runnable that starts the shouZhi animation, reaching the activity through the DataLoadTask that
 * posted it.
 */
package com.zaltetec.app.exam.drive;

final class DelayedAnimationStarter implements Runnable {

	private DataLoadTask loadTask;
	DelayedAnimationStarter(DataLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public final void run() {
		loadTask.activity.shouZhiAnimation.start();
	}
}
