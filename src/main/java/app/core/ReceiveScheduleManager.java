/*
 * Keeps the schedule notification state in a singleton backed by the "receive_schedule_prefs" file
 * and posts the schedule notification. The update time and notification text are cached in fields,
 * while the assigned date is read from the file on each call. refreshNotificationText formats the
 * update time and the assigned date into text and stores it. That write to the file is what the
 * registered change listener forwards to every text listener.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TWDLauncherActivity;

import app.util2.DateFormatUtils;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReceiveScheduleManager {

    private static final Object lock = new Object();

    public interface OnScheduleTextListener {
        void onTextChanged(String text);
    }

    private static ReceiveScheduleManager instance;

    private final Context context;
    private final NotificationManager notificationManager;
    private final SharedPreferences prefs;
    private ListenerHolder listenerHolder;

    private String updateTime;
    /**
     * Written by refreshNotificationText and resetSchedule; listeners get the text from the file,
     * not from this field.
     */
    private String notificationText;

    private ReceiveScheduleManager(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.prefs = context.getSharedPreferences("receive_schedule_prefs", Context.MODE_PRIVATE);
        this.updateTime = prefs.getString("scheduleUpdateTime", "");
        this.notificationText = prefs.getString("scheduleNotificationText", "");
        // Registered once per singleton; the listener is a final field, so this reference stays
        // reachable with the manager.
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    public static ReceiveScheduleManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new ReceiveScheduleManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    private ListenerHolder getOrCreateHolder() {
        if (listenerHolder == null) {
            listenerHolder = new ListenerHolder();
        }
        return listenerHolder;
    }

    /**
     * Masks the size bits of screenLayout; LARGE and XLARGE both pass the >= test and select the
     * format without a line feed.
     */
    private boolean isLargeScreen() {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void addListener(OnScheduleTextListener listener) {
        ListenerHolder holder = getOrCreateHolder();
        if (holder.getListeners() == null) {
            holder.setListeners(new CopyOnWriteArrayList<>());
        }
        holder.getListeners().add(listener);
    }

    /**
     * Clears the date, time and text; the text write notifies listeners with an empty string when
     * the stored text was not already empty.
     */
    public void resetSchedule() {
        setAssignDate("");
        setUpdateTime("");
        notificationText = "";
        prefs.edit().putString("scheduleNotificationText", notificationText).apply();
    }

    public String getAssignDate() {
        return prefs.getString("scheduleAssignDate", "");
    }

    /**
     * An empty stored date returns an empty string without parsing; otherwise the yyyyMMdd text is
     * reformatted with unpadded month and day, so a month stored as 03 shows as 3.
     */
    public String getFormattedDate() {
        String assignDate = getAssignDate();
        if (assignDate.isEmpty()) {
            return "";
        }
        return DateFormatUtils.formatDateOrBlank(DateFormatUtils.parseDate(assignDate, "yyyyMMdd"), "M'\u6708'd'\u65e5'");
    }

    /**
     * Fills the chosen format with the update time first and the formatted date second.
     */
    public String buildNotificationText() {
        int formatRes = isLargeScreen() ? R.string.notification_schedule_text_no_lf : R.string.notification_schedule_text;
        return context.getString(formatRes, getUpdateTime(), getFormattedDate());
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Calls getOrCreateHolder, so removing before any add still creates an empty holder, and the
     * null check on it always passes.
     */
    public void removeListener(OnScheduleTextListener listener) {
        ListenerHolder holder = getOrCreateHolder();
        if (holder != null && holder.getListeners() != null) {
            holder.getListeners().remove(listener);
        }
    }

    /**
     * The request code is the hash of the tag string, so this PendingIntent does not share request
     * code 0 with the message notifications. Notifications are keyed by tag and id, so sharing the
     * app_name id with them does not replace theirs.
     */
    public void showScheduleNotification() {
        String assignDate = getAssignDate();
        Intent intent = new Intent(context, TWDLauncherActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("ScheduleNotification", true)
                .putExtra("assignDate", DateFormatUtils.parseDate(assignDate, "yyyyMMdd"));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, "NotificationReceiveSchedule".hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(context.getString(R.string.notification_schedule_title, getUpdateTime()))
                .setContentText(context.getString(R.string.notification_schedule_message, getFormattedDate()))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.drawable.ic_common_notification_small_icon)
                .setTicker(context.getString(R.string.notification_schedule_title, getUpdateTime()));
        builder.setChannelId(context.getString(R.string.biznavi_notification_channel_id));
        notificationManager.notify("NotificationReceiveSchedule", R.string.app_name, builder.build());
    }

    /**
     * A null date is ignored; no field caches the date, so getAssignDate sees the new value right
     * away.
     */
    public void setAssignDate(String assignDate) {
        if (assignDate != null) {
            prefs.edit().putString("scheduleAssignDate", assignDate).apply();
        }
    }

    /**
     * Reads both the update time and the assigned date, so it must run after setUpdateTime and
     * setAssignDate.
     */
    public void refreshNotificationText() {
        notificationText = buildNotificationText();
        prefs.edit().putString("scheduleNotificationText", notificationText).apply();
    }

    /**
     * A null value is ignored, leaving the previous time in place.
     */
    public void setUpdateTime(String updateTime) {
        if (updateTime != null) {
            this.updateTime = updateTime;
            prefs.edit().putString("scheduleUpdateTime", updateTime).apply();
        }
    }

    /**
     * Holds the listener list, which stays null until the first addListener.
     */
    private static class ListenerHolder {
        private CopyOnWriteArrayList<OnScheduleTextListener> listeners;

        ListenerHolder() {
        }

        public CopyOnWriteArrayList<OnScheduleTextListener> getListeners() {
            return listeners;
        }

        public void setListeners(CopyOnWriteArrayList<OnScheduleTextListener> listeners) {
            this.listeners = listeners;
        }
    }

    /**
     * Only the notification text key is forwarded; the value is reread from the file, and nothing
     * happens when no listener is registered.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
            ListenerHolder holder = ReceiveScheduleManager.this.listenerHolder;
            if (Objects.equals(key, "scheduleNotificationText")) {
                CopyOnWriteArrayList<OnScheduleTextListener> listeners = holder != null ? holder.getListeners() : null;
                if (listeners == null || listeners.isEmpty()) {
                    return;
                }
                String text = sharedPrefs.getString(key, "");
                for (OnScheduleTextListener listener : listeners) {
                    listener.onTextChanged(text);
                }
            }
        }
    };
}
