/*
 * An axis-aligned rectangle kept as an origin point plus a width and a height. setBounds moves the
 * existing origin object in place rather than replacing it.
 */
package app.screen;

public class Box {
    public float height;
    public Point2 origin;
    public float width;

    public Box(float x, float y, float width, float height) {
        this.origin = new Point2(x, y);
        this.width = width;
        this.height = height;
    }

    public void setBounds(float x, float y, float width, float height) {
        this.origin.set(x, y);
        this.width = width;
        this.height = height;
    }
}
