/*
 * Holds four pixel padding values fixed at construction. MapState.calculateCameraPosition
 * subtracts left plus right from the width it fits, and top plus bottom from the height.
 */
package app.geo;

/**
 * Camera padding in pixels, given left, top, right, bottom like RectF.
 */
public class Padding {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public Padding(final float left, final float top, final float right, final float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return this.left;
    }

    public float getTop() {
        return this.top;
    }

    public float getRight() {
        return this.right;
    }

    public float getBottom() {
        return this.bottom;
    }
}
