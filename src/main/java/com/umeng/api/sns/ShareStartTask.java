package com.umeng.api.sns;

final class b implements Runnable {
	private final int a;

	b(int what) {
		this.a = what;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(200L);
			UMSnsService.k.post(new e(this));
			Thread.sleep(10L);
			UMSnsService.k.sendEmptyMessage(a);
			return;
		}

		catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
