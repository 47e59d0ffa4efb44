/*
 * A stroke painter whose colour is fixed when it is built. Each of the three constructors creates
 * one native painter (solid, dashed or two-colour gradual) and stores its handle in mInstance,
 * which getNative hands to the code that draws with it. preRender and onUnload do nothing, so no
 * texture is involved; the arrow flag is set and read through the native object, and destroy
 * releases that object.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import app.gl.GraphicContext;

/**
 * コンストラクタで色まで決めるStrokePainter.
 */
public class NTNvGLStrokeColorPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    /**
     * Solid用コンストラクタ.
     */
    public NTNvGLStrokeColorPainter(int color, float width, boolean isMinCap, boolean isMaxCap) {
        // isMaxCap is the flag passed to ndkCreateSolid, while isMinCap only turns the arrow on
        // afterwards. When isMinCap is false, setArrow is not called and the native default stays
        // in place.
        mInstance = ndkCreateSolid(color, width, isMaxCap);
        if (isMinCap) {
            ndkSetArrow(mInstance, isMinCap);
        }
    }

    /**
     * Dash用コンストラクタ.
     */
    public NTNvGLStrokeColorPainter(int color, float width, boolean isDot, float[] patterns) {
        mInstance = ndkCreateDashed(color, width, patterns);
        // The arrow is set only when isDot is true. Passing false leaves the native default as it
        // is rather than turning the arrow off.
        if (isDot) ndkSetArrow(mInstance, isDot);
    }

    /**
     * Gradiation用コンストラクタ.
     */
    public NTNvGLStrokeColorPainter(int colorBegin, int colorEnd, float width, boolean isDot, float[] patterns) {
        mInstance = ndkCreateGradual(colorBegin, colorEnd, width, patterns);
        if (isDot) ndkSetArrow(mInstance, isDot);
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

    public void setArrow(boolean arrow) {
        ndkSetArrow(mInstance, arrow);
    }

    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    private long ndkCreateSolid(int color, float width, boolean isMinCap) { return NvStandIn.handle(); }

    private long ndkCreateDashed(int color, float width, float[] patterns) { return NvStandIn.handle(); }

    private long ndkCreateGradual(int sColor, int eColor, float width, float[] patterns) { return NvStandIn.handle(); }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    private boolean ndkSetArrow(long instance, boolean arrow) { return NvStandIn.success(); }

    private boolean ndkGetArrow(long instance) { return NvStandIn.success(); }
}
