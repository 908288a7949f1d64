/*
 * Background update check. It posts the app id and the installed version name and code to
 * clientUpdate/check, then parses the reply into update data. It copies that data's flag onto the
 * Update object, then passes the flag and the data to the update listener.
 */
package com.zaltetec.api.base;

import android.os.AsyncTask;

import com.zaltetec.api.base.net.PostTool;
import com.zaltetec.app.base.convert.Converter;
import com.zaltetec.app.base.utils.SystemComm;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class UpdateCheckTask extends AsyncTask {
	private Update update;

	UpdateCheckTask(Update update) {
		this.update = update;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String versionName = SystemComm.getVersionName(this.update.context);
		int versionCode = SystemComm.getVersionCode(this.update.context);
		List<NameValuePair> checkParams = new ArrayList<NameValuePair>();
		checkParams.add(new BasicNameValuePair("app_id", String
				.valueOf(this.update.appId)));
		checkParams.add(new BasicNameValuePair("version_name", versionName));
		checkParams.add(new BasicNameValuePair("version_code", String
				.valueOf(versionCode)));
		String resultString = PostTool.getPostString(this.update.context,
				"clientUpdate/check", checkParams, true);
		// On a null reply or a failed parse, updateFlag and updateData keep whatever values the
		// Update object already held.
		if (resultString != null) {
			this.update.updateData = Converter.getUpdateDataJSON(resultString);
			if (this.update.updateData != null) {
				this.update.updateFlag = this.update.updateData.getFlag();
			}
		}
		// The listener is called on the background thread without a null check, so updateListener
		// must be set before the task runs.
		this.update.updateListener.onUpdate(this.update.updateFlag, this.update.updateData);
		return null;
	}
}
