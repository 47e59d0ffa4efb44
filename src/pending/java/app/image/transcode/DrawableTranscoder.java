package app.image.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import jf.h_2;

import mf.v_2;

import nf.d_2;

import tf.f_2;

import xf.c_2;

/**
 * {@link Drawable}リソースを、その種類に応じたTranscoderでトランスコードする。
 */
public final class DrawableTranscoder implements Transcoder {
    private final Transcoder bitmapDrawableTranscoder;
    private final d_2 bitmapPool;
    private final Transcoder gifDrawableTranscoder;

    /**
     *
     * @param bitmapPool {@link android.graphics.Bitmap}のプール
     * @param bitmapDrawableTranscoder {@link BitmapDrawable} のBitmapを変換するTranscoder
     * @param gifDrawableTranscoder {@link c_2} を変換するTranscoder
     */
    public DrawableTranscoder(final d_2 bitmapPool,
                              Transcoder bitmapDrawableTranscoder,
                              Transcoder gifDrawableTranscoder) {
        super();
        this.bitmapPool = bitmapPool;
        this.bitmapDrawableTranscoder = bitmapDrawableTranscoder;
        this.gifDrawableTranscoder = gifDrawableTranscoder;
    }

    @Override
    public v_2 transcode(v_2 input, h_2 options) {
        Drawable drawable = (Drawable) input.get();
        if (drawable instanceof BitmapDrawable) {
            // For a BitmapDrawable, its bitmap is wrapped with the pool by f_2.f. The result goes
            // to the bitmap transcoder.
            return bitmapDrawableTranscoder.transcode(f_2.f(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof c_2) {
            // A c_2 drawable goes to the gif transcoder with the original resource unchanged.
            return gifDrawableTranscoder.transcode(passThrough(input), options);
        }
        // Any other Drawable type yields null, so callers must handle a null result.
        return null;
    }

    private static v_2 passThrough(v_2 drawable) {
        return drawable;
    }
}
