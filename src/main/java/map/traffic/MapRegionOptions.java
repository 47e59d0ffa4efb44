/*
 * Holds four map paddings, one per side, as an immutable value, and derives new instances in which
 * one or more sides grow. Each growth method adds the given width to the current side and passes
 * the result through copyWithDefaults. Its bit mask fills every other side from the current
 * instance before copy builds the new object.
 */
package map.traffic;

import kotlin.jvm.internal.Intrinsics;

public final class MapRegionOptions {
    private final map.layout.BorderWidth leftPadding;
    private final map.layout.BorderWidth topPadding;
    private final map.layout.BorderWidth rightPadding;
    private final map.layout.BorderWidth bottomPadding;

    /**
     * All four paddings must be non-null; a null fails the Kotlin parameter check with an
     * exception before any field is set.
     */
    public MapRegionOptions(map.layout.BorderWidth leftPadding, map.layout.BorderWidth topPadding, map.layout.BorderWidth rightPadding, map.layout.BorderWidth bottomPadding) {
        Intrinsics.checkNotNullParameter(leftPadding, "leftPadding");
        Intrinsics.checkNotNullParameter(topPadding, "topPadding");
        Intrinsics.checkNotNullParameter(rightPadding, "rightPadding");
        Intrinsics.checkNotNullParameter(bottomPadding, "bottomPadding");
        this.leftPadding = leftPadding;
        this.topPadding = topPadding;
        this.rightPadding = rightPadding;
        this.bottomPadding = bottomPadding;
    }

    // Bits of mask select which paddings are taken from the given options instead of the arguments.
    public static MapRegionOptions copyWithDefaults(MapRegionOptions mapRegionOptions, map.layout.BorderWidth leftPadding, map.layout.BorderWidth topPadding, map.layout.BorderWidth rightPadding, map.layout.BorderWidth bottomPadding, int mask, Object marker) {
        // Bit 1 is left, 2 is top, 4 is right and 8 is bottom. A set bit overrides whatever
        // argument was passed for that side, so with mask 15 the result has exactly the source
        // instance's paddings.
        if ((mask & 1) != 0) {
            leftPadding = mapRegionOptions.leftPadding;
        }
        if ((mask & 2) != 0) {
            topPadding = mapRegionOptions.topPadding;
        }
        if ((mask & 4) != 0) {
            rightPadding = mapRegionOptions.rightPadding;
        }
        if ((mask & 8) != 0) {
            bottomPadding = mapRegionOptions.bottomPadding;
        }
        // A side whose bit is clear and whose argument is null makes copy throw, so callers must
        // pass a value for every side the mask does not cover.
        return mapRegionOptions.copy(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    public final MapRegionOptions withLeftPadding(map.layout.BorderWidth padding) {
        Intrinsics.checkNotNullParameter(padding, "padding");
        // Mask 14 is bits 2, 4 and 8, so top, right and bottom come from this instance; only the
        // left side changes, to the old left plus padding.
        return copyWithDefaults(this, this.leftPadding.plus(padding), null, null, null, 14, null);
    }

    public final MapRegionOptions withHorizontalPadding(map.layout.BorderWidth padding) {
        Intrinsics.checkNotNullParameter(padding, "padding");
        // Mask 10 is bits 2 and 8, so top and bottom are kept while left and right each get
        // padding added to their current widths.
        return copyWithDefaults(this, this.leftPadding.plus(padding), null, this.rightPadding.plus(padding), null, 10, null);
    }

    /**
     * Unlike copyWithDefaults, takes every side explicitly and re-checks each one for null before
     * constructing.
     */
    public final MapRegionOptions copy(map.layout.BorderWidth leftPadding, map.layout.BorderWidth topPadding, map.layout.BorderWidth rightPadding, map.layout.BorderWidth bottomPadding) {
        Intrinsics.checkNotNullParameter(leftPadding, "leftPadding");
        Intrinsics.checkNotNullParameter(topPadding, "topPadding");
        Intrinsics.checkNotNullParameter(rightPadding, "rightPadding");
        Intrinsics.checkNotNullParameter(bottomPadding, "bottomPadding");
        return new MapRegionOptions(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    public final map.layout.BorderWidth getBottomPadding() {
        return this.bottomPadding;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MapRegionOptions)) {
            return false;
        }
        MapRegionOptions mapRegionOptions = (MapRegionOptions) other;
        if (!Intrinsics.areEqual(this.leftPadding, mapRegionOptions.leftPadding) || !Intrinsics.areEqual(this.topPadding, mapRegionOptions.topPadding) || !Intrinsics.areEqual(this.rightPadding, mapRegionOptions.rightPadding) || !Intrinsics.areEqual(this.bottomPadding, mapRegionOptions.bottomPadding)) {
            return false;
        }
        return true;
    }

    public final map.layout.BorderWidth getLeftPadding() {
        return this.leftPadding;
    }

    public final map.layout.BorderWidth getRightPadding() {
        return this.rightPadding;
    }

    public final map.layout.BorderWidth getTopPadding() {
        return this.topPadding;
    }

    public int hashCode() {
        // Folds the sides in left, top, right, bottom order with multiplier 31, the same fields
        // that equals compares.
        return (((((this.leftPadding.hashCode() * 31) + this.topPadding.hashCode()) * 31) + this.rightPadding.hashCode()) * 31) + this.bottomPadding.hashCode();
    }

    public String toString() {
        return "MapRegionOptions(leftPadding=" + this.leftPadding + ", topPadding=" + this.topPadding + ", rightPadding=" + this.rightPadding + ", bottomPadding=" + this.bottomPadding + ')';
    }
}
