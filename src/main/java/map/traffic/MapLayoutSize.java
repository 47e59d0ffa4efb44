/*
 * An immutable width and height pair whose equals, hashCode and toString work by value, so two
 * sizes laid out alike compare equal.
 */
package map.traffic;

/**
 * The map view's laid-out size in whole pixels, with value equality.
 */
public final class MapLayoutSize {
    private final int width;
    private final int height;

    public MapLayoutSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MapLayoutSize)) {
            return false;
        }
        MapLayoutSize that = (MapLayoutSize) other;
        return this.width == that.width && this.height == that.height;
    }

    public int hashCode() {
        // For example, 1080 by 1920 hashes to 1080 * 31 + 1920 = 35400; different sizes can still
        // share a hash.
        return this.width * 31 + this.height;
    }

    public String toString() {
        return "MapLayoutSize(width=" + this.width + ", height=" + this.height + ")";
    }
}
