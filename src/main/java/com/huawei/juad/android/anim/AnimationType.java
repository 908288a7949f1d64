/*
 * Choices of ad-view swap animation, read by WebViewAnimator to pick its animation pair.
 */
package com.huawei.juad.android.anim;

/**
 * 广告视图的动画方式枚举
 * 
 */
public enum AnimationType{
    ANIMATION_OFF,
    ROTATE_HORIZONTAL_AXIS,
    ANIMATION_ALPHA,
    ROTATE_VERTICAL_AXIS,
    TRANSLATE_LEFT,
    TRANSLATE_RIGHT,
    RANDOM 
}
