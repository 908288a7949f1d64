package com.umeng.api.sns;

final class e implements Runnable {
	private b a;

	e(b task) {
		this.a = task;
	}

	@Override
	public final void run() {
		UMSnsService.h.dismiss();
	}
}
