/*
 * Stand-in for the native palette (NvRenderer) that the palette loader's zip data is read into:
 * the native renderer is not available here, so nothing of the zip is drawn. It keeps the mode
 * and layer it is given and the serial (the zip's entry names), and hands out paints and images
 * as plain native handles.
 */
package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import java.util.Collections;
import java.util.Map;

public class NTNvPalette implements INTNvPalette {

    private final long mInstance = NvStandIn.handle();
    private final String mSerial;
    private int mMode;
    private int mLayer;

    public NTNvPalette(String serial) {
        mSerial = serial;
    }

    @Override
    public NTNvPaletteIconPaint getIconPaint(long index) {
        return new NTNvPaletteIconPaint(NvStandIn.handle());
    }

    @Override
    public NTNvPaletteMarkPaint getMarkPaint(long index) {
        return new NTNvPaletteMarkPaint(NvStandIn.handle());
    }

    @Override
    public NTNvPalettePolylinePaint getPolylinePaint(long index) {
        return new NTNvPalettePolylinePaint(NvStandIn.handle());
    }

    @Override
    public NTNvPaletteMatPaint getMatPaint(long index) {
        return new NTNvPaletteMatPaint(NvStandIn.handle());
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long index) {
        return new NTNvPaletteAnnotationPaint(NvStandIn.handle());
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long index, float anchor, Typeface typeface) {
        return new NTNvPaletteAnnotationPaint(NvStandIn.handle(), anchor, typeface);
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long index, float anchor, Typeface typeface, float outlineWidth) {
        return new NTNvPaletteAnnotationPaint(NvStandIn.handle(), anchor, typeface, outlineWidth);
    }

    @Override
    public NTNvConcatImage getSymbolImage() {
        return new NTNvConcatImage(NvStandIn.handle());
    }

    @Override
    public NTNvConcatImage getMarkImage() {
        return new NTNvConcatImage(NvStandIn.handle());
    }

    @Override
    public Map<String, Bitmap> getTextureMap() {
        return Collections.emptyMap();
    }

    @Override
    public void setMode(int mode) {
        mMode = mode;
    }

    @Override
    public boolean updateLayer(int param, float val) {
        mLayer = param;
        return NvStandIn.success();
    }

    @Override
    public int getMode() {
        return mMode;
    }

    @Override
    public int getLayer() {
        return mLayer;
    }

    @Override
    public String getSerial() {
        return mSerial;
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    @Override
    public void destroy() {
    }
}
