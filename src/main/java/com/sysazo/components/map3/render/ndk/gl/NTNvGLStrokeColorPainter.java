package com.sysazo.components.map3.render.ndk.gl;

import app.gl.GraphicContext;

/**
 * コンストラクタで色まで決めるStrokePainter.
 */
public class NTNvGLStrokeColorPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Solid用コンストラクタ.
     */
    public NTNvGLStrokeColorPainter(int color, float width, boolean isMinCap, boolean isMaxCap) {
        mInstance = ndkCreateSolid(color, width, isMaxCap);
        // The min cap is applied afterwards through the arrow flag, and only when it is requested.
        if (isMinCap) {
            ndkSetArrow(mInstance, isMinCap);
        }
    }

    /**
     * Dash用コンストラクタ.
     */
    public NTNvGLStrokeColorPainter(int color, float width, boolean isDot, float[] patterns) {
        mInstance = ndkCreateDashed(color, width, patterns);
        // The isDot flag is forwarded as the arrow flag, and only when it is true.
        if (isDot) ndkSetArrow(mInstance, isDot);
    }

    /**
     * Gradiation用コンストラクタ.
     */
    public NTNvGLStrokeColorPainter(int colorBegin, int colorEnd, float width, boolean isDot, float[] patterns) {
        mInstance = ndkCreateGradual(colorBegin, colorEnd, width, patterns);
        // As with the dashed constructor, isDot becomes the arrow flag only when it is true.
        if (isDot) ndkSetArrow(mInstance, isDot);
    }

    /**
     * This painter uses no texture, so nothing is prepared before rendering.
     */
    @Override
    public void preRender(GraphicContext context) {
        // do nothing
    }

    /**
     * There is no texture here, so the context is not used. Only the native object is freed.
     */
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

    /**
     * This sets the arrow flag in either direction, replacing whatever the constructor applied.
     */
    public void setArrow(boolean arrow) {
        ndkSetArrow(mInstance, arrow);
    }

    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    private native long ndkCreateSolid(int color, float width, boolean isMinCap);

    private native long ndkCreateDashed(int color, float width, float[] patterns);

    private native long ndkCreateGradual(int sColor, int eColor, float width, float[] patterns);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetArrow(long instance, boolean arrow);

    private native boolean ndkGetArrow(long instance);
}
