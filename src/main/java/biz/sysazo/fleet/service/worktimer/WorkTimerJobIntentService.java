package biz.sysazo.fleet.service.worktimer;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.core.WorkTimerAlarmScheduler;
import app.core.WorkerStatusUpdater;
import app.log.Logger;
import app.util2.WakeLockUtils;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.WorkerStatusValue;

/**
 * 作業開始・終了時刻のアラームをキャッチするサービス: at the start time the worker status turns to
 * the work time's start status, at the end time to the outside status; then the next alarm is set.
 */
public class WorkTimerJobIntentService extends JobIntentService {

    static void enqueueWork(Context context, Intent intent) {
        // The job id must stay fixed for this class and differ from the other services' ids.
        enqueueWork(context, WorkTimerJobIntentService.class, 90005, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        final String action = intent.getAction();
        Logger.logNotice(WorkTimerJobIntentService.class.getSimpleName(), String.format("action: %s", action));
        final Context context = getApplicationContext();
        final AppDataStore dataStore = AppDataStore.getInstance();
        WorkerStatusValue newStatus = null;
        if ("biz.sysazo.fleet.manager.START_WORK_TIMER".equals(action)) {
            newStatus = dataStore.getWorkerStatus(dataStore.getWorkTime().getStartWorkerStatusId());
        } else if ("biz.sysazo.fleet.manager.STOP_WORK_TIMER".equals(action)) {
            newStatus = WorkerStatusValue.createOutsideStatus(context);
        }
        // Nothing changes without a logged-in worker.
        if (newStatus != null && dataStore.getCurrentWorker() != null) {
            WorkerStatusUpdater.getInstance(context).updateStatus(WorkTimerJobIntentService.class.getName(), newStatus);
        }
        WorkTimerAlarmScheduler.getInstance(context).rescheduleAlarms();
        WakeLockUtils.releaseWakeLocks();
    }
}
