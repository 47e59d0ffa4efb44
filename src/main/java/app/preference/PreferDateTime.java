/*
 * Holds an optional date and an optional time as a Preference, with equality over both parts. The
 * preference counts as empty only when both parts are null.
 */
package app.preference;

import java.time.LocalDate;
import java.time.LocalTime;

import kotlin.jvm.internal.Intrinsics;

public final class PreferDateTime implements Preference {
    private final LocalDate date;
    private final LocalTime time;

    public PreferDateTime(LocalDate localDate, LocalTime localTime) {
        this.date = localDate;
        this.time = localTime;
    }

    public final LocalDate getDate() {
        return this.date;
    }

    public final LocalTime getTime() {
        return this.time;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreferDateTime)) {
            return false;
        }
        PreferDateTime preferDateTime = (PreferDateTime)obj;
        // Intrinsics.areEqual treats two nulls as equal, so two instances whose parts are both
        // null compare equal.
        return Intrinsics.areEqual(this.date, preferDateTime.date) && Intrinsics.areEqual(this.time, preferDateTime.time);
    }

    @Override
    public int hashCode() {
        LocalDate localDate = this.date;
        // A null part hashes as 0, so an instance with both parts null hashes to 0 * 31 + 0 = 0.
        int iHashCode = (localDate != null ? localDate.hashCode() : 0) * 31;
        LocalTime localTime = this.time;
        return iHashCode + (localTime != null ? localTime.hashCode() : 0);
    }

    @Override
    public boolean isEmpty() {
        // A date alone or a time alone is enough to make the preference non-empty.
        return this.date == null && this.time == null;
    }

    @Override
    public String toString() {
        return "PreferDateTime(date=" + this.date + ", time=" + this.time + ")";
    }
}
