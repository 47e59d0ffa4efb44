/*
 * Stand-in for the map engine's native libraries (NvShared, NvRenderer, NvRendererUtil,
 * TIAccess, ArCamera), which are not available here. The engine's classes load them through
 * loadLibrary, which goes on when the library is missing, and their native
 * methods answer through the plain values below: a new non-zero handle, success, zero, nothing.
 * Nothing is drawn.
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
