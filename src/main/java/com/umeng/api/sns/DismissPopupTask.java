/*
 * Runnable that dismisses UMSnsService's shared share dialog, posted by ShareStartTask before the
 * share message.
 */
package com.umeng.api.sns;

final class DismissPopupTask implements Runnable {
	private ShareStartTask task;

	DismissPopupTask(ShareStartTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		UMSnsService.shareDialog.dismiss();
	}
}
