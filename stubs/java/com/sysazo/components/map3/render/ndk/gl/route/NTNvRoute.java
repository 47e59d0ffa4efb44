/*
 * Stand-in for the native route base (NvRenderer), which is not available here: it holds the
 * route's native handle; drawing draws nothing.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.gl.GraphicContext;

public abstract class NTNvRoute {

    private final long mInstance;

    protected NTNvRoute(long instance) {
        mInstance = instance;
    }

    public long getNative() {
        return mInstance;
    }

    public synchronized boolean render(GraphicContext context, NTNvProjectionCamera camera) {
        return true;
    }

    public synchronized void destroy() {
    }
}
