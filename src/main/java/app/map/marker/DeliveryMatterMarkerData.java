/*
 * Map marker model for a matter, holding its id, an icon number, a coordinate and a
 * caller-supplied click handler. The icon is derived once in the constructor through
 * NumberedMarkerIcon.FACTORY, so the icon number decides between a numbered icon and the plain
 * pin. Priority is NORMAL and the title is empty, and the drag callbacks are the shared do-nothing
 * defaults. Equality, hashing, isSameAs and toString all cover the same four constructor values,
 * including the click handler.
 */
package app.map.marker;

import app.matter4.MatterId;
import geo.GeoCoordinate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.Priority;

public final class DeliveryMatterMarkerData implements MapMarkerData {

    private final MarkerIcon category;
    private final GeoCoordinate coordinate;
    private final int iconNumber;
    /**
     * Kept as a raw long; comparison, hashing and text all go through MatterId helpers rather than
     * Long methods, so they follow that type's rules.
     */
    private final long matterId;
    private final Function1 onMarkerClick;
    private final Priority priority;

    private final String title;

    /**
     * Public entry point; the trailing marker argument is ignored and the other four values are
     * forwarded to the private constructor.
     */
    public DeliveryMatterMarkerData(final long matterId, final int iconNumber, final GeoCoordinate coordinate,
            final Function1 onMarkerClick, final DefaultConstructorMarker marker) {
        this(matterId, iconNumber, coordinate, onMarkerClick);
    }

    private DeliveryMatterMarkerData(final long matterId, final int iconNumber, final GeoCoordinate coordinate,
            final Function1 onMarkerClick) {
        // Both reference arguments are checked for null before any field is set, so a failed check
        // leaves no half-built object.
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        Intrinsics.checkNotNullParameter(onMarkerClick, "onMarkerClick");

        this.matterId = matterId;
        this.iconNumber = iconNumber;
        this.coordinate = coordinate;
        this.onMarkerClick = onMarkerClick;

        // Example: iconNumber 7 yields a NumberedMarkerIcon for 7, while 0 or 201 yields
        // MarkerPin.PLAIN_PIN; category is not compared in equals because it follows from
        // iconNumber.
        category = NumberedMarkerIcon.FACTORY.forIconNumber(iconNumber);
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
        if (!(obj instanceof DeliveryMatterMarkerData))
            return false;

        final DeliveryMatterMarkerData other = (DeliveryMatterMarkerData) obj;
        // Each field in turn must match; the first mismatch returns false.
        if (!MatterId.areEqual(this.matterId, other.matterId))
            return false;
        if (this.iconNumber != other.iconNumber)
            return false;
        if (!Intrinsics.areEqual(this.coordinate, other.coordinate))
            return false;
        // Two markers with the same id, number and coordinate are unequal unless their click
        // handlers also compare equal.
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
        // Combines the same four fields as equals, in the same order, with the usual multiplier
        // 31; int overflow simply wraps.
        return (((((MatterId.hashOf(matterId) * 31) + Integer.hashCode(iconNumber)) * 31) + coordinate.hashCode())
                * 31) + onMarkerClick.hashCode();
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
        return "DeliveryMatterMarkerData(matterId=" + MatterId.stringOf(matterId) + ", iconNumber=" + iconNumber
                + ", coordinate=" + coordinate + ", onMarkerClick=" + onMarkerClick + ")";
    }
}
