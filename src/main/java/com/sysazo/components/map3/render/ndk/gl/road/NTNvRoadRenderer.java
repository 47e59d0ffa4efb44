/*
 * Draws roads through a renderer handle that the constructor creates and binds to a mesh loader.
 * draw sets the palette on every call before rendering, so a different palette takes effect on the
 * next frame. clear and clearPainter reset two separate caches on the handle.
 * ndkCallbackCreateRoadStrokePainter turns a stroke color, width and type into a new painter and
 * returns that painter's handle.
 */
package com.sysazo.components.map3.render.ndk.gl.road;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeColorPainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import app.gl.GraphicContext;

/**
 * 道路を描画するレンダラ.
 */
public class NTNvRoadRenderer {

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    private long mInstance;

    /**
     * コンストラクタ.
     *
     * @param loader ローダ.
     */
    public NTNvRoadRenderer(INTNvMeshLoader loader) {
        super();
        mInstance = ndkCreate();
        // The loader must be non-null because getNative is called on it directly; it is bound once
        // and cannot be changed later.
        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * キャッシュをクリアする.
     */
    public void clear() {
        ndkClear(mInstance);
    }

    /**
     * 描画用のキャッシュをクリアする.
     */
    public void clearPainter() {
        ndkClearPainter(mInstance);
    }

    /**
     * 破棄する.
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 描画.
     *
     * @param context 描画のコンテキスト.
     * @param camera  カメラ.
     * @param palette パレット.
     */
    public void draw(GraphicContext context, NTNvProjectionCamera camera, INTNvPalette palette) {
        // palette, context and camera must all be non-null. The palette is pushed first so the
        // render that follows uses it.
        ndkSetPalette(mInstance, palette.getNative());
        ndkRender(mInstance, context.getNative().getInstance(), camera.getNative());
    }

    // クリア
    private boolean ndkClear(long instance) { return NvStandIn.success(); }

    // 描画用キャッシュのクリア
    private boolean ndkClearPainter(long instance) { return NvStandIn.success(); }
    
    
    // 破棄
    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }


    // 描画
    private boolean ndkRender(long instance, long context, long camera) { return NvStandIn.success(); }


    // パレットの設定
    private boolean ndkSetPalette(long instance, long palette) { return NvStandIn.success(); }


    // ローダの設定
    private boolean ndkSetLoader(long instance, long loader) { return NvStandIn.success(); }
    

    // 実体の生成
    private long ndkCreate() { return NvStandIn.handle(); }




    // callback method.

    public long ndkCallbackCreateRoadStrokePainter(int strokeColor, int strokeWidth, int type) {
        // Only type 0 selects the solid painter; every other value falls through to the patterned
        // color painter.
        if (type == TYPE_STRIKE_PAINT_TYPE_LENGTH_SOLID) {
            NTNvGLStrokeSolidPainter painter = new NTNvGLStrokeSolidPainter(strokeColor, strokeWidth, false);
            return painter.getNative();
        } else {
            // Both pattern entries are three times the stroke width. Example: width 4 gives 12, so
            // the array is {12, 12}. The product is computed in int and then widened to float.
            float xp = strokeWidth * 3;
            NTNvGLStrokeColorPainter painter
                    = new NTNvGLStrokeColorPainter(strokeColor, strokeWidth, false, new float[]{xp, xp});
            return painter.getNative();
        }
    }

    private static final int TYPE_STRIKE_PAINT_TYPE_LENGTH_SOLID = 0;
}
