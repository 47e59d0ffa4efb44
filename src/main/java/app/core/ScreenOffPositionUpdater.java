/*
 * Sends the device position to the server while the screen is off and the device is not charging.
 * A single instance is built by init, whose constructor calls start5 to attach a navigation
 * listener to the positioning control and start a background handler thread. Each navigation-state
 * or location callback goes through sendPositionIfDue, which drops updates while the screen is on
 * or sending is paused, throttles the rest to the configured interval and posts a
 * StatusUpdateRequest to the handler thread. onScreenEvent flips the screen state, register and
 * unregister manage the broadcast subscriptions, and stop detaches the listener and ends the
 * thread.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.HandlerThread;

import app.log.Logger;
import app.navigation2.NavigationObserver;
import app.navigation4.PositioningControl;
import app.network.ResponseListener;
import com.sysazo.components.navi.navigation.RouteLocationState;
import com.sysazo.components.positioning.location.NTPositioningData;
import fleet.request.StatusUpdateRequest;
import intent.receiver.IntentRelayReceiver;

import java.util.Date;

/**
 * 画面がオフのときに位置情報を送信するクラス.
 *
 */
public class ScreenOffPositionUpdater {
    /**
     * Static monitor taken by onScreenEvent when it changes screenOn and lastUpdate;
     * sendPositionIfDue reads those fields without it.
     */
    private static final Object lock = new Object();
    private static ScreenOffPositionUpdater instance;
    private final PositioningControl positioningSettings;
    private IntentRelayReceiver screenReceiver = null;
    /**
     * Starts true, so nothing is sent until a screen-off event has been handled.
     */
    private boolean screenOn = true;
    private boolean registered = false;
    /**
     * Set when a request fails, so the next due check ignores the interval and retries at the next
     * location update.
     */
    private boolean updateNow = false;
    /**
     * Set on a forced logout and cleared only by register, so sending stays suspended until the
     * receivers are registered again.
     */
    private boolean paused = false;
    Context context;
    private Handler handler;
    private HandlerThread handlerThread;
    private NavigationObserver positionListener;
    /**
     * Null means there is no baseline yet; the first update after a reset only records the time
     * and sends nothing.
     */
    private Date lastUpdate;
    /**
     * Kept so sendPositionIfDue can remove a queued but not yet run task before posting a new one,
     * leaving at most one waiting.
     */
    private Runnable pendingUpdate;
    /**
     * Receives the outcome of every StatusUpdateRequest created by createUpdateTask.
     */
    private ResponseListener taskCallback = new ResponseListener<Boolean>() {
        public void onSuccess(Boolean result) {
        }

        public void onError(Exception e) {
            updateNow = true;
        }

        public void onForceLogout() {
            paused = true;
        }

        public void onForceUpdate() {

        }
    };

    /**
     * コンストラクタ.
     */
    private ScreenOffPositionUpdater(Context context,
                                     PositioningControl navSettings) {
        this.context = context;
        this.positioningSettings = navSettings;
        if (this.screenReceiver == null) {
            this.screenReceiver = new IntentRelayReceiver();
        }
        // Listening starts as soon as the instance exists; stop undoes it and start5 can restart
        // it.
        this.start5();
    }

    private NavigationObserver createPositionListener() {
        return new NavigationObserver() {

            @Override
            public void onNavigationState(
                    RouteLocationState routeLocationState, boolean offRoute) {
                // Navigation-state and raw location callbacks both feed the same throttle, so the
                // interval holds across both sources.
                sendPositionIfDue(routeLocationState.getPositioningData());
            }

            @Override
            public void onNavigationEnd() {
                // Clearing the baseline makes the first update after navigation ends start a new
                // interval instead of sending.
                lastUpdate = null;
            }

            @Override
            public void onLocationUpdate(NTPositioningData positioningData, boolean flag) {
                sendPositionIfDue(positioningData);
            }

            @Override
            public void onPositioningStopped() {
            }
        };
    }

    private Runnable createUpdateTask(
            final NTPositioningData positioningData) {
        return new Runnable() {
            @Override
            public void run() {
                // Runs on the handler thread and uses the fix captured when the task was created,
                // not the latest one.
                StatusUpdateRequest request = new StatusUpdateRequest(context,
                        positioningData.getLatitudePosition(),
                        positioningData.getLongitudePosition(),
                        positioningData.getDirection(), taskCallback);
                request.execute();
            }
        };
    }

