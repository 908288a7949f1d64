// Stand-in for the sydedor points-wall SDK's AppConnect and its wallet/feedback server: the wallet is kept
// in memory, starts at 0 and changes only through AddAmount, SpendAmount and the install feedback.
package com.sydedor.AdPublisher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class AppConnect {
	private static final String CURRENCY = "积分";

	static AppConnect instance;

	private final Context appContext;
	private final String appId;
	private ActivityAdsAppReceiver receiver;
	private float amount = 0;
	private int orderCounter = 0;

	private AppConnect(AppConfig cfg) {
		appContext = cfg.ctx.getApplicationContext();
		appId = cfg.appId;
		receiver = new ActivityAdsAppReceiver(cfg.appId, cfg.receiveNotifier);
		appContext.registerReceiver(receiver, new IntentFilter("com.sydedor.AdPublish.ActivityAdsApp"));
		appContext.startService(new Intent(appContext, AdsService.class));
	}

	public static synchronized AppConnect getInstance(AppConfig cfg) {
		if (instance == null) {
			instance = new AppConnect(cfg);
		}
		return instance;
	}

	public synchronized void GetAmount(GetAmountNotifier n) {
		n.GetAmountResponse(CURRENCY, amount);
	}

	public synchronized void SpendAmount(float p, SpendNotifier n) {
		if (p <= 0) {
			n.GetSpendResponseFailed("invalid amount");
		} else if (p > amount) {
			n.GetSpendResponseFailed("insufficient balance");
		} else {
			amount -= p;
			n.GetSpendResponse(CURRENCY, amount);
		}
	}

	public synchronized void AddAmount(float p, AddNotifier n) {
		if (p <= 0) {
			n.GetAddResponseFailed("invalid amount");
		} else {
			amount += p;
			n.GetAddResponse(CURRENCY, amount);
		}
	}

	public synchronized void ShowAdsOffers() {
		// The offer wall is the service's own UI and is not rebuilt.
		Log.i("AppConnect", "ShowAdsOffers");
	}

	/** Stands in for the activity-feedback server: credits the reward and answers with the reply XML. */
	synchronized String feedback(float receiveAmount) {
		amount += receiveAmount;
		orderCounter++;
		return "<Response><Success>true</Success><CurrencyName>" + CURRENCY + "</CurrencyName><ReceiveAmount>"
				+ Float.toString(receiveAmount) + "</ReceiveAmount><TotalAmount>" + Float.toString(amount)
				+ "</TotalAmount><ServerOrderID>" + orderCounter + "</ServerOrderID><AppID>" + appId
				+ "</AppID></Response>";
	}

	@Override
	public void finalize() {
		synchronized (AppConnect.class) {
			if (receiver != null) {
				appContext.unregisterReceiver(receiver);
				appContext.stopService(new Intent(appContext, AdsService.class));
				receiver = null;
			}
			if (instance == this) {
				instance = null;
			}
		}
	}
}
