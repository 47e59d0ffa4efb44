package lookahead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.location5.LocationUpdateCallback;

/**
 * Keeps positioning running ahead of the fixes: while started, it tells the callback every
 * interval that the fix has expired, so the callback moves on by dead reckoning (and its mesh
 * lookahead runs) between real fixes. One callback at a time; stop with that same callback.
 */
public class LookaheadScheduler implements Runnable {
    private final Handler handler;
    private LocationUpdateCallback callback;
    private long intervalMillis;

    public LookaheadScheduler(Context context) {
        this.handler = new Handler(context.getMainLooper() != null ? context.getMainLooper() : Looper.getMainLooper());
    }

    public synchronized void start(LocationUpdateCallback callback, long intervalMillis) {
        this.handler.removeCallbacks(this);
        this.callback = callback;
        this.intervalMillis = intervalMillis;
        this.handler.postDelayed(this, intervalMillis);
    }

    public synchronized void stop(LocationUpdateCallback callback) {
        if (this.callback != callback) {
            return;
        }
        this.callback = null;
        this.handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        LocationUpdateCallback current;
        synchronized (this) {
            current = this.callback;
            if (current == null) {
                return;
            }
            this.handler.postDelayed(this, this.intervalMillis);
        }
        current.onExpired();
    }
}
