/*
 * A stroke painter built from one colour and an expand value, both passed to the native create
 * call as given, with the colour still packed as an int. No texture is used, so preRender and
 * onUnload do nothing. destroy releases the native object but does not reset mInstance, so
 * getNative still returns the old handle afterwards.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import app.gl.GraphicContext;

public class NTNvGLStrokeLinePainter implements INTNvGLStrokePainter {

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    public NTNvGLStrokeLinePainter(int color, float expand) {
        mInstance = ndkCreate(color, expand);
    }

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

    private long ndkCreate(int color, float w) { return NvStandIn.handle(); }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }
}
