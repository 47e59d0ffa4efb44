/*
 * Stand-in for the native libraries that are not available here: the map engine's (NvShared,
 * NvRenderer, NvRendererUtil, TIAccess), the AR camera's (ArCamera), route search and guidance
 * (RS6, NvSearcher, GuidanceEngine, NvGuidanceEngine, GuidanceManager, sqlite3), positioning
 * (Positioning2) and image conversion (yuv). Their classes load them through loadLibrary, which
 * goes on when the library is missing, and their native methods answer through the plain values
 * below: a new non-zero handle, success, zero, nothing; null where an object is returned.
 * Nothing is drawn, searched or located.
 */
package com.sysazo.components.map3.render.ndk;

public final class NvStandIn {

    private static long nextHandle = 1;

    private NvStandIn() {
    }

    public static void loadLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError missing) {
            // The stand-in answers instead.
        }
    }

    public static synchronized long handle() {
        return nextHandle++;
    }

    public static boolean success() {
        return true;
    }

    public static int zero() {
        return 0;
    }

    public static void call() {
    }
}
