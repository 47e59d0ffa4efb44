package biz.sysazo.fleet.service.device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import app.core.AlarmScheduler;
import app.core.FcmRegistrationManager;
import app.core.ReceiveMessageManager;
import app.core.WorkTimeAlarmPrefs;
import app.core.WorkTimerAlarmScheduler;
import app.log.Logger;
import app.util2.WakeLockUtils;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.service.polling.PollingBroadcastReceiver;
import biz.sysazo.fleet.service.workend.WorkEndBroadcastReceiver;
import biz.sysazo.fleet.value.WorkTimeValue;
import biz.sysazo.fleet.value.WorkerStatusValue;

/**
 * Handles device actions such as an app update in the background and restores the alarms.
 */
public class DeviceActionJobIntentService extends JobIntentService {
    /**
     * Job id 90002 must stay distinct from the 90001 used by FCMRegisterJobIntentService.
     */
    static void enqueueJob(Context context, Intent work) {
        enqueueWork(context, DeviceActionJobIntentService.class, 90002, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Context context = getApplicationContext();

        // In case the app is updated
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            // Preferences are migrated before any of the alarm checks below read scheduler state.
            FcmRegistrationManager.migratePreferences(getApplicationContext());
            AlarmScheduler.migratePreferences(getApplicationContext());
            ReceiveMessageManager.migratePrefsFile(getApplicationContext());

            // If the working time alarm is active, stop it.
            if (isWorkTimeActive()) {
                // After an update the work time alarm is only stopped; rescheduling happens for
                // other actions.
                WorkTimerAlarmScheduler workTimeScheduler = WorkTimerAlarmScheduler.getInstance(this);
                workTimeScheduler.stop();
            }
        } else if (isWorkTimeActive()) {
            // When the worker is in the work start status or in status "0",
            // reschedule the work time alarms.
            WorkerStatusValue worker = AppDataStore.getInstance().getCurrentWorker();
            if (worker != null) {
                // isWorkTimeActive has already required a non-null work time.
                WorkTimeValue workTime = AppDataStore.getInstance().getWorkTime();
                String workerStatusId = worker.getId();
                // Reschedules for the configured start status or for "0"; TextUtils.equals treats
                // two nulls as equal.
                if (TextUtils.equals(workerStatusId, workTime.getStartWorkerStatusId()) || "0".equals(workerStatusId)) {
                    WorkTimerAlarmScheduler workTimerAlarmScheduler = WorkTimerAlarmScheduler.getInstance(this);
                    workTimerAlarmScheduler.rescheduleAlarms();
                }
            }
        }

        AlarmScheduler alarmScheduler = AlarmScheduler.getInstance(context);
        // Polling takes precedence: the work end alarm is checked only when no polling alarm is
        // pending.
        if (alarmScheduler.hasPendingAlarm(AlarmScheduler.AlarmType.POLLING)) {
            handlePollingState(alarmScheduler);
        } else if (alarmScheduler.hasPendingAlarm(AlarmScheduler.AlarmType.WORKEND)) {
            handleWorkEndState(alarmScheduler);
        } else {
            alarmScheduler.cancelAlarm(AlarmScheduler.AlarmType.POLLING);
        }

        Logger.logMessage(getClass().getSimpleName(), "onHandleWork");

        // Releases the wake lock taken by DeviceActionBroadcastReceiver.
        WakeLockUtils.releaseWakeLocks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Starts polling immediately if the polling alarm time has already been reached.
    private void handlePollingState(AlarmScheduler alarmScheduler) {
        Long remainingTime = alarmScheduler.getRemainingMillis(AlarmScheduler.AlarmType.POLLING);
        // A null remaining time sends nothing; exactly zero already counts as due.
        if (remainingTime != null && remainingTime <= 0) {
            Intent startIntent = new Intent(getApplicationContext(), PollingBroadcastReceiver.class);
            startIntent.setAction("biz.sysazo.fleet.polling.intent.START");
            sendBroadcast(startIntent);
        }
    }

    // Starts the work end process immediately if the work end alarm time has already passed.
    private void handleWorkEndState(AlarmScheduler alarmScheduler) {
        Long remainingTime = alarmScheduler.getRemainingMillis(AlarmScheduler.AlarmType.WORKEND);
        // Unlike polling, this is strictly negative, so at exactly zero work end is not started
        // here.
        if (remainingTime != null && remainingTime < 0) {
            Intent startIntent = new Intent(getApplicationContext(), WorkEndBroadcastReceiver.class);
            startIntent.setAction("biz.sysazo.fleet.workend.intent.START");
            sendBroadcast(startIntent);
        }
    }

    // Whether the worker status timer is enabled both in the preferences and in the work time settings.
    private boolean isWorkTimeActive() {
        WorkTimeValue workTime = AppDataStore.getInstance().getWorkTime();
        WorkTimeAlarmPrefs prefs = WorkTimeAlarmPrefs.getInstance(this);
        // Both switches must be on; a null work time counts as inactive.
        return prefs.isWorkerStatusTimerEnabled() && workTime != null && workTime.isWorkerStatusTimerEnabled();
    }
}
