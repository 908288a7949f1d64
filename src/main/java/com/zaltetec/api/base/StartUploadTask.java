package com.zaltetec.api.base;

import android.os.AsyncTask;

import com.zaltetec.api.base.data.StartData;
import com.zaltetec.api.base.net.NetTool;
import com.zaltetec.app.base.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Background upload of stored start records. It lists them from the dao and builds a JSON array by
 * hand, one object per record. The array is posted as the start parameter to
 * clientUser/asyncCommitStart. On a reply of exactly "success", each listed record is marked
 * through updateStart. An empty list leaves startJson null, so nothing is posted.
 */
final class StartUploadTask extends AsyncTask {
	private UserLogin login;

	StartUploadTask(UserLogin userLogin) {
		this.login = userLogin;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The dao is created lazily and kept on the shared UserLogin.
		if (this.login.dao == null) {
			this.login.dao = new BaseDao(this.login.context);
		}
		List<StartData> startDatas = this.login.dao.listStarts();
		if (startDatas != null) {
			String startJson = null;
			// startJson begins as null. The first record turns it into an empty string before its
			// object is appended, and each later record first appends a comma. Two records
			// therefore give {...},{...}, which is wrapped in brackets below.
			for (StartData startData : startDatas) {
				if (startJson != null)
					startJson += ",";
				if (startJson == null)
					startJson = "";
				// Every value is written inside quotes, so numeric fields are sent as JSON strings
				// and a null field becomes the quoted text null.
				startJson = startJson + "{\"user_id\":\""
						+ startData.getUserId() + "\"," + "\"app_id\":\""
						+ startData.getAppId() + "\","
						+ "\"model\":\"" + startData.getModel() + "\","
						+ "\"imei\":\"" + startData.getImei() + "\","
						+ "\"sdk_version\":\"" + startData.getSdkVersion()
						+ "\"," + "\"nettype\":\"" + startData.getNetType()
						+ "\"," + "\"operate_name\":\""
						+ startData.getOperateName() + "\"," + "\"ip\":\""
						+ startData.getIp() + "\"," + "\"lat\":\""
						+ startData.getLat() + "\"," + "\"lon\":\""
						+ startData.getLon() + "\"," + "\"create_time\":\""
						+ startData.getCreateTime() + "\","
						+ "\"extenion1\":\"" + startData.getExtenion1()
						+ "\"," + "\"extenion_str1\":\""
						+ startData.getExtenionStr1() + "\","
						+ "\"extenion2\":\"" + startData.getExtenion2()
						+ "\"," + "\"extenion_str2\":\""
						+ startData.getExtenionStr2() + "\","
						+ "\"extenion3\":\"" + startData.getExtenion3()
						+ "\"," + "\"extenion_str3\":\""
						+ startData.getExtenionStr3() + "\","
						+ "\"extenion4\":\"" + startData.getExtenion4()
						+ "\"," + "\"extenion_str4\":\""
						+ startData.getExtenionStr4() + "\"}";
			}
			if (startJson != null) {
				startJson = "[" + startJson + "]";
				List<NameValuePair> startParams = new ArrayList<NameValuePair>();
				startParams.add(new BasicNameValuePair("start", startJson));

				String result = NetTool.getStringByPOST(login.context, "clientUser/asyncCommitStart", startParams, false);
				// Any other reply, including null, leaves every record unmarked.
				if("success".equals(result)){
					// Marks exactly the records in the list that was sent; records stored after
					// listStarts ran are not touched.
					for (StartData startData:startDatas) {
						this.login.dao.updateStart(startData.getId());
					}
				}
			}
		}
		return null;
	}
}
