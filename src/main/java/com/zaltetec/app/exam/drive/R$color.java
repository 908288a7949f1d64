/*
 * Integer identifiers of color resources. Several names, such as black, white, gold and
 * transparent, also appear in R$drawable with different values, so the class decides which
 * resource a name means; for example, R$color.black is 2131099649 while R$drawable.black is
 * 2130837585.
 */
package com.zaltetec.app.exam.drive;

public final class R$color {
    public static final int bbb = 2131099655;
    public static final int bg = 2131099656;
    public static final int black = 2131099649;
    public static final int blue = 2131099652;
    public static final int brown = 2131099662;
    public static final int ccc = 2131099654;
    public static final int cyan = 2131099658;
    public static final int date_color = 2131099666;
    public static final int gold = 2131099661;
    public static final int gray1 = 2131099663;
    public static final int gray2 = 2131099664;
    public static final int green = 2131099651;
    public static final int grey = 2131099653;
    public static final int orange = 2131099660;
    public static final int pink = 2131099657;
    public static final int purple = 2131099659;
    public static final int read = 2131099667;
    public static final int red = 2131099650;
    public static final int transparent = 2131099665;
    public static final int white = 2131099648;
}
