package app.flow2;

import java.time.LocalDateTime;

import pq.r_2;

public final class SystemDateTimeProvider implements DateTimeProvider {
    @Override
    public final LocalDateTime now2() {
        // Takes the system clock in the device's default time zone.
        LocalDateTime now = LocalDateTime.now();
        r_2.f(now, "now()");
        return now;
    }
}
