/*
 * Simulates movement along a computed route and feeds the resulting positions to a
 * PositioningService as if they came from a location provider. The constructor obtains a handle.
 * start passes the route and a start position to it and launches a worker thread, which advances
 * the position each interval, reads the result and reports it until the goal is reached or stop
 * clears running. pause and resume only gate the step. dispose stops the worker, waits for it and
 * destroys the handle, so it must be the last call.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.util.Log;

import app.location4.GpsData;

import com.sysazo.components.positioning.location.NTNvRs6RouteMatchFacade;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning.location.PositioningService;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;

import java.util.Calendar;

/**
 * 経路を元に現在地シミュレーションを行います.
 */
public class NTRouteSimulation {
    static {
        // Libraries are loaded once, when the class is initialized, before any instance calls
        // create.
        NvStandIn.loadLibrary("sqlite3");
        NvStandIn.loadLibrary("TIAccess");
        NvStandIn.loadLibrary("RS6");
        NvStandIn.loadLibrary("GuidanceEngine");
        NvStandIn.loadLibrary("NvSearcher");
        NvStandIn.loadLibrary("NvGuidanceEngine");
        NvStandIn.loadLibrary("Positioning");
        NvStandIn.loadLibrary("Positioning2");
        NvStandIn.loadLibrary("RouteSimulation");
    }

    private static final String LOG_TAG = NTRouteSimulation.class.getSimpleName();

    /**
     * ネイティブクラスハンドル.
     */
    private long nativeHandle = 0L;

    /**
     * Must be set before start, which refuses to run without it; the worker reads it on each step.
     */
    private PositioningService positionListener = null;

    /**
     * Set by start and cleared by stop, or by the worker when the goal is reached; volatile so the
     * worker sees changes made on other threads.
     */
    private volatile boolean running = false;

    /**
     * Sleep between worker steps; a change takes effect at the next sleep.
     */
    private int updateIntervalMs = 1000;

    private NTRouteSimulation.SimulationThread simulationThread = null;

    private volatile boolean paused = false;

    /**
     * Guards pendingPosition between caller threads and the worker.
     */
    private final Object lock = new Object();

    /**
     * Seek target that the worker applies once and then clears; start resets it so no old target
     * carries into a new run.
     */
    private NTRoutePosition pendingPosition;


    /**
     * コンストラクタ.
     */
    public NTRouteSimulation() {
        nativeHandle = create();
    }

    public void dispose() {
        // The thread is captured first because stop nulls simulationThread and waits at most one
        // second. Joining here ensures the worker's releaseRoute has run before destroy frees the
        // handle.
        Thread thread = simulationThread;
        stop();
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        positionListener = null;
        destroy(nativeHandle);
        nativeHandle = 0L;
    }

    /**
     * 現在稼働中であるかを取得する.
     *
     * @return true:稼働中、false:停止中
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * 一時停止する.
     */
    public void pause() {
        paused = true;
    }

    /**
     * 一時停止から再開する.
     */
    public void resume() {
        paused = false;
    }

    /**
     * シミュレーション速度を高速移動に設定する.
     *
     * @param speedMps : 移動速度[m/s]
     */
    public void applyExpressSpeed(int speedMps) {
        // The speed is passed as both minimum and maximum, so the simulated speed is fixed;
        // applyOrdinarySpeed passes the same constants for the ordinary setting.
        setExpressSpeed(nativeHandle, speedMps, speedMps, 0.00, 2.0, 2.5);
    }

    /**
     * シミュレーション速度を通常移動に設定する.
     *
     * @param speedMps : 移動速度[m/s]
     */
    public void applyOrdinarySpeed(int speedMps) {
        setOrdinarySpeed(nativeHandle, speedMps, speedMps, 0.00, 2.0, 2.5);
    }

    /**
     * 測位データ通知用リスナーを設定する.
     *
     * @param listener 測位データ通知用リスナー
     */
    public void setPositionListener(PositioningService listener) {
        this.positionListener = listener;
    }

    /**
     * 測位データ通知のインターバルを設定する.
     *
     * @param intervalMs 測位通知のインターバル[ms]
     */
    public void setUpdateInterval(int intervalMs) {
        this.updateIntervalMs = intervalMs;
    }

    /**
     * 経路シミュレーションを開始する.
     * 屋外フロアの経路でのみ開始でき、位置未指定の場合はフロアの開始位置から始める.
     *
     * @return true:開始した、false:開始できない
     */
    public boolean start(RouteResultHolder routeResultHolder, int floorGuideIndex, NTRoutePosition routePosition) {
        // Refuses when the handle is gone after dispose, when no listener is set, or when a run is
        // already active.
        if (nativeHandle == 0 || positionListener == null || running) {
            return false;
        }

        if (!isRouteReady(routeResultHolder)) {
            return false;
        }

        if (!isOutdoorFloor(routeResultHolder.getRouteResult(), floorGuideIndex)) {
            return false;
        }

        // The route is set before the position, which indexes into it. A null position means the
        // start of the chosen floor; for example, floorGuideIndex 0 uses floor 0's position.
        setRoute(nativeHandle, routeResultHolder.getRouteResult().getRouteResultPointer(), routeResultHolder.getGuidanceResult().getNativeHandle());
        if (routePosition == null) {
            routePosition = routeResultHolder.getRouteResult().getFloorInfo(floorGuideIndex).getPosition();
        }
        setRoutePos(nativeHandle, (int)routePosition.getSubRouteIndex(), (int)routePosition.getLinkIndex(), (int)routePosition.getCoordIndex());
        pendingPosition = null;
        // running is set before the thread starts so that its loop does not exit at once.
        running = true;
        simulationThread = new NTRouteSimulation.SimulationThread();
        simulationThread.start();

        return true;
    }

