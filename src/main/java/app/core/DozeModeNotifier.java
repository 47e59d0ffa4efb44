/*
 * Keeps one process-wide object that reacts to device idle (Doze) mode: it can report Doze to the
 * server or show a notification about it. getInstance builds the instance from the application
 * context on the first call that has a non-null context. register and unregister add and remove a
 * single receiver for PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED, and a flag makes repeated
 * calls harmless. isWorkerActive reports whether a current worker exists and is not marked
 * outside.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TWDLauncherActivity;
import biz.sysazo.fleet.value.WorkerStatusValue;

import fleet.request.DiscardResultRequest;

import receiver.DozeModeReceiver;

public class DozeModeNotifier {

    private static final Object instanceLock = new Object();
    @NonNull
    private final Context context;
    private DozeModeReceiver dozeReceiver = null;
    /**
     * Mirrors whether dozeReceiver is registered with context, so unregister never calls
     * unregisterReceiver for a receiver that is not registered, which Android rejects with
     * IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    private static DozeModeNotifier instance = null;

    private DozeModeNotifier(@NonNull Context context) {
        this.context = context;
        this.dozeReceiver = new DozeModeReceiver();
    }

    //インスタンス取得
    public static DozeModeNotifier getInstance(@Nullable Context context) {
        synchronized (instanceLock){
            if (instance == null) {
                // A null context on the first call leaves instance null and returns null, and a
                // later call with a context still creates it. Storing the application context
                // keeps the singleton from holding an Activity.
                instance = context == null ? null : new DozeModeNotifier(context.getApplicationContext());
            }
            return instance;
        }
    }

    //配達中か否かを取得
    public boolean isWorkerActive() {
        WorkerStatusValue workerStatusValue = AppDataStore.getInstance().getCurrentWorker();
        // False when no worker is recorded, and also when the recorded worker is marked outside.
        return workerStatusValue != null && !workerStatusValue.isOutside();
    }

    public void register() {
        if (receiverRegistered) return;
        IntentFilter intentFilter = new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        context.registerReceiver(dozeReceiver, intentFilter);
        receiverRegistered = true;
    }

    /**
     * Dozeモードの通知リクエストを送信する
     */
    public void reportDozeMode() {
        // Posting to the main looper means the request is created and executed on the main thread,
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new DiscardResultRequest(context, "dozemode").execute();
            }
        });
    }

    /**
     * Dozeモードの通知を表示する
     */
    public void showNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, TWDLauncherActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
        // update it. FLAG_IMMUTABLE stops other apps from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder mBuilder = new Notification.Builder(context);
        mBuilder.setAutoCancel(true).setContentIntent(pendingIntent)
                .setContentTitle(context.getString(R.string.biznavi_notification_channel_name))
                .setContentText(context.getString(R.string.notification_doze_mode_message))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setSmallIcon(2131231661)
                .setTicker(context.getString(R.string.biznavi_notification_channel_name));
        // On Android 8 and later a notification without a valid channel is not shown, so the
        // channel id must match a created channel.
        mBuilder.setChannelId(context.getString(R.string.biznavi_notification_channel_id));

        // The fixed tag and id pair makes each call replace the previous Doze notification instead
        // of adding another.
        manager.notify("NOTIFICATION_DOZE_MODE_TAG", R.string.app_name, mBuilder.build());
    }


    public void unregister(){
        if (receiverRegistered) {
            context.unregisterReceiver(dozeReceiver);
            receiverRegistered = false;
        }
    }
}
