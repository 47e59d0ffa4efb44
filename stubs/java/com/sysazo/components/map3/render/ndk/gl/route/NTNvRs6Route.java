/*
 * Stand-in for the native RS6 route drawing (NvRenderer), which is not available here: it keeps
 * the route engine's pointer it was made from; drawing draws nothing.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

public class NTNvRs6Route extends NTNvRoute {

    private final long mRs6RoutePointer;

    public NTNvRs6Route(long rs6RoutePointer) {
        super(rs6RoutePointer);
        mRs6RoutePointer = rs6RoutePointer;
    }

    public long getRs6RoutePointer() {
        return mRs6RoutePointer;
    }
}
