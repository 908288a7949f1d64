/*
 * Serializable update description built by Converter.getUpdateDataJSON: flag, version code and
 * name, app name, description, download url and size.
 */
package com.zaltetec.api.base.data;

import java.io.Serializable;

/**
 * 更新信息。flag: 0 无更新, 1 可选更新, 2 强制更新; size 为文件字节数
 */
public class UpdateData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Converter defaults a missing flag to 0, so a reply without one reads as no update.
	 */
	private int flag;
	private int versionCode;
	private String versionName;
	private String appName;
	private String desc;
	private String url;
	/**
	 * Held as an int, so only sizes below 2 GiB fit; a missing size gives 0.
	 */
	private int size;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
