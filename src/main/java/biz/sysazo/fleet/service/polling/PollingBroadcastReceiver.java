/*
 * Wakes the CPU and passes each received intent unchanged to PollingJobIntentService, which
 * releases the wake lock once it has handled the intent.
 */
package biz.sysazo.fleet.service.polling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.WakeLockUtils;

public class PollingBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WakeLockUtils.acquireCpuWakeLock(context, getClass().getSimpleName());
        PollingJobIntentService.enqueueWork(context, intent);
    }
}
