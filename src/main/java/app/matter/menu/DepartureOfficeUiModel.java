/*
 * Row model for a delivery's departure office, holding its id, name and estimated time. The nested
 * factory maps a ScheduleSummaryOffice through the marker constructor and returns null when there
 * is no office. The private constructor formats the time once. Equality and hashing use the id,
 * name and time, not the formatted text.
 */
package app.matter.menu;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import office.OfficeId;
import schedule.ScheduleSummaryOffice;

public final class DepartureOfficeUiModel {

    public static final DepartureOfficeFactory FACTORY = new DepartureOfficeFactory(null);
    private final long officeId;
    private final String officeName;
    private final LocalTime estimateTime;
    private final String estimateTimeText;

    public DepartureOfficeUiModel(long officeId, String officeName, LocalTime estimateTime, DefaultConstructorMarker marker) {
        this(officeId, officeName, estimateTime);
    }

    private DepartureOfficeUiModel(long officeId, String officeName, LocalTime estimateTime) {
        Intrinsics.checkNotNullParameter(officeName, "officeName");
        this.officeId = officeId;
        this.officeName = officeName;
        this.estimateTime = estimateTime;
        // Uses the same "H':'mm" format as the arrival row: 07:00 gives "7:00" and 18:45 gives
        // "18:45"; a missing time leaves the text null.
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

    public static final class DepartureOfficeFactory {
        public DepartureOfficeFactory(DefaultConstructorMarker marker) {
            this();
        }

        private DepartureOfficeFactory() {
        }

        public final DepartureOfficeUiModel create(ScheduleSummaryOffice office) {
            // No departure office means no model, so a delivery's departureOffice can be null.
            if (office == null) {
                return null;
            }
            return new DepartureOfficeUiModel(office.getOfficeId(), office.getName(), office.getEstimateTime(), null);
        }
    }

    // equals/hashCode/toString

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DepartureOfficeUiModel)) return false;
        DepartureOfficeUiModel o = (DepartureOfficeUiModel) other;
        // Office ids go through OfficeId's helpers for comparison, hashing and printing.
        if (!OfficeId.areEqual(officeId, o.officeId)) return false;
        if (!Intrinsics.areEqual(officeName, o.officeName)) return false;
        if (!Intrinsics.areEqual(estimateTime, o.estimateTime)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = OfficeId.hashOf(officeId);
        result = 31 * result + officeName.hashCode();
        result = 31 * result + (estimateTime == null ? 0 : estimateTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DepartureOfficeUiModel("
            + "officeId=" + OfficeId.stringOf(officeId) + ", "
            + "officeName=" + officeName + ", "
            + "estimateTime=" + estimateTime + ")";
    }
}
