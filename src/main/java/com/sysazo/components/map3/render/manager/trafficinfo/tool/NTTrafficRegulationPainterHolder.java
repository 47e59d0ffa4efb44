/*
 * Holds the painters and offsets that draw traffic regulation lines for one zoom setting. It wraps
 * a painter group with one painter list for ordinary roads and one for express roads, chosen by
 * road grade. It also keeps four offsets that stay 0 until setOffset is called. Resource handling
 * goes through the group: unload calls onUnload on each painter and keeps the lists, while dispose
 * destroys each painter with the graphic context and then clears the lists.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

import app.traffic.model.MapTypes.RoadGrade;

import app.gl.GraphicContext;

public class NTTrafficRegulationPainterHolder {

    /** 一般道表示する際のオフセット. */
    private float mOrdinaryOffset;
    /** 一般道の次のズームレベルとのオフセット差分. */
    private float mOrdinaryVariation;
    /** 高速道路を表示する際のオフセット. */
    private float mExpressOffset;
    /** 高速道路の次のズームレベルとのオフセット差分. */
    private float mExpressVariation;

    /** グループ. */
    private NTTrafficRegulationPainterGroup mPainterGroup;

    /**
     * Package-private; reached through the static createPainterHolder factory.
     */
    NTTrafficRegulationPainterHolder(final NTTrafficRegulationPainterGroup painterGroup) {
        super();
        mPainterGroup = painterGroup;
    }

    /**
     * Leaves the painter group null, in which case dispose and unload do nothing.
     */
    public NTTrafficRegulationPainterHolder() {
        super();
    }

    /**
     * 初期化.
     *
     * @param group グループ.
     * @return 規制情報描画Holder
     */
    static NTTrafficRegulationPainterHolder createPainterHolder(final NTTrafficRegulationPainterGroup group) {
        return new NTTrafficRegulationPainterHolder(group);
    }

    /**
     * 各ペインタの削除.
     *
     * @param graphicContext OpenGL
     */
    public void dispose(final GraphicContext graphicContext) {
        // The null check lets a holder built without a group be disposed without error.
        if (mPainterGroup != null) {
            mPainterGroup.destroy(graphicContext);
        }
    }

    /**
     * 高速道路オフセット取得.
     *
     * @return 高速道路オフセット
     */
    public float getExpressOffset() {
        // Returns the value last passed to setOffset, already density-scaled by the creator, or 0
        // before any call.
        return mExpressOffset;
    }

    /**
     * 高速道路表示中のスライドオフセット取得.
     *
     * @return 高速道路表示中のスライドオフセット
     */
    public float getExpressVariation() {
        return mExpressVariation;
    }

    /**
     * 一般道オフセット取得.
     *
     * @return 一般道オフセット
     */
    public float getOrdinaryOffset() {
        return mOrdinaryOffset;
    }

    /**
     * 一般道表示中のスライドオフセット取得.
     *
     * @return 一般道表示中のスライドオフセット
     */
    public float getOrdinaryVariation() {
        return mOrdinaryVariation;
    }

    /**
     * 描画情報の取得.
     *
     * @param roadGrade 道路種別
     * @return 描画情報リスト
     */
    public List<INTNvGLStrokePainter> getPainterList(final RoadGrade roadGrade) {
        // Returns the group's own list object, not a copy, so a later dispose empties the very
        // list a caller holds.
        return mPainterGroup.getPainter(roadGrade);
    }

    /**
     * オフセット設定.
     *
     * @param ordinaryOffset 一般道表示する際のオフセット
     * @param ordinaryVariation 一般道表示中のスライド幅
     * @param expressOffset 高速道路表示する際のオフセット
     * @param expressVariation 高速道路表示中のスライド幅
     */
    public void setOffset(final float ordinaryOffset, final float ordinaryVariation, final float expressOffset, final float expressVariation) {
        // Values are stored as given; no scaling or checking happens here.
        mOrdinaryOffset = ordinaryOffset;
        mOrdinaryVariation = ordinaryVariation;
        mExpressOffset = expressOffset;
        mExpressVariation = expressVariation;
    }

    /**
     * 各ペインタのアンロード.
     */
    public void unload() {
        if (mPainterGroup != null) {
            mPainterGroup.unload();
        }
    }

    static class NTTrafficRegulationPainterGroup {
        /** 規制情報表示(高速道)用の描画情報リスト. */
        private List<INTNvGLStrokePainter> mExpressPainter;
        /** 規制情報表示(一般道)用の描画情報リスト. */
        private List<INTNvGLStrokePainter> mOrdinaryPainter;

        /**
         * コンストラクタ.
         *
         * @param ordinaryPainter 一般道用の描画情報リスト
         * @param expressPainter 高速道用の描画情報リスト
         */
        NTTrafficRegulationPainterGroup(final List<INTNvGLStrokePainter> ordinaryPainter, final List<INTNvGLStrokePainter> expressPainter) {
            mOrdinaryPainter = ordinaryPainter;
            mExpressPainter = expressPainter;
        }

        /**
         * 描画クラス削除.
         *
         * @param graphicContext OpenGL
         * @param painterList 描画情報リスト
         */
        private void destroyPainterList(final GraphicContext graphicContext, final List<INTNvGLStrokePainter> painterList) {
            // Null or empty lists are skipped. Since the lists are cleared after a first destroy,
            // a second dispose destroys no painter twice.
            if (painterList == null || painterList.isEmpty()) {
                return;
            }
            for (INTNvGLStrokePainter painter : painterList) {
                painter.destroy(graphicContext);
            }
            // Clearing after destroying drops the destroyed painters from the list that getPainter
            // hands out.
            painterList.clear();
        }

        private void unloadPainter(final List<INTNvGLStrokePainter> painterList) {
            if (painterList == null || painterList.isEmpty()) {
                return;
            }
            // Unlike destroyPainterList, this keeps the list intact, so the same painters are
            // still returned after an unload.
            for (INTNvGLStrokePainter painter : painterList) {
                painter.onUnload();
            }
        }

        /**
         * 各ペインタの削除.
         *
         * @param graphicContext OpenGL
         */
        void destroy(final GraphicContext graphicContext) {
            // Ordinary painters are destroyed before express painters with the same graphic
            // context.
            destroyPainterList(graphicContext, mOrdinaryPainter);
            destroyPainterList(graphicContext, mExpressPainter);
        }

        /**
         * 描画情報の取得.
         *
         * @param roadGrade 道路種別
         * @return 描画情報リスト
         */
        List<INTNvGLStrokePainter> getPainter(final RoadGrade roadGrade) {
            // Only ORDINARY maps to the ordinary list; every other grade, null included, gets the
            // express list.
            if (roadGrade == RoadGrade.ORDINARY) {
                return mOrdinaryPainter;
            } else {
                return mExpressPainter;
            }
        }

        void unload() {
            unloadPainter(mOrdinaryPainter);
            unloadPainter(mExpressPainter);
        }
    }
}
