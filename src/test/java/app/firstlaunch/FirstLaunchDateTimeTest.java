package app.firstlaunch;

import static org.junit.Assert.assertEquals;

import java.time.LocalDateTime;

import org.junit.Test;

/** The first launch is kept as text to the second; two launches in the same second are one. */
public class FirstLaunchDateTimeTest {
    @Test
    public void keepsSecondsOnA24HourClockAndComparesByThatText() {
        FirstLaunchDateTime first = FirstLaunchDateTime.from(LocalDateTime.of(2024, 3, 5, 17, 4, 9, 987_000_000));
        assertEquals("2024-03-05 17:04:09", first.getFirstLaunchDateTimeString());
        assertEquals(first, FirstLaunchDateTime.from(LocalDateTime.of(2024, 3, 5, 17, 4, 9)));
    }
}
