package app.util2;

import android.content.Context;

import actions.PermissionChecker;

import app.events.Events;
import app.scan.NetworkStatus;
import app.temperature.TemperatureLogger;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.WorkerStatusValue;

public abstract class WorkerNotificationUtils {
    /**
     * Does nothing without Bluetooth scan permission or when IoT is off. Otherwise it adjusts the
     * logger and then posts a clear event.
     */
    public static void updateNotification(Context context) {
        if (new PermissionChecker(PermissionChecker.Permission.BLUETOOTH_SCAN).isDenied(context)) {
            return;
        }
        if (isWorking()) {
            applyNotificationState(context);
            Events.postClear();
        }
    }

    /**
     * Stops the logger when there is no current worker, or the worker has ended or is on break, or
     * scanning is unavailable. Starts it when scanning works and its scan isn't running; a running
     * logger is left as it is.
     */
    private static void applyNotificationState(Context context) {
        WorkerStatusValue currentWorker = AppDataStore.getInstance().getCurrentWorker();
        if (currentWorker != null && !currentWorker.isOutside() && !currentWorker.isOnBreak()) {
            if (!isNotificationEnabled(context)) {
                TemperatureLogger.getInstance().stop();
            } else if (!NetworkStatus.isConnected()) {
                TemperatureLogger.getInstance().start();
            }
        } else {
            TemperatureLogger.getInstance().stop();
        }
    }

    /**
     * Working means IoT is enabled in the store, not any worker's status.
     */
    public static boolean isWorking() {
        return AppDataStore.getInstance().isIotEnabled();
    }

    public static boolean isNotificationEnabled(Context context) {
        return TemperatureLogger.getInstance().isScanAvailable(context);
    }

    public static void showNotificationIfWorking(Context context) {
        if (isWorking()) {
            TemperatureLogger.getInstance().initialize(context);
        }
    }
}
