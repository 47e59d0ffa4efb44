package com.sysazo.components.map3.render.ndk.gl;

import app.gl.GraphicContext;

public class NTNvGLStrokeLinePainter implements INTNvGLStrokePainter {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    /**
     * The color is passed as one packed int, unlike the dot and gradual painters, which split it
     * into channels.
     */
    public NTNvGLStrokeLinePainter(int color, float expand) {
        mInstance = ndkCreate(color, expand);
    }

    /**
     * No texture is involved, so there is nothing to prepare.
     */
    @Override
    public void preRender(GraphicContext context) {
        // do nothing
    }

    @Override
    public void destroy(GraphicContext context) {
        ndkDestroy(mInstance);
    }

    @Override
    public void onUnload() {
        // do nothing
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    private native long ndkCreate(int color, float w);

    private native boolean ndkDestroy(long instance);
}
