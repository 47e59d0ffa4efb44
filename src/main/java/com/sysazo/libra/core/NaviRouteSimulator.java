/*
 * Drives a route simulation through a RouteSimulationRunner and forwards its route-match results
 * to the registered SimulationListener. Every public operation runs inside LockedRunner, one fair
 * reentrant lock, so start, stop, pause, resume and speed changes do not interleave across
 * threads. A start stops any running runner, builds a new one for the route, applies the starter
 * interval and then the dynamic speeds, and starts it. A speed change on a live runner stops its
 * thread, sets the new speeds and starts it again.
 */
package com.sysazo.libra.core;

import com.sysazo.components.navi.navigation.RouteSimulationRunner;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.positioning2.location.RouteMatchController;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.libra.setting.DynamicSetting;
import com.sysazo.libra.setting.StarterSetting;
import logging.Logger;

import java.util.concurrent.locks.ReentrantLock;

final class NaviRouteSimulator extends BaseRouteSimulator implements RouteMatchController.RouteMatchListener {

    private static final String logTag = Logger.getTag(BaseRouteSimulator.class);
    private final LockedRunner executor;
    /**
     * Current runner; null before the first start and after a stop that found it running.
     */
    private RouteSimulationRunner routeSimulation;

    /**
     * Update interval taken from the starter setting, 1000 until a start applies one; it scales
     * both speeds.
     */
    private int simulationSpeed;

    NaviRouteSimulator() {
        this.executor = new LockedRunner();
        this.simulationSpeed = 1000;
    }

    private RouteSimulationRunner createSimulation(RouteResultHolder goalPosition) {
        final RouteSimulationRunner prop = new RouteSimulationRunner(goalPosition);
        prop.setListener(this);
        return prop;
    }

    /**
     * Its only callers hold the executor lock. Example: ordinary speed 60 with interval 1000 gives
     * 60 * 1000 / 3600 = 16 after integer division.
     */
    private void applySimulationSpeed(DynamicSetting dynamicSetting) {
        if (this.routeSimulation == null) {
            return;
        }
        final RouteSimulationRunner routeSimulation = this.routeSimulation;
        boolean running;
        boolean b;
        int n;
        int n2;

        running = routeSimulation.isRunning();
        b = routeSimulation.isPaused();

        // The thread is stopped before the speeds change and started again afterwards; a runner
        // that is not running only has its speeds set.
        if (running) {
            routeSimulation.stopThread();
        }
        n = dynamicSetting.getOrdinarySpeed() * this.simulationSpeed / 3600;
        n2 = dynamicSetting.getExpressSpeed() * this.simulationSpeed / 3600;

        routeSimulation.setSpeed(n, n2);

        if (running) {
            // The paused state read before the stop is reapplied before start.
            if (b) {
                routeSimulation.pause();
            }
            routeSimulation.start();
        }
    }

    /**
     * Must run after routeSimulation is set, since the interval goes straight to the runner, and
     * before applySimulationSpeed, which reads simulationSpeed.
     */
    private void applyStarterSpeed(StarterSetting starterSetting) {
        this.simulationSpeed = starterSetting.getUpdateInterval();
        this.routeSimulation.setInterval(this.simulationSpeed);
    }

    @Override
    public void onMatchResult(NTPositioningResult ntPositioningResult, NTRouteMatchResult ntRouteMatchResult) {
        final SimulationListener listener = this.listener;
        if (listener != null) {
            listener.onRouteMatched(ntPositioningResult, ntRouteMatchResult);
        }
    }

    @Override
    void release() {
        this.listener = null;
        this.stopSimulation();
    }

    @Override
    public boolean isRunning() {
        // runLocked returns Object; the cast unboxes the Boolean the task returns.
        return (boolean) this.executor.runLocked(new LockedTask<Boolean>() {
            @Override
            public Boolean call() {
                return routeSimulation != null && routeSimulation.isRunning();
            }
        });
    }

    @Override
    public void onOnRouteStateChanged(NTRouteMatchResult.OnRouteState oldType, NTRouteMatchResult.OnRouteState newType) {
    }

    @Override
    public boolean isPaused() {
        return (boolean) this.executor.runLocked(new LockedTask<Boolean>() {
            @Override
            public Boolean call() {
                // Reports paused only while the runner is also running, so a runner that has
                // finished is not reported as paused.
                return routeSimulation != null && routeSimulation.isRunning() && routeSimulation.isPaused();
            }
        });
    }

