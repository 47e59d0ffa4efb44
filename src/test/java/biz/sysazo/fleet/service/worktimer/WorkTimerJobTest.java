/*
 * Runs WorkTimerJobIntentService directly with the stop and start action intents, then checks the
 * status id sent to the backend's status/UpdateWorkerStatus and the id of the current worker in
 * AppDataStore. For start, it also checks the next alarm aimed at WorkTimerAlarmBroadcastReceiver.
 * setUp clears the scheduler's static instance and logs in as driver1. The start test then logs in
 * again as a user whose company has the timer on; logIn resets the store first when a user is
 * present.
 */
package biz.sysazo.fleet.service.worktimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import app.core.WorkTimerAlarmScheduler;

import biz.sysazo.fleet.app.AppDataStore;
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

import java.util.Calendar;

/** The work timer's alarms turn the worker to the start status at the start time, to the outside status at the end (on the server and in the app), and set the next alarm on the weekly schedule. */
@RunWith(RobolectricTestRunner.class)
public class WorkTimerJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // the timer's scheduler keeps the context it was first given: the application of this test
        java.lang.reflect.Field timer = WorkTimerAlarmScheduler.class.getDeclaredField("instance");
        timer.setAccessible(true);
        // Null is both the target and the value because the field is static.
        timer.set(null, null);
        Driver.logIn();
    }

    @Test
    public void endOfWorkTimeSendsTheOutsideStatus() throws Exception {
        Robolectric.buildService(WorkTimerJobIntentService.class).create().get()
                .onHandleWork(new Intent("biz.sysazo.fleet.manager.STOP_WORK_TIMER"));
        // The status change completes after onHandleWork returns, so the looper runs until the
        // current worker's id reads "0", for at most twenty seconds.
        Driver.waitFor(() -> "0".equals(AppDataStore.getInstance().getCurrentWorker().getId()));
        // get(0) is the first UpdateWorkerStatus request the server kept, with its fields read by
        // name.
        assertEquals("0", backend.server().received("status/UpdateWorkerStatus").get(0).get("workerStatusId"));
        assertEquals("0", AppDataStore.getInstance().getCurrentWorker().getId());
    }

    @Test
    public void startOfWorkTimeSendsTheStartStatusAndSetsTheNextAlarmOnAWorkDay() throws Exception {
        Driver.logIn("C00A", "aud1", "pass4"); // the timer on: Monday to Friday 08:00-17:00, start status 2
        Robolectric.buildService(WorkTimerJobIntentService.class).create().get()
                .onHandleWork(new Intent("biz.sysazo.fleet.manager.START_WORK_TIMER"));
        Driver.waitFor(() -> "2".equals(AppDataStore.getInstance().getCurrentWorker().getId()));
        assertEquals("2", backend.server().received("status/UpdateWorkerStatus").get(0).get("workerStatusId"));

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Only alarms whose saved intent names the timer's receiver count; get() throws if login
        // and the start left none.
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getScheduledAlarms().stream()
                .filter(a -> WorkTimerAlarmBroadcastReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .findFirst().get();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.triggerAtTime);
        int day = at.get(Calendar.DAY_OF_WEEK);
        // With a Monday to Friday schedule, the next trigger can never fall on a weekend.
        assertTrue(day != Calendar.SATURDAY && day != Calendar.SUNDAY);
        // %tR formats the trigger as 24-hour HH:MM, so only the start 08:00 or the end 17:00
        // passes, and the time is the failure message.
        assertTrue(String.format("%tR", at), String.format("%tR", at).matches("08:00|17:00"));
        // The bound is 4 * 24 * 3600_000 = 345,600,000 ms; the longest gap, Friday 17:00 to Monday
        // 08:00, is 63 hours, well within it.
        assertTrue(next.triggerAtTime > System.currentTimeMillis() && next.triggerAtTime < System.currentTimeMillis() + 4 * 24 * 3600_000L);
    }
}
