/*
 * Wraps one native route-guide arrow object, made when the instance is built and addressed through
 * the handle in mInstance. Callers attach stroke painters by their native handles, set the head
 * and body lengths, the route and the position along it, then call render with a graphics context
 * and a projection camera. Each call goes to a private ndk method with the handle as its first
 * argument, and destroy releases the native object and sets the handle to 0, so later calls pass
 * 0.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.gl.GraphicContext;

public class NTNvGLRouteGuideArrow {

    static {
        // These libraries load once, in this order, when the class is initialised, which comes
        // before any instance or ndk call of this class.
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
        NvStandIn.loadLibrary("TIAccess");
        NvStandIn.loadLibrary("RS6");
        NvStandIn.loadLibrary("NvSearcher");
        NvStandIn.loadLibrary("NvRendererUtil");
    }

    /**
     * This is a field initializer, so each new instance gets its own native object before any
     * caller can use it.
     */
    private long mInstance = ndkCreate();


    private long ndkCreate() { return NvStandIn.handle(); }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    private boolean ndkAddPainter(long instance, long painter) { return NvStandIn.success(); }

    private boolean ndkClearPainter(long instance) { return NvStandIn.success(); }

    private boolean ndkRender(long instance, long graphicsContext, long projectionCamera) { return NvStandIn.success(); }

    private boolean ndkSetHeadLength(long instance, float len) { return NvStandIn.success(); }

    private boolean ndkSetBodyLength(long instance, float len) { return NvStandIn.success(); }

    private boolean ndkSetRoute(long instance, long route) { return NvStandIn.success(); }

    private boolean ndkSetRoutePosition(long instance, int routeIndex, int position, int posMin) { return NvStandIn.success(); }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * Only the painter's native handle is passed on. This class keeps no Java reference to the
     * painter and never calls its destroy.
     */
    public void addPainter(INTNvGLStrokePainter painter) {
        ndkAddPainter(mInstance, painter.getNative());
    }

    public void clearPainter() {
        ndkClearPainter(mInstance);
    }

    public void render(GraphicContext graphicsContext, NTNvProjectionCamera projectionCamera) {
        ndkRender(mInstance, graphicsContext.getNative().getInstance(), projectionCamera.getNative());
    }

    public void setHeadLength(float len) {
        ndkSetHeadLength(mInstance, len);
    }

    public void setBodyLength(float len) {
        ndkSetBodyLength(mInstance, len);
    }

    public void setRoute(long route) {
        ndkSetRoute(mInstance, route);
    }

    public void setRoutePosition(int routeIndex, int position, int posMin) {
        ndkSetRoutePosition(mInstance, routeIndex, position, posMin);
    }
}
