/*
 * Wraps a handle built from a byte array and forwards rendering, alpha and ambient settings with
 * it; every public method except the constructor is synchronized. dispose needs the graphic
 * context, while destroy does not and leaves the handle at 0.
 */
package com.sysazo.components.map3.render.ndk.gl.landmark;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.PointF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.gl.GraphicContext;

public class NTNvGlb {

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    private long mInstance;

    public NTNvGlb(byte[] data) {
        // The array is passed to ndkCreate unchecked, so a null array reaches it as is.
        mInstance = ndkCreate(data);
    }

    public synchronized void dispose(GraphicContext context) {
        ndkDispose(mInstance, context.getNative().getInstance());
    }

    public synchronized void render(GraphicContext context, NTNvProjectionCamera camera, PointF point,
                                    float angle, float tilt, float worldScale) {
        // point.x and point.y are passed as the web coordinates, followed by angle, tilt and world
        // scale in that order.
        ndkRender(mInstance, context.getNative().getInstance(), camera.getNative(), point.x, point.y,
                angle, tilt, worldScale);
    }

    public synchronized void setAlpha(float alpha) {
        ndkSetAlpha(mInstance, alpha);
    }

    public synchronized void setAmbient(float ambient) {
        ndkSetAmbient(mInstance, ambient);
    }

    public synchronized void destroy() {
        // The 0 check turns a second destroy call into a no-op instead of passing 0 to ndkDestroy.
        if (mInstance == 0) {
            return;
        }
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    private long ndkCreate(byte[] data) { return NvStandIn.handle(); }

    private boolean ndkDispose(long instance, long context) { return NvStandIn.success(); }

    private boolean ndkRender(long instance, long context, long camera,
                                     float webX, float webY, float angle, float tilt, float worldScale) { return NvStandIn.success(); }

    private boolean ndkSetAlpha(long instance, float alpha) { return NvStandIn.success(); }

    private boolean ndkSetAmbient(long instance, float ambient) { return NvStandIn.success(); }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }
}
