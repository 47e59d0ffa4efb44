package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.gl.GraphicContext;

public class NTNvGLRouteGuideArrow {

    static {
        // These libraries load once, at class initialization, so they are present before the field
        // initializer calls ndkCreate.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvSearcher");
        System.loadLibrary("NvRendererUtil");
    }

    /**
     * The native object is created with each instance, and every method below passes this handle.
     */
    private long mInstance = ndkCreate();


    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkAddPainter(long instance, long painter);

    private native boolean ndkClearPainter(long instance);

    private native boolean ndkRender(long instance, long graphicsContext, long projectionCamera);

    private native boolean ndkSetHeadLength(long instance, float len);

    private native boolean ndkSetBodyLength(long instance, float len);

    private native boolean ndkSetRoute(long instance, long route);

    private native boolean ndkSetRoutePosition(long instance, int routeIndex, int position, int posMin);

    /**
     * After destroy the handle is 0, and any later call passes 0 to native code.
     */
    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * Only the painter's native handle is stored. The painter must stay undestroyed while this
     * arrow may render with it.
     */
    public void addPainter(INTNvGLStrokePainter painter) {
        ndkAddPainter(mInstance, painter.getNative());
    }

    public void clearPainter() {
        // This drops every painter added so far. Painters are not destroyed here.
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
