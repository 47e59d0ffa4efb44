package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.sysazo.components.map3.render.manager.palette.type.NTPalettePolygonPaint;

import java.util.Map;

/**
 * Layers per-code and per-index paint overrides over a wrapped palette inside a native object.
 * Images and the texture map still come from the wrapped palette.
 */
public class NTNvPaletteWrapper implements INTNvPalette {

    private long mInstance = 0;
    private INTNvPalette mWrappedPalette;

    static {
        // Both libraries are loaded in this order when the class is first initialized, before any
        // native method can run.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvPaletteWrapper(INTNvPalette wrappedPalette) {
        // The native wrapper is built from the wrapped palette's native handle. destroy() also
        // destroys the wrapped palette, so this wrapper owns it.
        mInstance = ndkCreate(wrappedPalette.getNative());
        mWrappedPalette = wrappedPalette;
    }

    public void removeModifyPolygonPaint(String ntjCode) {
        // The string code is turned into a native code by the native object before it is used as a
        // key.
        long cCode = ndkGetNtjCode(mInstance, ntjCode);
        ndkRemoveModifyPolygonPaint(mInstance, cCode);
    }

    public void setModifyPolygonPaint(String ntjCode, NTPalettePolygonPaint polyPaint) {
        long cCode = ndkGetNtjCode(mInstance, ntjCode);

        // 非表示
        if (!polyPaint.isVisible()) {
            // A hidden polygon is stored as an override with paint handle 0 rather than removed.
            // removeModifyPolygonPaint drops it.
            ndkSetModifyPolygonPaint(mInstance, cCode, 0);
            return;
        }

        // The new native paint carries only the colour, the edge colour and the edge width from
        // the given paint.
        NTNvPalettePolygonPaint palettePaint = new NTNvPalettePolygonPaint();
        palettePaint.setPolygonColor(polyPaint.getColor());
        palettePaint.setPolygonEdge(polyPaint.getEdgeColor(), polyPaint.getEdgeWidth());
        ndkSetModifyPolygonPaint(mInstance, cCode, palettePaint.getNative());
    }

    @Override
    public NTNvPaletteIconPaint getIconPaint(long index) {
        // Every getter wraps the native handle in a new Java object on each call, and the wrappers
        // are not cached.
        return new NTNvPaletteIconPaint(ndkGetIconPaint(mInstance, index));
    }

    @Override
    public NTNvPaletteMarkPaint getMarkPaint(long index) {
        return new NTNvPaletteMarkPaint(ndkGetMarkPaint(mInstance, index));
    }

    @Override
    public NTNvPalettePolylinePaint getPolylinePaint(long index) {
        return new NTNvPalettePolylinePaint(ndkGetPolylinePaint(mInstance, index));
    }

    @Override
    public NTNvPaletteMatPaint getMatPaint(long index) {
        return new NTNvPaletteMatPaint(ndkGetMatPaint(mInstance, index));
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long index) {
        return new NTNvPaletteAnnotationPaint(ndkGetAnnotationPaint(mInstance, index));
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long index, float anchor, Typeface typeface) {
        // The anchor and typeface go only to the Java wrapper and are not passed to native.
        return new NTNvPaletteAnnotationPaint(ndkGetAnnotationPaint(mInstance, index), anchor, typeface);
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long index, float anchor, Typeface typeface, float outlineWidth) {
        return new NTNvPaletteAnnotationPaint(ndkGetAnnotationPaint(mInstance, index), anchor, typeface, outlineWidth);
    }

    @Override
    public NTNvConcatImage getSymbolImage() {
        // These getters bypass the native wrapper and read the wrapped palette directly.
        return mWrappedPalette.getSymbolImage();
    }

    @Override
    public NTNvConcatImage getMarkImage() {
        return mWrappedPalette.getMarkImage();
    }

    @Override
    public Map<String, Bitmap> getTextureMap() {
        return mWrappedPalette.getTextureMap();
    }

    @Override
    public void setMode(int mode) {
        ndkSetMode(mInstance, mode);
    }

    @Override
    public boolean updateLayer(int param, float val) {
        // Returns the native result of the layer update unchanged.
        return ndkUpdateLayer(mInstance, param, val);
    }

    public NTNvPalettePolygonPaint getBackgroundPaint() {
        return new NTNvPalettePolygonPaint(ndkGetBackgroundPaint(mInstance));
    }

    @Override
    public int getMode() {
        return ndkGetMode(mInstance);
    }

    @Override
    public int getLayer() {
        return ndkGetLayer(mInstance);
    }

