/*
 * Checks that logging in as driver1 sets an alarm aimed at WorkEndBroadcastReceiver, and that
 * handing that alarm's saved intent to WorkEndJobIntentService starts WorkEndAlertActivity. The
 * Backend rule starts the backend replacement and resets AppDataStore around the test, while setUp
 * clears the alarm scheduler's static instance before login schedules anything.
 */
package biz.sysazo.fleet.service.workend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import biz.sysazo.fleet.app.workend.WorkEndAlertActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** With the company's over-work alert on, logging in while working sets the work-end alarm; when it fires the alert opens. */
@RunWith(RobolectricTestRunner.class)
public class WorkEndAlarmJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // the alarm scheduler keeps the context it was first given: the application of this test
        java.lang.reflect.Field alarms = app.core.AlarmScheduler.class.getDeclaredField("instance");
        // The field is private, so reflection must be allowed to write it; the target is null
        // because the field is static.
        alarms.setAccessible(true);
        alarms.set(null, null);
    }

    @Test
    public void workEndAlarmOpensTheAlert() throws Exception {
        Driver.logIn();
        Application app = RuntimeEnvironment.getApplication();
        Intent fired = null;
        // Every scheduled alarm is scanned, and if several target the receiver the last one in the
        // list is the one kept.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (WorkEndBroadcastReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                fired = intent;
            }
        }
        // The alarm is not fired: its intent goes straight to onHandleWork on a freshly created
        // service.
        Robolectric.buildService(WorkEndJobIntentService.class).create().get().onHandleWork(fired);
        // logIn already took the intent login started, through nextStarted, so the next started
        // activity here is the one the service opened.
        assertEquals(WorkEndAlertActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
