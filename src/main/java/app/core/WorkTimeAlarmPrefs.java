/*
 * Holds two alarm switches, the overwork alarm and the worker status timer, in a private
 * SharedPreferences file and mirrors them in fields read by the getters. Both default to true when
 * no value is stored. Setters write through only when the value changes, and reset clears the file
 * and restores both defaults.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 日報アラーム設定を保持するPerferenceをラップするクラス.
 *
 */
public class WorkTimeAlarmPrefs {
    private final static String OVER_WORK_ALARM_KEY = "OVER_WORK_ALARM_KEY";
    private final static String WORKER_STATUS_TIMER_KEY = "WORKER_STATUS_TIMER_KEY";
    private static final Object lock = new Object();
    private static WorkTimeAlarmPrefs instance;
    private SharedPreferences prefs;
    private boolean overWorkAlarmEnabled;
    private boolean workerStatusTimerEnabled;

    private WorkTimeAlarmPrefs(Context context) {
        prefs = context.getSharedPreferences(
                "work_time_alarm_prefs", Context.MODE_PRIVATE);

        // A missing key yields true, so a new or cleared file means both features are on.
        overWorkAlarmEnabled = prefs.getBoolean(OVER_WORK_ALARM_KEY, true);
        workerStatusTimerEnabled = prefs.getBoolean(WORKER_STATUS_TIMER_KEY, true);
    }

    public static WorkTimeAlarmPrefs getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // A null context leaves the instance unset and returns null, so a later call with
                // a context can still create it.
                instance = context == null ? null : new WorkTimeAlarmPrefs(context.getApplicationContext());
            }
            return instance;
        }
    }

    public void reset() {
        overWorkAlarmEnabled = true;
        workerStatusTimerEnabled = true;
        // Clearing removes both keys, so values read later fall back to true, matching the fields
        // set above; apply writes asynchronously.
        prefs.edit().clear().apply();
    }

    public boolean isOverWorkAlarmEnabled() {
        return overWorkAlarmEnabled;
    }

    public boolean isWorkerStatusTimerEnabled() {
        return workerStatusTimerEnabled;
    }

    public void setOverWorkAlarmEnabled(boolean enabled) {
        // No write happens when the value is unchanged.
        if (overWorkAlarmEnabled == enabled) {
            return;
        }

        overWorkAlarmEnabled = enabled;
        prefs.edit().putBoolean(OVER_WORK_ALARM_KEY, enabled).apply();
    }

    public void setWorkerStatusTimerEnabled(boolean enabled) {
        if (workerStatusTimerEnabled == enabled) {
            return;
        }

        workerStatusTimerEnabled = enabled;
        prefs.edit().putBoolean(WORKER_STATUS_TIMER_KEY, enabled).apply();
    }
}
