package app.image.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * {@link Drawable}リソースを、その種類に応じたTranscoderでトランスコードする。
 */
public final class DrawableTranscoder implements Transcoder {
    private final Transcoder bitmapDrawableTranscoder;
    private final BitmapPool bitmapPool;
    private final Transcoder gifDrawableTranscoder;

    /**
     *
     * @param bitmapPool {@link android.graphics.Bitmap}のプール
     * @param bitmapDrawableTranscoder {@link BitmapDrawable} のBitmapを変換するTranscoder
     * @param gifDrawableTranscoder {@link GifDrawable} を変換するTranscoder
     */
    public DrawableTranscoder(final BitmapPool bitmapPool,
                              Transcoder bitmapDrawableTranscoder,
                              Transcoder gifDrawableTranscoder) {
        super();
        this.bitmapPool = bitmapPool;
        this.bitmapDrawableTranscoder = bitmapDrawableTranscoder;
        this.gifDrawableTranscoder = gifDrawableTranscoder;
    }

    @Override
    public Resource transcode(Resource input, Options options) {
        Drawable drawable = (Drawable) input.get();
        if (drawable instanceof BitmapDrawable) {
            // For a BitmapDrawable, its bitmap is wrapped with the pool by BitmapResource.obtain. The result goes
            // to the bitmap transcoder.
            return bitmapDrawableTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            // A GifDrawable drawable goes to the gif transcoder with the original resource unchanged.
            return gifDrawableTranscoder.transcode(passThrough(input), options);
        }
        // Any other Drawable type yields null, so callers must handle a null result.
        return null;
    }

    private static Resource passThrough(Resource drawable) {
        return drawable;
    }
}
