/*
 * Immutable map marker model for a point drawn with the MarkerPin.GOAL icon, whose only input is a
 * coordinate. Priority is NORMAL and the title empty for every instance. The click and drag
 * callbacks are the shared no-op defaults from MapMarkerData.DefaultImpls, so gestures on this
 * marker have no effect. Identity is the coordinate: equals, hashCode and isSameAs ignore every
 * other field.
 */
package app.map.marker;

import geo.GeoCoordinate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.Priority;

public final class GoalSpotMarkerData implements MapMarkerData {

    private final MarkerIcon category;
    private final GeoCoordinate coordinate;
    private final Priority priority;
    private final String title;

    /**
     * Null coordinates are rejected before any assignment.
     */
    public GoalSpotMarkerData(final GeoCoordinate coordinate) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");

        this.coordinate = coordinate;

        title = "";
        category = MarkerPin.GOAL;
        priority = Priority.NORMAL;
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

        // Uses equals, so only a GoalSpotMarkerData at the same coordinate is the same marker.
        return equals(other);
    }

    @Override
    public Function1 getOnMarkerClick() {
        return MapMarkerData.DefaultImpls.getNoOpMarkerClick(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof GoalSpotMarkerData))
            return false;

        final GoalSpotMarkerData other = (GoalSpotMarkerData) obj;
        // Coordinate is the only varying field, so it is the only one compared.
        if (!Intrinsics.areEqual(this.coordinate, other.coordinate))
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
        // Coordinate hash only, in step with equals.
        return coordinate.hashCode();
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
        return "GoalSpotMarkerData(coordinate=" + coordinate + ")";
    }
}
