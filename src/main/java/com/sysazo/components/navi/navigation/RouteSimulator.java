/*
 * Drives a simulated trip along a route. start creates a background handler thread that handles
 * message 1 every interval milliseconds, advances the simulation and posts the resulting position
 * to the listener through the handler made by setListener, so setListener must come first. Pausing
 * only stops advancing; ticks keep running until the simulation reaches its goal. A route position
 * set by setRoutePosition is applied on the next tick instead of advancing. release stops the
 * thread and destroys the simulation once, after which start and the setters guarded by stopped
 * return early.
 */
package com.sysazo.components.navi.navigation;

import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.sysazo.components.positioning2.location.NTLocationData;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;

import app.util.CoreUtils;

/**
 * ルートシミュレーションクラス
 */
public class RouteSimulator implements Handler.Callback {
    private boolean paused = false;
    private boolean stopped = false;

    private final NTNvRouteSimulation2 simulation;
    private com.sysazo.components.positioning2.location.RouteMatchController.RouteMatchListener listener;

    private NTRoutePosition routePosition;

    private Looper looper;
    private Handler handler;
    private Handler uiHandler;

    /**
     * In milliseconds, this value is both the tick delay and the amount passed to forwardPosition
     * on each tick.
     */
    private int interval = 1000;

    public RouteSimulator(RouteResultHolder routeResultHolder) {
        simulation = new NTNvRouteSimulation2();
        simulation.setRoute(routeResultHolder);
    }

    /**
     * Only latitude, longitude, time and bearing are set, under the provider name "simulation",
     * and both the location and its data use the match result's system time.
     */
    private static NTPositioningResult toPositioningResult(final NTRouteMatchResult matchResult) {
        Location location = new Location("simulation");
        location.setLatitude(matchResult.getLocation().getLatitude());
        location.setLongitude(matchResult.getLocation().getLongitude());
        location.setTime(matchResult.getSystemTime());
        location.setBearing(matchResult.getDirection());

        NTLocationData locationData = new NTLocationData.Builder(matchResult.getSystemTime())
                .setLocation(location)
                .build();
        return new NTPositioningResult.PositioningResultBuilder()
                .setOrgLocationData(locationData)
                .build();
    }

    /**
     * ルートに沿って位置を進め、リスナーに通知する
     */
    private void emitSimulatedPosition() {
        if (stopped) return;
        final NTRouteMatchResult result = simulation.forwardPosition(interval);
        final NTPositioningResult positioningResult = toPositioningResult(result);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The stopped flag is checked again on the UI thread because release can run
                // between the post and this callback.
                if (listener != null && !stopped) {
                    listener.onMatchResult(positioningResult, result);
                }
            }
        });
    }

    /**
     * シミュレーションを終了し、スレッドとシミュレーションを解放する
     */
    public synchronized void release() {
        // Being synchronized with handleMessage means release cannot run in the middle of a tick,
        // and the stopped flag makes a second call do nothing.
        if (stopped) return;
        stopped = true;
        stopThread();
        simulation.destroy();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isRunning() {
        return handler != null;
    }

    public void pause() {
        this.paused = true;
    }

    @Override
    public synchronized boolean handleMessage(final Message msg) {
        // Only message 1 is a tick. Other messages are left unhandled.
        if (msg.what != 1) {
            return false;
        }
        final Handler tickHandler = handler;
        if (simulation == null || tickHandler == null) {
            return false;
        }

        // While paused, nothing is emitted, but the next tick is still scheduled below.
        if (!this.paused) {
            if (routePosition != null) {
                // 指定された位置からシミュレーションを始める
                simulation.reset();
                // The pending position is cleared after use, so it is applied on a single tick
                // only.
                final NTRouteMatchResult result = simulation.setRoutePosition(routePosition);
                routePosition = null;
                final NTPositioningResult positioningResult = toPositioningResult(result);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && !stopped) {
                            listener.onMatchResult(positioningResult, result);
                        }
                    }
                });
            } else {
                emitSimulatedPosition();
            }
        }
        // Scheduling ends at the goal; the thread stays alive until stopThread quits its looper.
        if (!simulation.isGoal()) {
            tickHandler.sendEmptyMessageDelayed(1, interval);
        }
        return true;
    }

    public void resume() {
        this.paused = false;
    }

    /**
     * This also unpauses, so the position is applied on the next tick.
     */
    public void setRoutePosition(NTRoutePosition routePosition) {
        this.routePosition = routePosition;
        paused = false;
    }

    public void setSpeed(int ordinarySpeed, int expressSpeed) {
        if (stopped) return;
        simulation.setOrdinarySpeed(ordinarySpeed);
        simulation.setExpressSpeed(expressSpeed);
    }

    public void setInterval(int interval) {
        // Values below 100 are ignored and the previous interval is kept.
        if (interval >= 100) {
            this.interval = interval;
        }
    }

    public void setListener(com.sysazo.components.positioning2.location.RouteMatchController.RouteMatchListener listener) {
        if (stopped) return;
        this.listener = listener;
        // The UI handler is created here, and ticks post through it.
        this.uiHandler = CoreUtils.createHandler();
    }

    public void start() {
        if (stopped) return;
        final HandlerThread thread = new HandlerThread("RouteSimulation2@" + hashCode());
        thread.start();
        looper = thread.getLooper();
        handler = new Handler(looper, this);
        handler.sendEmptyMessageDelayed(1, interval);
    }

    /**
     * Clears the pause flag, quits the looper and drops pending ticks, so isRunning reports false
     * afterwards. Without release, start can be called again.
     */
    public void stopThread() {
        paused = false;
        CoreUtils.quitLooper(looper);
        looper = null;
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
    }

}
