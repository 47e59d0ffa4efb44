/*
 * Loads guidance illustration and arrow images by id through a native loader, which is created
 * from a file accessor's native handle and a data directory, and decodes the returned bytes into
 * Bitmaps.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;

public class NTNvGuidanceIllustLoader {
    static {
        NvStandIn.loadLibrary("MediaLoader");
    }

    private long nativeHandle;

    public NTNvGuidanceIllustLoader(NTFileAccessor accessor, String dataDir) {
        nativeHandle = create(accessor.getNativeHandle(), dataDir);
    }

    public void release() {
        destroy(nativeHandle);
        // After destroy the field no longer holds the freed handle.
        nativeHandle = 0;
    }

    private long create(long accessorHandle, String dir) { return NvStandIn.handle(); }

    private void destroy(long handle) { NvStandIn.call(); }

    private byte[] loadArrow(long nativeLink, int ID) { return null; }

    private byte[] loadImage(long nativeLink, int ID) { return null; }

    public Bitmap getArrowBitmap(int targetID) {
        byte[] data = loadArrow(nativeHandle, targetID);
        // Null bytes mean there is no image for that id, so no decode is attempted;
        // decodeByteArray also returns null for bytes that are not a decodable image.
        if (data == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public Bitmap getImageBitmap(int targetID) {
        byte[] data = loadImage(nativeHandle, targetID);
        if (data == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
