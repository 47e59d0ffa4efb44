/*
 * A mutable 2D point or vector built on PointF. minus, normalize, scale and set change this
 * instance and return it, so calls can be chained, and a.minus(b) alters a.
 */
package app.screen;

import android.graphics.PointF;

public class Point2 extends PointF {
    public Point2() {
    }

    public Point2(float x, float y) {
        super(x, y);
    }

    public Point2(Point2 other) {
        float otherX = other.x;
        this.x = otherX;
        float otherY = other.y;
        this.y = otherY;
    }

    /** Direction of this vector in degrees, in the range [0, 360). */
    public float angle() {
        // 57.295776 is 180/π and turns atan2's radian result into degrees. Negative results are
        // shifted up, so (0, -1) gives -90, which becomes 270.
        float degrees = (float)Math.atan2((double)this.y, (double)this.x) * 57.295776F;
        float result;
        if ((double)degrees < 0.0D) {
            result = degrees + 360.0F;
        } else {
            result = degrees;
        }

        return result;
    }

    public float distanceSquared(float x, float y) {
        float currentX = this.x;
        float dx = currentX - x;
        float currentY = this.y;
        float dy = currentY - y;
        // The square root is skipped. Example: the point (3, 4) measured against (0, 0) gives 9 +
        // 16 = 25.
        return (currentX - x) * dx + (currentY - y) * dy;
    }

    public Point2 minus(Point2 other) {
        float current = this.x;
        float delta = other.x;
        this.x = current - delta;
        current = this.y;
        delta = other.y;
        this.y = current - delta;
        return this;
    }

    public Point2 normalize() {
        float length = this.length();
        // A zero-length vector is left unchanged instead of being divided by zero.
        if (length != 0.0F) {
            this.x /= length;
            this.y /= length;
        }

        return this;
    }

    public Point2 scale(float factor) {
        this.x *= factor;
        this.y *= factor;
        return this;
    }

    public Point2 set(Point2 other) {
        float value = other.x;
        this.x = value;
        value = other.y;
        this.y = value;
        return this;
    }
}
