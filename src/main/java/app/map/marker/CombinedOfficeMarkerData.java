/*
 * Immutable map marker model whose state is a single coordinate, drawn with the
 * MarkerPin.START_GOAL_OFFICE icon. The constructor fixes priority to NORMAL and the title to an
 * empty string. Every click and drag callback comes from MapMarkerData.DefaultImpls, which returns
 * shared instances that do nothing. equals, hashCode and isSameAs all depend on the coordinate
 * alone, so two instances at the same point count as the same marker.
 */
package app.map.marker;

import geo.GeoCoordinate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.Priority;

public final class CombinedOfficeMarkerData implements MapMarkerData {

    private final MarkerIcon category;
    private final GeoCoordinate coordinate;
    private final Priority priority;
    private final String title;

    /**
     * Rejects a null coordinate up front, so getCoordinate, hashCode and toString can rely on a
     * non-null value.
     */
    public CombinedOfficeMarkerData(final GeoCoordinate coordinate) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");

        this.coordinate = coordinate;

        category = MarkerPin.START_GOAL_OFFICE;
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

        // Delegates to equals, so a marker of any other class is never the same as this one, even
        // at an identical coordinate.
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
        if (!(obj instanceof CombinedOfficeMarkerData))
            return false;

        final CombinedOfficeMarkerData other = (CombinedOfficeMarkerData) obj;
        // The coordinate is the only field compared, because category, priority and title are the
        // same constants for every instance of this class.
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
        // Consistent with equals: only the coordinate feeds the hash.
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
        return "CombinedOfficeMarkerData(coordinate=" + coordinate + ")";
    }
}
