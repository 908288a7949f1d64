// Stand-in for the umeng SNS share service (not in the tree): the popup's handler, button names and
// share starts that the in-tree a, b, d, e, c call.
package com.umeng.api.sns;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import java.util.Map;

public class UMSnsService {
	public enum SHARE_TO {
		RENR, SINA, TENC
	}

	static Handler k = new a();
	static Dialog h;
	static String b = "button1", c = "button2", d = "button3";
	static volatile SHARE_TO started;
	static volatile int templateRuns;

	static void d(Context context) {
		started = SHARE_TO.RENR;
	}

	static void e(Context context) {
		started = SHARE_TO.SINA;
	}

	static void f(Context context) {
		started = SHARE_TO.TENC;
	}

	static void access$100(int what) {
		new Thread(new b(what)).start();
	}

	static void access$300(Context context, Map map) {
		templateRuns++;
	}

	static void access$400(Context context, Map map, String result) {
		map.put("default_messages", result);
	}
}
