/*
 * Returns Build.MANUFACTURER, and reports API level 4 as the level this variant targets.
 */
package com.wq.utility.func;

import android.os.Build;

public class GetManufacturerL4 {
	
	public static int GetSuitableApiLevel(){
		return 4;
	}
	
	public static String GetManufacturer(){
		return Build.MANUFACTURER;
	}
	
}
