/*
 * Integer resource ids for animation resources, numbered consecutively upward from anim_list.
 */
package com.zaltetec.base.api;

public final class R$anim {
    public static final int anim_list = 2130968576;
    public static final int anim_progress = 2130968577;
    public static final int animation_drawable = 2130968578;
    public static final int list_anim_layout = 2130968579;
    public static final int umeng_share_popup_enter = 2130968580;
    public static final int umeng_share_popup_exit = 2130968581;
}
