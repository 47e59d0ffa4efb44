/*
 * Turns a schedule's arrival office into an immutable row model for display. The nested factory
 * reads the id, name, coordinate and estimated time from a ScheduleSummaryOffice. It passes them,
 * with the navigation-restriction flag, through the public marker constructor to the private one,
 * which derives every display field once. A missing office yields no model at all. Equality and
 * hashing use only the five source values, so the derived fields never make two models differ.
 */
package app.matter.menu;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import geo.GeoCoordinate;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import office.OfficeId;
import schedule.ScheduleSummaryOffice;

public final class ArrivalOfficeItemUiModel {

    /**
     * Shared stateless factory; its marker argument is ignored, so passing null is the normal
     * call.
     */
    public static final ArrivalOfficeFactory FACTORY = new ArrivalOfficeFactory(null);
    private final boolean coordinateAvailable;
    private final boolean coordinateValid;
    private final long officeId;
    private final String officeName;
    private final GeoCoordinate coordinate;
    private final LocalTime estimateTime;
    private final String estimateTimeText;
    private final boolean naviRestricted;
    private final boolean naviAllowed;

    /**
     * Public entry point used by the factory; the marker only selects this overload and is then
     * discarded.
     */
    public ArrivalOfficeItemUiModel(long officeId, String officeName, GeoCoordinate coordinate, LocalTime estimateTime, boolean naviRestricted, DefaultConstructorMarker marker) {
        this(officeId, officeName, coordinate, estimateTime, naviRestricted);
    }

    private ArrivalOfficeItemUiModel(long officeId, String officeName, GeoCoordinate coordinate, LocalTime estimateTime, boolean naviRestricted) {
        Intrinsics.checkNotNullParameter(officeName, "officeName");
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        this.officeId = officeId;
        this.officeName = officeName;
        this.coordinate = coordinate;
        this.estimateTime = estimateTime;
        this.naviRestricted = naviRestricted;
        // Stored as the inverse so a view can bind to it directly; for example, a restricted
        // office gives naviRestricted true and naviAllowed false.
        this.naviAllowed = !naviRestricted;
        // Both coordinate flags come from the same isValid() result, so they always hold equal
        // values.
        this.coordinateAvailable = coordinate.isValid();
        this.coordinateValid = coordinate.isValid();
        // "H':'mm" prints the hour without padding and the minutes with two digits, so 09:05
        // becomes "9:05" and 13:30 stays "13:30"; with no estimate the text stays null.
        this.estimateTimeText = estimateTime != null ? estimateTime.format(DateTimeFormatter.ofPattern("H':'mm")) : null;
    }

    public final String getEstimateTimeText() {
        return this.estimateTimeText;
    }

    public final long getOfficeId() {
        return this.officeId;
    }

    public final String getOfficeName() {
        return this.officeName;
    }

    public final boolean getCoordinateValid() {
        return this.coordinateValid;
    }

    public final boolean getNaviAllowed() {
        return this.naviAllowed;
    }

    public final boolean getCoordinateAvailable() {
        return this.coordinateAvailable;
    }

    public static final class ArrivalOfficeFactory {
        public ArrivalOfficeFactory(DefaultConstructorMarker marker) {
            this();
        }

        private ArrivalOfficeFactory() {
        }

        public final ArrivalOfficeItemUiModel create(ScheduleSummaryOffice arrivalOffice, boolean isNaviRestricted) {
            // An office absent from the schedule gives a null model, so callers of create must
            // handle null.
            if (arrivalOffice == null) {
                return null;
            }
            return new ArrivalOfficeItemUiModel(arrivalOffice.getOfficeId(), arrivalOffice.getName(), arrivalOffice.getCoordinate(), arrivalOffice.getEstimateTime(), isNaviRestricted, null);
        }
    }

    // equals/hashCode/toString

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ArrivalOfficeItemUiModel)) return false;
        ArrivalOfficeItemUiModel o = (ArrivalOfficeItemUiModel) other;
        // Office ids are compared, hashed and printed through OfficeId's helpers on the raw long
        // value.
        if (!OfficeId.areEqual(officeId, o.officeId)) return false;
        if (!Intrinsics.areEqual(officeName, o.officeName)) return false;
        if (!Intrinsics.areEqual(coordinate, o.coordinate)) return false;
        if (!Intrinsics.areEqual(estimateTime, o.estimateTime)) return false;
        if (naviRestricted != o.naviRestricted) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = OfficeId.hashOf(officeId);
        result = 31 * result + officeName.hashCode();
        result = 31 * result + coordinate.hashCode();
        // A null estimate hashes as 0, which matches equals treating two null estimates as equal.
        result = 31 * result + (estimateTime == null ? 0 : estimateTime.hashCode());
        result = 31 * result + (naviRestricted ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ArrivalOfficeItemUiModel("
            + "officeId=" + OfficeId.stringOf(officeId) + ", "
            + "officeName=" + officeName + ", "
            + "coordinate=" + coordinate + ", "
            + "estimateTime=" + estimateTime + ", "
            + "isNaviRestricted=" + naviRestricted + ")";
    }
}
