/*
 * Mutable holder for a coordinate pair and place names.
 */
package com.huawei.juad.android.data;

/**
 * 获取国家等详细信息的类
 *
 */
public class PositionInfo {
	public double 	lat = 0;
	public double 	lng = 0;
	public String 	countryName = "";
	public String 	provinceName = "";
	public String 	cityName = "";
	public String	thoroughfare = "";	//详细信息
	public String 	info = "";
	
	public boolean isEmpty(){
		// True if country, province, city or info is null or only whitespace; lat, lng and
		// thoroughfare are not checked.
		if(countryName == null || countryName.trim().length()==0
				|| provinceName == null || provinceName.trim().length()==0
				|| cityName == null || cityName.trim().length()==0
				|| info == null || info.trim().length()==0)
			return true;
		else return false;
	}
}
