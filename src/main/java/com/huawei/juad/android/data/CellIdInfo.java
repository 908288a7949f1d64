/*
 * Plain mutable holder for one cell's identifiers and radio type.
 */
package com.huawei.juad.android.data;

/**
 * 附近基站的信息类
 * 
 */
public class CellIdInfo {
	public int cellId;
	public int lac;

	public int mcc;
	public int mnc;
	
	public String radioType;
}
