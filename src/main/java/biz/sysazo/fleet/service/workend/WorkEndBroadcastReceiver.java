/*
 * Wakes the CPU and passes each received intent unchanged to WorkEndJobIntentService, which
 * releases the wake lock after handling it.
 */
package biz.sysazo.fleet.service.workend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.WakeLockUtils;

public class WorkEndBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WakeLockUtils.acquireCpuWakeLock(context, getClass().getSimpleName());
        WorkEndJobIntentService.enqueueWork(context, intent);
    }
}
