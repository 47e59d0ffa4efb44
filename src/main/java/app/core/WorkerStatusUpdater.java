/*
 * Sends worker status changes to the server through WorkerStatusRequest, with at most one request
 * in flight, and reports the results to callbacks registered under string keys. updateStatus
 * rejects a null status, returns false while a request is running or when the status is unchanged,
 * and otherwise starts a request. On success, while a user is logged in, it adjusts the WORKEND
 * alarm, stores the new status ID, refreshes the notification and informs the callback. Each
 * response outcome ends in cancelTask, which clears the running request so the next update can
 * start.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.value.LocationInfoValue;
import biz.sysazo.fleet.value.WorkerStatusValue;

import app.network.ResponseListener;
import app.util2.AnalyticsLogger;
import app.util2.WorkerNotificationUtils;
import fleet.request.WorkerStatusRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * ステータス更新クラス.
 *
 */
public class WorkerStatusUpdater {
    private static final Object lock = new Object();
    private static WorkerStatusUpdater instance;
    /**
     * Maps caller-chosen keys to callbacks; registering an existing key replaces the earlier
     * callback.
     */
    private Map callbacks = null;
    private final Context context;
    private final Object taskLock = new Object();
    /**
     * A non-null request that is not cancelled counts as running and blocks further updates.
     */
    private WorkerStatusRequest task = null;

    public static WorkerStatusUpdater getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Unlike the other singletons in this package, the context is kept as passed, and
                // contexts given on later calls are ignored.
                instance = new WorkerStatusUpdater(context);
            }
            return instance;
        }
    }

    private WorkerStatusUpdater(Context context) {
        this.context = context;
        this.callbacks = new HashMap<String, WorkerStatusCallback>();
    }

    public interface WorkerStatusCallback {
        void onStarted();

        void onCancelled();

        void onUpdated(WorkerStatusValue statusValue);

        void onError(Exception e);
    }

    public void registerCallback(String key, WorkerStatusCallback callback) {
        this.callbacks.put(key, callback);
    }

    public void unregisterCallback(String key) {
        this.callbacks.remove(key);
    }

    public WorkerStatusCallback getCallback(String key) {
        return (WorkerStatusCallback) this.callbacks.get(key);
    }

    private void applyStatus(String updatedStatus) {
        // The WORKEND alarm is touched only when the overwork alarm preference and the store's
        // out-of-work-time alert are both on.
        if (!this.canUpdateStatus()) {
            return;
        }

        final WorkerStatusValue currentStatus = AppDataStore.getInstance().getCurrentWorker();
        // Called before the new ID is stored, so the current worker here still holds the previous
        // status.
        if (shouldStartWorkEnd(updatedStatus, currentStatus.getId())) {
            AlarmScheduler.getInstance(context).startAlarm(AlarmScheduler.AlarmType.WORKEND);
        } else if ("0".equals(updatedStatus)) {
            AlarmScheduler.getInstance(context).cancelAlarm(AlarmScheduler.AlarmType.WORKEND);
        }
    }

    private boolean shouldStartWorkEnd(String updatedStatus, String currentStatus) {
        // Example: previous "0" and new "2" with no WORKEND alarm pending starts one; previous "1"
        // and new "2" does nothing.
        return "0".equals(currentStatus) && !"0".equals(updatedStatus)
                && !AlarmScheduler.getInstance(context).hasPendingAlarm(AlarmScheduler.AlarmType.WORKEND);
    }

    private boolean canUpdateStatus() {
        return WorkTimeAlarmPrefs.getInstance(context).isOverWorkAlarmEnabled()
                && AppDataStore.getInstance().isOutWorkTimeAlert();
    }

    public boolean updateStatus(final String key, WorkerStatusValue newStatus) {
        synchronized (taskLock) {
            if (newStatus == null) {
                // Thrown while holding taskLock, before any request is created.
                throw new IllegalStateException("No set worker status value.");
            }
            if (isTaskRunning()) {
                return false;
            }

            // 変更前と同じステータスだったら何もしない
            final WorkerStatusValue currentStatus = AppDataStore.getInstance().getCurrentWorker();
            // An unchanged status ID returns false without sending anything.
            if (TextUtils.equals(currentStatus.getId(), newStatus.getId())) {
                return false;
            }

            // 位置情報更新オプションONの時か位置情報がなかったらnull
            LocationInfoValue locationInfo = null;
            // A location is attached only when the current status has location updating turned off
            // and the store holds a fix with a positive timestamp; otherwise null is sent.
            if (!currentStatus.isLocationUpdateEnabled()) {
                LocationInfoValue latestLocation = LocationStore.getInstance().getLatest();
                if (latestLocation.getTimestamp() > 0L) {
                    locationInfo = latestLocation;
                }
            }

            ResponseListener responseListener = new ResponseListener<String>() {
                public void onSuccess(String updatedWorkerStatusString) {
                    if (AppDataStore.getInstance().getCurrentUser() != null) {
                        // Runs before the new ID is stored so the alarm logic can compare the old
                        // and new statuses.
                        applyStatus(updatedWorkerStatusString);

                        // ステータスIDをストアに保存
                        AppDataStore.getInstance().setCurrentWorkerId(updatedWorkerStatusString);

                        // 変更を通知
                        WorkerNotificationUtils.updateNotification(context);

                        // The callback is looked up when the response arrives, so one unregistered
                        // in the meantime is not called.
                        if (callbacks.get(key) != null) {
                            ((WorkerStatusCallback) callbacks.get(key)).onUpdated(AppDataStore.getInstance().getCurrentWorker());
                        }
                    }
                    // Clearing the task after every outcome lets isTaskRunning report false and
                    // the next updateStatus proceed.
                    cancelTask();
                }

                public void onError(Exception exception) {
                    if (callbacks.get(key) != null) {
                        ((WorkerStatusCallback) callbacks.get(key)).onError(exception);
                    }
                    cancelTask();
                }

                public void onForceLogout() {
                    if (callbacks.get(key) != null) {
                        ((WorkerStatusCallback) callbacks.get(key)).onCancelled();
                    }
                    cancelTask();
                }

                // A forced update is reported to the callback as onStarted.
                public void onForceUpdate() {
                    if (callbacks.get(key) != null) {
                        ((WorkerStatusCallback) callbacks.get(key)).onStarted();
                    }
                    cancelTask();
                }
            };
            task = new WorkerStatusRequest(this.context, newStatus.getId(), locationInfo, responseListener);
            // Returns as soon as the request starts; its result reaches the listener above.
            task.execute();

            // 解析イベントを記録
            AnalyticsLogger.logEvent(context, context.getResources().getString(R.string.firebase_analytics_update_worker_status));

            return true;
        }
    }

    public boolean isTaskRunning() {
        synchronized (taskLock) {
            return this.task != null && !this.task.isCancelled();
        }
    }

    private void cancelTask() {
        synchronized (taskLock) {
            if (this.task != null && !this.task.isCancelled()) {
                // Cancels a request that is still live, then drops the reference in every case.
                this.task.cancel();
            }
            this.task = null;
        }
    }

}
