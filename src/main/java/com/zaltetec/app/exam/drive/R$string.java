package com.zaltetec.app.exam.drive;

/**
 * Integer identifiers of the string resources app_name and hello.
 */
public final class R$string {
    public static final int app_name = 2131165185;
    public static final int hello = 2131165184;
}
