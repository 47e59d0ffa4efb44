/*
 * Map marker model for a point drawn with the MarkerPin.LARGE_CAR_PIN icon, built from a
 * coordinate and a caller-supplied click handler. It is the only marker class shown here with
 * priority LOW rather than NORMAL; MapMarkerView turns the priority level into the z-order. The
 * title is empty and the drag callbacks are the shared no-op defaults. equals, hashCode and
 * isSameAs cover both the coordinate and the click handler.
 */
package app.map.marker;

import geo.GeoCoordinate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.Priority;

public final class LargeCarSpotMarkerData implements MapMarkerData {

    private final MarkerIcon category;
    private final GeoCoordinate coordinate;
    private final Function1 onMarkerClick;
    private final Priority priority;

    private final String title;

    /**
     * Both arguments are checked for null before the fields are set.
     */
    public LargeCarSpotMarkerData(final GeoCoordinate coordinate, final Function1 onMarkerClick) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        Intrinsics.checkNotNullParameter(onMarkerClick, "onMarkerClick");

        this.coordinate = coordinate;
        this.onMarkerClick = onMarkerClick;

        title = "";
        category = MarkerPin.LARGE_CAR_PIN;
        // LOW instead of NORMAL changes this marker's z-order on the map relative to the other
        // marker classes.
        priority = Priority.LOW;
    }

    @Override
    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public boolean isSameAs(final MapMarkerData other) {
        Intrinsics.checkNotNullParameter(other, "other");

        // Uses equals, so the click handler takes part in the sameness test too.
        return equals(other);
    }

    @Override
    public Function1 getOnMarkerClick() {
        return onMarkerClick;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof LargeCarSpotMarkerData))
            return false;

        final LargeCarSpotMarkerData other = (LargeCarSpotMarkerData) obj;
        if (!Intrinsics.areEqual(this.coordinate, other.coordinate))
            return false;
        // The handler is compared with its own equals; two markers at one point with distinct
        // handler objects are normally unequal.
        if (!Intrinsics.areEqual(this.onMarkerClick, other.onMarkerClick))
            return false;
        return true;
    }

    @Override
    public MarkerIcon getCategory() {
        return category;
    }

    @Override
    public Function1 getOnMarkerDragCancel() {
        return MapMarkerData.DefaultImpls.getNoOpMarkerDragCancel(this);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Combines coordinate and handler with the multiplier 31, matching the two fields that
        // equals compares.
        return (coordinate.hashCode() * 31) + onMarkerClick.hashCode();
    }

    @Override
    public Function1 getOnMarkerDragStart() {
        return MapMarkerData.DefaultImpls.getNoOpMarkerDragStart(this);
    }

    @Override
    public Function1 getOnMarkerDragEnd() {
        return MapMarkerData.DefaultImpls.getNoOpMarkerDragEnd(this);
    }

    @Override
    public Function3 getOnMarkerDrag() {
        return MapMarkerData.DefaultImpls.getNoOpMarkerDrag(this);
    }

    @Override
    public String toString() {
        return "LargeCarSpotMarkerData(coordinate=" + coordinate + ", onMarkerClick=" + onMarkerClick + ")";
    }
}
