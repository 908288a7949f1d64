package com.zaltetec.api.base;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zaltetec.api.base.data.UserData;
import com.zaltetec.api.base.net.PostTool;
import com.zaltetec.app.base.convert.Converter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class LoginTask extends AsyncTask {
	private UserLogin login;

	LoginTask(UserLogin userLogin) {
		this(userLogin, (byte) 0);
	}

	private LoginTask(UserLogin userLogin, byte paramByte) {
		this.login = userLogin;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		String account = this.login.preferences.getString("USER_ACCOUNT", null);
		String password = this.login.preferences.getString("USER_PASSWORD", null);
		List<NameValuePair> localList = new ArrayList<NameValuePair>();
		localList.add(new BasicNameValuePair("account", account));
		localList.add(new BasicNameValuePair("password", password));
		localList.add(new BasicNameValuePair("app_id", String
				.valueOf(this.login.appId)));
		String resultString = PostTool.getPostString(this.login.context,
				"clientUser/login", localList, true);
		if (resultString != null && !"".equals(resultString)) {
			UserData userData = Converter.getLoginDataJSON(this.login.context,
					resultString);
			if (userData != null) {
				SharedPreferences.Editor localEditor = this.login.preferences.edit();
				localEditor.putInt("USER_ID", userData.getId());
				localEditor.putString("USER_ACCOUNT", userData.getAccount());
				localEditor.putString("USER_PASSWORD", userData.getPassword());
				localEditor.putInt("USER_STATE", 1);
				localEditor.commit();
				if (this.login.loginListener != null)
					this.login.loginListener.onLoginResult(1, "USER", userData);
			} else {
				if (this.login.loginListener != null)
					this.login.loginListener.onLoginResult(0, "USER", userData);
			}
		} else if (this.login.loginListener != null) {
			this.login.loginListener.onLoginResult(0, "USER", null);
		}
		return null;
	}
}