    /**
     * クラスのインスタンスを取得する.
     *
     * @return クラスインスタンス.
     */
    public static ScreenOffPositionUpdater getInstance() {
        // Null until init has been called with a non-null context.
        return instance;
    }

    /**
     * 充電中かどうかを取得する.
     */
    private boolean isCharging(Intent intent) {
        // The -1 default covers intents without the battery extra, such as screen on or off, which
        // then count as not charging.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static void init(Context context, PositioningControl navSettings) {
        if (instance == null) {
            // Only the first call with a non-null context creates the instance, and it keeps the
            // application context; later calls, and their navSettings, are ignored.
            instance = context == null ? null : new ScreenOffPositionUpdater(
                    context.getApplicationContext(), navSettings);
        }
    }

    /**
     * ステータスを送信する.
     */
    private void sendPositionIfDue(NTPositioningData positioningData) {
        if (screenOn || paused) {
            return;
        }

        // Interval is in seconds, as the comparison below multiplies it by 1000.
        int interval = this.positioningSettings.getInterval();
        Date currentTime = new Date();
        if (null == lastUpdate) {
            lastUpdate = currentTime;
            return;
        }
        if (!updateNow) {
            long lastUpdateTime = lastUpdate.getTime();
            long elapsedTime = currentTime.getTime() - lastUpdateTime;
            // Example with an interval of 30: last send at 10:00:00, an update at 10:00:20 gives
            // 20000 < 30000 and is skipped, one at 10:00:31 is sent.
            if (elapsedTime < interval * 1000) {
                return;
            }
        }
        lastUpdate = currentTime;
        updateNow = false;
        // Dropping the queued task keeps a slow request thread from later sending stale positions.
        this.handler.removeCallbacks(pendingUpdate);
        pendingUpdate = createUpdateTask(positioningData);
        this.handler.post(pendingUpdate);
    }

    /**
     * ロケーションアップデート停止.
     */
    public void stop() {
        // A null thread means stop already ran, so a second call does nothing.
        if (handlerThread != null) {
            this.positioningSettings.removeListener(positionListener);
            // Setting screenOn blocks sends from callbacks that arrive after the listener is
            // removed.
            screenOn = true;
            lastUpdate = null;
            this.handler = null;
            // Quitting the looper discards any task still queued.
            this.handlerThread.quit();
            this.handlerThread = null;
        }
    }

    /**
     * ロケーションアップデート開始.
     */
    public void start5() {
        positionListener = this.createPositionListener();
        this.positioningSettings.addListener(positionListener);
        handlerThread = new HandlerThread("updatePositionScreenOff");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * 画面に関連してインテントを受け取ったときに呼び出される.
     */
    public void onScreenEvent(Intent intent) {
        String action = intent.getAction();

        // Any intent reporting charging or full battery, such as a battery-changed broadcast while
        // plugged in, suspends sending and resets the baseline just like screen on.
        if (action.equals(Intent.ACTION_SCREEN_ON) || this.isCharging(intent)) {
            // 画面ONイベントもしくは充電が開始されたとき
            Logger.logMessage(this.getClass().getSimpleName(), "screen=ACTION_SCREEN_ON"); // DEBUG
            Logger.logMessage(this.getClass().getSimpleName(), "isCharging=" + this.isCharging(intent)); // DEBUG
            synchronized (this.lock) {
                screenOn = true;
                lastUpdate = null;
            }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            // 画面OFFイベント
            Logger.logMessage(this.getClass().getSimpleName(), "screen=ACTION_SCREEN_OFF"); // DEBUG
            synchronized (this.lock) {
                // lastUpdate is left as it is, so after a screen-on reset the first off-screen
                // update only sets the baseline.
                screenOn = false;
            }
        }
    }


    /**
     * レシーバを登録する.
     */
    public void register() {
        // The registered flag prevents registering the receiver twice; registering also lifts a
        // pause set by a forced logout.
        if (!registered) {
            paused = false;
            context.registerReceiver(screenReceiver, new IntentFilter(
                    Intent.ACTION_SCREEN_ON));
            context.registerReceiver(screenReceiver, new IntentFilter(
                    Intent.ACTION_SCREEN_OFF));
            context.registerReceiver(screenReceiver, new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED));
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            // One unregister call removes the receiver for all three filters.
            context.unregisterReceiver(screenReceiver);
            registered = false;
        }
    }
}
