package app.geo;

/**
 * Clamps a float into 0..1. NaN passes through unchanged, because Math.max and Math.min both
 * return NaN for it.
 */
public abstract class MathUtils {
    public static final float clamp(final float n) {
        return clampToUnit(n);
    }

    private static final float clampToUnit(final float a) {
        return Math.min(Math.max(a, 0.0f), 1.0f);
    }
}
