/*
 * On construction, records this launch as a StartData row through BaseDao, then starts a LoginTask
 * and a StartUploadTask with this object. The row holds the stored USER_ID (0 when none), device
 * model, IMEI, SDK version, network type, operator and local IP; location and extension fields are
 * empty strings.
 */
package com.zaltetec.api.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltetec.api.base.data.StartData;
import com.zaltetec.app.base.dao.BaseDao;
import com.zaltetec.app.base.utils.SystemComm;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户登录：记录本次启动，登录后上传未上传的启动记录
 */
public class UserLogin {

	Context context;
	int appId;
	Listener.LoginListener loginListener;
	SharedPreferences preferences;
	BaseDao dao;

	public UserLogin(Context context, int appId, Listener.LoginListener loginListener) {
		this.context = context;
		this.appId = appId;
		this.loginListener = loginListener;
		this.preferences = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
		this.dao = new BaseDao(context);
		// A failure building or saving the record is only logged, so login and upload still start.
		try {
			StartData s = new StartData();
			s.setUserId(preferences.getInt("USER_ID", 0));
			s.setAppId(appId);
			s.setModel(SystemComm.getPhoneModel());
			s.setImei(SystemComm.getPhoneImei(context));
			s.setSdkVersion(SystemComm.getPhoneSDKVersionName());
			s.setNetType(SystemComm.getNetType(context));
			s.setOperateName(SystemComm.getNetworkOperateName(context));
			s.setIp(SystemComm.getLocalIpAddress());
			s.setLat("");
			s.setLon("");
			// Local time as text, year-month-day then hour:minute:second on a 24-hour clock.
			s.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			s.setExtenion1("");
			s.setExtenion2("");
			s.setExtenion3("");
			s.setExtenion4("");
			s.setExtenionStr1("");
			s.setExtenionStr2("");
			s.setExtenionStr3("");
			s.setExtenionStr4("");
			dao.insertStart(s);
		} catch (Exception e) {
			LogUtil.i("insertStart: " + e);
		}
		// The insert has finished before either task starts.
		new LoginTask(this).execute();
		new StartUploadTask(this).execute();
	}
}
