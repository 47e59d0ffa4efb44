/*
 * Lock-screen variant of the work-end alert: leaving it, for example with Home, stops the alarm
 * and finishes.
 */
package biz.sysazo.fleet.app.workend;

/**
 * 指定時刻到達をロックスクリーン上で表示するアクティビティ
 */
public class WorkEndLockAlertActivity extends WorkEndAlertActivity {
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        stopAlarm();
        finish();
    }
}
