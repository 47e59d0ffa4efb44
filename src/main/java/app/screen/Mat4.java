/*
 * Wraps a 16-float array as a 4x4 matrix in the column-major layout of android.opengl.Matrix, and
 * applies rotate, scale and translate to that array in place. IDENTITY and ZERO are shared
 * instances. identity() returns the shared IDENTITY object itself, while the copy constructor and
 * FACTORY.createIdentity build a new 16-element array and copy values into it. equals and hashCode
 * compare array contents only, so two different instances holding the same values are equal.
 */
package app.screen;

import android.opengl.Matrix;

import java.util.Arrays;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Mat4 {
    private static final Mat4 IDENTITY = new Mat4(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F});
    public static final Mat4.Factory FACTORY;
    private static final Mat4 ZERO = new Mat4(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
    private final float[] values;

    static {
        FACTORY = new Mat4.Factory((DefaultConstructorMarker) null);
    }

    private Mat4(float[] values) {
        this.values = values;
    }

    public Mat4(Mat4 other) {
        this(new float[16]);
        other.copyTo(this);
    }

    /**
     * Copies every value into the target's own array. The lengths match because every instance is
     * built from a 16-element array.
     */
    public final void copyTo(Mat4 mat4) {
        ArraysKt.copyInto(values, mat4.values, 0, 0, values.length);
    }

    public static final Mat4 identity() {
        return IDENTITY;
    }

    public final void copyFrom(Mat4 mat4) {
        mat4.copyTo(this);
    }

    public final float[] getValues() {
        return this.values;
    }

    /**
     * Overwrites the contents with identity values but keeps the same array object, so an array
     * obtained earlier from getValues sees the reset.
     */
    public final void reset() {
        this.copyFrom(IDENTITY);
    }

    public final void rotate(float angle, float x, float y, float z) {
        Matrix.rotateM(this.values, 0, angle, x, y, z);
    }

    public final void scale(float x, float y, float z) {
        Matrix.scaleM(this.values, 0, x, y, z);
    }

    /**
     * Like rotate and scale, this multiplies the current matrix on the right, so the transform
     * applied last is the first to act on a vector.
     */
    public final void translate(float x, float y, float z) {
        Matrix.translateM(this.values, 0, x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Mat4)) {
            return false;
        }
        if (!Arrays.equals(this.values, ((Mat4) o).values)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.values);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final Mat4 createIdentity() {
            return new Mat4(Mat4.identity());
        }
    }
}
