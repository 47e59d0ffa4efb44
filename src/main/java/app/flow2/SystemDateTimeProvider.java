/*
 * Implements DateTimeProvider with the system clock in the default time zone, returning a new
 * LocalDateTime.now() on every call.
 */
package app.flow2;

import java.time.LocalDateTime;

import kotlin.jvm.internal.Intrinsics;

public final class SystemDateTimeProvider implements DateTimeProvider {
    @Override
    public final LocalDateTime now2() {
        LocalDateTime now = LocalDateTime.now();
        Intrinsics.checkNotNullExpressionValue(now, "now()");
        return now;
    }
}
