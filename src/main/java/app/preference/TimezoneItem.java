/*
 * Immutable value holding a start and an end LocalDateTime plus an integer display order. It is
 * compared, hashed and printed over all three fields.
 */
package app.preference;

import java.time.LocalDateTime;

import kotlin.jvm.internal.Intrinsics;

public final class TimezoneItem {
    private final int displayOrder;
    private final LocalDateTime endDate;
    private final LocalDateTime startDate;

    /**
     * Both date-times must be non-null, and the third argument becomes displayOrder. The
     * constructor does not check that startDate comes before endDate.
     */
    public TimezoneItem(LocalDateTime startDate, LocalDateTime endDate, int i) {
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(endDate, "endDate");
        this.startDate = startDate;
        this.endDate = endDate;
        this.displayOrder = i;
    }

    public final int getDisplayOrder() {
        return this.displayOrder;
    }

    public final LocalDateTime getEndDate() {
        return this.endDate;
    }

    public final LocalDateTime getStartDate() {
        return this.startDate;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimezoneItem)) {
            return false;
        }
        TimezoneItem timezoneItem = (TimezoneItem)obj;
        // Two items with the same range but a different displayOrder are not equal.
        return Intrinsics.areEqual(this.startDate, timezoneItem.startDate) && Intrinsics.areEqual(this.endDate, timezoneItem.endDate) && this.displayOrder == timezoneItem.displayOrder;
    }

    @Override
    public int hashCode() {
        // Combines the start, end and order hashes in that order with multiplier 31.
        // Integer.hashCode returns the int itself, so a displayOrder of 2 adds exactly 2.
        return (((this.startDate.hashCode() * 31) + this.endDate.hashCode()) * 31) + Integer.hashCode(this.displayOrder);
    }

    @Override
    public String toString() {
        LocalDateTime localDateTime = this.startDate;
        LocalDateTime localDateTime2 = this.endDate;
        int i = this.displayOrder;
        return "TimezoneItem(startDate=" + localDateTime + ", endDate=" + localDateTime2 + ", displayOrder=" + i + ")";
    }
}
