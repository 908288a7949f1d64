/*
 * Animation that tilts a view in 3D while moving it along Z, with rotate as the hook a subclass
 * overrides to pick the axis. For each frame the angle and depth are interpolated, the shared
 * Camera turns them into the transformation matrix, and two translations move the pivot from the
 * origin to (centerX, centerY).
 */
package com.huawei.juad.android.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D rotation about the horizontal axis through (centerX, centerY), moved along Z by depthZ
 */
public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private final Camera camera = new Camera();

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX,
            float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle is linear in time: from 0 to 90 degrees at time 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        // With reverse, the depth grows from 0 to depthZ; otherwise it shrinks from depthZ back to
        // 0. With depthZ 300 at time 0.25 that gives 75 or 225.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
        }
        rotate(camera, degrees);
        camera.getMatrix(matrix);
        // restore undoes save, so the reused camera starts every frame untransformed.
        camera.restore();
        // Camera rotates about the origin; shifting by minus the center before and plus the center
        // after makes the turn happen about the center.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    /** Turns the camera by the current angle: about the horizontal axis here. */
    protected void rotate(Camera camera, float degrees) {
        camera.rotateX(degrees);
    }
}
