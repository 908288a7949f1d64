/*
 * Listens for the reward broadcast that AdsService.parseFeedbackResponse sends, and turns it into
 * a ReceiveTask. onReceive filters on the action string. It reads the currency name, both amounts,
 * the order id and the app id from the extras. It starts a task only when the app id matches the
 * one given to the constructor. Failures inside the action branch are logged and swallowed rather
 * than thrown.
 */
package com.sydedor.AdPublisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityAdsAppReceiver extends BroadcastReceiver
{
    /**
     * Not read in onReceive; the receiver itself is handed to each ReceiveTask.
     */
    ReceiveNotifier receiveNotifier;
    private String appId;
 
    /**
     * Replaced on every matching broadcast, so only the most recent task stays referenced here.
     */
    private ReceiveTask feedbackTask;
    public ActivityAdsAppReceiver(String appId,ReceiveNotifier receiveNotifier){
        this.receiveNotifier=receiveNotifier;
        this.appId=appId;
    }
    
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        AdLogger.info("DTN.AdPublisher","ActivityAdsAppReceiver onReceive,action:"+action);
        if(action.equals("com.sydedor.AdPublish.ActivityAdsApp"))
        {
               	
                	try{
                		Bundle data = intent.getExtras();
                        if(data!=null)
                        {
                        	String currencyName=data.getString("currency_name");
                        	// Amounts arrive as strings because the sender puts them with String
                        	// extras, so each is parsed on its own; a missing or non-numeric value
                        	// such as "abc" leaves 0 and is only logged.
                        	float receiveAmount=0;
                        	float totalAmount=0;
                        	try{
                        		receiveAmount=Float.valueOf(data.getString("receive_amount"));
                        	}catch(Exception e){
                        		AdLogger.error("DTN.AdPublisher","error on convert receiveAmount:"+e.getMessage());
                        	}
                        	try{
                        		totalAmount=Float.valueOf(data.getString("total_amount"));
                        	}catch(Exception e){
                        		AdLogger.error("DTN.AdPublisher","error on convert totalAmount:"+e.getMessage());
                        	}
                        	String serverOrderId=data.getString("server_orderid");
                        	// Shadows the field, so this.appId below means the constructor value;
                        	// a missing app_id makes equalsIgnoreCase throw, which the outer catch
                        	// logs. Matching ignores case, so "ABC" matches a constructor value of
                        	// "abc".
                        	String appId=data.getString("app_id");
                        	if(appId.equalsIgnoreCase(this.appId)){
                        		feedbackTask=new ReceiveTask(this, currencyName, receiveAmount, totalAmount, serverOrderId);
		                        feedbackTask.execute();
                        	}
                                         
                        }else
                        {
                        	AdLogger.error("DTN.AdPublisher","on receive Ads activity extras missing.");
                        }
                	}catch(Exception e){
                		AdLogger.error("DTN.AdPublisher","on receive Ads activity exception:"+e.getMessage());
                	}           
        }
    }
}
