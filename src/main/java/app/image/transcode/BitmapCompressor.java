/*
 * Encodes a decoded Bitmap into bytes in a configurable compression format and quality, with JPEG
 * at quality 100 as the default. The bytes are returned as a ByteArrayData resource.
 */
package app.image.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import app.bytebuffer.ByteArrayData;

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
    public Resource transcode(Resource toTranscode, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) toTranscode.get();
        bitmap.compress(compressFormat, quality, os);
        // The input resource is recycled once its bytes are written, so the caller should not use
        // it or its Bitmap afterwards.
        toTranscode.recycle();
        return new ByteArrayData(os.toByteArray());
    }
}
