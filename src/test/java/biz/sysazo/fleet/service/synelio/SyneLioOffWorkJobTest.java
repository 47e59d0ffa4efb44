/*
 * Logs in, reports the same position twice, and advances the clock five minutes at a time until a
 * weather/emergency request arrives. It then sets the current worker id to "0". It checks that 30
 * further five-minute steps add no request.
 */
package biz.sysazo.fleet.service.synelio;

import static org.junit.Assert.assertEquals;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The weather-emergency polls once the driver goes off work (the private default status): his position is no longer sent. */
@RunWith(RobolectricTestRunner.class)
public class SyneLioOffWorkJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aDriverWhoGoesOffWorkIsNoLongerAskedWhereHeIs() throws Exception {
        Driver.logIn();
        // Two identical fixes, as in the service test, so a stored position exists for the poll to
        // ask about.
        Driver.gps(128452320, 503161560);
        Driver.gps(128452320, 503161560);
        Driver.waitFor(() -> {
            // The clock moves inside the condition, so each retry advances five minutes until a
            // first poll is sent.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
            return !backend.server().received("weather/emergency").isEmpty();
        });
        AppDataStore.getInstance().setCurrentWorkerId("0");
        // The count taken after the switch to "0" is the baseline that must not grow.
        int before = backend.server().received("weather/emergency").size();
        for (int i = 0; i < 30; i++) { // the polls of two and a half hours
            ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
            // Each step idles the main looper and sleeps 100 ms, so any due poll gets a chance to
            // send before the count is compared.
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(before, backend.server().received("weather/emergency").size());
    }
}
