package com.sysazo.components.map3.render.ndk.gl;

import app.gl.GraphicContext;

/**
 * A stroke style backed by a native object. Only the handle from getNative() is passed on, for
 * example to NTNvGLRouteGuideArrow.addPainter.
 */
public interface INTNvGLStrokePainter {

    /**
     * 描画前の準備.
     * @param context : コンテキスト
     */
    public void preRender(GraphicContext context);

    /**
     * 解放処理.
     * @param context : コンテキスト
     */
    public void destroy(GraphicContext context);

    /**
     * Textureユーザーがいなくなったことを通知.
     */
    public void onUnload();

    /**
     * Nativeインスタンスを取得.
     */
    public long getNative();
}
