package com.huawei.juad.android.anim;

import android.graphics.Camera;

/**
 * 3D rotation about the vertical axis through (centerX, centerY), moved along Z by depthZ
 */
public class Rotate3dAnimationVert extends Rotate3dAnimation {

    public Rotate3dAnimationVert(float fromDegrees, float toDegrees, float centerX,
            float centerY, float depthZ, boolean reverse) {
        super(fromDegrees, toDegrees, centerX, centerY, depthZ, reverse);
    }

    @Override
    protected void rotate(Camera camera, float degrees) {
        camera.rotateY(degrees);
    }
}
