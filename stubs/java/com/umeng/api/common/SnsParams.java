// Stand-in for the umeng SNS shared parameters (not in the tree).
package com.umeng.api.common;

import android.content.Context;

import com.umeng.api.sns.UMSnsService;

import java.util.Map;

public class SnsParams {
	public static Context context;
	public static boolean USINGTEMPLATE;
	public static Map map;
	public static UMSnsService.SHARE_TO TO;
	public static String IMEI;
	public static String APPKEY;
}
