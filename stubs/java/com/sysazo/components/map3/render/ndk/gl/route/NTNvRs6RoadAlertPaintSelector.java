/*
 * Stand-in for the native RS6 road alert paint selector (NvRenderer), which is not available here:
 * the renderer never asks it for painters, and loading, unloading, pre-rendering and destroying do nothing.
 */
package com.sysazo.components.map3.render.ndk.gl.route;


import app.gl.GraphicContext;

public abstract class NTNvRs6RoadAlertPaintSelector {

    public void onLoad() {
    }

    public void onUnload() {
    }

    public void preRenderPainter(GraphicContext context) {
    }

    public void destroy(GraphicContext context) {
    }
}
