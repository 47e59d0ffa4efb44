/*
 * Shows an end-of-work alert when a START alarm intent arrives and out-of-work-time alerts are
 * enabled in AppDataStore; other intents are only logged. The lock-screen variant of the alert is
 * chosen while the device is locked. The wake lock taken by WorkEndBroadcastReceiver is released
 * in every case.
 */
package biz.sysazo.fleet.service.workend;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.log.Logger;
import app.util2.DeviceStateUtils;
import app.util2.WakeLockUtils;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.workend.WorkEndAlertActivity;
import biz.sysazo.fleet.app.workend.WorkEndLockAlertActivity;

/**
 * 勤務終了通知のアラームをキャッチするサービス.
 */
public class WorkEndJobIntentService extends JobIntentService {

    static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, WorkEndJobIntentService.class, 90003, intent);
    }

    private void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        Logger.logNotice(WorkEndJobIntentService.class.getSimpleName(), String.format("action: %s", action));
        if (AppDataStore.getInstance().isOutWorkTimeAlert() && "biz.sysazo.fleet.workend.intent.START".equals(action)) {
            final Intent mIntent = new Intent(getApplicationContext(), DeviceStateUtils.isDeviceLocked(getApplicationContext())
                    ? WorkEndLockAlertActivity.class : WorkEndAlertActivity.class);
            // NEW_TASK is needed to start an activity from a service context. NO_USER_ACTION keeps
            // the launch from being treated as a user action.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
        }
        WakeLockUtils.releaseWakeLocks();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        onHandleIntent(intent);
    }
}
