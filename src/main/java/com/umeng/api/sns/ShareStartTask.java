/*
 * Runnable that waits, posts the dialog dismissal, then sends its code to the same handler, so the
 * dismissal is queued first.
 */
package com.umeng.api.sns;

final class ShareStartTask implements Runnable {
	private final int what;

	ShareStartTask(int what) {
		this.what = what;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(200L);
			UMSnsService.shareHandler.post(new DismissPopupTask(this));
			Thread.sleep(10L);
			UMSnsService.shareHandler.sendEmptyMessage(what);
			return;
		}

		catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
