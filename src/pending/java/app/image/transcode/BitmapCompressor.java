package app.image.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import jf.h_2;

import mf.v_2;

import app.bytebuffer.b_2;

/**
 * Bitmapを圧縮した後、バイトデータに変換
 */
public class BitmapCompressor implements Transcoder {
    private final Bitmap.CompressFormat compressFormat;
    private final int quality;

    public BitmapCompressor() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapCompressor(Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public v_2 transcode(v_2 toTranscode, h_2 options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) toTranscode.get();
        // Bitmap.compress takes quality from 0 to 100. Lossless formats such as PNG ignore it.
        bitmap.compress(compressFormat, quality, os);
        // Called only after compress has finished writing. The bitmap is not read after this
        // point.
        toTranscode.b();
        return new b_2(os.toByteArray());
    }
}
