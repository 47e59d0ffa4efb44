/*
 * Describes a zoom interval whose bounds are fixed at construction. contains tests both ends
 * inclusively, and equals and hashCode compare the bound values.
 */
package app.geo;

/**
 * A closed range of zoom levels, min to max.
 */
public class ZoomRange {

    private final float minZoomLevel;
    private final float maxZoomLevel;

    public ZoomRange(float minZoomLevel, float maxZoomLevel) {
        this.minZoomLevel = minZoomLevel;
        this.maxZoomLevel = maxZoomLevel;
    }

    public ZoomRange(ZoomRange range) {
        this(range.minZoomLevel, range.maxZoomLevel);
    }

    public float getMinZoomLevel() {
        return minZoomLevel;
    }

    public float getMaxZoomLevel() {
        return maxZoomLevel;
    }

    /**
     * Inclusive at both ends. With min 3 and max 17, both 3 and 17 pass and 17.01 fails. A min
     * above max lets nothing pass, and a NaN level always fails.
     */
    public boolean contains(float zoomLevel) {
        return minZoomLevel <= zoomLevel && zoomLevel <= maxZoomLevel;
    }

    public boolean isInRange(float zoomLevel) {
        return contains(zoomLevel);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ZoomRange)) {
            return false;
        }
        ZoomRange other = (ZoomRange) obj;
        return minZoomLevel == other.minZoomLevel && maxZoomLevel == other.maxZoomLevel;
    }

    @Override
    public int hashCode() {
        // Built from the bounds' float bits, so ranges that are equal by value hash alike.
        return 31 * Float.floatToIntBits(minZoomLevel) + Float.floatToIntBits(maxZoomLevel);
    }
}
