/*
 * Schedules a one-shot alarm to WorkTimerAlarmBroadcastReceiver for the next start or end of the
 * working shift, using the work time and weekday flags held in AppDataStore. rescheduleAlarms is
 * the entry point: it checks both enable flags, cancels any existing alarms, then schedules END if
 * the current time is inside a shift that began on a work day and START otherwise. Times are "H:M"
 * strings placed on today's date by parseTime, and an end time earlier than the start time is
 * treated as a shift crossing midnight. scheduleLock serializes the lookup, cancel and set steps
 * on the pending intents.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.service.worktimer.WorkTimerAlarmBroadcastReceiver;
import biz.sysazo.fleet.value.WorkTimeValue;

import java.util.Calendar;

public class WorkTimerAlarmScheduler {
    private static final Object lock = new Object();

    private final Context context;
    private final AlarmManager alarmManager;
    private static WorkTimerAlarmScheduler instance;
    /**
     * Guards the check-then-set in scheduleAlarm and the lookup in cancelAlarm so two threads
     * cannot both create the same alarm.
     */
    private final Object scheduleLock = new Object();

    /**
     * 作業開始・終了時刻を検知するためアラームに設定するアクション.
     */
    public enum WorkTimerAction {
        /**
         * Both constants use request code 0, so their pending intents are told apart only by the
         * intent action.
         */
        START("biz.sysazo.fleet.manager.START_WORK_TIMER", 0),
        END("biz.sysazo.fleet.manager.STOP_WORK_TIMER", 0);

        private final String action;
        private final int requestCode;

        WorkTimerAction(String action, int requestCode) {
            this.action = action;
            this.requestCode = requestCode;
        }

        /**
         * The value's action string is what distinguishes the START and END pending intents.
         */
        static String getAction(WorkTimerAction value) {
            return value.action;
        }

        static int getRequestCode(WorkTimerAction value) {
            return value.requestCode;
        }
    }

    private WorkTimerAlarmScheduler(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private void cancelAlarm(WorkTimerAction action) {
        synchronized (scheduleLock) {
            // FLAG_NO_CREATE returns an existing matching pending intent or null, and null means
            // no alarm of this kind is set.
            PendingIntent pendingIntent = this.createPendingIntent(action, PendingIntent.FLAG_NO_CREATE);
            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
                // Cancelling the pending intent as well makes a later FLAG_NO_CREATE lookup return
                // null, so scheduleAlarm will set a new alarm.
                pendingIntent.cancel();
            }
        }
    }

    private void cancelAllAlarms() {
        this.cancelAlarm(WorkTimerAction.START);
        this.cancelAlarm(WorkTimerAction.END);
    }

    private PendingIntent createPendingIntent(WorkTimerAction alarmAction, int extraFlag) {
        final Intent intent = new Intent(this.context, WorkTimerAlarmBroadcastReceiver.class)
                .setAction(WorkTimerAction.getAction(alarmAction));
        // The caller's flag is combined with FLAG_IMMUTABLE, with request code 0 for both actions.
        return PendingIntent.getBroadcast(this.context, 0, intent, extraFlag | PendingIntent.FLAG_IMMUTABLE);
    }

    public static WorkTimerAlarmScheduler getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // A null context leaves the instance null and returns null.
                instance = (context == null) ? null : new WorkTimerAlarmScheduler(context.getApplicationContext());
            }

            return instance;
        }
    }

    private Calendar computeAlarmTime(WorkTimerAction alarmAction, WorkTimeValue workTimeValue) {
        // With no work day enabled this returns null, which keeps the work-day loops below from
        // running forever.
        if (workTimeValue == null || !this.hasWorkDay()) {
            return null;
        }

        if (alarmAction == WorkTimerAction.START) {
            return computeStartTime(workTimeValue);
        } else if (alarmAction == WorkTimerAction.END) {
            return computeEndTime(workTimeValue);
        }

        return null;
    }

    private Calendar computeEndTime(WorkTimeValue workTimeValue) {
        final String endTime = workTimeValue.getEndTime();

        // The string must split into at least two colon-separated parts before it is parsed.
        if (!TextUtils.isEmpty(endTime) && endTime.split(":").length >= 2) {
            Calendar alarmTime = parseTime(endTime);
            Calendar currentTime = Calendar.getInstance();
            final boolean endBeforeStart = this.isEndBeforeStart(workTimeValue);

            // A shift crossing midnight that has not yet ended began yesterday.
            if (endBeforeStart && currentTime.compareTo(alarmTime) < 0) {
                // Example for 22:00 to 06:00: at 03:00 the parsed 06:00 today is still ahead, so
                // it moves to yesterday's date, the start day; at 23:00 it stays on today.
                alarmTime.add(Calendar.DATE, -1);
            }

            // The end alarm is on the shift's start day at the end time, moved forward to the next work day.
            while (!isWorkDay(alarmTime)) {
                // 曜日を進める
                alarmTime.add(Calendar.DATE, 1);
            }

            // 終了時間が開始時刻より前の時刻に設定されていたら
            if (endBeforeStart) {
                // For a shift crossing midnight, e.g. 22:00 to 06:00, the end falls on the day
                // after the start day.
                alarmTime.add(Calendar.DATE, 1);
            }

            // Continuing the 22:00 to 06:00 example: at 03:00 this gives 06:00 today, at 23:00
            // 06:00 tomorrow, provided the start day is a work day.
            return alarmTime;
        }

        return null;
    }

    private Calendar computeStartTime(WorkTimeValue workTimeValue) {
        final String startTime = workTimeValue.getStartTime();

        if (!TextUtils.isEmpty(startTime) && startTime.split(":").length >= 2) {
            // 開始時刻に対してアラームを設定する
            Calendar alarmTime = parseTime(startTime);
            Calendar currentTime = Calendar.getInstance();

            // A start time already passed today moves to tomorrow; e.g. start 09:00 at 09:30 gives
            // 09:00 tomorrow, while exactly 09:00:00.000 stays today.
            if (currentTime.compareTo(alarmTime) > 0) {
                alarmTime.add(Calendar.DATE, 1);
            }

            // Steps forward to the next enabled weekday, e.g. a Monday to Friday schedule checked
            // on Saturday ends on Monday.
            while (!isWorkDay(alarmTime)) {
                alarmTime.add(Calendar.DATE, 1);
            }

            return alarmTime;
        }

        return null;
    }

    private boolean isEndBeforeStart(WorkTimeValue workTimeValue) {
        // Equal start and end times count as not crossing midnight.
        return this.parseTime(workTimeValue.getStartTime()).compareTo(this.parseTime(workTimeValue.getEndTime())) > 0;
    }

    private boolean hasWorkDay() {
        // The work days are read from the store on each call, so changes there apply to the next
        // computation.
        final WorkTimeValue.WorkDays workDays = AppDataStore.getInstance().getWorkTime().getWorkDays();

        return workDays.isSunday()
                || workDays.isMonday()
                || workDays.isTuesday()
                || workDays.isWednesday()
                || workDays.isThursday()
                || workDays.isFriday()
                || workDays.isSaturday();
    }

    private boolean isWorkDay(Calendar calendar) {
        final WorkTimeValue.WorkDays workDays = AppDataStore.getInstance().getWorkTime().getWorkDays();

        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return workDays.isSunday();
            case Calendar.MONDAY:
                return workDays.isMonday();
            case Calendar.TUESDAY:
                return workDays.isTuesday();
            case Calendar.WEDNESDAY:
                return workDays.isWednesday();
            case Calendar.THURSDAY:
                return workDays.isThursday();
            case Calendar.FRIDAY:
                return workDays.isFriday();
            case Calendar.SATURDAY:
                return workDays.isSaturday();
            default:
                // Calendar returns only the seven weekday constants here, so this branch is not
                // reached.
                return false;
        }
    }

    private boolean isWithinWorkTime(WorkTimeValue workTimeValue) {
        Calendar startTime = parseTime(workTimeValue.getStartTime());
        Calendar endTime = parseTime(workTimeValue.getEndTime());
        Calendar currentTime = Calendar.getInstance();
        // Midnight of today, used to tell whether the current time lies in the early-morning part
        // of a shift crossing midnight.
        Calendar currentDay = parseTime("00:00");

        // 終了時刻が開始時刻より前の場合には、日付が跨っているとみなす
        if (startTime.compareTo(endTime) > 0) {
            // For 22:00 to 06:00, at 03:00 the start moves to yesterday 22:00 and the time is
            // inside; at 12:00 the end moves to tomorrow 06:00 and the time is outside.
            if (currentTime.compareTo(currentDay) >= 0 && currentTime.compareTo(endTime) < 0) {
                startTime.add(Calendar.DATE, -1);
            } else {
                endTime.add(Calendar.DATE, 1);
            }
        }

        // The start is inclusive and the end exclusive, so at exactly the end time the shift is
        // over.
        return currentTime.compareTo(startTime) >= 0 && currentTime.compareTo(endTime) < 0;
    }

    private void scheduleAlarm(WorkTimerAction alarmAction) {
        synchronized (scheduleLock) {
            // An alarm already set for this action is left as it is.
            PendingIntent pendingIntent = this.createPendingIntent(alarmAction, PendingIntent.FLAG_NO_CREATE);
            if (pendingIntent != null) {
                // 既にアラームがセットされていたら何もしない
                return;
            }

            final Calendar alarmTime = this.computeAlarmTime(alarmAction, AppDataStore.getInstance().getWorkTime());
            if (alarmTime == null) {
                return;
            }

            pendingIntent = this.createPendingIntent(alarmAction, PendingIntent.FLAG_UPDATE_CURRENT);
            // The enum's request code is passed as the alarm type argument; set is inexact on
            // newer platform levels, so delivery may be delayed.
            alarmManager.set(WorkTimerAction.getRequestCode(alarmAction), alarmTime.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Both the local preference and the flag in the stored work time must be on for any alarm to
     * be scheduled.
     */
    public void rescheduleAlarms() {
        // 作業アラーム機能がOFFなら何もしない
        if(!WorkTimeAlarmPrefs.getInstance(context).isWorkerStatusTimerEnabled() ||
                !AppDataStore.getInstance().getWorkTime().isWorkerStatusTimerEnabled()) {
            return;
        }

        // Alarms are cancelled before the times are validated, so invalid times leave no alarm
        // set.
        this.cancelAllAlarms();
        final WorkTimeValue workTimeValue = AppDataStore.getInstance().getWorkTime();
        if (!this.isValidTime(workTimeValue.getStartTime()) || !this.isValidTime(workTimeValue.getEndTime())) {
            return;
        }
        // The shift began yesterday when it crosses midnight and has not yet ended.
        Calendar shiftDay = Calendar.getInstance();
        if (this.isEndBeforeStart(workTimeValue)
                && shiftDay.compareTo(this.parseTime(workTimeValue.getEndTime())) < 0) {
            // For 22:00 to 06:00 at 03:00 the shift day becomes yesterday, so the work-day check
            // applies to the day the shift began.
            shiftDay.add(Calendar.DATE, -1);
        }
        // Inside working hours of a shift begun on a work day the next event is END; otherwise it is START.
        if (this.isWithinWorkTime(workTimeValue) && this.isWorkDay(shiftDay)) {
            // Only one alarm is set per call, so the receiver is expected to call rescheduleAlarms
            // again to set the next one.
            this.scheduleAlarm(WorkTimerAction.END);
        } else {
            this.scheduleAlarm(WorkTimerAction.START);
        }
    }

    public void stop() {
        // Cancels both actions without changing either enable flag.
        this.cancelAllAlarms();
    }

    private boolean isValidTime(String timeString) {
        // Only the shape is checked, at least two colon-separated parts; parseTime still parses
        // each part as an integer.
        return !TextUtils.isEmpty(timeString) && timeString.split(":").length >= 2;
    }

    private Calendar parseTime(String timeString) {
        Calendar time = Calendar.getInstance();
        // Uses today's date with the given hour and minute and zeroes the seconds, e.g. "9:5"
        // gives 09:05:00 today; any part after the second is ignored.
        time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeString.split(":")[0]));
        time.set(Calendar.MINUTE, Integer.parseInt(timeString.split(":")[1]));
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }
}
