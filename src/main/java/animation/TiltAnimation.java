/*
 * A view animation that tilts a view about the X axis between two angles, pivoting on (centerX,
 * centerY). Each frame builds a fresh matrix from a Camera that is created with the instance.
 */
package animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Tilts a view about its horizontal axis from one angle to another, pivoting on (centerX, centerY)
 * and pushed back by depthZ.
 */
public class TiltAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final Camera camera = new Camera();

    public TiltAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in the already-interpolated time. For example, 0 to 60 degrees at 0.5 gives 30.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        // The z shift comes before rotateX, so the rotated view is projected from depthZ away,
        // which changes how strong the perspective looks.
        camera.translate(0.0f, 0.0f, depthZ);
        camera.rotateX(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the pivot to the origin and back, so the rotation happens about (centerX,
        // centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
