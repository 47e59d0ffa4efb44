/*
 * A single-colour stroke painter with an expand value, held as one native object that the
 * constructor creates. preRender and onUnload do nothing, and destroy releases the native object
 * and sets the handle back to 0.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.Color;

import app.gl.GraphicContext;

/**
 * 単色用のStrokePainter.
 */
public class NTNvGLStrokeDotPainter implements INTNvGLStrokePainter {

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    public NTNvGLStrokeDotPainter(float expand, int color) {
        // Color splits the packed ARGB int into channel values from 0 to 255. For example,
        // 0x80FF0000 gives r 255, g 0, b 0 and a 128.
        mInstance = ndkCreate(
                expand,
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                Color.alpha(color));
    }

    @Override
    public void preRender(GraphicContext context) {
        // do nothing
    }

    @Override
    public void destroy(GraphicContext context) {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    @Override
    public void onUnload() {
        // do nothing
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    private long ndkCreate(float expand, int r, int g, int b, int a) { return NvStandIn.handle(); }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }
}
