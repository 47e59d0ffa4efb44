/*
 * Wraps an existing palette with a handle of its own, built from the wrapped palette's handle.
 * Paint lookups, mode, layer and serial all go through the new handle. The symbol image, mark
 * image and texture map are still read from the wrapped Java object. The set, remove and clear
 * calls cover polygon, icon, mark, polyline, mat and annotation paints plus background and water
 * values, and each forwards to an ndk helper with the handle. destroy tears down both the wrapped
 * palette and this handle, so the wrapper must not be used afterwards.
 */
package com.sysazo.components.map3.render.ndk.palette;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.sysazo.components.map3.render.manager.palette.type.NTPalettePolygonPaint;

import java.util.Map;

public class NTNvPaletteWrapper implements INTNvPalette {

    /**
     * This wrapper's handle. It is 0 before construction and after destroy, and every instance
     * method passes it on.
     */
    private long mInstance = 0;
    /**
     * Kept for the image and texture getters and for destroy; it is null after destroy.
     */
    private INTNvPalette mWrappedPalette;

    static {
        // Both libraries are loaded once, when the class is initialised, before any constructor
        // runs.
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    public NTNvPaletteWrapper(INTNvPalette wrappedPalette) {
        // The wrapped palette's handle is read first, so a null wrappedPalette throws before
        // either field is set.
        mInstance = ndkCreate(wrappedPalette.getNative());
        mWrappedPalette = wrappedPalette;
    }

    public void removeModifyPolygonPaint(String ntjCode) {
        // Polygon entries are keyed by a long derived from the string on every call;
        // setModifyPolygonPaint uses the same lookup, so both reach the same key.
        long cCode = ndkGetNtjCode(mInstance, ntjCode);
        ndkRemoveModifyPolygonPaint(mInstance, cCode);
    }

    public void setModifyPolygonPaint(String ntjCode, NTPalettePolygonPaint polyPaint) {
        // The key is resolved before the visibility check, so it is looked up even for hidden
        // paints.
        long cCode = ndkGetNtjCode(mInstance, ntjCode);

        // 非表示
        if (!polyPaint.isVisible()) {
            // A paint handle of 0 is sent for the key, and no NTNvPalettePolygonPaint is created.
            ndkSetModifyPolygonPaint(mInstance, cCode, 0);
            return;
        }

        // Only the fill colour, edge colour and edge width are copied into the new paint, and its
        // handle is then sent for the key.
        NTNvPalettePolygonPaint palettePaint = new NTNvPalettePolygonPaint();
        palettePaint.setPolygonColor(polyPaint.getColor());
        palettePaint.setPolygonEdge(polyPaint.getEdgeColor(), polyPaint.getEdgeWidth());
        ndkSetModifyPolygonPaint(mInstance, cCode, palettePaint.getNative());
    }

    @Override
    public NTNvPaletteIconPaint getIconPaint(long index) {
        // Each call wraps the fetched handle in a new object, so two calls for the same index give
        // two distinct wrappers.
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
        // Fetches the same handle as the one-argument version and only passes anchor and typeface
        // on to the wrapper's constructor.
        return new NTNvPaletteAnnotationPaint(ndkGetAnnotationPaint(mInstance, index), anchor, typeface);
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long index, float anchor, Typeface typeface, float outlineWidth) {
        return new NTNvPaletteAnnotationPaint(ndkGetAnnotationPaint(mInstance, index), anchor, typeface, outlineWidth);
    }

    @Override
    public NTNvConcatImage getSymbolImage() {
        // Images and textures come from the wrapped palette, not from this handle; they throw
        // after destroy because that field is then null.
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
        // Mode is set through this wrapper's handle, and getMode reads it back through the same
        // handle.
        ndkSetMode(mInstance, mode);
    }

    @Override
    public boolean updateLayer(int param, float val) {
        // Returns the helper's boolean unchanged.
        return ndkUpdateLayer(mInstance, param, val);
    }

    public NTNvPalettePolygonPaint getBackgroundPaint() {
        // Creates a new paint object around the fetched handle on every call, as the indexed
        // getters do.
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
        // The int serial is written in decimal, so for example 42 becomes "42" and -1 becomes
        // "-1".
        return Integer.toString(ndkGetSerialNo(mInstance));
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    @Override
    public void destroy() {
        // The wrapped palette is destroyed first and this handle second; afterwards the fields
        // hold null and 0, and later calls pass 0 as the handle.
        mWrappedPalette.destroy();
        mWrappedPalette = null;

        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public void clearPolygonPaint() {
        // The clear calls pass only the handle, with no index or key, unlike the per-index remove
        // calls below.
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
        // The index and the long value are passed as given and nothing checks them, so callers
        // must supply a value the helper accepts.
        ndkSetModifyIconPaint(mInstance, index, bitmap);
    }

    public void removeIconPaint(long index) {
        // Takes only the index, the same one used by setModifyIconPaint.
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
        // Background and water have no index: each set passes one value and each remove passes
        // only the handle.
        ndkSetModifyBackgroundColor(mInstance, color);
    }

    public void removeBackgroundColor() {
        ndkRemoveModifyBackgroundColor(mInstance);
    }

    public void setModifyBackgroundPaint(long paint) {
        // Background paint goes through its own pair of helpers, separate from background colour.
        ndkSetModifyBackgroundPaint(mInstance, paint);
    }

    public void removeBackgroundPaint() {
        ndkRemoveModifyBackgroundPaint(mInstance);
    }

    public void setModifyWaterColor(long color) {
        // Water colour is passed as a long, in the same way as background colour.
        ndkSetModifyWaterColor(mInstance, color);
    }

    public void removeWaterColor() {
        ndkRemoveModifyWaterColor(mInstance);
    }

    /**
     * ndkCreate takes the wrapped palette's handle; most other helpers take this wrapper's handle
     * as their first argument.
     */
    private long ndkCreate(long instance) { return NvStandIn.handle(); }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    private boolean ndkSetMode(long instance, int mode) { return NvStandIn.success(); }

    private boolean ndkUpdateLayer(long instance, int param, float val) { return NvStandIn.success(); }

    private long ndkGetIconPaint(long instance, long index) { return NvStandIn.handle(); }

    private long ndkGetSymbolIcon(long instance) { return NvStandIn.handle(); }

    private long ndkGetMarkPaint(long instance, long index) { return NvStandIn.handle(); }

    private long ndkGetMarkIcon(long instance) { return NvStandIn.handle(); }

    private long ndkGetPolylinePaint(long instance, long index) { return NvStandIn.handle(); }

    private long ndkGetMatPaint(long instance, long index) { return NvStandIn.handle(); }

    private long ndkGetAnnotationPaint(long instance, long index) { return NvStandIn.handle(); }

    private long ndkGetBackgroundPaint(long instance) { return NvStandIn.handle(); }

    private long ndkGetWaterPaint() { return NvStandIn.handle(); }

    /**
     * Turns a code string into the long key used by the polygon set and remove helpers.
     */
    private long ndkGetNtjCode(long instance, String code) { return NvStandIn.handle(); }

    private int ndkGetMode(long instance) { return NvStandIn.zero(); }

    private int ndkGetLayer(long instance) { return NvStandIn.zero(); }

    private int ndkGetSerialNo(long instance) { return NvStandIn.zero(); }

    /**
     * Polygon removal is keyed by that long, not by an index.
     */
    private long ndkRemoveModifyPolygonPaint(long instance, long code) { return NvStandIn.handle(); }

    private boolean ndkSetModifyPolygonPaint(long instance, long code, long paint) { return NvStandIn.success(); }

    private long ndkClearModifyPolygonPaint(long instance) { return NvStandIn.handle(); }

    private long ndkClearModifyMarkPaint(long instance) { return NvStandIn.handle(); }

    private long ndkClearModifyIconPaint(long instance) { return NvStandIn.handle(); }

    private long ndkClearModifyMatPaint(long instance) { return NvStandIn.handle(); }

    private long ndkClearModifyPolylinePaint(long instance) { return NvStandIn.handle(); }

    private long ndkClearModifyAnnotationPaint(long instance) { return NvStandIn.handle(); }

    private long ndkSetModifyIconPaint(long instance, long index, long bitmap) { return NvStandIn.handle(); }

    private long ndkRemoveModifyIconPaint(long instance, long index) { return NvStandIn.handle(); }

    private long ndkSetModifyMarkPaint(long instance, long index, long bitmap) { return NvStandIn.handle(); }

    private long ndkRemoveModifyMarkPaint(long instance, long index) { return NvStandIn.handle(); }

    private long ndkSetModifyPolylinePaint(long instance, long index, long paint) { return NvStandIn.handle(); }

    private long ndkRemoveModifyPolylinePaint(long instance, long index) { return NvStandIn.handle(); }

    private long ndkSetModifyMatPaint(long instance, long index, long paint) { return NvStandIn.handle(); }

    private long ndkRemoveModifyMatPaint(long instance, long index) { return NvStandIn.handle(); }

    private long ndkSetModifyAnnotationPaint(long instance, long index, long paint) { return NvStandIn.handle(); }

    private long ndkRemoveModifyAnnotationPaint(long instance, long index) { return NvStandIn.handle(); }

    private long ndkSetModifyBackgroundColor(long instance, long color) { return NvStandIn.handle(); }

    private long ndkRemoveModifyBackgroundColor(long instance) { return NvStandIn.handle(); }

    private long ndkSetModifyBackgroundPaint(long instance, long paint) { return NvStandIn.handle(); }

    private long ndkRemoveModifyBackgroundPaint(long instance) { return NvStandIn.handle(); }

    private long ndkSetModifyWaterPaint() { return NvStandIn.handle(); }

    private long ndkRemoveModifyWaterPaint() { return NvStandIn.handle(); }

    private long ndkSetModifyWaterColor(long instance, long color) { return NvStandIn.handle(); }

    private long ndkRemoveModifyWaterColor(long instance) { return NvStandIn.handle(); }

    private long ndkGetWaterColor(long instance) { return NvStandIn.handle(); }

    private long ndkGetBackgroundColor() { return NvStandIn.handle(); }

    private boolean ndkLoadFromBuffer(long instance, float scale, byte[] buffer) { return NvStandIn.success(); }

}
