// Stand-in for the sydedor SDK's feedback worker thread: the feedback it would resend goes to a server that
// does not exist, and the stand-in feedback answers at once, so run() returns at once.
package com.sydedor.AdPublisher;

final class WorkerThread extends Thread {
	private final AdsService service;

	WorkerThread(AdsService service) {
		this.service = service;
	}

	@Override
	public void run() {
	}
}
