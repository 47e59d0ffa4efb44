/*
 * Base class for location providers. It forwards fixes to one registered LocationUpdateCallback
 * and watches for stalls with two delayed messages on its own HandlerThread. requestUpdate starts
 * the subclass provider on that thread's looper, stores the callback and arms the timers; each
 * dispatchLocation with a timeout disarms and re-arms them. Message 16 fires after
 * getExpiryInterval, reports onExpired and reschedules itself. Message 32 fires after
 * getRestartInterval and, when canRestart allows, removes and re-requests the update. The callback
 * is guarded by a read-write lock, and the handler and looper by a separate lock. After release,
 * every requestUpdate fails.
 */
package app.location5;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.compress.Logger;

import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class NTLocationManager {
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

    private final ReentrantLock lock = new ReentrantLock();

    private LocationUpdateCallback callback;

    /**
     * Set true by the first dispatchLocation with a timeout and never reset here; its value is
     * passed to onRestart.
     */
    private boolean updatePending = false;

    /**
     * When false, expiry still reschedules itself but onExpired is not called.
     */
    private boolean expiryNotify = true;

    /**
     * When true, restartUpdate removes the update before onRestart and requests it again
     * afterwards.
     */
    private boolean restartOnTimeout = true;

    private Handler handler;

    private Looper looper;

    /**
     * Each instance starts its own thread. The thread runs until release quits its looper.
     */
    public NTLocationManager() {
        HandlerThread timeoutThread = new HandlerThread("ntlocation_timeout_thread");
        timeoutThread.start();
        looper = timeoutThread.getLooper();
        handler = new Handler(looper, new TimeoutHandlerCallback());
    }

    public abstract LocationInfo getLastLocation();
    public abstract int getRestartInterval();
    public abstract int getExpiryInterval();

    /**
     * Runs on the timeout thread when message 16 arrives. After removeUpdate has cleared the
     * callback, it returns early and does not re-arm, so expiry stops.
     */
    private void expireUpdate() {
        final LocationUpdateCallback callback = getCallback();

        if (callback == null) {
            return;
        }

        Logger.debug("NTLocationManager","expiredUpdateTimeout: is calling");

        if (expiryNotify) {
            callback.onExpired();
        }

        // Re-arms expiry so onExpired repeats until a fix arrives or the timer stops. For example,
        // with an interval of 5000 ms and no fixes, it fires about every 5 s.
        lock.lock();
        try {
            final int expiryInterval = getExpiryInterval();

            if (handler != null) {
                if (expiryInterval > 0) {
                    handler.removeMessages(16);
                    handler.sendMessageDelayed(handler.obtainMessage(16), expiryInterval);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 位置情報マネージャからの受信コールバックを設定する。
     * @param listener  受信コールバック
     */
    private void setCallback(final LocationUpdateCallback listener) {
        rwLock.writeLock().lock();
        try {
            callback = listener;
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * removeMessages runs before each send, so at most one message of each kind is pending. An
     * interval of 0 or less leaves that timer unarmed, and any message already pending stays in
     * place.
     */
    private void startTimeoutTimer() {
        lock.lock();
        try {
            // handler is null only after release.
            if (handler == null) {
                Logger.debug("NTLocationManager","startTimeoutTimer: not start timer.");

                return;
            }

            final int expiryInterval = getExpiryInterval();

            if (expiryInterval > 0) {
                // 更新間隔が正しい場合のみタイムアウト時間を設定する
                handler.removeMessages(16);
                handler.sendMessageDelayed(handler.obtainMessage(16), expiryInterval);
            }

            final int restartInterval = getRestartInterval();

            if (restartInterval > 0) {
                // 一定時間経っても値が変わらないときに再起動させる処理
                handler.removeMessages(32);
                handler.sendMessageDelayed(handler.obtainMessage(32), restartInterval);
            }
        } finally {
            lock.unlock();
        }
    }

    private void stopTimeoutTimer() {
        lock.lock();
        try {
            if (handler != null) {
                handler.removeMessages(16);
                handler.removeMessages(32);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Synchronized so that two restarts cannot interleave their remove and request steps.
     */
    protected synchronized void restartUpdate() {
        // The callback is captured first because removeUpdate clears it, and requestUpdate needs
        // it again.
        final LocationUpdateCallback c = getCallback();

        if (c == null) {
            return;
        }

        if (canRestart()) {
            Logger.debug("NTLocationManager","restartUpdate: is calling");

            boolean restarted = restartOnTimeout;

            if (restarted) {
                removeUpdate();
            }

            // The finally block re-requests the update even if onRestart throws.
            try {
                c.onRestart(updatePending);
            } finally {
                if (restarted) {
                    requestUpdate(c);
                }
            }
        }
    }

    protected final LocationUpdateCallback getCallback() {
        rwLock.readLock().lock();
        try {
            return callback;
        } finally {
            rwLock.readLock().unlock();
        }
    }

    protected boolean isUpdatePending() {
        return updatePending;
    }

    protected abstract boolean canRestart();

    /**
     * Subclasses call this for each fix. With withTimeout, the timers are stopped during
     * onLocation and re-armed afterwards, so each fix pushes both deadlines forward. For example,
     * with expiry at 5000 ms and a fix every 1000 ms, onExpired never fires. Without withTimeout,
     * the timers keep their current schedule.
     */
    protected void dispatchLocation(LocationInfo locationInfo, boolean withTimeout) {
        LocationUpdateCallback callback = getCallback();
        if (callback == null) {
            return;
        }

        if (withTimeout) {
            updatePending = true;

            stopTimeoutTimer();
        }

        callback.onLocation(locationInfo);

        if (withTimeout) {
            startTimeoutTimer();
        }
    }

    /**
     * removeUpdate runs first, so the timers stop and the callback is cleared. Then, under the
     * lock, every pending message is dropped and the thread quits. handler and looper become null,
     * so the later timer methods and requestUpdate do nothing or fail.
     */
    public final void release() {
        removeUpdate();

        lock.lock();
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = null;
            if (looper != null) {
                looper.quit();
            }
            looper = null;
        } finally {
            lock.unlock();
        }

        onReleased();
    }

    protected void onReleased(){}

    /**
     * 有効期限によるonExpired()の呼び出しを禁止する。
     */
    protected void disableExpiryNotify() {
        expiryNotify = false;
    }

    /**
     * 有効期限によるonExpired()の呼び出しを許可する。
     */
    protected void enableExpiryNotify() {
        expiryNotify = true;
    }

    protected abstract boolean isStarted();

    protected abstract boolean startProvider(Looper looper);

    /**
     * 位置情報の受信を停止する。
     * @return  受信停止に成功すればtrue
     */
    public final boolean removeUpdate() {
        if (isStarted()) {
            stopTimeoutTimer();
            setCallback(null);
            return true;
        }

        Logger.debug("NTLocationManager","removeUpdate: error remove update.");
        return false;
    }

    /**
     * 位置情報の受信を開始する。
     * @param listener  位置情報が取得できた際にコールバックするリスナ
     * @return  リクエスト成功時はtrue
     */
    public final boolean requestUpdate(LocationUpdateCallback listener) {

        lock.lock();
        try {
            if (looper == null || !startProvider(looper)) {
                Logger.debug("NTLocationManager","requestUpdate: error request update.");

                listener.onRequestFailed();
                return false;
            }
            // Replaces any earlier listener.
            setCallback(listener);
            startTimeoutTimer();
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Maps message 16 to expiry and message 32 to restart. Any other message is reported as not
     * handled.
     */
    private class TimeoutHandlerCallback implements Handler.Callback {
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 16: {
                    expireUpdate();
                }

                return true;

                case 32: {
                    restartUpdate();
                }

                return true;

                default:
                    return false;
            }
        }
    };
}
