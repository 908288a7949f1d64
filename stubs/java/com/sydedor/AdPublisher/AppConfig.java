// Stand-in for the sydedor points-wall SDK's AppConfig: holds the settings AppConnect.getInstance reads.
package com.sydedor.AdPublisher;

import android.content.Context;

public class AppConfig {
	String appId;
	String secretKey;
	Context ctx;
	ReceiveNotifier receiveNotifier;

	public AppConfig() {
	}

	public void setAppID(String appId) {
		this.appId = appId;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public void setReceiveNotifier(ReceiveNotifier receiveNotifier) {
		this.receiveNotifier = receiveNotifier;
	}
}
