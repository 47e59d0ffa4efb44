/*
 * Runs a route simulation with one NTRouteSimulation created in the constructor and reused for
 * every run. It acts as that simulation's PositioningService, so simulated positions arrive in
 * reportPositioningData and are passed to the SimulationListener. Speed changes made during an
 * active run are parked in PendingSetting and applied at the next position report or on resume.
 * The paused state lives in a local flag set by pause and cleared by resume and stopSimulation.
 * After release disposes the simulation, start, stop, pause and resume return false.
 */
package com.sysazo.libra.core;

import com.sysazo.components.navi.navigation.NTRouteSimulation;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning.location.PositioningService;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.libra.setting.DynamicSetting;
import com.sysazo.libra.setting.StarterSetting;
import logging.Logger;

import java.util.concurrent.locks.ReentrantLock;

final class RouteSimulator extends BaseRouteSimulator implements PositioningService {

    private static final String logTag = Logger.getTag(BaseRouteSimulator.class);

    private NTRouteSimulation routeSimulation;
    private final PendingSetting pendingSetting;

    private boolean paused;
    /**
     * Update interval from the starter setting, 1000 until a start applies one; it scales both
     * speeds.
     */
    private int simulationSpeed;

    RouteSimulator() {
        this.simulationSpeed = 1000;
        this.pendingSetting = new PendingSetting();
        this.routeSimulation = new NTRouteSimulation();
        this.routeSimulation.setPositionListener(this);
    }

    private void applySimulationSpeed(DynamicSetting dynamicSetting) {
        if (this.routeSimulation == null) {
            return;
        }
        // take() returns null when nothing is pending, and then the speeds are left as they are.
        if (dynamicSetting == null) {
            return;
        }
        // Example: express speed 100 with interval 500 gives 100 * 500 / 3600 = 13 after integer
        // division.
        final int n = dynamicSetting.getOrdinarySpeed() * this.simulationSpeed / 3600;
        final int n2 = dynamicSetting.getExpressSpeed() * this.simulationSpeed / 3600;
        this.routeSimulation.applyOrdinarySpeed(n);
        this.routeSimulation.applyExpressSpeed(n2);
    }

    /**
     * Runs before applySimulationSpeed at start, so the speeds are scaled by the new interval.
     */
    private void applyStarterSpeed(StarterSetting starterSetting) {
        this.simulationSpeed = starterSetting.getUpdateInterval();
        this.routeSimulation.setUpdateInterval(this.simulationSpeed);
    }

    @Override
    void release() {
        this.listener = null;
        // The field is left null, so later starts return false.
        final NTRouteSimulation routeSimulation = this.routeSimulation;
        if (routeSimulation != null) {
            routeSimulation.dispose();
        }
        this.routeSimulation = null;
    }

    @Override
    public void reportPositioningData(NTPositioningData ntPositioningData) {
        final SimulationListener listener = this.listener;
        if (listener != null) {
            listener.onPositioned(ntPositioningData);
        }
        // Applied after the listener call, so parked speeds take effect for the following updates.
        this.applySimulationSpeed(this.pendingSetting.take());
    }

    @Override
    public void stop() {
    }

    @Override
    public void setDrEnabled(boolean b) {
    }

    @Override
    public void onMFormatStatus(int n) {
    }

    @Override
    public boolean isRunning() {
        final NTRouteSimulation routeSimulation = this.routeSimulation;
        return routeSimulation != null && routeSimulation.isRunning();
    }

    @Override
    public void onPositioningError(PositioningService.InitType initType) {
    }

    @Override
    public boolean isPaused() {
        final NTRouteSimulation routeSimulation = this.routeSimulation;
        return routeSimulation != null && routeSimulation.isRunning() && this.paused;
    }

    @Override
    void applyDynamicSetting(DynamicSetting dynamicSetting) {
        // With no run active nothing is parked; the base class already holds the setting, and the
        // next start reads it through getDynamicSetting.
        if (this.routeSimulation.isRunning()) {
            this.pendingSetting.put(dynamicSetting);
        }
    }

    @Override
    public boolean pause() {
        final NTRouteSimulation routeSimulation = this.routeSimulation;
        if (routeSimulation == null) {
            return false;
        }
        if (!routeSimulation.isRunning()) {
            return false;
        }
        if (this.paused) {
            return false;
        }
        Logger.debug(RouteSimulator.logTag, "pauseRouteSimulation()");
        this.paused = true;
        this.routeSimulation.pause();
        return true;
    }

    @Override
    public boolean resume() {
        final NTRouteSimulation routeSimulation = this.routeSimulation;
        if (routeSimulation == null) {
            return false;
        }
        if (!routeSimulation.isRunning()) {
            return false;
        }
        if (!this.paused) {
            return false;
        }
        Logger.debug(RouteSimulator.logTag, "resumeRouteSimulation()");
        // Speeds parked during the pause are applied before the simulation moves again.
        this.applySimulationSpeed(this.pendingSetting.take());
        this.paused = false;
        this.routeSimulation.resume();
        return true;
    }

    @Override
    public boolean startSimulationOnFloor(RouteResultHolder searchResult, int floorIndex, NTRoutePosition routePosition) {
        if (this.routeSimulation == null) {
            return false;
        }
        Logger.debug(RouteSimulator.logTag, "startSimulation() with: searchResult = [" + searchResult + "], floorIndex = [" + floorIndex + "], routePosition = [" + routePosition + "]");
        // Stopping a running simulation first also clears the paused flag.
        this.stopSimulation();
        this.applyStarterSpeed(this.fetchStarterSetting());
        this.applySimulationSpeed((DynamicSetting) this.getDynamicSetting());
        // The result is that of NTRouteSimulation.start, not of the stop.
        return this.routeSimulation.start(searchResult, floorIndex, routePosition);
    }

    @Override
    public boolean stopSimulation() {
        final NTRouteSimulation routeSimulation = this.routeSimulation;
        if (routeSimulation == null) {
            return false;
        }
        if (!routeSimulation.isRunning()) {
            return false;
        }
        Logger.debug(RouteSimulator.logTag, "stopRouteSimulation()");
        this.paused = false;
        this.routeSimulation.stop();
        return true;
    }

    /**
     * Carries one dynamic setting from applyDynamicSetting to reportPositioningData or resume
     * under a fair lock; a later put overwrites one not yet taken, so only the latest is applied.
     */
    private static class PendingSetting {
        private final ReentrantLock lock;
        private DynamicSetting pending;

        PendingSetting() {
            this.lock = new ReentrantLock(true);
        }

        /**
         * The return value is read before the finally block runs, so the caller gets the parked
         * setting while the field is cleared, and a second take returns null.
         */
        DynamicSetting take() {
            this.lock.lock();
            try {
                return this.pending;
            } finally {
                this.pending = null;
                this.lock.unlock();
            }
        }

        void put(DynamicSetting setting) {
            this.lock.lock();
            try {
                this.pending = setting;
            } finally {
                this.lock.unlock();
            }
        }
    }
}
