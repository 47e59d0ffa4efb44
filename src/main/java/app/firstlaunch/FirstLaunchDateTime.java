/*
 * Wraps a first-launch timestamp as a fixed-format string. Callers pass a LocalDateTime to from()
 * or factory.create(), which formats it with the shared "yyyy-MM-dd HH:mm:ss" formatter and keeps
 * only the resulting text. Equality, hashing and toString all work on that string.
 */
package app.firstlaunch;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FirstLaunchDateTime {
    public static final Factory factory = new Factory(null);
    /**
     * Built once in the static block and reused by every create call.
     */
    private static final DateTimeFormatter formatter;

    /**
     * Stored as the constructor receives it, so a string that did not come from the formatter is
     * accepted too.
     */
    private final String firstLaunchDateTimeString;

    public final String getFirstLaunchDateTimeString() {
        return this.firstLaunchDateTimeString;
    }

    public FirstLaunchDateTime(String firstLaunchDateTimeString) {
        Intrinsics.checkNotNullParameter(firstLaunchDateTimeString, "firstLaunchDateTimeString");
        this.firstLaunchDateTimeString = firstLaunchDateTimeString;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FirstLaunchDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstLaunchDateTimeString, ((FirstLaunchDateTime) other).firstLaunchDateTimeString)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.firstLaunchDateTimeString.hashCode();
    }

    @Override
    public String toString() {
        return "FirstLaunchDateTime(firstLaunchDateTimeString=" + this.firstLaunchDateTimeString + ')';
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        /**
         * Seconds are the finest unit in the pattern, so any fractional seconds in dateTime are
         * dropped: two LocalDateTimes that differ only below one second give equal
         * FirstLaunchDateTime values.
         */
        public final FirstLaunchDateTime create(LocalDateTime dateTime) {
            Intrinsics.checkNotNullParameter(dateTime, "dateTime");
            String dateTimeString = dateTime.format(FirstLaunchDateTime.getFormatter());
            Intrinsics.checkNotNullExpressionValue(dateTimeString, "dateTimeString");
            return new FirstLaunchDateTime(dateTimeString);
        }
    }

    static {
        DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        Intrinsics.checkNotNullExpressionValue(ofPattern, "ofPattern(\"yyyy-MM-dd HH:mm:ss\")");
        formatter = ofPattern;
    }

    public static final DateTimeFormatter getFormatter() {
        return formatter;
    }

    /**
     * Static shortcut that forwards to the companion factory and gives the same result as
     * factory.create.
     */
    public static final FirstLaunchDateTime from(LocalDateTime dateTime) {
        return factory.create(dateTime);
    }
}
