/*
 * Holds an x and a y ratio measured from the map centre, as plain ints that carry RatioFromCenter
 * values, with value-based equality, hashing and text. The companion's create returns the zero
 * ratio on both axes. The two-int constructor is private, so outside code reaches instances only
 * through the marker constructor or create.
 */
package map.traffic;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MapCenterOffsetRatio {
    public static final Companion Companion = new Companion(null);
    /**
     * Stored unboxed, so equals, hashCode and toString go through RatioFromCenter's static helpers
     * to keep its semantics.
     */
    private final int xRatio;
    private final int yRatio;

    public MapCenterOffsetRatio(int xRatio, int yRatio, DefaultConstructorMarker defaultConstructorMarker) {
        this(xRatio, yRatio);
    }

    private MapCenterOffsetRatio(int xRatio, int yRatio) {
        this.xRatio = xRatio;
        this.yRatio = yRatio;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final MapCenterOffsetRatio create() {
            return new MapCenterOffsetRatio(RatioFromCenter.constructorImpl(0), RatioFromCenter.constructorImpl(0), null);
        }
    }

    public final int getXRatio() {
        return this.xRatio;
    }

    public final int getYRatio() {
        return this.yRatio;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MapCenterOffsetRatio)) {
            return false;
        }
        MapCenterOffsetRatio mapCenterOffsetRatio = (MapCenterOffsetRatio) other;
        if (!RatioFromCenter.equalsImpl0(this.xRatio, mapCenterOffsetRatio.xRatio) || !RatioFromCenter.equalsImpl0(this.yRatio, mapCenterOffsetRatio.yRatio)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the two ratio hashes as x * 31 + y, so swapping x and y generally changes the
        // hash.
        return (RatioFromCenter.hashCodeImpl(this.xRatio) * 31) + RatioFromCenter.hashCodeImpl(this.yRatio);
    }

    public String toString() {
        return "MapCenterOffsetRatio(xRatio=" + RatioFromCenter.toStringImpl(this.xRatio) + ", yRatio=" + RatioFromCenter.toStringImpl(this.yRatio) + ')';
    }
}
