/*
 * Background login. It reads the saved account and password from the UserLogin preferences and
 * posts them, with the app id, to clientUser/login. The reply is parsed into UserData. On success
 * it writes the returned id, account and password, plus USER_STATE 1, back to the preferences and
 * reports code 1. A failed parse or an empty reply reports code 0. The listener is called on the
 * background thread.
 */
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
		this.login = userLogin;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Both values default to null when nothing has been saved, and they are sent as they are.
		String account = this.login.preferences.getString("USER_ACCOUNT", null);
		String password = this.login.preferences.getString("USER_PASSWORD", null);
		List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
		loginParams.add(new BasicNameValuePair("account", account));
		loginParams.add(new BasicNameValuePair("password", password));
		loginParams.add(new BasicNameValuePair("app_id", String
				.valueOf(this.login.appId)));
		String resultString = PostTool.getPostString(this.login.context,
				"clientUser/login", loginParams, true);
		if (resultString != null && !"".equals(resultString)) {
			UserData userData = Converter.getLoginDataJSON(this.login.context,
					resultString);
			if (userData != null) {
				// commit writes synchronously, so the returned credentials are stored before the
				// listener hears of the success.
				SharedPreferences.Editor editor = this.login.preferences.edit();
				editor.putInt("USER_ID", userData.getId());
				editor.putString("USER_ACCOUNT", userData.getAccount());
				editor.putString("USER_PASSWORD", userData.getPassword());
				editor.putInt("USER_STATE", 1);
				editor.commit();
				if (this.login.loginListener != null)
					this.login.loginListener.onLoginResult(1, "USER", userData);
			} else {
				// The parse returned null here, so the listener receives code 0 with a null user.
				if (this.login.loginListener != null)
					this.login.loginListener.onLoginResult(0, "USER", userData);
			}
		} else if (this.login.loginListener != null) {
			this.login.loginListener.onLoginResult(0, "USER", null);
		}
		return null;
	}
}
