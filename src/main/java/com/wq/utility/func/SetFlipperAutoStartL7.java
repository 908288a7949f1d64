/*
 * Sets whether a ViewFlipper starts flipping on its own once attached to a window; this needs API
 * level 7.
 */
package com.wq.utility.func;

import android.widget.ViewFlipper;

public class SetFlipperAutoStartL7 {

	public static int GetSuitableApiLevel(){
		return 7;
	}
	
	public static void SetFlipperAutoStart(ViewFlipper vFper, boolean autoStart){
	 	vFper.setAutoStart(autoStart);
	}
}
