/*
 * Holds fourteen distinct int codes, 0 through 13, that label ad loading results and refresh
 * steps; they must stay unique so a receiver comparing them can tell them apart.
 */
package com.huawei.juad.android;

public class InitHandlerCode {
	// init handler result code
		public static final int REFRESH_DATA = 0;//定时刷新广告
		
		/**
		 * Success and failure codes come in adjacent pairs (1/2, 3/4, 5/6, 12/13), with success
		 * always the lower value.
		 */
		public static final int AD_DOWNLOAD_SUCCESS = 1;//广告请求成功
		public static final int AD_DOWNLOAD_FAILED = 2;//广告请求失败
		
		public static final int AD_CONFIG_DOWNLOAD_SUCCESS = 3;//广告配置下载成功
		public static final int AD_CONFIG_DOWNLOAD_FAILED = 4;//广告配置下载失败
		
		public static final int AD_CONSUM_DOWNLOAD_SUCCESS = 5;//广告计费下载成功
		public static final int AD_CONSUM_DOWNLOAD_FAILED = 6;//广告计费下载失败
		
		public static final int REFRESH_WEBWIEW = 7;//设置webview内容
		
		public static final int REFRESH_TEXTLOGODATE = 8;//设置logo与文字内容
		
		public static final int AD_IMG_DOWNLOAD = 9;//图片广告资源下载成功
		public static final int ADD_REFRESH_AD_TASK = 10;//添加定时刷新广告任务
		
		public static final int AD_IMG_LOGODOWN = 11;//banner logo下载成功
		public static final int AD_WEBWIEW_CONTENT_DOWNLOAD_SUCCESS = 12;//广告下载到JuAdWebview.content成功
		
		public static final int AD_WEBWIEW_CONTENT_DOWNLOAD_FAILED = 13;//广告下载到JuAdWebview.content失败
		
}
