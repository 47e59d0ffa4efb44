/*
 * Keeps the app running as a foreground service by posting an ongoing notification whenever a
 * start command arrives. onStartCommand gets the notification from buildNotification, which builds
 * it once, caches it in a field and reuses it on every later start. Tapping the notification opens
 * TWDLauncherActivity. onDestroy takes the service out of the foreground and removes that
 * notification, and binding is not supported.
 */
package biz.sysazo.fleet.service.foreground;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TWDLauncherActivity;

/**
 * フォアグランド実行するサービス.
 */
public class ForegroundService extends Service {

    /**
     * Built lazily on the first start command and kept for the life of the service, so repeated
     * starts post the same object.
     */
    private Notification notification = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // foreground service解除
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start posts under the same id, 10000, so the notification is replaced rather than
        // duplicated.
        startForeground(10000, buildNotification());
        return START_STICKY;
    }

    private Notification buildNotification() {
        if (notification == null) {
            final Context context = getApplicationContext();
            Intent notificationIntent = new Intent(context, TWDLauncherActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            final Notification.Builder builder = new Notification.Builder(context)
                    .setAutoCancel(false)
                    .setContentIntent(contentIntent)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.notification_location_content_text))
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.biznavi_ic_notification)
                    .setTicker(getString(R.string.notification_location_ticker))
                    .setWhen(0);
            builder.setChannelId(getString(R.string.biznavi_notification_channel_id));
            notification = builder.build();
        }
        return notification;
    }
}
