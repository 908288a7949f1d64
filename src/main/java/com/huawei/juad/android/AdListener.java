package com.huawei.juad.android;

/**
 * 广告异步请求状态返回接口，当广告请求结束之后返回广告请求状态。
 */
public interface AdListener {
	/**
	 * 广告请求失败。
	 * 
	 * @param errorCode
	 *            错误码
	 */
	public void onReceiveFailed(int errorCode);

	/**
	 * 成功获取到广告。
	 */
	public void onReceiveAd();

	/**
	 * 响应用户的界面点击操作。
	 */
	public void onAdClick();

}
