/*
 * Once started, this sends periodic broadcast intents from a Handler loop. A runnable runs at once
 * and then reposts itself every 1000 ms, counting ticks. Each run sends the 10 s, 30 s, 1 min, 3
 * min, 5 min and 10 min actions when the count is a multiple of that many ticks. It also sends
 * date and hour actions when the calendar day or hour differs from the last value seen. start
 * always clears pending callbacks before starting again, and stop clears them.
 */
package app.timer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.Calendar;

public class TimeTickBroadcaster {

    private Context context;
    private Handler handler;
    private String currentDate;
    private int currentHour;
    private long tickCount;

    public TimeTickBroadcaster(Context context) {
        this.context = context;
        // The Handler is bound to the Looper of the thread that builds this object, so ticks run
        // on that thread.
        this.handler = new Handler();
    }

    private String getCurrentDate() {
        return DateFormat.format("yyyyMMdd", Calendar.getInstance()).toString();
    }

    private int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private void sendBroadcast(String action) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    private void startTicking() {
        // Restarting clears the earlier loop, then resets the count and the stored date and hour.
        stopTicking();

        tickCount = 0;
        currentDate = getCurrentDate();
        currentHour = getCurrentHour();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // On tick 0 all six interval actions are sent. On tick 30, for example, only the
                // 10 s and 30 s actions are sent.
                if (tickCount % 10 == 0) {
                    sendBroadcast("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_10_SEC");
                }
                if (tickCount % 30 == 0) {
                    sendBroadcast("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_30_SEC");
                }
                if (tickCount % 60 == 0) {
                    sendBroadcast("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_1_MIN");
                }
                if (tickCount % 180 == 0) {
                    sendBroadcast("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_3_MIN");
                }
                if (tickCount % 300 == 0) {
                    sendBroadcast("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_5_MIN");
                }
                if (tickCount % 600 == 0) {
                    sendBroadcast("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_10_MIN");
                }
                // The stored value is refreshed after sending, so each change of date or hour is
                // broadcast once.
                if (!TextUtils.equals(currentDate, getCurrentDate())) {
                    sendBroadcast("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_DATE");
                    currentDate = getCurrentDate();
                }
                if (currentHour != getCurrentHour()) {
                    sendBroadcast("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_HOUR");
                    currentHour = getCurrentHour();
                }
                tickCount++;

                // Each run reposts itself 1000 ms after it ends, so the spacing is at least a
                // second and the drift builds up.
                handler.postDelayed(this, 1000);
            }
        }, 0);
    }

    private void stopTicking() {
        // A null token removes every callback and message posted to this Handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void stop() {
        stopTicking();
    }

    public void start() {
        startTicking();
    }
}
