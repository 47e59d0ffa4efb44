package app.geo;

/**
 * Mutable rectangle with four float edges. Neither the constructors nor setBounds check that left
 * is below right or top below bottom, so callers must keep that order themselves.
 */
public class FloatRect {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public FloatRect() {
        this.left = 0.0f;
        this.top = 0.0f;
        this.right = 0.0f;
        this.bottom = 0.0f;
    }

    public FloatRect(final float left, final float top, final float right, final float bottom) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    public float getBottom() {
        return this.bottom;
    }

    public float getLeft() {
        return this.left;
    }

    public float getRight() {
        return this.right;
    }

    public float getTop() {
        return this.top;
    }

    /**
     * Replaces all four edges at once, so one instance can be reused instead of allocating a new
     * rectangle.
     */
    public void setBounds(final float left, final float top, final float right, final float bottom) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }
}
