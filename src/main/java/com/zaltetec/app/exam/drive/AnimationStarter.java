/*
 * Runnable posted to the shouZhi view that starts its frame animation on the main thread when the
 * message queue reaches it.
 */
package com.zaltetec.app.exam.drive;

final class AnimationStarter implements Runnable {

	private ExamSeriesActivity activity;
	AnimationStarter(ExamSeriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.shouZhiAnimation.start();
	}
}
