/*
 * Holds a singleton whose DateTimeFormatter patterns are built once in the static initializer. The
 * getters hand out those same instances, which can be reused freely because DateTimeFormatter is
 * immutable.
 */
package datetime;

import java.time.format.DateTimeFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class DateTimeFormats {
    public static final DateTimeFormats INSTANCE;
    private static final DateTimeFormatter dateTimeMinuteFormatter;
    private static final DateTimeFormatter dateWeekdayFormatter;
    private static final DateTimeFormatter timeFormatter;
    private static final DateTimeFormatter compactDateFormatter;

    static {
        final DateTimeFormats instance = new DateTimeFormats();
        INSTANCE = instance;
        // Year, month and day without zero padding, separated by quoted literal characters, then
        // the short weekday text in parentheses. ofPattern uses the default locale, so the weekday
        // text follows the device language.
        final DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("y'年'M'月'd'日('E')'");
        Intrinsics.checkNotNullExpressionValue(ofPattern, "ofPattern(\"y'年'M'月'd'日('E')'\")");
        dateWeekdayFormatter = ofPattern;
        final DateTimeFormatter ofPattern2 = DateTimeFormatter.ofPattern("y'年'M'月'd'日('E')' HH:mm");
        Intrinsics.checkNotNullExpressionValue(ofPattern2, "ofPattern(\"y'年'M'月'd'日('E')' HH:mm\")");
        dateTimeMinuteFormatter = ofPattern2;
        final DateTimeFormatter ofPattern3 = DateTimeFormatter.ofPattern("yyyyMMdd");
        Intrinsics.checkNotNullExpressionValue(ofPattern3, "ofPattern(\"yyyyMMdd\")");
        compactDateFormatter = ofPattern3;
        final DateTimeFormatter ofPattern4 = DateTimeFormatter.ofPattern("HH:mm");
        Intrinsics.checkNotNullExpressionValue(ofPattern4, "ofPattern(\"HH:mm\")");
        timeFormatter = ofPattern4;
    }

    private DateTimeFormats() {}

    /**
     * 24-hour and zero-padded: a time of 9:05 in the morning prints as 09:05, and 17:09 prints as
     * 17:09.
     */
    public final DateTimeFormatter getTimeFormatter() {
        return timeFormatter;
    }

    public final DateTimeFormatter getDateWeekdayFormatter() {
        return dateWeekdayFormatter;
    }

    /**
     * Same as the date-weekday pattern, plus a space and HH:mm.
     */
    public final DateTimeFormatter getDateTimeMinuteFormatter() {
        return dateTimeMinuteFormatter;
    }
}
