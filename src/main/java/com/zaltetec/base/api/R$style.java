/*
 * Resource id for the only style, separate from the animation of the same name in R$anim.
 */
package com.zaltetec.base.api;

public final class R$style {
    public static final int anim_progress = 2131230720;
}
