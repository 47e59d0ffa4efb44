/*
 * Stand-in for the native RS6 route line paint selector (NvRenderer), which is not available here:
 * the renderer never asks it for painters, and loading, unloading, pre-rendering and destroying do nothing.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import app.gl.GraphicContext;

public abstract class NTNvRs6RoutePaintSelector {

    /** The kind of route section a painter is made for. */
    public enum NTRs6RouteCategory {
        NORMAL,
        TOLL,
        FERRY,
        UNWARRANTED,
        RESTRICTED
    }

    protected abstract INTNvGLStrokePainter onCreatePainter(NTRs6RouteCategory category);

    public void onLoad() {
    }

    public void onUnload() {
    }

    public void preRenderPainter(GraphicContext context) {
    }

    public void destroy(GraphicContext context) {
    }
}
