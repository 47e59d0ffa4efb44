package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import app.core.DozeModeNotifier;

/**
 * Hears the device enter or leave doze: entering it while the worker is on duty is reported to the
 * server and told to the driver.
 */
public class DozeModeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null || !powerManager.isDeviceIdleMode()) {
            return;
        }
        DozeModeNotifier notifier = DozeModeNotifier.getInstance(context);
        if (notifier != null && notifier.isWorkerActive()) {
            notifier.reportDozeMode();
            notifier.showNotification();
        }
    }
}
