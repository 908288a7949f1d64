/*
 * Logs the outcome of the login started in ZaltetecBaseAPI.userLoginAndUpdate: res 1 is logged as
 * success and 0 as failure, with the returned file; any other code and the UserData are ignored.
 */
package com.zaltetec.app.exam.drive.utils;

import com.zaltetec.api.base.Listener;
import com.zaltetec.api.base.LogUtil;
import com.zaltetec.api.base.data.UserData;

// 监听userLogin之后返回的结果
final class LoginResultListener implements Listener.LoginListener {

	private ZaltetecBaseAPI api;
	
	LoginResultListener(ZaltetecBaseAPI api){
		this.api = api;
	}
	
    @Override
    public final void onLoginResult(int res, String file, UserData data) {
    	switch (res) {
    	case 1:
    		LogUtil.i("henticaBaseAPI() UserLogin() 登录成功！" + " 文件为：" + file);
    		break;
    	case 0:
    		LogUtil.i("henticaBaseAPI() UserLogin() 登录失败！" + " 文件为：" + file);
    		break;
    	default:
    		break;
    	}
    }

}
