/*
 * Immutable map marker model for a point drawn with the MarkerPin.GOAL_PARKING icon, built from a
 * coordinate only. The title is empty and the priority NORMAL for every instance. Click and drag
 * callbacks fall back to the shared do-nothing instances from MapMarkerData.DefaultImpls. equals,
 * hashCode and isSameAs compare only the coordinate, so duplicates at one point collapse into one
 * marker in hash-based collections.
 */
package app.map.marker;

import geo.GeoCoordinate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.Priority;

public final class GoalParkingSpotMarkerData implements MapMarkerData {

    private final MarkerIcon category;
    private final GeoCoordinate coordinate;
    private final Priority priority;

    private final String title;

    /**
     * Throws on a null coordinate, so later calls never see one.
     */
    public GoalParkingSpotMarkerData(final GeoCoordinate coordinate) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");

        this.coordinate = coordinate;

        title = "";
        category = MarkerPin.GOAL_PARKING;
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

        // Same as equals; markers of other classes never match, whatever their coordinate.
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
        if (!(obj instanceof GoalParkingSpotMarkerData))
            return false;

        final GoalParkingSpotMarkerData other = (GoalParkingSpotMarkerData) obj;
        // Only the coordinate is compared, since the other fields are constants of this class.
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
        // Hash from the coordinate alone, matching equals.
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
        return "GoalParkingSpotMarkerData(coordinate=" + coordinate + ")";
    }
}
