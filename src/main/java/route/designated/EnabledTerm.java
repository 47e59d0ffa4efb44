/*
 * Describes a date range and reports whether today falls inside it, counting both ends. Two terms
 * are equal when both dates match, and the hash combines the two dates with the usual multiplier
 * of 31.
 */
package route.designated;

import java.time.LocalDate;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EnabledTerm {

    private final LocalDate startDateTime;

    private final LocalDate endDateTime;

    public EnabledTerm(@NotNull LocalDate startDateTime, @NotNull LocalDate endDateTime) {
        Intrinsics.checkNotNullParameter(startDateTime, "startDateTime");
        Intrinsics.checkNotNullParameter(endDateTime, "endDateTime");
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
    }

    /**
     * Reads the date from the system clock in the default time zone on every call, so the answer
     * can change between calls. A term whose start is after its end is never active.
     */
    public final boolean isActive() {
        LocalDate today = LocalDate.now();
        // A start equal to today and an end equal to today both count as active, since each check
        // uses <=.
        return (startDateTime.compareTo(today) <= 0) && today.compareTo(endDateTime) <= 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EnabledTerm)) {
            return false;
        } else {
            EnabledTerm that = (EnabledTerm) other;
            if (!Intrinsics.areEqual(this.startDateTime, that.startDateTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.endDateTime, that.endDateTime)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.startDateTime.hashCode();
        result = result * 31 + this.endDateTime.hashCode();
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        @NotNull LocalDate startDateTime = this.startDateTime;
        @NotNull LocalDate endDateTime = this.endDateTime;
        return "EnabledTerm(startDateTime=" + startDateTime + ", endDateTime=" + endDateTime + ")";
    }

}
