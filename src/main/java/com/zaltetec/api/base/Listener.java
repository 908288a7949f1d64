/*
 * Groups the callback interfaces through which the SDK's features report back: payment, messages,
 * file downloads, the exit dialog's buttons and recommended app, updates, login and ad config.
 */
package com.zaltetec.api.base;

import android.app.Activity;
import android.content.DialogInterface;

import com.zaltetec.api.base.data.AppData;
import com.zaltetec.api.base.data.ConfigData;
import com.zaltetec.api.base.data.MessageData;
import com.zaltetec.api.base.data.UpdateData;
import com.zaltetec.api.base.data.UserData;

/**
 * 各功能的回调接口
 */
public interface Listener {

	/** 包月支付 */
	interface PayListener {
		void openAlipay(Activity activity);
	}

	/** 消息：自定义模式下由调用方保存消息 */
	interface MessageListener {
		String getNativeMsgIds();

		void getOutDateMsgIds(String ids);

		void getMessage(MessageData msg);
	}

	/** 文件下载进度与结果 */
	interface DownloadListener {
		void onDownloadStart(int size);

		void onDownloadProgress(int total, int downloaded, String percent);

		void onDownloadOk(String filePath);

		void onDownloadBreak();

		void onDownloadError();
	}

	/**
	 * The three exit listeners have the same shape, an onClick receiving the dialog, so which one
	 * is called depends only on where it is registered.
	 */
	interface ExitLeftListener {
		void onClick(DialogInterface dialog);
	}

	interface ExitMiddleListener {
		void onClick(DialogInterface dialog);
	}

	interface ExitRightListener {
		void onClick(DialogInterface dialog);
	}

	interface ExitRecommandListener {
		void getRecommandApp(AppData app);
	}

	/** updateType: 0 无更新, 1 可选更新, 2 强制更新 */
	interface UpdateListener {
		void onUpdate(int updateType, UpdateData data);
	}

	/** res: 1 成功, 0 失败; file: 保存用户信息的SharedPreferences名 */
	interface LoginListener {
		void onLoginResult(int res, String file, UserData data);
	}

	interface AdConfigListener {
		/**
		 * AdConfig calls this only after a fetched config has been saved and cached.
		 */
		void onGetConfig(ConfigData data);
	}
}