    @Override
    public String getSerial() {
        // The native serial number is returned as a decimal string, so 42 gives "42".
        return Integer.toString(ndkGetSerialNo(mInstance));
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    @Override
    public void destroy() {
        // The wrapped palette is destroyed before the native wrapper. After this, the image and
        // texture getters throw NullPointerException because the wrapped palette is null.
        mWrappedPalette.destroy();
        mWrappedPalette = null;

        ndkDestroy(mInstance);
        // Later native calls receive handle 0.
        mInstance = 0;
    }

    public void clearPolygonPaint() {
        // Each clear method drops every override of one kind. The remove methods drop a single
        // index.
        ndkClearModifyPolygonPaint(mInstance);
    }

    public void clearMarkPaint() {
        ndkClearModifyMarkPaint(mInstance);
    }

    public void clearIconPaint() {
        ndkClearModifyIconPaint(mInstance);
    }

    public void clearPolylinePaint() {
        ndkClearModifyPolylinePaint(mInstance);
    }

    public void clearMatPaint() {
        ndkClearModifyMatPaint(mInstance);
    }

    public void clearAnnotationPaint() {
        ndkClearModifyAnnotationPaint(mInstance);
    }

    public void setModifyIconPaint(long index, long bitmap) {
        // The bitmap argument is a native handle that is passed through unchanged.
        ndkSetModifyIconPaint(mInstance, index, bitmap);
    }

    public void removeIconPaint(long index) {
        ndkRemoveModifyIconPaint(mInstance, index);
    }

    public void setModifyMarkPaint(long index, long bitmap) {
        ndkSetModifyMarkPaint(mInstance, index, bitmap);
    }

    public void removeMarkPaint(long index) {
        ndkRemoveModifyMarkPaint(mInstance, index);
    }

    public void setModifyPolylinePaint(long index, long paint) {
        ndkSetModifyPolylinePaint(mInstance, index, paint);
    }

    public void removePolylinePaint(long index) {
        ndkRemoveModifyPolylinePaint(mInstance, index);
    }

    public void setModifyMatPaint(long index, long bitmap) {
        ndkSetModifyMatPaint(mInstance, index, bitmap);
    }

    public void removeMatPaint(long index) {
        ndkRemoveModifyMatPaint(mInstance, index);
    }

    public void setModifyAnnotationPaint(long index, long paint) {
        ndkSetModifyAnnotationPaint(mInstance, index, paint);
    }

    public void removeAnnotationPaint(long index) {
        ndkRemoveModifyAnnotationPaint(mInstance, index);
    }

    public void setModifyBackgroundColor(long color) {
        // The colour is handed to native as a long with no conversion on the Java side.
        ndkSetModifyBackgroundColor(mInstance, color);
    }

    public void removeBackgroundColor() {
        ndkRemoveModifyBackgroundColor(mInstance);
    }

    public void setModifyBackgroundPaint(long paint) {
        ndkSetModifyBackgroundPaint(mInstance, paint);
    }

    public void removeBackgroundPaint() {
        ndkRemoveModifyBackgroundPaint(mInstance);
    }

    public void setModifyWaterColor(long color) {
        ndkSetModifyWaterColor(mInstance, color);
    }

    public void removeWaterColor() {
        ndkRemoveModifyWaterColor(mInstance);
    }

    private native long ndkCreate(long instance);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetMode(long instance, int mode);

    private native boolean ndkUpdateLayer(long instance, int param, float val);

    private native long ndkGetIconPaint(long instance, long index);

    private native long ndkGetSymbolIcon(long instance);

    private native long ndkGetMarkPaint(long instance, long index);

    private native long ndkGetMarkIcon(long instance);

    private native long ndkGetPolylinePaint(long instance, long index);

    private native long ndkGetMatPaint(long instance, long index);

    private native long ndkGetAnnotationPaint(long instance, long index);

    private native long ndkGetBackgroundPaint(long instance);

    private native long ndkGetWaterPaint();

    private native long ndkGetNtjCode(long instance, String code);

    private native int ndkGetMode(long instance);

    private native int ndkGetLayer(long instance);

    private native int ndkGetSerialNo(long instance);

    private native long ndkRemoveModifyPolygonPaint(long instance, long code);

    private native boolean ndkSetModifyPolygonPaint(long instance, long code, long paint);

    private native long ndkClearModifyPolygonPaint(long instance);

    private native long ndkClearModifyMarkPaint(long instance);

    private native long ndkClearModifyIconPaint(long instance);

    private native long ndkClearModifyMatPaint(long instance);

    private native long ndkClearModifyPolylinePaint(long instance);

    private native long ndkClearModifyAnnotationPaint(long instance);

    private native long ndkSetModifyIconPaint(long instance, long index, long bitmap);

    private native long ndkRemoveModifyIconPaint(long instance, long index);

    private native long ndkSetModifyMarkPaint(long instance, long index, long bitmap);

    private native long ndkRemoveModifyMarkPaint(long instance, long index);

    private native long ndkSetModifyPolylinePaint(long instance, long index, long paint);

    private native long ndkRemoveModifyPolylinePaint(long instance, long index);

    private native long ndkSetModifyMatPaint(long instance, long index, long paint);

    private native long ndkRemoveModifyMatPaint(long instance, long index);

    private native long ndkSetModifyAnnotationPaint(long instance, long index, long paint);

    private native long ndkRemoveModifyAnnotationPaint(long instance, long index);

    private native long ndkSetModifyBackgroundColor(long instance, long color);

    private native long ndkRemoveModifyBackgroundColor(long instance);

    private native long ndkSetModifyBackgroundPaint(long instance, long paint);

    private native long ndkRemoveModifyBackgroundPaint(long instance);

    private native long ndkSetModifyWaterPaint();

    private native long ndkRemoveModifyWaterPaint();

    private native long ndkSetModifyWaterColor(long instance, long color);

    private native long ndkRemoveModifyWaterColor(long instance);

    private native long ndkGetWaterColor(long instance);

    private native long ndkGetBackgroundColor();

    private native boolean ndkLoadFromBuffer(long instance, float scale, byte[] buffer);

}
