/*
 * A stroke painter that repeats a bitmap along a path. The constructor copies the input image into
 * a power-of-two bitmap and creates the native painter with sizes scaled by stitch. The GL texture
 * is built on the first preRender and its handle is passed to the native painter. onUnload drops
 * the texture so the next preRender rebuilds it from the kept bitmap, and destroy releases the
 * texture, the native object and the bitmap.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.overlay.BitmapUtils;

import app.gl.GraphicContext;
import app.gl.Texture;
import app.gl.TextureFilter;
import app.gl.TextureWrap;

/**
 * Dashパターン用のStrokePainter.
 */
public class NTNvGLStrokeDashPainter implements INTNvGLStrokePainter {

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    private final Bitmap mBitmap;
    private Texture mTexture;

    /**
     * Construct a NTNvGLStrokeDashPainter.
     * @param bmp : 入力画像
     * @param stitch : 画像一つ当たりの長さ
     * @param width : パスの太さ
     */
    public NTNvGLStrokeDashPainter(Bitmap bmp, float stitch, float width) {
        int pw = BitmapUtils.nextPowerOfTwo(bmp.getWidth());
        int ph = BitmapUtils.nextPowerOfTwo(bmp.getHeight());

        // 長さを元に、画像の伸縮率を計算
        final float lengthRate = stitch / bmp.getWidth();

        // レンダリング用のBitmapを生成
        mBitmap = Bitmap.createBitmap(pw, ph, Bitmap.Config.ARGB_8888);
        // The source image is drawn at the top-left corner, so any padding up to the power-of-two
        // size lies to its right and below it.
        new Canvas(mBitmap).drawBitmap(bmp, 0, 0, null);

        // All sizes are scaled by lengthRate = stitch / image width. For example, stitch 48 on an
        // image 24 pixels wide gives 2.0, which doubles both the padded size pw by ph and the real
        // image size, while the path width is passed through unscaled.
        mInstance = ndkCreate(
                (int)(lengthRate * pw),     // 伸縮後の画像幅
                (int)(lengthRate * ph),     // 伸縮後の画像高さ
                lengthRate * bmp.getWidth(),    // 基本の実サイズ。
                lengthRate * bmp.getHeight(),   // 基本の実サイズ。
                width);                     // パスの太さ
    }

    /**
     * 簡易用Constructor.
     * @param bmp : 入力画像
     * @param width : パスの太さ
     */
    public NTNvGLStrokeDashPainter(Bitmap bmp, float width) {
        // Uses the image width as the stitch, which makes lengthRate 1, so the image keeps its own
        // size.
        this(bmp, bmp.getWidth(), width);
    }

    @Override
    public void preRender(GraphicContext context) {
        // The texture is created only once. A null mTexture, whether at first use or after
        // onUnload, causes a rebuild from mBitmap.
        if (mTexture != null) return ;

        mTexture = context.createTexture(mBitmap,
                new Texture.TextureOptions(
                        TextureWrap.CLAMP_TO_EDGE,
                        TextureWrap.CLAMP_TO_EDGE,
                        TextureFilter.LINEAR, TextureFilter.LINEAR));

        ndkSetTexture(mInstance, mTexture.getNative().getInstance());
    }

    @Override
    public void destroy(GraphicContext context) {
        // Without a context the texture is not released and mTexture keeps its value, but the
        // native object and the bitmap are still freed.
        if (context != null && mTexture != null) {
            context.releaseTexture(mTexture);
            mTexture = null;
        }
        ndkDestroy(mInstance);
        mBitmap.recycle();
        mInstance = 0;
    }

    @Override
    public void onUnload() {
        mTexture = null;
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    private long ndkCreate(int width, int height, float unitW, float unitH, float expand) { return NvStandIn.handle(); }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    private void ndkSetTexture(long id, long texture) { NvStandIn.call(); }
}
