/*
 * Holds a CPU wake lock and queues the received intent for FCMRegisterJobIntentService, which
 * releases wake locks in a finally block.
 */
package biz.sysazo.fleet.service.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.WakeLockUtils;

public class FCMRegisterBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WakeLockUtils.acquireCpuWakeLock(context, getClass().getSimpleName());
        FCMRegisterJobIntentService.enqueueWork(context, intent);
    }
}
