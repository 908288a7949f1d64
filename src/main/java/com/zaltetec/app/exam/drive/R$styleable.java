package com.zaltetec.app.exam.drive;

/**
 * Attribute set for a view: the array holds the R$attr values and each index constant points into
 * it. For example, index 3 holds 2130771971, the appKey attribute.
 */
public final class R$styleable {
    public static final int com_huawei_juad_android_JuAdView_adAnimationType = 4;
    public static final int com_huawei_juad_android_JuAdView_adInterval = 2;
    public static final int com_huawei_juad_android_JuAdView_appKey = 3;
    public static final int com_huawei_juad_android_JuAdView_showAdFrame = 0;
    public static final int com_huawei_juad_android_JuAdView_showCloseBtn = 1;
    public static final int[] com_huawei_juad_android_JuAdView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
}