    /**
     * 経路シミュレーションを中断する.
     */
    public void stop() {
        // paused is cleared even when not running, so a later start does not begin paused.
        paused = false;
        if (!running) {
            return;
        }

        running = false;

        // The interrupt wakes the worker from its sleep. The join waits at most one second, so the
        // worker may still be finishing after stop returns.
        simulationThread.interrupt();
        try {
            simulationThread.join(1000);
        } catch (InterruptedException e) {
            // Do nothing.
        }

        simulationThread = null;

        Log.d(LOG_TAG, "stop");
    }

    private static boolean isRouteReady(RouteResultHolder routeResultHolder) {
        return routeResultHolder.getRouteResult() != null
                && routeResultHolder.getGuidanceResult() != null;
    }

    private static boolean isOutdoorFloor(NTNvRouteResult routeResult, int floorGuideIndex) {
        // Negative or out-of-range indices are rejected; for example, 3 floors allow 0 to 2. Only
        // floors whose type is not indoor pass.
        if (floorGuideIndex < 0) {
            return false;
        }

        if (routeResult.getFloorCount() <= floorGuideIndex) {
            return false;
        }

        return !routeResult.getFloorInfo(floorGuideIndex).getFloorType().isIndoor();
    }

    /**
     * 経路に沿って位置を進め、測位データをリスナーへ通知するスレッド.
     */
    private class SimulationThread extends Thread {

        @Override
        public void run() {
            boolean reachedGoal = false;
            try {
                while (running) {
                    // The goal is checked before each step; reaching it ends the loop, and the
                    // finally block clears running.
                    if (isGoal(nativeHandle)) {
                        reachedGoal = true;
                        break;
                    }

                    // While paused, no step, report or sleep happens; the loop only rechecks the
                    // goal and running.
                    if (paused) {
                        continue;
                    }

                    NTPositioningData positioningData = new NTPositioningData();

                    // The facade lock is held across the seek or advance, the result read and the
                    // report, and is released in finally even if the listener throws.
                    NTNvRs6RouteMatchFacade.lock();
                    try {
                        NTRoutePosition seekPosition;
                        // Takes and clears the pending seek together under the lock, so it is
                        // applied exactly once.
                        synchronized (lock) {
                            seekPosition = pendingPosition;
                            pendingPosition = null;
                        }

                        // A seek resets route matching and jumps to the target; otherwise the
                        // position advances with 1000 as its time argument, independent of
                        // updateIntervalMs.
                        if (seekPosition != null) {
                            resetRouteMatch(nativeHandle);
                            setRoutePos(nativeHandle, (int)seekPosition.getSubRouteIndex(), (int)seekPosition.getLinkIndex(), (int)seekPosition.getCoordIndex());
                        } else {
                            forwardPos(nativeHandle, 1000);
                        }

                        getPosResult(nativeHandle, positioningData);

                        if (positionListener != null) {
                            final GpsData gpsData = new GpsData(positioningData.createLocation());
                            // Each report is tagged with the provider name simulation and the
                            // current wall-clock time.
                            gpsData.setProvider("simulation");
                            gpsData.setTimestamp(Calendar.getInstance().getTimeInMillis());
                            positioningData.setOrgGpsData(gpsData);
                            positionListener.reportPositioningData(positioningData);
                        }
                    } finally {
                        NTNvRs6RouteMatchFacade.unlock();
                    }

                    Thread.sleep(updateIntervalMs);
                }
            } catch (InterruptedException e) {
                // Do nothing.
            } finally {
                // The route is released whether the loop ends at the goal or by interrupt. running
                // is cleared here only in the goal case, because stop has already cleared it
                // otherwise.
                releaseRoute(nativeHandle);
                if (reachedGoal) {
                    running = false;
                }
            }
        }
    }

    private long create() { return NvStandIn.handle(); }

    private void destroy(long handle) { NvStandIn.call(); }

    private void setRoute(long handle, long routeResult, long guidanceResult) { NvStandIn.call(); }

    private void setRoutePos(long handle, int sid, int lid, int pid) { NvStandIn.call(); }

    private void setExpressSpeed(long handle, double min, double max, double time, double kaption, double weight) { NvStandIn.call(); }

    private void setOrdinarySpeed(long handle, double min, double max, double time, double kaption, double weight) { NvStandIn.call(); }

    private boolean forwardPos(long handle, int time) { return NvStandIn.success(); }

    private void getPosResult(long handle, NTPositioningData outPos) { NvStandIn.call(); }


    private void resetRouteMatch(long handle) { NvStandIn.call(); }

    /**
     * 経路開放.
     */
    private void releaseRoute(long handle) { NvStandIn.call(); }

    /**
     * 位置情報をリセットする.
     */
    private boolean resetPos(long handle) { return NvStandIn.success(); }

    /**
     * 経路終了チェック.
     */
    private boolean isGoal(long handle) { return NvStandIn.success(); }
}
