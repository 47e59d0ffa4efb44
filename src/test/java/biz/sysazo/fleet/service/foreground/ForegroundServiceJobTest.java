/*
 * Logs in with defaults, drains the started-service queue, and builds the ForegroundService from
 * the intent found there. It then inspects the notification the service went into the foreground
 * with: the ongoing flag must be set, and the content intent must name TWDLauncherActivity.
 */
package biz.sysazo.fleet.service.foreground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import biz.sysazo.fleet.app.TWDLauncherActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** With positioning on, the foreground service runs with its ongoing notification; its tap opens the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void positioningOnStartsTheServiceWhoseNotificationOpensTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Driver.logIn();
        // Idling the main looper lets work the login posted to the main thread run before the
        // started services are read.
        ShadowLooper.idleMainLooper();
        Intent started = null;
        // Each getNextStartedService call removes one intent, so the loop drains the queue.
        // Intents without a component are skipped, and the last ForegroundService intent found is
        // the one kept.
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (next.getComponent() != null && ForegroundService.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        assertNotNull(started);
        // startCommand with flags 0 and start id 1 hands the found intent to the freshly created
        // service.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // A nonzero result of this bit test means FLAG_ONGOING_EVENT is set, so the user cannot
        // swipe the notification away.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(TWDLauncherActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
