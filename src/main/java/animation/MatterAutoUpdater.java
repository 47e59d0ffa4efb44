/*
 * A view animation that tilts a view about the X axis, moving from fromDegrees to toDegrees as the
 * interpolated time goes from 0 to 1. The view is pivoted on (centerX, centerY) and seen from
 * depthZ along z. The Camera is created in initialize, which the view animation framework runs
 * before applyTransformation, so it exists by the first frame.
 */
package animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * ビューをX軸まわりに回転させるアニメーションです。<br>
 * 回転の中心は (centerX, centerY)、depthZ だけ奥へ離した位置から見た形で描きます。<br>
 */
public class MatterAutoUpdater extends Animation {

    private final float fromDegrees;

    private final float toDegrees;

    private final float centerX;

    private final float centerY;

    private final float depthZ;

    private Camera camera;

    public MatterAutoUpdater(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's translate and rotate from adding up on the shared
        // Camera, so every frame starts from the untransformed camera.
        camera.save();
        camera.translate(0.0f, 0.0f, depthZ);
        camera.rotateX(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Shifts the pivot to the origin before the rotation and back after it, so the tilt turns
        // about (centerX, centerY) and not the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
