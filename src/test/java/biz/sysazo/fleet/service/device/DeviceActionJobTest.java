package biz.sysazo.fleet.service.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.core.AlarmScheduler;
import app.core.WorkTimeAlarmPrefs;
import app.core.WorkTimerAlarmScheduler;
import biz.sysazo.fleet.service.workend.WorkEndBroadcastReceiver;
import biz.sysazo.fleet.service.polling.PollingBroadcastReceiver;
import biz.sysazo.fleet.service.worktimer.WorkTimerAlarmBroadcastReceiver;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

/** After a restart of the device or an app update the alarms are set again: polling for what remains of it (or at once when overdue), work end for the same end, the work-status timer (after a restart) for the same time. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActionJobTest {
    @Rule
    public final Backend backend = new Backend();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // the alarm scheduler keeps the context it was first given: the application of this test
        java.lang.reflect.Field alarms = app.core.AlarmScheduler.class.getDeclaredField("instance");
        alarms.setAccessible(true);
        alarms.set(null, null);
        java.lang.reflect.Field timer = WorkTimerAlarmScheduler.class.getDeclaredField("instance");
        timer.setAccessible(true);
        timer.set(null, null);
        Driver.logIn();
        app = RuntimeEnvironment.getApplication();
    }

    /** Drops the alarms the alarm manager holds, as a restart or an update does (getScheduledAlarms gives a copy). */
    private static void dropAlarms(AlarmManager alarms) {
        shadowOf(alarms).getScheduledAlarms().forEach(a -> alarms.cancel(a.operation));
    }

    private void boot() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        assertFalse(shadowOf(app).getReceiversForIntent(boot).isEmpty()); // the manifest hands it to the receiver
        Robolectric.buildService(DeviceActionJobIntentService.class).create().get().onHandleWork(boot);
    }

    @Test
    public void pollingAlarmIsSetAgainAfterABootAndPollsWhenOverdue() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        AlarmScheduler.getInstance(app).startAlarm(AlarmScheduler.AlarmType.POLLING);
        dropAlarms(alarms); // a restart drops the device's alarms
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        boot();
        assertEquals(SystemClock.elapsedRealtime() + Duration.ofMinutes(10).toMillis(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        assertNull(shadowOf(app).getBroadcastIntents().stream().filter(i -> "biz.sysazo.fleet.polling.intent.START".equals(i.getAction())).findFirst().orElse(null));

        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
        boot();
        Intent start = shadowOf(app).getBroadcastIntents().stream().filter(i -> "biz.sysazo.fleet.polling.intent.START".equals(i.getAction())).findFirst().orElse(null);
        assertEquals(PollingBroadcastReceiver.class.getName(), start.getComponent().getClassName());
    }

    /** The alarm for the given receiver that the alarm manager holds, or null. */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(AlarmManager alarms, Class<?> receiver) {
        return shadowOf(alarms).getScheduledAlarms().stream()
                .filter(a -> receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .findFirst().orElse(null);
    }

    private static ShadowAlarmManager.ScheduledAlarm workEndAlarm(AlarmManager alarms) {
        return alarmFor(alarms, WorkEndBroadcastReceiver.class);
    }

    @Test
    public void workEndAlarmIsSetAgainAfterAnAppUpdateForTheSameEnd() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        AlarmScheduler.getInstance(app).cancelAlarm(AlarmScheduler.AlarmType.POLLING); // no polling pending: the work-end alarm is the one looked at
        long end = workEndAlarm(alarms).triggerAtTime; // set by the login
        dropAlarms(alarms); // the update drops the app's alarms
        ShadowSystemClock.advanceBy(Duration.ofHours(1));

        Intent update = new Intent(Intent.ACTION_MY_PACKAGE_REPLACED);
        assertFalse(shadowOf(app).getReceiversForIntent(update).isEmpty());
        Robolectric.buildService(DeviceActionJobIntentService.class).create().get().onHandleWork(update);
        assertEquals(end, workEndAlarm(alarms).triggerAtTime);
    }

    @Test
    public void workTimerAlarmIsSetAgainAfterABoot() throws Exception {
        WorkTimeAlarmPrefs.getInstance(app).reset(); // as the app's logout does (Driver.logIn logs out through the store alone)
        Driver.logIn("C00B", "syn1", "pass4"); // the work-status timer on, the worker in its start status
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Driver.waitFor(() -> alarmFor(alarms, WorkTimerAlarmBroadcastReceiver.class) != null); // set by the login
        ShadowAlarmManager.ScheduledAlarm set = alarmFor(alarms, WorkTimerAlarmBroadcastReceiver.class);
        dropAlarms(alarms); // a restart drops the device's alarms

        boot();
        ShadowAlarmManager.ScheduledAlarm again = alarmFor(alarms, WorkTimerAlarmBroadcastReceiver.class);
        assertEquals(set.triggerAtTime, again.triggerAtTime);
        assertEquals(shadowOf(set.operation).getSavedIntent().getAction(), shadowOf(again.operation).getSavedIntent().getAction());
    }
}
