/*
 * Drives a native route simulation. The static block loads the native libraries and then runs
 * ndkInit once per class load, and the constructor obtains a native handle. Each public method
 * forwards to a matching ndk method, converting arguments on the way. A route is supplied through
 * setRoute, and setRoutePosition or reset yield route match results. forwardPosition advances by a
 * number of seconds, and isGoal reports arrival.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;

public class NTNvRouteSimulation2 {

    /**
     * Native handle returned by ndkCreate at construction; destroy does not clear it.
     */
    private long mPointer;

    static {

        NvStandIn.loadLibrary("sqlite3");

        NvStandIn.loadLibrary("TIAccess");

        NvStandIn.loadLibrary("RS6");

        NvStandIn.loadLibrary("GuidanceEngine");

        NvStandIn.loadLibrary("NvSearcher");

        NvStandIn.loadLibrary("NvGuidanceEngine");

        NvStandIn.loadLibrary("Positioning2");

        NvStandIn.loadLibrary("RouteSimulation");

        // Runs only after all eight libraries above have loaded.
        ndkInit();
    }

    public NTNvRouteSimulation2() {
        mPointer = ndkCreate();
    }

    public void destroy() {
        ndkDestroy();
    }

    public NTRouteMatchResult forwardPosition(int sec) {
        return ndkForwardPosition(sec);
    }

    public boolean isGoal() {
        return ndkIsGoal();
    }

    public NTRouteMatchResult reset() {
        return ndkReset();
    }

    public void setExpressSpeed(int mps) {
        // The same speed goes to both the ave and elementary parameters, widened from int to
        // double; forward 0.0, accel 2.0 and low 2.5 are fixed.
        ndkSetExpressSpeed(mps, mps, 0.0, 2.0, 2.5);
    }

    public void setOrdinarySpeed(int mps) {
        // Same fixed parameters as setExpressSpeed, applied to ordinary roads.
        ndkSetOrdinarySpeed(mps, mps, 0.0, 2.0, 2.5);
    }

    public void setRoute(RouteResultHolder result) {
        // Passes the route result's native pointer and the guidance result's native handle. The
        // holder must return non-null route and guidance results.
        ndkSetRoute(result.getRouteResult().getRouteResultPointer(), result.getGuidanceResult().getNativeHandle());
    }

    public NTRouteMatchResult setRoutePosition(NTRoutePosition begin) {
        // Each of the three route-position indices is cast to int before the native call.
        return ndkSetRoutePosition((int)begin.getSubRouteIndex(), (int)begin.getLinkIndex(), (int)begin.getCoordIndex());
    }

    private static void ndkInit() { NvStandIn.call(); }

    private long ndkCreate() { return NvStandIn.handle(); }

    private void ndkDestroy() { NvStandIn.call(); }

    private NTRouteMatchResult ndkForwardPosition(int sec) { return null; }

    private boolean ndkIsGoal() { return NvStandIn.success(); }

    private void ndkReleaseRoute() { NvStandIn.call(); }

    private NTRouteMatchResult ndkReset() { return null; }

    private void ndkSetExpressSpeed(double ave, double elementary, double forward, double accel, double low) { NvStandIn.call(); }

    private void ndkSetOrdinarySpeed(double ave, double elementary, double forward, double accel, double low) { NvStandIn.call(); }

    private void ndkSetRoute(long result, long version) { NvStandIn.call(); }

    private NTRouteMatchResult ndkSetRoutePosition(int subRoute, int link, int coord) { return null; }

}
