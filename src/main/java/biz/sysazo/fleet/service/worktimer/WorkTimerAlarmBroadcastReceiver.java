/*
 * Takes a screen wake lock, not just a CPU one, then hands each received intent unchanged to
 * WorkTimerJobIntentService.
 */
package biz.sysazo.fleet.service.worktimer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.WakeLockUtils;

public class WorkTimerAlarmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WakeLockUtils.acquireScreenWakeLock(context, getClass().getSimpleName());
        WorkTimerJobIntentService.enqueueWork(context, intent);
    }
}
