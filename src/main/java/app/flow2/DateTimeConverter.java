/*
 * Converts between epoch milliseconds and LocalDateTime through the system default time zone. A
 * round trip returns the same millisecond only while the default zone stays the same and the local
 * time is neither skipped nor repeated by a zone transition.
 */
package app.flow2;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

import kotlin.jvm.internal.Intrinsics;

public abstract class DateTimeConverter {
    public static final LocalDateTime fromEpochMillis(long millis) {
        LocalDateTime localDateTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(millis),
                ZoneId.systemDefault()
        );
        Intrinsics.checkNotNullExpressionValue(localDateTime, "defaultZoneLocalDateTimeOfEpochMilli");
        return localDateTime;
    }

    public static final long toEpochMillis(LocalDateTime localDateTime) {
        // Throws before converting when given null.
        Intrinsics.checkNotNullParameter(localDateTime, "<this>");
        return localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
