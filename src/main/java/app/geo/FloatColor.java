/*
 * Immutable RGBA color whose channels are floats clamped to 0..1. It can be built from floats,
 * from 0..255 ints, or from a packed Android ARGB int.
 */
package app.geo;

import android.graphics.Color;

public final class FloatColor {
    /**
     * Holds red, green, blue and alpha in that order, matching the getters.
     */
    private final float[] components;

    private FloatColor(final float[] components) {
        this.components = components;
    }

    public FloatColor(final float n, final float n2, final float n3, final float n4) {
        this(new float[4]);
        this.components[0] = MathUtils.clamp(n);
        this.components[1] = MathUtils.clamp(n2);
        this.components[2] = MathUtils.clamp(n3);
        this.components[3] = MathUtils.clamp(n4);
    }

    public FloatColor(final int n, final int n2, final int n3, final int n4) {
        this(n / 255.0f, n2 / 255.0f, n3 / 255.0f, n4 / 255.0f);
    }

    /**
     * Unpacks the ARGB int through Color and then divides each channel by 255; an alpha of 128
     * becomes about 0.502.
     */
    public FloatColor(final int n) {
        this(Color.red(n), Color.green(n), Color.blue(n), Color.alpha(n));
    }

    public final float getAlpha() {
        return this.components[3];
    }

    public final float getBlue() {
        return this.components[2];
    }

    public final float getGreen() {
        return this.components[1];
    }

    public final float getRed() {
        return this.components[0];
    }
}
