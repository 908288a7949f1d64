/*
 * Background task that passes one reward, with its currency name, amount received, running total
 * and server order id fixed at construction, to the receiver's receiveNotifier.
 */
package com.sydedor.AdPublisher;

import com.wq.utility.asynctask.MyAsyncTask;

/**
 * Hands a received reward to the app's ReceiveNotifier off the main thread.
 */
final class ReceiveTask extends MyAsyncTask {
	private final ActivityAdsAppReceiver receiver;
	private final String currencyName;
	private final float receiveAmount;
	private final float totalAmount;
	private final String serverOrderId;

	ReceiveTask(ActivityAdsAppReceiver receiver, String currencyName, float receiveAmount, float totalAmount,
			String serverOrderId) {
		this.receiver = receiver;
		this.currencyName = currencyName;
		this.receiveAmount = receiveAmount;
		this.totalAmount = totalAmount;
		this.serverOrderId = serverOrderId;
	}

	@Override
	protected Object doInBackground() {
		// The notifier is read when the task runs, not when it is built, so one assigned in
		// between is still used. With none set, the reward goes nowhere.
		if (receiver.receiveNotifier != null) {
			receiver.receiveNotifier.GetReceiveResponse(currencyName, receiveAmount, totalAmount, serverOrderId);
		}
		return null;
	}
}
