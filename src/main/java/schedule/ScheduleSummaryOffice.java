/*
 * Holds an office's id, name, coordinate and estimated time. The long officeId is compared, hashed
 * and printed through OfficeId helpers rather than as a raw number, and the other fields go
 * through Objects so that nulls are allowed.
 */
package schedule;

import java.time.LocalTime;
import java.util.Objects;

import geo.GeoCoordinate;
import office.OfficeId;

/**
 * An office a delivery leaves from or returns to, with the estimated time there. Plain data.
 */
public final class ScheduleSummaryOffice {
    /**
     * A raw long that is only ever compared, hashed and printed through the OfficeId helpers
     * below.
     */
    private final long officeId;
    private final String name;
    private final GeoCoordinate coordinate;
    private final LocalTime estimateTime;

    public ScheduleSummaryOffice(long officeId, String name, GeoCoordinate coordinate, LocalTime estimateTime) {
        this.officeId = officeId;
        this.name = name;
        this.coordinate = coordinate;
        this.estimateTime = estimateTime;
    }

    public final long getOfficeId() {
        return officeId;
    }

    public final String getName() {
        return name;
    }

    public final GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public final LocalTime getEstimateTime() {
        return estimateTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScheduleSummaryOffice)) return false;
        ScheduleSummaryOffice o = (ScheduleSummaryOffice) other;
        // The id is compared with OfficeId.areEqual rather than ==, so equality follows that
        // helper's rule for ids.
        return OfficeId.areEqual(officeId, o.officeId) && Objects.equals(name, o.name)
                && Objects.equals(coordinate, o.coordinate) && Objects.equals(estimateTime, o.estimateTime);
    }

    @Override
    public int hashCode() {
        // Hashes the id through OfficeId.hashOf so the hash follows the same id handling as
        // equals.
        return Objects.hash(OfficeId.hashOf(officeId), name, coordinate, estimateTime);
    }

    @Override
    public String toString() {
        return "ScheduleSummaryOffice(officeId=" + OfficeId.stringOf(officeId) + ", name=" + name + ", coordinate=" + coordinate
                + ", estimateTime=" + estimateTime + ")";
    }
}
