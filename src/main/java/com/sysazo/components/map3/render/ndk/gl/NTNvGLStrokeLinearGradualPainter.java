/*
 * A stroke painter whose colours come from a table mapping ids to colours, with separate colours
 * for values below the minimum and above the maximum. The native object is created from the expand
 * value alone and is then filled through setColorMap and the two out-of-range setters. No texture
 * is used, so preRender and onUnload do nothing. The arrow flag is set and read through the native
 * object, and destroy releases that object and sets the handle to 0.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.Color;

import java.util.Map;

import app.gl.GraphicContext;

public class NTNvGLStrokeLinearGradualPainter implements INTNvGLStrokePainter {

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    public NTNvGLStrokeLinearGradualPainter(final float expand) {
        mInstance = ndkCreate(expand);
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

    public void setColorMap(Map<Integer, Integer> colorMap) {
        // Only red, green and blue are sent for each id, so alpha is lost; for example, 0x4000FF00
        // sends 0, 255, 0. An empty map sends nothing, and a null value fails when it is unboxed.
        for (Map.Entry<Integer, Integer> entry : colorMap.entrySet()) {
            Integer color = entry.getValue();
            setColor(entry.getKey(), Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    /**
     * Unlike the per-entry colours in setColorMap, these colours are passed as the packed int with
     * alpha included.
     */
    public void setLessThanMinDataColor(int color) {
        ndkSetLessThanMinDataColor(mInstance, color);
    }

    public void setMoreThanMaxDataColor(int color) {
        ndkSetMoreThanMaxDataColor(mInstance, color);
    }

    private long ndkCreate(final float expand) { return NvStandIn.handle(); }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    private boolean ndkSetArrow(long instance, boolean arrow) { return NvStandIn.success(); }

    private boolean ndkGetArrow(long instance) { return NvStandIn.success(); }

    private boolean ndkSetColor(long instance, int id, int r, int g, int b) { return NvStandIn.success(); }

    private boolean ndkSetLessThanMinDataColor(long instance, int color) { return NvStandIn.success(); }

    private boolean ndkSetMoreThanMaxDataColor(long instance, int color) { return NvStandIn.success(); }

    private void setColor(int id, int r, int g, int b) {
        ndkSetColor(mInstance, id, r, g, b);
    }
}
