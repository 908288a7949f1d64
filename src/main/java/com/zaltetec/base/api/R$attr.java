/*
 * Resource ids of custom attributes; the index table in R$styleable refers to these values.
 */
package com.zaltetec.base.api;

public final class R$attr {
    public static final int adAnimationType = 2130771972;
    public static final int adInterval = 2130771970;
    public static final int appKey = 2130771971;
    public static final int showAdFrame = 2130771968;
    public static final int showCloseBtn = 2130771969;
}
