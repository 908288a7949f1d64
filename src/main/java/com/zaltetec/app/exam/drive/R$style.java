package com.zaltetec.app.exam.drive;

/**
 * Integer identifier of the single style resource, anim_progress.
 */
public final class R$style {
    public static final int anim_progress = 2131230720;
}
