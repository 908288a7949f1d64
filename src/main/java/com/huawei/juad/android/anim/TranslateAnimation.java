/*
 * Moves a view in a straight line between two points. Each end is given per axis as a value plus a
 * type. initialize turns these into pixels with Animation.resolveSize once the view and parent
 * sizes are known, and applyTransformation interpolates between the pixel ends on each frame.
 * initialize must therefore run before the first frame, as the animation framework does.
 */
package com.huawei.juad.android.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 概述：<br>实现控件在二维平面上的线性平移动画。
 */
public class TranslateAnimation extends Animation {
    private int fromXType = ABSOLUTE;
    private int toXType = ABSOLUTE;
    private int fromYType = ABSOLUTE;
    private int toYType = ABSOLUTE;

    private float fromXValue = 0.0f;
    private float toXValue = 0.0f;
    private float fromYValue = 0.0f;
    private float toYValue = 0.0f;

    private float fromX;
    private float toX;
    private float fromY;
    private float toY;

    /**
     * Four-value form: every value is taken as absolute pixels.
     */
    public TranslateAnimation(float fromXDelta, float toXDelta,
            float fromYDelta, float toYDelta) {
        this.fromXValue = fromXDelta;
        this.toXValue = toXDelta;
        this.fromYValue = fromYDelta;
        this.toYValue = toYDelta;
        
        fromXType = ABSOLUTE;
        toXType = ABSOLUTE;
        fromYType = ABSOLUTE;
        toYType = ABSOLUTE;
    }
    public TranslateAnimation(int fromXType, float fromXValue, int toXType,
            float toXValue, int fromYType, float fromYValue, int toYType,
            float toYValue) {
        this.fromXValue = fromXValue;
        this.toXValue = toXValue;
        this.fromYValue = fromYValue;
        this.toYValue = toYValue;

        this.fromXType = fromXType;
        this.toXType = toXType;
        this.fromYType = fromYType;
        this.toYType = toYType;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: RELATIVE_TO_SELF from -1.0 to 0 on a 480 px wide view resolves to -480 and 0;
        // at interpolated time 0.25, x is -480 + 480 × 0.25 = -360.
        float x = fromX;
        float y = fromY;
        if (fromX != toX) {
            x = fromX + ((toX - fromX) * interpolatedTime);
        }
        if (fromY != toY) {
            y = fromY + ((toY - fromY) * interpolatedTime);
        }
        // setTranslate replaces the whole matrix rather than adding to it.
        t.getMatrix().setTranslate(x, y);
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.fromX = resolveSize(fromXType, fromXValue, width, parentWidth);
        this.toX = resolveSize(toXType, toXValue, width, parentWidth);
        this.fromY = resolveSize(fromYType, fromYValue, height, parentHeight);
        this.toY = resolveSize(toYType, toYValue, height, parentHeight);
    }
}
