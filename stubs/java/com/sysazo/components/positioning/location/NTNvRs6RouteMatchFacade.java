/*
 * Stand-in for the native RS6 route-match facade (RS6 / GuidanceEngine), which is not available
 * here: it keeps which route is set and guards it with a lock, but matches nothing, so the
 * on-route mesh lookup answers -1 (failure).
 */
package com.sysazo.components.positioning.location;

import java.util.concurrent.locks.ReentrantLock;

public final class NTNvRs6RouteMatchFacade {

    private static final ReentrantLock LOCK = new ReentrantLock();
    private static long routePointer;
    private static boolean followRoad;
    private static int users;

    private NTNvRs6RouteMatchFacade() {
    }

    public static synchronized void acquire() {
        users++;
    }

    public static synchronized void release() {
        if (users > 0) {
            users--;
        }
    }

    public static void lock() {
        LOCK.lock();
    }

    public static void unlock() {
        LOCK.unlock();
    }

    public static synchronized void setRoute(long pointer) {
        routePointer = pointer;
        followRoad = false;
    }

    public static synchronized void setFollowRoadRoute(long pointer) {
        routePointer = pointer;
        followRoad = true;
    }

    public static synchronized void clearRoute() {
        routePointer = 0;
        followRoad = false;
    }

    /** Releases the facade's route (the positioning manager's shutdown). */
    public static synchronized void a() {
        clearRoute();
    }

    /** The on-route mesh lookup: without the engine there is none. */
    public static int b(int maxCount, Object[] results) {
        return -1;
    }

    /** The matching mode (10 in Tokyo mode, else 0): nothing to set without the engine. */
    public static void f(int mode) {
    }
}
