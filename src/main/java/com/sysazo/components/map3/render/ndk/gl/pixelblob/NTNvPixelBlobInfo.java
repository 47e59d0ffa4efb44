/*
 * Reads metadata and pixel data for a blob identified by a handle that the caller supplies; this
 * class never creates one. Each getter queries the handle, with paired values combined into
 * NvSplitSize (width, height) or NTGeoLocation (latitude, longitude). pixelBlobToBitmap copies the
 * pixels into a new square ALPHA_8 bitmap sized from getLength.
 */
package com.sysazo.components.map3.render.ndk.gl.pixelblob;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.Bitmap;

import app.split.NvSplitSize;

import com.sysazo.components.common.location.NTGeoLocation;

public final class NTNvPixelBlobInfo {
    /**
     * Final, so destroy does not clear it; the same handle is used for the object's whole life.
     */
    private final long instance;

    public NTNvPixelBlobInfo(long instance) {
        this.instance = instance;
    }

    public final void destroy() {
        this.ndkDestroy(this.instance);
    }

    public final NvSplitSize getDataSplit() {
        // Width is read before height and both go to NvSplitSize in that order; getTextureSplit
        // does the same.
        int width = this.ndkGetDataSplitW(this.instance);
        int height = this.ndkGetDataSplitH(this.instance);
        return new NvSplitSize(width, height);
    }

    public final int getDataType() {
        return this.ndkGetDataType(this.instance);
    }

    public final int getHeight() {
        return this.ndkGetHeight(this.instance);
    }

    public final int getLength() {
        return this.ndkGetLength(this.instance);
    }

    public final NTGeoLocation getMaxLocation() {
        int latitude = this.ndkGetMaxLatitude(this.instance);
        int longitude = this.ndkGetMaxLongitude(this.instance);
        // Latitude is passed first, then longitude; getMinLocation keeps the same order.
        return new NTGeoLocation(latitude, longitude);
    }

    public final NTGeoLocation getMinLocation() {
        int latitude = this.ndkGetMinLatitude(this.instance);
        int longitude = this.ndkGetMinLongitude(this.instance);
        return new NTGeoLocation(latitude, longitude);
    }

    public final NvSplitSize getTextureSplit() {
        int width = this.ndkGetTextureSplitW(this.instance);
        int height = this.ndkGetTextureSplitH(this.instance);
        return new NvSplitSize(width, height);
    }

    public final int getWidth() {
        return this.ndkGetWidth(this.instance);
    }

    public final Bitmap pixelBlobToBitmap() {
        // The blob is treated as a square image holding getLength() pixels.
        int side = (int) Math.rint(Math.sqrt((double) this.getLength()));
        // The side is the rounded square root of the length: 256 gives 16, while 250 gives 15.81
        // rounded to 16, so side squared can differ from the length; 0 gives 0 and a negative
        // length gives NaN, which casts to 0, so both return null.
        if (side <= 0) {
            return null;
        }
        // ALPHA_8 stores one byte per pixel holding only alpha.
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ALPHA_8);
        // The helper writes into the bitmap in place; its boolean result is ignored, and the
        // bitmap is returned either way.
        this.ndkPixelBlobToBitmap(this.instance, bitmap);
        return bitmap;
    }

    private final boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    private final int ndkGetDataSplitH(long instance) { return NvStandIn.zero(); }

    private final int ndkGetDataSplitW(long instance) { return NvStandIn.zero(); }

    private final int ndkGetDataType(long instance) { return NvStandIn.zero(); }

    private final int ndkGetHeight(long instance) { return NvStandIn.zero(); }

    private final int ndkGetLength(long instance) { return NvStandIn.zero(); }

    private final int ndkGetMaxLatitude(long instance) { return NvStandIn.zero(); }

    private final int ndkGetMaxLongitude(long instance) { return NvStandIn.zero(); }

    private final int ndkGetMinLatitude(long instance) { return NvStandIn.zero(); }

    private final int ndkGetMinLongitude(long instance) { return NvStandIn.zero(); }

    private final int ndkGetTextureSplitH(long instance) { return NvStandIn.zero(); }

    private final int ndkGetTextureSplitW(long instance) { return NvStandIn.zero(); }

    private final int ndkGetWidth(long instance) { return NvStandIn.zero(); }

    private final boolean ndkPixelBlobToBitmap(long instance, Bitmap bitmap) { return NvStandIn.success(); }
}
