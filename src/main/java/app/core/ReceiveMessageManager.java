/*
 * Tracks the received-message state (new-message flag, unread count, latest id and date) in a
 * singleton backed by the "receive_message_prefs" file, and posts the related system
 * notifications. On construction it first moves a legacy preferences file into place, then loads
 * the cached fields and registers a change listener on the file. Setters update a field and
 * persist it. When the flag or count key changes in the file, the change listener forwards the
 * stored value to every registered listener of the matching kind. Both notification methods post
 * under one tag and id, so each replaces whatever the other showed.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TWDLauncherActivity;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReceiveMessageManager {

    /**
     * Receives the stored unread count each time that key changes in the file.
     */
    public interface OnUnreadCountListener {
        void onCountChanged(int count);
    }

    public interface OnUnreadFlagListener {
        void onFlagChanged(boolean hasNew);
    }

    private static ReceiveMessageManager instance;
    private static final Object lock = new Object();

    private final Context context;
    private final NotificationManager notificationManager;
    private final SharedPreferences prefs;
    /**
     * Created lazily by the first add call and null until then, so every reader checks for null.
     */
    private ListenerHolder listenerHolder;

    private boolean hasNewMessage;
    private int unreadCount;
    /**
     * Kept as text; defaults to the decimal string of Long.MIN_VALUE when nothing is stored and
     * after clearMessages.
     */
    private String latestDate;
    private String latestId;

    private ReceiveMessageManager(Context context) {
        // Migration runs before the preferences file is opened, so a renamed legacy file is the
        // one read below.
        migratePrefsFile(context);
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.prefs = context.getSharedPreferences("receive_message_prefs", Context.MODE_PRIVATE);
        this.hasNewMessage = prefs.getBoolean("hasNewlyMessage", false);
        this.unreadCount = prefs.getInt("unreadMessageCount", 0);
        this.latestDate = prefs.getString("receiveLatestDate", String.valueOf(Long.MIN_VALUE));
        this.latestId = prefs.getString("receiveLatestId", "");
        // The registered listener is a final field, so the reference handed to the preferences
        // stays reachable as long as this manager.
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * A null context is not handled here and throws NullPointerException at getApplicationContext.
     */
    public static ReceiveMessageManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new ReceiveMessageManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    private ListenerHolder getOrCreateHolder() {
        if (listenerHolder != null) {
            return listenerHolder;
        }
        listenerHolder = new ListenerHolder();
        return listenerHolder;
    }

    /**
     * Builds the path from the package name under /data/data and returns at once when the new file
     * already exists or when neither legacy file does.
     */
    public static void migratePrefsFile(Context appContext) {
        String basePath = "/data/data/" + appContext.getPackageName() + "/shared_prefs/";
        String newName = basePath + "receive_message_prefs.xml";
        File newFile = new File(newName);
        if (newFile.exists()) {
            return;
        }

        File legacyB = new File(basePath + "biz.sysazo.fleet.b.s.xml");
        File legacyC = new File(basePath + "biz.sysazo.fleet.c.s.xml");

        if (!legacyB.exists() && !legacyC.exists()) {
            return;
        }

        // When both legacy files exist, legacyB is kept only if getCurrentUser is non-null and
        // legacyB is strictly larger; otherwise legacyC is kept. E.g. legacyB at 2048 bytes,
        // legacyC at 1024 and a current user keeps legacyB; equal sizes or no user keep legacyC.
        // The file not chosen is deleted.
        if (legacyB.exists() && legacyC.exists()) {
            boolean useLargerB = (AppDataStore.getInstance().getCurrentUser() != null
                    && legacyB.length() > legacyC.length());
            if (useLargerB) {
                legacyB.renameTo(newFile);
                legacyC.delete();
            } else {
                legacyC.renameTo(newFile);
                legacyB.delete();
            }
        } else if (legacyB.exists()) {
            legacyB.renameTo(newFile);
        } else {
            legacyC.renameTo(newFile);
        }
    }

    /**
     * The lists are CopyOnWriteArrayList, so the change listener can iterate while listeners are
     * added or removed; adding the same listener twice makes it called twice per change.
     */
    public void addUnreadFlagListener(OnUnreadFlagListener listener) {
        ListenerHolder holder = getOrCreateHolder();
        if (holder.getFlagListeners() == null) {
            holder.setFlagListeners(new CopyOnWriteArrayList<>());
        }
        holder.getFlagListeners().add(listener);
    }

    public void addUnreadCountListener(OnUnreadCountListener listener) {
        ListenerHolder holder = getOrCreateHolder();
        if (holder.getCountListeners() == null) {
            holder.setCountListeners(new CopyOnWriteArrayList<>());
        }
        holder.getCountListeners().add(listener);
    }

    /**
     * Listener lists are emptied before the file is cleared, so registered listeners get nothing
     * for this reset and must be added again to hear later changes; the fields are then reset to
     * the constructor defaults.
     */
    public void clearMessages() {
        cancelNotification();
        if (listenerHolder != null) {
            if (listenerHolder.getCountListeners() != null) {
                listenerHolder.getCountListeners().clear();
            }
            if (listenerHolder.getFlagListeners() != null) {
                listenerHolder.getFlagListeners().clear();
            }
        }
        prefs.edit().clear().apply();
        hasNewMessage = false;
        unreadCount = 0;
        latestDate = String.valueOf(Long.MIN_VALUE);
        latestId = "";
    }

    public void cancelNotification() {
        // Uses the same tag and id as both show methods, so it removes whichever of them is
        // showing.
        notificationManager.cancel("NotificationReceiveMessage", R.string.app_name);
    }

    public String getLatestId() {
        return latestId;
    }

    public String getLatestDate() {
        return latestDate;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean hasNewMessage() {
        return hasNewMessage;
    }

    /**
     * Removes one occurrence of the listener; an unknown listener or an absent holder leaves
     * everything unchanged.
     */
    public void removeUnreadFlagListener(OnUnreadFlagListener listener) {
        if (listenerHolder != null && listenerHolder.getFlagListeners() != null) {
            listenerHolder.getFlagListeners().remove(listener);
        }
    }

    public void removeUnreadCountListener(OnUnreadCountListener listener) {
        if (listenerHolder != null && listenerHolder.getCountListeners() != null) {
            listenerHolder.getCountListeners().remove(listener);
        }
    }

    /**
     * Request code 0 and the same target activity as showUnreadCountNotification make both methods
     * resolve to one PendingIntent; FLAG_UPDATE_CURRENT replaces its extras, so the latest call
     * decides which extra a tap delivers.
     */
    public void showMessageNotification(String messageBody) {
        Intent intent = new Intent(context, TWDLauncherActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("ChatNotification", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(messageBody)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.drawable.common_notification_small_icon)
                .setTicker(context.getString(R.string.notification_title));
        builder.setColor(ContextCompat.getColor(context, R.color.transparent));
        builder.setChannelId(context.getString(R.string.biznavi_notification_channel_id));
        notificationManager.notify("NotificationReceiveMessage", R.string.app_name, builder.build());
    }

    /**
     * The body text formats the current unread count as a string argument, e.g. a count of 3 is
     * passed as "3" to notification_message.
     */
    public void showUnreadCountNotification() {
        Intent intent = new Intent(context, TWDLauncherActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("MessageNotification", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_message, String.valueOf(getUnreadCount())))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.drawable.ic_common_notification_small_icon_m)
                .setTicker(context.getString(R.string.notification_title));
        builder.setChannelId(context.getString(R.string.biznavi_notification_channel_id));
        notificationManager.notify("NotificationReceiveMessage", R.string.app_name, builder.build());
    }

    /**
     * Writes only on a real change; that write is what reaches the flag listeners through
     * preferenceListener.
     */
    public void setHasNewMessage(boolean value) {
        if (hasNewMessage == value) return;
        hasNewMessage = value;
        prefs.edit().putBoolean("hasNewlyMessage", value).apply();
    }

    /**
     * Writes both keys in one edit on every call, even when unchanged; no listener watches these
     * keys.
     */
    public void setLatestMessage(String id, String dateTime) {
        latestId = id;
        latestDate = dateTime;
        prefs.edit()
                .putString("receiveLatestId", id)
                .putString("receiveLatestDate", dateTime)
                .apply();
    }

    /**
     * Same pattern as setHasNewMessage, with count listeners reached through the file change.
     */
    public void setUnreadCount(int count) {
        if (count == unreadCount) return;
        unreadCount = count;
        prefs.edit().putInt("unreadMessageCount", count).apply();
    }

    /**
     * Holds the two listener lists; each stays null until its first add.
     */
    private static class ListenerHolder {

        private CopyOnWriteArrayList<OnUnreadFlagListener> flagListeners;
        private CopyOnWriteArrayList<OnUnreadCountListener> countListeners;

        private ListenerHolder() {
        }

        public CopyOnWriteArrayList<OnUnreadFlagListener> getFlagListeners() {
            return flagListeners;
        }

        public CopyOnWriteArrayList<OnUnreadCountListener> getCountListeners() {
            return countListeners;
        }

        public void setFlagListeners(CopyOnWriteArrayList<OnUnreadFlagListener> listeners) {
            this.flagListeners = listeners;
        }

        public void setCountListeners(CopyOnWriteArrayList<OnUnreadCountListener> listeners) {
            this.countListeners = listeners;
        }
    }

    /**
     * Dispatches on the changed key and reads the new value back from the file rather than from
     * the fields. It returns early when no listener of that kind exists and ignores every other
     * key.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
                    ListenerHolder holder = ReceiveMessageManager.this.listenerHolder;
                    if (TextUtils.equals(key, "hasNewlyMessage")) {
                        CopyOnWriteArrayList<OnUnreadFlagListener> flagListeners = holder != null ? holder.getFlagListeners() : null;
                        if (flagListeners == null || flagListeners.isEmpty()) {
                            return;
                        }
                        boolean value = sharedPrefs.getBoolean(key, false);
                        for (OnUnreadFlagListener listener : flagListeners) {
                            listener.onFlagChanged(value);
                        }
                        return;
                    }
                    if (TextUtils.equals(key, "unreadMessageCount")) {
                        CopyOnWriteArrayList<OnUnreadCountListener> countListeners = holder != null ? holder.getCountListeners() : null;
                        if (countListeners == null || countListeners.isEmpty()) {
                            return;
                        }
                        int count = sharedPrefs.getInt(key, 0);
                        for (OnUnreadCountListener listener : countListeners) {
                            listener.onCountChanged(count);
                        }
                    }
                }
            };
}
