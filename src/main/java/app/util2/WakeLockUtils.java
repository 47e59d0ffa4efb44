/*
 * Holds at most one CPU wake lock and one screen wake lock in static fields. Each acquire call
 * does nothing while its lock is held, so repeated calls do not stack. releaseWakeLocks releases
 * both and clears the fields so the next acquire creates a new lock.
 */
package app.util2;

import android.content.Context;
import android.os.PowerManager;

/**
 * WakeLock ユーティリティ.
 *
 */

public abstract class WakeLockUtils {
    private static PowerManager.WakeLock cpuWakeLock;
    private static PowerManager.WakeLock screenWakeLock;

    /**
     * CPUの WakeLock を取得する
     *
     * @param context コンテキスト (アプリケーションの android Context を指定を推奨する)
     * @param targetClass 対象クラス
     */
    public static void acquireCpuWakeLock(Context context, String targetClass) {
        if (cpuWakeLock != null) {
            return;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        cpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, targetClass);
        cpuWakeLock.acquire();
    }

    /**
     * フルサイズのWakeLockを取得する (スクリーン点灯)
     *
     * @param context コンテキスト (アプリケーションの android Context を指定を推奨する)
     * @param targetClass 対象クラス
     */
    public static void acquireScreenWakeLock(Context context, String targetClass) {
        if (screenWakeLock != null) {
            return;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
        // ON_AFTER_RELEASE keeps it on briefly after release.
        screenWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, targetClass);
        screenWakeLock.acquire();
    }

    /**
     * CPUとフルサイズから取得したWakeLockを解放する.
     */
    public static void releaseWakeLocks() {
        if (cpuWakeLock != null) {
            cpuWakeLock.release();
            // Clearing the field lets acquireCpuWakeLock create a fresh lock next time.
            cpuWakeLock = null;
        }
        if (screenWakeLock != null) {
            screenWakeLock.release();
            screenWakeLock = null;
        }
    }
}
