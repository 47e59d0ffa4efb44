/*
 * Adds timers on the caller's looper to a base location provider. Each real fix updates the
 * ScheduleTimer with its time. When the timer then reports a positive wait, the fix schedules a
 * sensor-only notification after that wait and pushes a refresh of location updates out a minute,
 * before passing the fix on. If the notification fires, the listener gets a null location with
 * fresh sensor data at the current time, repeated each second until a fix reschedules it. start
 * resets the timer and creates the handler, so fixes arriving before start schedule nothing. stop
 * and destroy cancel both timers.
 */
package com.sysazo.components.positioning2.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ScheduledLocationProvider extends AbstractLocationProvider {

    private static final int MSG_SCHEDULE = 0x10;

    private static final int MSG_REFRESH_UPDATES = 0X20;

    private static final long DEFAULT_INTERVAL_MS = 1000;

    private static final long SENSOR_STOP_THRESHOLD_MS = 1000 * 60;

    private Handler handler = null;

    private final ScheduleTimer timer = new ScheduleTimer();

    public ScheduledLocationProvider(Context context) {
        super(context);
    }

    @Override
    protected void notifyLocation(long gpsTime, Location location, NTSensorData sensorData) {
        // The timer records this fix before scheduleNext asks it for the wait.
        timer.update(gpsTime);
        scheduleNext();
        super.notifyLocation(gpsTime, location, sensorData);
    }

    @Override
    public void start(TravelMode transportType, Looper looper, LocationProviderListener listener) {
        super.start(transportType, looper, listener);
        // Timer's initialization
        timer.reset();
        // Each start creates a new handler on the looper that was also passed to the base
        // provider.
        handler = new Handler(looper, new TimerHandlerCallback());
    }

    @Override
    public void stop() {
        super.stop();
        // stop keeps the handler and only cancels its pending messages; a later start replaces the
        // handler.
        cancelScheduled();
    }

    @Override
    public void destroy() {
        super.destroy();
        cancelScheduled();
    }

    private void scheduleNext() {
        long waitMillis = timer.getWaitMillis();
        // No handler yet, or a wait of zero or less, schedules nothing.
        if (handler != null && waitMillis > 0) {
            // Removing the pending message first keeps a single notification queued, so a newer
            // fix replaces the earlier schedule.
            handler.removeMessages(MSG_SCHEDULE);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_SCHEDULE), waitMillis);

            handler.removeMessages(MSG_REFRESH_UPDATES);
            // Every fix pushes the refresh message a full minute out (1000 * 60 = 60,000 ms), so it
            // fires only after a minute without fixes.
            handler.sendMessageDelayed(handler.obtainMessage(MSG_REFRESH_UPDATES), SENSOR_STOP_THRESHOLD_MS);
        }
    }

    private void cancelScheduled() {
        if (handler != null) {
            handler.removeMessages(MSG_SCHEDULE);
            handler.removeMessages(MSG_REFRESH_UPDATES);
        }
    }

    private class TimerHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCHEDULE:
                    notifyAndReschedule();
                    return true;
                case MSG_REFRESH_UPDATES:
                    refreshLocationUpdates();
                    // While fixes stay absent, the location updates are refreshed again every minute.
                    handler.removeMessages(MSG_REFRESH_UPDATES);
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_REFRESH_UPDATES), SENSOR_STOP_THRESHOLD_MS);
                    return true;
            }
            return false;
        }
    }

    private void notifyAndReschedule() {
        // Delivers the wall-clock time with no location and only sensor data, then repeats after
        // DEFAULT_INTERVAL_MS.
        getListener().onLocationChanged(System.currentTimeMillis(), null, null, createSensorData());
        if (handler != null) {
            handler.removeMessages(MSG_SCHEDULE);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_SCHEDULE), DEFAULT_INTERVAL_MS);
        }
    }
}
