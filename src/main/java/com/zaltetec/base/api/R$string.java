/*
 * Resource ids for the two string resources, hello and app_name.
 */
package com.zaltetec.base.api;

public final class R$string {
    public static final int app_name = 2131165185;
    public static final int hello = 2131165184;
}
