/*
 * Sends a schedule push after a default login and waits for exactly one notification. It replays
 * that notification's intent through TWDLauncherActivity and checks the pending intent the
 * application then holds. That intent must target ScheduleActivity with an assignDate extra, and
 * the notification text must mention day 24 from assign_date.
 */
package biz.sysazo.fleet.service.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import biz.sysazo.fleet.app.TWDApplication;
import biz.sysazo.fleet.app.TWDLauncherActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push handed to the messaging library's receiver notifies; its tap routes through the launcher to the screen it refreshes. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        Driver.logIn();
    }

    @Test
    public void schedulePushNotifiesAndItsTapOpensTheAssignedDay() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("type", "schedule");
        data.put("assign_date", "20261224");
        data.put("schedule_update_time", "10:30");
        Driver.push(data);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until a notification exists before counting, so the size check sees a finished
        // post.
        Driver.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification for the one push.
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // setup() does not hand back the schedule screen; the launcher leaves that screen's intent
        // on the application, which is read back next.
        Robolectric.buildActivity(TWDLauncherActivity.class, tap).setup();
        Intent pending = ((TWDApplication) RuntimeEnvironment.getApplication()).getPendingIntent();
        assertEquals(ScheduleActivity.class.getName(), pending.getComponent().getClassName());
        // Only the extra's presence is checked; its exact value and type are not pinned here.
        assertNotNull(pending.getSerializableExtra("assignDate"));
        // The contains check ties the text only to the day part of assign_date and leaves the rest
        // of the wording free.
        assertTrue(String.valueOf(shadowOf(posted.get(0)).getContentText()).contains("24"));
    }
}
