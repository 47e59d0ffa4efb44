/*
 * Caches one stroke painter per stroke style for train route drawing and frees the painters a
 * frame no longer uses. Each frame calls preDraw, then pullPainter for every style it draws, then
 * postDraw with the GL context. preDraw marks every cached style as a removal candidate,
 * pullPainter unmarks its style and returns the cached painter or creates and caches a new one,
 * and postDraw destroys the painters still marked. The painter map and the candidate set are
 * shared by these calls. dispose destroys all painters, while onUnload only forwards onUnload to
 * each painter and keeps it cached.
 */
package com.sysazo.components.map3.render.manager.trainroute.tool;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.gl.GraphicContext;

import app.stroke.StrokeStyle;
import app.stroke.StrokePainters;

/**
 * 鉄道案内の経路パーツのペイント処理を提供するクラスです.<br>
 */
public class NTTrainRoutePainterHelper {

    private final Context mContext;
    private Map<StrokeStyle, INTNvGLStrokePainter> mPainterMap;
    /**
     * Styles not requested since the last preDraw; preDraw refills it and pullPainter removes from
     * it.
     */
    private Set<StrokeStyle> mRemoveStrokeStyleSet;

    public NTTrainRoutePainterHelper(Context context) {
        mContext = context;
        mPainterMap = new HashMap<>();
        mRemoveStrokeStyleSet = new HashSet<>();
    }

    private void destroyPainter(GraphicContext gc, INTNvGLStrokePainter painter) {
        if (painter == null) {
            return;
        }
        painter.destroy(gc);
    }

    private void unloadPainter(INTNvGLStrokePainter painter) {
        if (painter == null) {
            return;
        }
        painter.onUnload();
    }

    /**
     * @param gc OpenGLコンテキスト
     */
    public void dispose(GraphicContext gc) {
        for (INTNvGLStrokePainter painter : mPainterMap.values()) {
            destroyPainter(gc, painter);
        }
        mPainterMap.clear();
    }

    public void onUnload() {
        for (INTNvGLStrokePainter painter : mPainterMap.values()) {
            unloadPainter(painter);
        }
    }

    /**
     * 描画中にpullPainterされなかったスタイルのペインタを破棄します.<br>
     */
    public void postDraw(GraphicContext gc) {
        if (mRemoveStrokeStyleSet.isEmpty()) {
            return;
        }
        // A style pulled before postDraw is absent from this set, so its painter survives;
        // destroyPainter ignores a null lookup result.
        for (StrokeStyle strokeStyle : mRemoveStrokeStyleSet) {
            destroyPainter(gc, mPainterMap.get(strokeStyle));
            mPainterMap.remove(strokeStyle);
        }
    }

    /**
     * 保持している全てのスタイルを削除候補にします.<br>
     */
    public void preDraw() {
        mRemoveStrokeStyleSet.clear();
        mRemoveStrokeStyleSet.addAll(mPainterMap.keySet());
    }

    public INTNvGLStrokePainter pullPainter(StrokeStyle strokeStyle) {
        mRemoveStrokeStyleSet.remove(strokeStyle);
        if (mPainterMap.containsKey(strokeStyle)) {
            return mPainterMap.get(strokeStyle);
        }
        INTNvGLStrokePainter painter = StrokePainters.toPainter(strokeStyle);
        mPainterMap.put(strokeStyle, painter);
        return painter;
    }
}
