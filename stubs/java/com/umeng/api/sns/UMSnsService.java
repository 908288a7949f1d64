// Stand-in for the umeng SNS share service (not in the tree): the popup's handler, button names and
// share starts that the in-tree ShareHandler, ShareStartTask, ShareClickListener, DismissPopupTask and
// DefaultMessagesTask call.
package com.umeng.api.sns;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import java.util.Map;

public class UMSnsService {
	public enum SHARE_TO {
		RENR, SINA, TENC
	}

	static Handler shareHandler = new ShareHandler();
	static Dialog shareDialog;
	static String renrenButton = "button1", sinaButton = "button2", tencButton = "button3";
	static volatile SHARE_TO started;
	static volatile int templateRuns;

	static void shareToRenren(Context context) {
		started = SHARE_TO.RENR;
	}

	static void shareToSina(Context context) {
		started = SHARE_TO.SINA;
	}

	static void shareToTenc(Context context) {
		started = SHARE_TO.TENC;
	}

	static void startShare(int what) {
		new Thread(new ShareStartTask(what)).start();
	}

	static void useTemplate(Context context, Map map) {
		templateRuns++;
	}

	static void saveDefaultMessages(Context context, Map map, String result) {
		map.put("default_messages", result);
	}
}
