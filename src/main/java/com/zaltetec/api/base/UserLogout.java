/*
 * Builds the exit prompt. The three-listener form loads the app record for the APPID meta value.
 * When recommendation is on and a record exists, it shows a recommend dialog with that app's icon
 * and description, and tapping it opens the app's store page; otherwise it shows a plain confirm
 * dialog. Each button appears only if its listener is non-null. The listeners are kept in static
 * fields read by the Exit dialog listener classes. The second form only looks up the record and
 * hands it to a recommend listener.
 */
package com.zaltetec.api.base;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltetec.api.base.data.AppData;
import com.zaltetec.app.base.dao.BaseDao;
import com.zaltetec.app.base.utils.SystemComm;
import com.zaltetec.base.api.R$id;
import com.zaltetec.base.api.R$layout;

public class UserLogout implements Listener {

	private static boolean recommandOn = false;

	private static BaseDao dao;
	private static int appId;
	private static AppData appData;
	private static Drawable appIcon;
	private static String appDesc;
	/**
	 * Read by MarketOpenClickListener when the recommended app is tapped.
	 */
	static String appPkg;
	/**
	 * Static so that the button handlers, which hold no reference to this class, can reach them;
	 * each call replaces them.
	 */
	static Listener.ExitLeftListener exitLeftListener;
	static Listener.ExitMiddleListener exitMiddleListener;
	static Listener.ExitRightListener exitRightListener;
	public static void exitApplication(Context context,ExitLeftListener leftListener,ExitMiddleListener middleListener,ExitRightListener rightListener) {
	
		dao = new BaseDao(context);
		// A missing or non-Integer meta value is printed, and appId keeps its previous value,
		// which is 0 on first use.
		try {
			appId = (Integer) SystemComm.getMetaValue(context, "APPID");
		} catch (Exception e) {
			e.printStackTrace();
		}
		appData = dao.findApp(appId);
		// Recommendation needs both the AdUtil switch and a stored app record.
		recommandOn = AdUtil.isRecommandOn();
		if(appData == null){
			recommandOn = false;
		} else{
			// appIcon, appDesc and appPkg are static and are set only here, so when no record is
			// found they keep values from an earlier call.
			appIcon = appData.getIconDrawable(context);
			appDesc = appData.getDesc();
			// The description falls back to the app name when it is null or empty.
			if(appDesc == null || "".equals(appDesc))appDesc = appData.getName();
			appPkg = appData.getPkg();
		}
		exitLeftListener = leftListener;
		exitMiddleListener = middleListener;
		exitRightListener = rightListener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View exitView = inflater
				.inflate(R$layout.zaltetec_base_exit_view, null);
		LinearLayout exitLayout = (LinearLayout) exitView
				.findViewById(R$id.exit_layout);
		ImageView exitImg = (ImageView) exitView.findViewById(R$id.exit_img);
		TextView exitText = (TextView) exitView.findViewById(R$id.exit_text);
		// The view is filled even when unused, since the plain dialog shows a message instead of
		// this view.
		exitImg.setImageDrawable(appIcon);
		if(appIcon == null){
			exitImg.setVisibility(View.GONE);
		} else{
			exitImg.setVisibility(View.VISIBLE);
		}
		exitText.setText(Html.fromHtml("<span>"
				+ appDesc + "</span>"));
		exitLayout.setOnClickListener(new MarketOpenClickListener(context));
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if(recommandOn) builder.setTitle("猜你喜欢").setView(exitView);
		else builder.setTitle("退出提示").setMessage("确定要退出？");
		// Left maps to the positive button, middle to neutral and right to negative. AlertDialog
		// dismisses itself on any of these clicks, in addition to the forwarded callback.
		if(exitLeftListener != null)builder.setPositiveButton("退出", new ExitLeftDialogListener());
		if(exitMiddleListener != null)builder.setNeutralButton("更多", new ExitMiddleDialogListener());
		if(exitRightListener != null)builder.setNegativeButton("点错了", new ExitRightDialogListener());
		builder.show();
	}
	public static void exitApplication(Context context,ExitRecommandListener recommandListener) {
		
		dao = new BaseDao(context);
		try {
			appId = (Integer) SystemComm.getMetaValue(context, "APPID");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This form reads the switch from AdConfig instead of AdUtil and does not combine it with
		// the record check.
		recommandOn = AdConfig.isRecommandOn();
		appData = dao.findApp(appId);
		// appData is null when no record matches, and it is passed on as is.
		if(recommandListener != null)recommandListener.getRecommandApp(appData);
	}
}
