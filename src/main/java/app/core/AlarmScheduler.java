/*
 * Schedules one-shot broadcasts for three alarm kinds and keeps, in a SharedPreferences file, when
 * each was armed and how much of its interval had passed. startAlarm arms a kind for its full
 * interval and stores its start. getRemainingMillis cancels the alarm, works out from that stored
 * state how much time is left, and re-arms it for the rest. cancelAlarm and cancelAllAlarms drop
 * both the alarm and its stored state. Every public instance method holds one lock, so these
 * read-modify-write steps do not interleave.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.service.fcm.FCMRegisterBroadcastReceiver;
import biz.sysazo.fleet.service.polling.PollingBroadcastReceiver;
import biz.sysazo.fleet.service.workend.WorkEndBroadcastReceiver;
import biz.sysazo.fleet.value.WorkerValue;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AlarmScheduler {
    private static AlarmScheduler instance;
    private static final Object instanceLock = new Object();
    private final Object lock;
    private final AlarmManager alarmManager;
    private final Context context;
    private final SharedPreferences prefs;

    /**
     * Each constant holds the intent action that identifies its broadcast, the preferences key for
     * its stored state, the int passed as the first argument of AlarmManager.set, and the receiver
     * class that gets the broadcast.
     */
    public enum AlarmType {
        POLLING("biz.sysazo.fleet.polling.intent.START", "polling_start_time", 2, PollingBroadcastReceiver.class),
        FCMRETRY("biz.sysazo.fleet.fcm.register.START", "fcm_retry_start_time", 2, FCMRegisterBroadcastReceiver.class),
        WORKEND("biz.sysazo.fleet.workend.intent.START", "work_end_start_time", 2, WorkEndBroadcastReceiver.class);

        private final String action;
        private final String prefsKey;
        private final Class receiverClass;
        private final int requestCode;

        private AlarmType(String action, String prefsKey, int requestCode, Class receiverClass) {
            this.action = action;
            this.prefsKey = prefsKey;
            this.requestCode = requestCode;
            this.receiverClass = receiverClass;
        }

        static Class getReceiverClass(AlarmType type) {
            return type.receiverClass;
        }

        static String getAction(AlarmType type) {
            return type.action;
        }

        static String getPrefsKey(AlarmType type) {
            return type.prefsKey;
        }

        static int getRequestCode(AlarmType type) {
            return type.requestCode;
        }
    }

    /**
     * migratePreferences must run before getSharedPreferences opens app_alarm_prefs, so that the
     * preferences object loads the renamed legacy file.
     */
    private AlarmScheduler(Context context) {
        this.lock = new Object();
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService("alarm");
        migratePreferences(context);
        this.prefs = context.getSharedPreferences("app_alarm_prefs", 0);
    }

    /**
     * The request code is always 0, so alarms of different kinds are told apart only by the
     * intent's action and receiver class. The caller's flags are OR-ed onto a fixed base flag.
     */
    private PendingIntent createPendingIntent(AlarmType type, int flags) {
        return PendingIntent.getBroadcast(this.context, 0, new Intent(this.context, AlarmType.getReceiverClass(type)).setAction(AlarmType.getAction(type)), 67108864 | flags);
    }

    /**
     * Lazily creates the single instance and keeps the application context, not the caller's
     * context. If the first call passes null, nothing is created and null is returned; a later
     * call with a context still creates the instance.
     */
    public static AlarmScheduler getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                AlarmScheduler alarmScheduler = null;
                if (context != null) {
                    alarmScheduler = new AlarmScheduler(context.getApplicationContext());
                }
                instance = alarmScheduler;
            }
            return instance;
        }
    }

    /**
     * Returns the full length of a kind's alarm in milliseconds. Callers treat zero or below as
     * do-not-schedule. For example, 900000 for POLLING is 15 minutes.
     */
    private long getIntervalMillis(AlarmType type) {
        switch (type) {
            case POLLING:
                return 900000;
            case FCMRETRY:
                // The retry interval is whatever FcmRegistrationManager reports as its next
                // backoff delay, so it can change from call to call.
                return FcmRegistrationManager.getInstance(this.context).nextBackoffDelay();
            case WORKEND:
                WorkerValue loginInfo = AppDataStore.getInstance().getCurrentUser();
                if (loginInfo == null) {
                    return -1;
                }
                // The work time is multiplied by 60000, one minute in milliseconds, so a work time
                // of 480 gives 28800000. With no logged-in worker, -1 is returned above and no
                // work-end alarm is scheduled.
                return loginInfo.getWorkTime() * 60000;
            default:
                // This branch is never reached for the three current kinds. Its negative value
                // makes callers refuse to schedule.
                return Long.MIN_VALUE;
        }
    }

    /**
     * The stored state is start elapsedRealtime, start wall-clock time and accumulated
     * milliseconds, separated by commas. getRemainingMillis reads the three fields back in this
     * order.
     */
    private String encodeState(long elapsedMillis, long epochMillis, long deltaElapsedMillis) {
        return String.valueOf(elapsedMillis) + "," + epochMillis + "," + deltaElapsedMillis;
    }

    // Moves older alarm preference files into app_alarm_prefs.xml when that file does not exist yet.
    public static void migratePreferences(Context context) {
        String base = "/data/data/" + context.getPackageName() + "/shared_prefs/";
        File newFile = new File(base + "app_alarm_prefs.xml");
        if (newFile.exists()) {
            return;
        }
        File oldFcm = new File(base + "biz.sysazo.fleet.b.a.xml");
        File oldWorkEnd = new File(base + "biz.sysazo.fleet.c.a.xml");
        if (oldFcm.exists() || oldWorkEnd.exists()) {
            // When both legacy files exist, only one survives. The work-end file is kept if no
            // worker is logged in or if it is at least as large as the FCM file; otherwise the FCM
            // file is kept. The other file is deleted.
            if (oldFcm.exists() && oldWorkEnd.exists()) {
                WorkerValue loginInfo = AppDataStore.getInstance().getCurrentUser();
                if (loginInfo == null || oldFcm.length() <= oldWorkEnd.length()) {
                    oldWorkEnd.renameTo(newFile);
                    oldFcm.delete();
                } else {
                    oldFcm.renameTo(newFile);
                    oldWorkEnd.delete();
                }
            } else if (oldFcm.exists()) {
                oldFcm.renameTo(newFile);
            } else {
                oldWorkEnd.renameTo(newFile);
            }
        }
    }

    /**
     * Returns true if either a matching PendingIntent is found or a stored state exists for the
     * kind, so a stored state alone is enough.
     */
    public boolean hasPendingAlarm(AlarmType type) {
        synchronized (this.lock) {
            boolean z = false;
            if (type == null) {
                return false;
            }
            PendingIntent pendingIntent = createPendingIntent(type, 536870912);
            String prefsValue = this.prefs.getString(AlarmType.getPrefsKey(type), null);
            if (pendingIntent != null || prefsValue != null) {
                z = true;
            }
            return z;
        }
    }

    /**
     * Returns the time left and re-arms the alarm for that time. Returns 0 when the interval is
     * used up; the alarm then stays cancelled and its state removed. Returns null for a null type,
     * no stored state, an interval of zero or below, or a state with fewer than three fields.
     */
    public Long getRemainingMillis(AlarmType type) {
        synchronized (this.lock) {
            if (type == null) {
                return null;
            }
            long intervalMillis = getIntervalMillis(type);
            String prefsValue = this.prefs.getString(AlarmType.getPrefsKey(type), "");
            if (!prefsValue.isEmpty() && intervalMillis > 0) {
                String[] items = prefsValue.split(",");
                if (items.length < 3) {
                    return null;
                }
                // This clears the stored state and the armed alarm; both are recreated below only
                // if time remains. A non-numeric field makes Long.parseLong throw
                // NumberFormatException after the state has already been removed.
                cancelAlarm(type);
                Calendar calendar = new GregorianCalendar();
                long currentElapsed = SystemClock.elapsedRealtime();
                long startElapsed = Long.parseLong(items[0]);
                long epochMillis = Long.parseLong(items[1]);
                long durationMillis = Long.parseLong(items[2]);
                Long currentEpoch = Long.valueOf(calendar.getTimeInMillis());
                // Uses the elapsed clock while it is still ahead of the stored start, the wall clock otherwise.
                long deltaMillis = (startElapsed < currentElapsed ? currentElapsed - startElapsed : currentEpoch.longValue() - epochMillis) + durationMillis;
                // This is true when delta does not exceed the interval. Example for POLLING: a
                // stored start of 1000000 with 0 accumulated and a current elapsed time of 1300000
                // give delta 300000 and remaining 600000, so the alarm fires at elapsed 1900000.
                if (Math.max(intervalMillis, deltaMillis) == intervalMillis) {
                    long remainingMillis = intervalMillis - deltaMillis;
                    this.alarmManager.set(AlarmType.getRequestCode(type), currentElapsed + remainingMillis, createPendingIntent(type, 134217728));
                    // The clock restarts at now and delta is carried forward as the accumulated
                    // part, so the next call adds only the time since this one. In the example
                    // above, the stored state is 1300000, the current epoch and 300000.
                    this.prefs.edit().putString(AlarmType.getPrefsKey(type), encodeState(currentElapsed, currentEpoch.longValue(), deltaMillis)).apply();
                    return Long.valueOf(remainingMillis);
                }
                return 0L;
            }
            return null;
        }
    }

    /**
     * Arms the alarm for the kind's full interval and replaces any earlier state with a fresh one
     * that has nothing accumulated. Returns false without changing anything for a null type or an
     * interval of zero or below, for example WORKEND with no logged-in worker.
     */
    public boolean startAlarm(AlarmType type) {
        synchronized (this.lock) {
            if (type == null) {
                return false;
            }
            long intervalMillis = getIntervalMillis(type);
            if (intervalMillis <= 0) {
                return false;
            }
            Calendar calendar = new GregorianCalendar();
            long currentElapsed = SystemClock.elapsedRealtime();
            // The trigger time is measured on the elapsedRealtime clock, the same clock that
            // getRemainingMillis reads.
            this.alarmManager.set(AlarmType.getRequestCode(type), intervalMillis + currentElapsed, createPendingIntent(type, 134217728));
            this.prefs.edit().putString(AlarmType.getPrefsKey(type), encodeState(currentElapsed, calendar.getTimeInMillis(), 0)).apply();
            return true;
        }
    }

    public void cancelAlarm(AlarmType type) {
        synchronized (this.lock) {
            if (type == null) {
                return;
            }
            // The state is removed before the lookup, so it is gone even when no PendingIntent is
            // found and the method returns early.
            this.prefs.edit().remove(AlarmType.getPrefsKey(type)).apply();
            PendingIntent pendingIntent = createPendingIntent(type, 536870912);
            if (pendingIntent == null) {
                return;
            }
            this.alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    /**
     * Applies the same steps as cancelAlarm to each kind, under a single hold of the lock.
     */
    public void cancelAllAlarms() {
        synchronized (this.lock) {
            for (AlarmType type : AlarmType.values()) {
                this.prefs.edit().remove(AlarmType.getPrefsKey(type)).apply();
                PendingIntent pendingIntent = createPendingIntent(type, 536870912);
                if (pendingIntent != null) {
                    this.alarmManager.cancel(pendingIntent);
                    pendingIntent.cancel();
                }
            }
        }
    }
}