    @Override
    void applyDynamicSetting(final DynamicSetting dynamicSetting) {
        this.executor.runLocked(
                new LockedTask<Void>() {
                    @Override
                    public Void call() {
                        applySimulationSpeed(dynamicSetting);
                        return null;
                    }
                });
    }

    @Override
    public boolean pause() {
        return (boolean) this.executor.runLocked(new LockedTask<Boolean>() {
            @Override
            public Boolean call() {
                // Returns false with no effect when there is no runner, it is not running, or it
                // is already paused; true only when this call paused it.
                if (routeSimulation == null) {
                    return false;
                }
                if (!routeSimulation.isRunning()) {
                    return false;
                }
                if (routeSimulation.isPaused()) {
                    return false;
                }
                Logger.debug(logTag, "pauseRouteSimulation()");
                routeSimulation.pause();
                return true;
            }
        });
    }

    @Override
    public boolean resume() {
        return (boolean) this.executor.runLocked(new LockedTask<Boolean>() {
            @Override
            public Boolean call() {
                // Same checks as pause, mirrored: true only when a running, paused runner was
                // resumed by this call.
                if (routeSimulation == null) {
                    return false;
                }
                if (!routeSimulation.isRunning()) {
                    return false;
                }
                if (!routeSimulation.isPaused()) {
                    return false;
                }
                Logger.debug(logTag, "resumeRouteSimulation()");
                routeSimulation.resume();
                return true;
            }
        });
    }

    @Override
    public boolean startSimulationOnFloor(final RouteResultHolder routeResultHolder, final int floorIndex, final NTRoutePosition routePosition) {
        return (boolean) this.executor.runLocked(
                new LockedTask<Boolean>() {
                    @Override
                    public Boolean call() {
                        Logger.debug(NaviRouteSimulator.logTag, "startSimulation() with: searchResult = [" + routeResultHolder + "], floorIndex = [" + floorIndex + "], routePosition = [" + routePosition + "]");
                        // stopSimulation takes the same lock again, which works because the lock
                        // is reentrant; a runner that stopped on its own is not running and is
                        // simply replaced.
                        NaviRouteSimulator.this.stopSimulation();
                        NaviRouteSimulator.this.routeSimulation = createSimulation(routeResultHolder);
                        // With no explicit position, the run begins at the position of the floor
                        // at floorIndex in the route result.
                        if (routePosition == null) {
                            NaviRouteSimulator.this.routeSimulation.setRoutePosition(routeResultHolder.getRouteResult().getFloorInfo(floorIndex).getPosition());
                        } else {
                            NaviRouteSimulator.this.routeSimulation.setRoutePosition(routePosition);
                        }
                        NaviRouteSimulator.this.applyStarterSpeed(NaviRouteSimulator.this.fetchStarterSetting());
                        // The fresh runner is not running yet, so applySimulationSpeed only sets
                        // its speeds without a stop and restart.
                        NaviRouteSimulator.this.applySimulationSpeed((DynamicSetting) NaviRouteSimulator.this.getDynamicSetting());
                        NaviRouteSimulator.this.routeSimulation.start();
                        return true;
                    }
                });
    }

    @Override
    public boolean stopSimulation() {
        return (boolean) this.executor.runLocked(
                new LockedTask<Boolean>() {
                    @Override
                    public Boolean call() {
                        // Only a running runner is stopped and dropped; one that is not running
                        // stays referenced and the call returns false.
                        if (NaviRouteSimulator.this.routeSimulation == null) {
                            return false;
                        }
                        if (!NaviRouteSimulator.this.routeSimulation.isRunning()) {
                            return false;
                        }
                        Logger.debug(NaviRouteSimulator.logTag, "stopRouteSimulation()");
                        NaviRouteSimulator.this.routeSimulation.stopThread();
                        NaviRouteSimulator.this.routeSimulation = null;
                        return true;
                    }
                });
    }

    private interface LockedTask<T> {
        T call();
    }

    private static class LockedRunner {
        private final ReentrantLock lock;

        LockedRunner() {
            this.lock = new ReentrantLock(true);
        }

        /**
         * Unlocks in finally, so a task that throws still releases the lock.
         */
        Object runLocked(LockedTask task) {
            this.lock.lock();
            try {
                return task.call();
            } finally {
                this.lock.unlock();
            }
        }
    }
}
