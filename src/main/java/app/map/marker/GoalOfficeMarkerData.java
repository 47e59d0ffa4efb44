/*
 * Immutable map marker model for a point drawn with the MarkerPin.GOAL_OFFICE icon, with only the
 * coordinate given by the caller. Priority is fixed at NORMAL and the title at an empty string.
 * All click and drag callbacks are the shared do-nothing defaults from MapMarkerData.DefaultImpls.
 * Equality, hashing and isSameAs rest on the coordinate alone, so two instances at one point are
 * treated as one marker.
 */
package app.map.marker;

import geo.GeoCoordinate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.Priority;

public final class GoalOfficeMarkerData implements MapMarkerData {

    private final MarkerIcon category;
    private final GeoCoordinate coordinate;
    private final Priority priority;
    private final String title;

    /**
     * A null coordinate fails here, before any field is assigned.
     */
    public GoalOfficeMarkerData(final GeoCoordinate coordinate) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");

        this.coordinate = coordinate;

        category = MarkerPin.GOAL_OFFICE;
        priority = Priority.NORMAL;
        title = "";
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

        // Routes to equals, so only another instance of this class at the same coordinate matches.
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
        if (!(obj instanceof GoalOfficeMarkerData))
            return false;

        final GoalOfficeMarkerData other = (GoalOfficeMarkerData) obj;
        // Category, priority and title are the same for every instance, so only the coordinate can
        // differ.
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
        // Uses the coordinate hash directly to stay consistent with equals.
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
        return "GoalOfficeMarkerData(coordinate=" + coordinate + ")";
    }
}
