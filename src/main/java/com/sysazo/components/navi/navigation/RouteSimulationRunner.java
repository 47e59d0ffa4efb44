package com.sysazo.components.navi.navigation;

import com.sysazo.components.positioning2.location.RouteMatchController;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;

/**
 * Runs a simulated drive along a route: started, paused, resumed and stopped by the route
 * simulator, at the given speeds (ordinary and express roads) and update interval, from a start
 * position on the route. The positions along the route would come from the route engine's
 * result, which is stood in here and has no route points, so the drive keeps only its state and
 * the listener hears no route-match results.
 */
public final class RouteSimulationRunner {

    private final RouteResultHolder route;
    private RouteMatchController.RouteMatchListener listener;
    private NTRoutePosition routePosition;
    private int ordinarySpeed;
    private int expressSpeed;
    private int interval = 1000;
    private boolean running;
    private boolean paused;

    public RouteSimulationRunner(RouteResultHolder route) {
        this.route = route;
    }

    public void setListener(RouteMatchController.RouteMatchListener listener) {
        this.listener = listener;
    }

    public synchronized void setRoutePosition(NTRoutePosition routePosition) {
        this.routePosition = routePosition;
    }

    /**
     * Distances per update on ordinary roads and on expressways.
     */
    public synchronized void setSpeed(int ordinarySpeed, int expressSpeed) {
        this.ordinarySpeed = ordinarySpeed;
        this.expressSpeed = expressSpeed;
    }

    public synchronized void setInterval(int interval) {
        this.interval = interval;
    }

    public synchronized void start() {
        running = true;
        paused = false;
    }

    public synchronized void pause() {
        if (running) {
            paused = true;
        }
    }

    public synchronized void resume() {
        paused = false;
    }

    public synchronized void stopThread() {
        running = false;
        paused = false;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized boolean isPaused() {
        return paused;
    }
}
