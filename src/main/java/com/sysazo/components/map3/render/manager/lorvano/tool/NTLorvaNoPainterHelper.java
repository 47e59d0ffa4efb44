/*
 * Caches one stroke painter per StrokeStyle and destroys the painters that a draw pass no longer
 * uses. The calls must run in order for each frame: preDraw marks every cached style for removal,
 * each pullPainter call during drawing unmarks its style and returns the cached painter or creates
 * one through StrokePainters, and postDraw destroys the painters whose styles stayed marked.
 * dispose destroys all painters and empties the cache. onUnload only forwards onUnload to each
 * painter and keeps the cache.
 */
package com.sysazo.components.map3.render.manager.lorvano.tool;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.gl.GraphicContext;

import app.stroke.StrokeStyle;
import app.stroke.StrokePainters;

public class NTLorvaNoPainterHelper {

    /** コンテキスト. */
    private final Context mContext;
    /** ペイントマップ. */
    private Map<StrokeStyle, INTNvGLStrokePainter> mPainterMap;
    /** スタイル削除セット. */
    private Set<StrokeStyle> mRemoveStrokeStyleSet;

    public NTLorvaNoPainterHelper(Context context) {
        mContext = context;
        mPainterMap = new HashMap<>();
        mRemoveStrokeStyleSet = new HashSet<>();
    }

    /**
     * ペイントを削除.
     *
     * @param painter ペインター
     */
    private void destroyPainter(GraphicContext graphicContext, INTNvGLStrokePainter painter) {
        if (painter == null) {
            return;
        }
        painter.destroy(graphicContext);
    }

    /**
     * ペイントをアンロード.
     *
     * @param painter ペインター
     */
    private void unloadPainter(INTNvGLStrokePainter painter) {
        if (painter == null) {
            return;
        }
        painter.onUnload();
    }

    /**
     * 廃棄.
     */
    public void dispose(GraphicContext graphicContext) {
        for (INTNvGLStrokePainter painter : mPainterMap.values()) {
            destroyPainter(graphicContext, painter);
        }
        mPainterMap.clear();
    }

    /**
     * アンロード.
     */
    public void onUnload() {
        for (INTNvGLStrokePainter painter : mPainterMap.values()) {
            unloadPainter(painter);
        }
    }

    /**
     * 描画後に呼び出す.
     *
     * @param graphicContext グラフィックコンテキスト
     */
    public void postDraw(GraphicContext graphicContext) {
        // The set starts empty, so a postDraw call before the first preDraw returns here and
        // destroys nothing.
        if (mRemoveStrokeStyleSet.isEmpty()) {
            return;
        }
        for (StrokeStyle strokeStyle : mRemoveStrokeStyleSet) {
            // Styles already removed from the map yield null here, and destroyPainter ignores
            // null. The set is not cleared here; the next preDraw clears it.
            destroyPainter(graphicContext, mPainterMap.get(strokeStyle));
            mPainterMap.remove(strokeStyle);
        }
    }

    /**
     * 描画前に呼び出す.
     */
    public void preDraw() {
        mRemoveStrokeStyleSet.clear();
        // Every cached style starts the frame as a removal candidate. Only the styles pulled
        // before postDraw survive.
        mRemoveStrokeStyleSet.addAll(mPainterMap.keySet());
    }

    /**
     * ペインの取得.
     *
     * @param strokeStyle スタイル
     * @return ペイン
     */
    public INTNvGLStrokePainter pullPainter(StrokeStyle strokeStyle) {
        // Unmarking comes first, so a style pulled in this frame is kept whether it was cached or
        // has just been created.
        mRemoveStrokeStyleSet.remove(strokeStyle);
        if (mPainterMap.containsKey(strokeStyle)) {
            return mPainterMap.get(strokeStyle);
        }
        // The new painter is cached under its style and reused by later pulls until a frame passes
        // without one.
        INTNvGLStrokePainter painter = StrokePainters.toPainter(strokeStyle);
        mPainterMap.put(strokeStyle, painter);
        return painter;
    }
}
