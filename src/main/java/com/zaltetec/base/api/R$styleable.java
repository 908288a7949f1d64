/*
 * Attribute set for a custom ad view: the array holds attribute ids, and each int constant is an
 * index into it.
 */
package com.zaltetec.base.api;

public final class R$styleable {
    public static final int com_huawei_juad_android_JuAdView_adAnimationType = 4;
    public static final int com_huawei_juad_android_JuAdView_adInterval = 2;
    public static final int com_huawei_juad_android_JuAdView_appKey = 3;
    public static final int com_huawei_juad_android_JuAdView_showAdFrame = 0;
    public static final int com_huawei_juad_android_JuAdView_showCloseBtn = 1;
    /**
     * Entries follow the R$attr ids in order, so index 0 holds showAdFrame's id and index 4 holds
     * adAnimationType's id, matching the constants above.
     */
    public static final int[] com_huawei_juad_android_JuAdView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
}
