/*
 * Immutable map marker model for a point drawn with the MarkerPin.GOAL_VISIT icon, built from just
 * a coordinate. Title is empty and priority NORMAL on every instance. Click and drag callbacks are
 * the shared do-nothing instances from MapMarkerData.DefaultImpls. equals, hashCode and isSameAs
 * look at the coordinate only, so instances at the same point are interchangeable.
 */
package app.map.marker;

import geo.GeoCoordinate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.Priority;

public final class GoalVisitSpotMarkerData implements MapMarkerData {

    private final MarkerIcon category;
    private final GeoCoordinate coordinate;
    private final Priority priority;
    private final String title;

    /**
     * The constructor throws for a null coordinate, keeping the field non-null.
     */
    public GoalVisitSpotMarkerData(final GeoCoordinate coordinate) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");

        this.coordinate = coordinate;

        title = "";
        category = MarkerPin.GOAL_VISIT;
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

        // Delegates to equals; a marker of any other class never matches.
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
        if (!(obj instanceof GoalVisitSpotMarkerData))
            return false;

        final GoalVisitSpotMarkerData other = (GoalVisitSpotMarkerData) obj;
        // Other fields are fixed per class, so equality needs only the coordinate.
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
        // Coordinate hash alone, consistent with equals.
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
        return "GoalVisitSpotMarkerData(coordinate=" + coordinate + ")";
    }
}
