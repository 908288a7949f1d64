/*
 * Holds one ad configuration: app id, config type, four switches and five extension values.
 * Switches start at 0, CONFIG_SWITCH_OFF, and extensions at -1. Converter uses the same values as
 * defaults for missing JSON keys, so -1 marks a value the server did not send.
 */
package com.zaltetec.api.base.data;

/**
 * 广告/积分配置。extension1 每日免费数, extension2 每项积分(-1 未设), extension3 安装当天赠送数,
 * extension4 推荐开关, extension5 广告条第4个参数
 */
public class ConfigData {

	/**
	 * AdConfig.isRecommandOn compares extension4 with CONFIG_SWITCH_ON, so only exactly 1 counts
	 * as on.
	 */
	public static final int CONFIG_SWITCH_ON = 1, CONFIG_SWITCH_OFF = 0;

	private int appId;
	/**
	 * AdConfig overwrites this with the type it requested, whatever the reply said.
	 */
	private String configType;
	private int qianSwitch;
	private int castSwitch;
	private int bannerSwitch;
	private int adReportSwitch;
	/**
	 * -1 means unset for every extension; for extension4 it reads as off.
	 */
	private int extension1 = -1;
	private int extension2 = -1;
	private int extension3 = -1;
	private int extension4 = -1;
	private int extension5 = -1;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getConfigType() {
		return configType;
	}

	public void setConfigType(String configType) {
		this.configType = configType;
	}

	public int getQianSwitch() {
		return qianSwitch;
	}

	public void setQianSwitch(int qianSwitch) {
		this.qianSwitch = qianSwitch;
	}

	public int getCastSwitch() {
		return castSwitch;
	}

	public void setCastSwitch(int castSwitch) {
		this.castSwitch = castSwitch;
	}

	public int getBannerSwitch() {
		return bannerSwitch;
	}

	public void setBannerSwitch(int bannerSwitch) {
		this.bannerSwitch = bannerSwitch;
	}

	public int getAdReportSwitch() {
		return adReportSwitch;
	}

	public void setAdReportSwitch(int adReportSwitch) {
		this.adReportSwitch = adReportSwitch;
	}

	public int getExtension1() {
		return extension1;
	}

	public void setExtension1(int extension1) {
		this.extension1 = extension1;
	}

	public int getExtension2() {
		return extension2;
	}

	public void setExtension2(int extension2) {
		this.extension2 = extension2;
	}

	public int getExtension3() {
		return extension3;
	}

	public void setExtension3(int extension3) {
		this.extension3 = extension3;
	}

	public int getExtension4() {
		return extension4;
	}

	public void setExtension4(int extension4) {
		this.extension4 = extension4;
	}

	public int getExtension5() {
		return extension5;
	}

	public void setExtension5(int extension5) {
		this.extension5 = extension5;
	}
}
