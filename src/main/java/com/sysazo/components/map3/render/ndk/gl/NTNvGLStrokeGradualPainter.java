/*
 * A stroke painter between two colours, held as one native object that the constructor builds from
 * the expand value and the four channels of each colour. No texture is used, so preRender and
 * onUnload do nothing. The arrow flag is set and read through the native object, and destroy
 * releases that object and sets the handle to 0.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.Color;

import app.gl.GraphicContext;

public class NTNvGLStrokeGradualPainter implements INTNvGLStrokePainter {

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    public NTNvGLStrokeGradualPainter(float expand, int color) {
        // The same colour is used for both ends, so the two channel sets sent to ndkCreate are
        // equal. For example, 0xFF00FF00 gives 0, 255, 0, 255 twice.
        this(expand, color, color);
    }

    public NTNvGLStrokeGradualPainter(float expand, int color1, int color2) {
        mInstance = ndkCreate(
                expand,
                Color.red(color1), Color.green(color1), Color.blue(color1), Color.alpha(color1),
                Color.red(color2), Color.green(color2), Color.blue(color2), Color.alpha(color2));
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

    public void setArrow(boolean arrow) {
        ndkSetArrow(mInstance, arrow);
    }

    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    private long ndkCreate(float expand, int r1, int g1, int b1, int a1, int r2, int g2, int b2, int a2) { return NvStandIn.handle(); }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    private boolean ndkSetArrow(long instance, boolean arrow) { return NvStandIn.success(); }

    private boolean ndkGetArrow(long instance) { return NvStandIn.success(); }
}
