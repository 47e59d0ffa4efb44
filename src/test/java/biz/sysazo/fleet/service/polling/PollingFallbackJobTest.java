/*
 * Runs the push-registration and polling job services by hand and follows the broadcasts between
 * them. Registration, given an empty intent, must broadcast the polling START action to
 * PollingBroadcastReceiver. Handling that START intent sends one polling/Get and leaves the next
 * alarm aimed at the same receiver. Handling the later RECEIVE broadcast posts the unread-messages
 * notification. The steps must run in this order, because each one consumes the broadcast the step
 * before it sent.
 */
package biz.sysazo.fleet.service.polling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import biz.sysazo.fleet.service.fcm.FCMRegisterJobIntentService;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Without Play services the FCM registration hands on to polling: polling/Get, its alarm, the unread notification. */
@RunWith(RobolectricTestRunner.class)
public class PollingFallbackJobTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * Set in setUp after the login; used for the broadcast list and the system services.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // the alarm scheduler keeps the context it was first given: the application of this test
        java.lang.reflect.Field alarms = app.core.AlarmScheduler.class.getDeclaredField("instance");
        alarms.setAccessible(true);
        // With the static field cleared, the next getInstance builds a new scheduler, so alarms
        // reach the alarm manager this test reads.
        alarms.set(null, null);
        // Logging in after the reset means any alarm the login sets goes through the fresh
        // scheduler.
        Driver.logIn();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs one queued work item on a worker thread, as the job scheduler would, while the main looper runs. */
    private static void handle(Class<? extends JobIntentService> type, Intent work) throws Exception {
        // create() builds the service outside the system's job queue; onHandleWork is then called
        // directly.
        JobIntentService service = Robolectric.buildService(type).create().get();
        // getDeclaredMethod finds onHandleWork only if the given type declares it itself;
        // setAccessible opens the protected method.
        Method onHandleWork = type.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        Thread worker = new Thread(() -> {
            try {
                onHandleWork.invoke(service, work);
            } catch (ReflectiveOperationException e) {
                // An exception thrown inside onHandleWork arrives wrapped as
                // InvocationTargetException and is rethrown unchecked. That ends the worker
                // thread, but the test fails only through the later assertions.
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        long end = System.currentTimeMillis() + 10000;
        // The main looper is idled every 20 ms while the worker runs, so main-thread work the job
        // posts and waits on can finish within the 10-second limit.
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            worker.join(20);
        }
        // Fails when the worker is still running after 10 seconds.
        assertFalse(worker.isAlive());
    }

    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Scans from the end, so the most recent broadcast with the action is returned; null when
        // none was sent.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void registrationWithoutPlayServicesPollsOnItsAlarmAndNotifiesTheUnreadCount() throws Exception {
        // Registration gets an empty Intent; its outcome is read from the broadcasts it sends.
        handle(FCMRegisterJobIntentService.class, new Intent());
        Intent start = lastBroadcast("biz.sysazo.fleet.polling.intent.START");
        assertNotNull(start);
        assertEquals(PollingBroadcastReceiver.class.getName(), start.getComponent().getClassName());

        // The START broadcast is passed in as the polling work, so the service sees that same
        // action.
        handle(PollingJobIntentService.class, start);
        // One START must produce exactly one polling/Get.
        assertEquals(1, backend.server().received("polling/Get").size());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The shadow's next alarm holds a PendingIntent, and its saved intent shows which receiver
        // the next poll goes to.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(PollingBroadcastReceiver.class.getName(), alarm.getComponent().getClassName());

        Intent received = lastBroadcast("biz.sysazo.fleet.polling.intent.RECEIVE");
        assertNotNull(received);
        // The RECEIVE broadcast found after the poll is handled next, which must post the unread
        // notification.
        handle(PollingJobIntentService.class, received);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the notification up by the tag NotificationReceiveMessage and the app_name string
        // id used as the notification id.
        Notification shown = shadowOf(manager).getNotification("NotificationReceiveMessage", biz.sysazo.fleet.R.string.app_name);
        assertTrue(String.valueOf(shadowOf(shown).getContentText()).startsWith("2 ")); // the seed's two unread messages
    }
}
