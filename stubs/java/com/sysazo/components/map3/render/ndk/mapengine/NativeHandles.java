/*
 * Stand-in for the native map engine (NvShared/NvRenderer), which is not available here: it
 * keeps a handle and the values set on it, and draws nothing.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

/**
 * Hands out the handles the stand-ins return from getInstance.
 */
final class NativeHandles {
    private static long next = 1;

    private NativeHandles() {
    }

    static synchronized long next() {
        return next++;
    }
}
