// Stand-in for the Doumob banner SDK's load result: reports to the banner's listener at the time it runs.
package com.doumob.banner;

final class ReportTask implements Runnable {
	private final AdBanner banner;

	ReportTask(AdBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		RecevieAdListener l = banner.listener;
		if (l == null) {
			return;
		}
		if (banner.appKey != null && banner.appKey.trim().length() > 0) {
			l.onSucessedRecevieAd(banner);
		} else {
			l.onFailedToRecevieAd(banner);
		}
	}
}
