/*
 * Plain record of one app launch: user, app and device details, network, location, time and eight
 * extension strings. UserLogin fills in every field except id before BaseDao.insertStart stores
 * it.
 */
package com.zaltetec.api.base.data;

/**
 * 一次启动的记录（字段名extenion为上传格式）
 */
public class StartData {

	/**
	 * UserLogin never sets id, so a new record carries 0.
	 */
	private int id;
	/**
	 * Taken from USER_ID in the USER preferences, 0 when nothing is saved.
	 */
	private int userId;
	private int appId;
	private String model;
	private String imei;
	private String sdkVersion;
	/**
	 * Network type and operator name come from SystemComm as strings.
	 */
	private String netType;
	private String operateName;
	/**
	 * Local IP address from SystemComm.getLocalIpAddress.
	 */
	private String ip;
	/**
	 * Latitude and longitude are strings, and UserLogin sets both to empty, so launch records
	 * carry no position.
	 */
	private String lat;
	private String lon;
	/**
	 * Text in yyyy-MM-dd HH:mm:ss form, as UserLogin formats it, not a numeric timestamp.
	 */
	private String createTime;
	/**
	 * The extension fields come in pairs of plain strings; UserLogin sets all eight to empty
	 * strings.
	 */
	private String extenion1;
	private String extenionStr1;
	private String extenion2;
	private String extenionStr2;
	private String extenion3;
	private String extenionStr3;
	private String extenion4;
	private String extenionStr4;

	public int getId() {
		return id;
	}

	/**
	 * id is only changed through this setter; nothing in UserLogin calls it.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getOperateName() {
		return operateName;
	}

	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * Takes the already formatted text; no parsing or check is done here.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getExtenion1() {
		return extenion1;
	}

	public void setExtenion1(String extenion1) {
		this.extenion1 = extenion1;
	}

	public String getExtenionStr1() {
		return extenionStr1;
	}

	public void setExtenionStr1(String extenionStr1) {
		this.extenionStr1 = extenionStr1;
	}

	public String getExtenion2() {
		return extenion2;
	}

	public void setExtenion2(String extenion2) {
		this.extenion2 = extenion2;
	}

	public String getExtenionStr2() {
		return extenionStr2;
	}

	public void setExtenionStr2(String extenionStr2) {
		this.extenionStr2 = extenionStr2;
	}

	public String getExtenion3() {
		return extenion3;
	}

	public void setExtenion3(String extenion3) {
		this.extenion3 = extenion3;
	}

	public String getExtenionStr3() {
		return extenionStr3;
	}

	public void setExtenionStr3(String extenionStr3) {
		this.extenionStr3 = extenionStr3;
	}

	public String getExtenion4() {
		return extenion4;
	}

	public void setExtenion4(String extenion4) {
		this.extenion4 = extenion4;
	}

	public String getExtenionStr4() {
		return extenionStr4;
	}

	public void setExtenionStr4(String extenionStr4) {
		this.extenionStr4 = extenionStr4;
	}
}
