// Stand-in for the Diandong banner SDK's load result: reports to the view's listener at the time it runs.
package com.nd.diandong;

final class ReportTask implements Runnable {
	private final AdView view;

	ReportTask(AdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		AdListener l = view.listener;
		if (l == null) {
			return;
		}
		if (view.key != null && view.key.trim().length() > 0) {
			l.receiveSucceed();
		} else {
			l.receiveFailed();
		}
	}
}
