package biz.sysazo.fleet.service.synelio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** A weather alert where the driver is, while guidance runs on the screen: spoken, not put in the notification bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp") // the schedule shows the matter's card
public class SyneLioSpeakJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void anAlertDuringGuidanceIsSpoken() throws Exception {
        NavigationMapActivity navigation = Driver.navigateToVisitOf("9002");
        ShadowLooper.idleMainLooper();

        // The driver reaches the seed's alert area (the position the poll asks about), where the device's GPS then gives no
        // fix: the positioning's tick without one, a fix's interval on, starts polling.
        Driver.gps(128452320, 503161560);
        Driver.gps(128452320, 503161560);
        // The service polls once a process, every five minutes: a poll the app's own positioning began earlier, or one
        // whose fetch came before the login's data was stored, fetches again as the clock moves on.
        Driver.waitFor(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
            return backend.server().received("tts/Synthesize").stream()
                    .anyMatch(sent -> "Storm warning in North City".equals(sent.get("text")));
        });
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().stream()
                .noneMatch(posted -> "Storm warning: North City".equals(String.valueOf(shadowOf(posted).getContentText()))));
    }
}
