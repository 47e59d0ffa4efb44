/*
 * A single-colour stroke painter drawn from a texture that holds a filled, anti-aliased circle.
 * The constructor paints the circle into a square power-of-two bitmap and creates the native
 * painter with that bitmap size and the stroke width. preRender turns the bitmap into a GL texture
 * once and passes the texture's handle to the native painter. onUnload drops the texture so the
 * next preRender rebuilds it, destroy releases the texture, the native object and the bitmap, and
 * the arrow flag and expand value are set and read through the native object.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.overlay.BitmapUtils;

import app.gl.GraphicContext;
import app.gl.Texture;
import app.gl.TextureFilter;
import app.gl.TextureWrap;

/**
 * 単色用のStrokePainter.
 */
public class NTNvGLStrokeSolidPainter implements INTNvGLStrokePainter {

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    private final Bitmap mBitmap;
    private Texture mTexture;

    public NTNvGLStrokeSolidPainter(int color, float width) {
        this(color, width, false);
    }

    public NTNvGLStrokeSolidPainter(int color, float width, boolean arrow) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);

        // Bitmap作成時点で2の累乗サイズのBitmapを生成する。
        final int pw = BitmapUtils.nextPowerOfTwo((int)width);

        // bmp準備
        mBitmap = Bitmap.createBitmap(pw, pw, Bitmap.Config.ARGB_8888);
        // The circle's diameter is the requested width, with its centre and radius at width / 2.
        // For example, width 10 gives radius 5 centred at (5, 5) in the top-left of the bitmap.
        // The bitmap side comes from width truncated to an int, so a fraction is dropped there but
        // still counts in the circle.
        Canvas canvas = new Canvas(mBitmap);
        final float half = width / 2f;
        canvas.drawCircle(half, half, half, paint);

        // The bitmap side pw is passed as the native width and the float width as its expand
        // value. The arrow flag is always set here, false when the two-argument constructor is
        // used.
        mInstance = ndkCreate(pw, width);
        ndkSetArrow(mInstance, arrow);
    }

    @Override
    public void preRender(GraphicContext context) {
        // The texture is built only once. After onUnload sets mTexture to null, the next call
        // builds it again from mBitmap, which stays alive until destroy.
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
        // Without a context the texture is left alone, but the native object and the bitmap are
        // still released.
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

    public void setArrow(boolean arrow) {
        ndkSetArrow(mInstance, arrow);
    }

    public void setExpand(float expand) {
        ndkSetExpand(mInstance, expand);
    }

    public boolean getArrow() {
       return ndkGetArrow(mInstance);
    }

    public float getExapnd() {
        return ndkGetExpand(mInstance);
    }

    private long ndkCreate(int width, float expand) { return NvStandIn.handle(); }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    private boolean ndkSetArrow(long instance, boolean arrow) { return NvStandIn.success(); }

    private boolean ndkGetArrow(long instance) { return NvStandIn.success(); }

    private boolean ndkSetExpand(long instance, float expand) { return NvStandIn.success(); }

    private float ndkGetExpand(long instance) { return (float) NvStandIn.zero(); }

    private void ndkSetTexture(long id, long texture) { NvStandIn.call(); }
}
