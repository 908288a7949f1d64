// Stand-in for the calralor SDK's HTTP ad requester (not in the tree): never opens the URL; it records
// it in the host and answers from another thread with a page built from the request's slot and format.
package com.calralor.mobplate.ads.inner;

import java.util.Map;

final class HtmlAdRequester implements AdRequester {
	private final AdLoadListener listener;
	private final AdHost host;
	private volatile boolean cancelled;

	HtmlAdRequester(AdLoadListener listener, AdHost host, RequestEncoder encoder) {
		this.listener = listener;
		this.host = host;
	}

	@Override
	public void send(String url, final String params) {
		host.lastRequestUrl = url;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map m = RequestEncoder.decode(params);
				String slot = String.valueOf(m.get("slotname"));
				String format = String.valueOf(m.get("format"));
				if (!cancelled) {
					listener.onResponse(params, "<html><body><div id=\"ad\" data-slot=\"" + slot + "\" data-format=\""
							+ format + "\">" + slot + " " + format + "</div></body></html>");
				}
			}
		}).start();
	}

	@Override
	public void cancel() {
		cancelled = true;
	}
}
