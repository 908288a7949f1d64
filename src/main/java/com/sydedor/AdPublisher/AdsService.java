/*
 * Background service for the ad publisher. When created, it starts a worker thread and registers
 * two receivers: one for an internal install-watch action and one for system package-added events.
 * It unregisters both receivers when destroyed. Clients that bind get an AdsBinder.
 * parseFeedbackResponse turns a server XML reply into the in-package reward broadcast that
 * ActivityAdsAppReceiver consumes, so it needs context to have been set by onCreate.
 */
package com.sydedor.AdPublisher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

public class AdsService extends Service {
	
	private AdsBinder binder= new AdsBinder(this);
	Context context;
	Map pendingMap =new HashMap();

	// Parses the activity feedback response and broadcasts the reward on success.
	static Boolean parseFeedbackResponse(AdsService service, String response) {
		Document document = XmlUtils.parseDocument(response);
		AdLogger.info("DTN.AdPublisher", "ActivityFeedback server response:" + response);
		if (document != null) {
			String success = XmlUtils.getText(document.getElementsByTagName("Success"));
			if (success != null) {
				if (success.equals("true")) {
					String currencyName = XmlUtils.getText(document.getElementsByTagName("CurrencyName"));
					String receiveAmount = XmlUtils.getText(document.getElementsByTagName("ReceiveAmount"));
					String totalAmount = XmlUtils.getText(document.getElementsByTagName("TotalAmount"));
					String serverOrderId = XmlUtils.getText(document.getElementsByTagName("ServerOrderID"));
					String appId = XmlUtils.getText(document.getElementsByTagName("AppID"));
					Intent intent = new Intent();
					intent.setAction("com.sydedor.AdPublish.ActivityAdsApp");
					// Limits delivery to this app's own package, so receivers in other apps do not
					// get the reward extras.
					intent.setPackage(service.context.getPackageName());
					intent.putExtra("app_id", appId);
					intent.putExtra("currency_name", currencyName);
					// Amounts go out as raw strings; the receiver parses them to float itself.
					intent.putExtra("receive_amount", receiveAmount);
					intent.putExtra("total_amount", totalAmount);
					intent.putExtra("server_orderid", serverOrderId);
					service.context.sendBroadcast(intent);
					return true;
				}
				AdLogger.error("DTN.AdPublisher", "ActivityFeedback server response error:" + response);
			} else {
				AdLogger.error("DTN.AdPublisher", "ActivityFeedback server response error.");
			}
		}
		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	

	/**
	 * Built together with the service but only registered in onCreate, after context exists.
	 */
	private BroadcastReceiver packageReceiver=new PackageAddedReceiver(this);
	private BroadcastReceiver installReceiver=new InstallWatchReceiver(this);
	private Thread workerThread=new WorkerThread(this);
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		AdLogger.info("DTN.AdPublisher", "com.sydedor.AdPunlisher.AdsService create.");
		this.workerThread.start();
		IntentFilter installInterest=new IntentFilter()  ;
	 	installInterest.addAction("com.sydedor.AdPublisher.WatchInstall");
		registerReceiver(this.installReceiver, installInterest);
		IntentFilter packageInterest = new IntentFilter();
		packageInterest.addAction("android.intent.action.PACKAGE_ADDED");
		// PACKAGE_ADDED intents carry a package: URI, and a filter with no data scheme never
		// matches an intent that has data, so this line is needed.
		packageInterest.addDataScheme("package");
		registerReceiver(this.packageReceiver,packageInterest);		
	}
	
	@Override
	public void onDestroy() {
		// Undoes the two registrations made in onCreate before the base class tears down.
		unregisterReceiver(this.installReceiver);
		unregisterReceiver(this.packageReceiver);
		super.onDestroy();
	}

}
