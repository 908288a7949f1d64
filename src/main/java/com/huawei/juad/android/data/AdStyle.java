/*
 * Holds the constants for drawing text ads, such as colours, text sizes, margins and a sans-serif
 * typeface, plus a small mutable style made of four instance fields.
 */
package com.huawei.juad.android.data;

import android.graphics.Typeface;

/**
 * 广告文本样式
 */
public class AdStyle {

	public static final int logColor = 0x80AAAAAA;
	public static final float LOGO_STRING_SIZE = 9.5f;

	public static int DEFAULT_BGCOLOR = 0XFF000000;
	public static int DEFAULT_TITLECOLOR = 0XFFFFFFFF;
	public static int DEFAULT_FRONTCOLOR = 0XFFD46900;
	public static int DEFAULT_BGALPHA = 255;

	public final static int ICON_SIZE_FOR_XHDPI = 80;
	public final static int ICON_ROUND_CORNER = 9;
	public final static int ICON_SHADE_CORNER = 9;

	public static final int TEXT_TOP = 4;
	public static final int TEXT_LEFT_MARGIN = 24;
	public static final int ICON_LEFT_MARGIN = 12;
	public static final int ICON_RIGHT_MARGIN = 12;

	public static final int TITLE_TEXT_SIZE = 36;
	public static final int CONTENT_TEXT_SIZE = 26;

	public static final Typeface ADS_BY_ADMOB_FONT = Typeface.create( Typeface.SANS_SERIF, Typeface.NORMAL);

	public static final int TEXT_IMAGE_LEFT_TOP = 18;

	public static final int TEXT_SIZE = 34;

	/**
	 * Instance fields start from their own literals, not from the DEFAULT_ statics, so reassigning
	 * those statics does not change new instances.
	 */
	public int bcolor = 0XFF000000;
	public int titleColor = 0XFFFFFFFF;
	public int fcolor = 0XFFD46900;
	public int balpha = 255;

	public AdStyle() {
	}

	/**
	 * Returns a fresh instance on each call, so callers may change it without affecting others.
	 */
	public static AdStyle getDefaultSyle() {
		return new AdStyle();
	}

}
