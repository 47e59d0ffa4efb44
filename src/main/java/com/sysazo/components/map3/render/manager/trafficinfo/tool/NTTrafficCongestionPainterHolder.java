/*
 * Holds the ready-made traffic-congestion painters for one zoom, theme and fit mode, and hands out
 * the painter list for a traffic source, road grade and congestion level. It keeps two painter
 * groups, one answering VICS lookups and one answering probe lookups. Each group has four
 * congestion levels for ordinary and express roads. The holder also keeps the road-type list and
 * the pixel offsets supplied by NTTrafficCongestionPainterCreator. Callers fetch lists through
 * getPainterList, may call unload to run onUnload on every painter, and call dispose with the
 * graphic context to destroy the painters and empty their lists.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

import app.traffic.model.MapTypes;

import app.gl.GraphicContext;

public class NTTrafficCongestionPainterHolder {

    /**
     * The groups are set only by the two-argument constructor; the no-argument constructor leaves
     * them null, a state that dispose and unload check for.
     */
    private NTTrafficCongestionPainterGroup mVicsPainterGroup;
    private NTTrafficCongestionPainterGroup mProbePainterGroup;

    /**
     * The same list object the creator passes from the zoom display spec; it is stored by
     * reference, not copied.
     */
    private List<MapTypes.RoadClass> mShowDetailRoadTypeList;

    /**
     * Pixel offsets and their per-zoom variations, kept exactly as passed to setOffset; the holder
     * does no arithmetic on them.
     */
    private float mOrdinaryOffset;
    private float mOrdinaryVariation;
    private float mExpressOffset;
    private float mExpressVariation;

    /**
     * One painter list per road grade and congestion level; the fine lists may be null when the
     * zoom spec hides fine traffic.
     */
    static class NTTrafficCongestionPainterGroup {
        private List<INTNvGLStrokePainter> mSuperCongestionOrdinaryPainter;
        private List<INTNvGLStrokePainter> mCongestionOrdinaryPainter;
        private List<INTNvGLStrokePainter> mJamOrdinaryPainter;
        private List<INTNvGLStrokePainter> mFineOrdinaryPainter;
        private List<INTNvGLStrokePainter> mSuperCongestionExpressPainter;
        private List<INTNvGLStrokePainter> mCongestionExpressPainter;
        private List<INTNvGLStrokePainter> mJamExpressPainter;
        private List<INTNvGLStrokePainter> mFineExpressPainter;

        /**
         * ペインター群を破棄.
         */
        private void destoryPainterList(GraphicContext graphicContext, List<INTNvGLStrokePainter> painterList) {
            // Null or empty lists are skipped. After each painter is destroyed, the list is
            // cleared, so a second destroy finds it empty and does nothing, and later lookups
            // return an empty list instead of destroyed painters.
            if (painterList != null && !painterList.isEmpty()) {
                for (INTNvGLStrokePainter painter : painterList) {
                    painter.destroy(graphicContext);
                }
                painterList.clear();
            }
        }

        /**
         * ペイント群を破棄.
         */
        void destroy(GraphicContext graphicContext) {
            destoryPainterList(graphicContext, mSuperCongestionOrdinaryPainter);
            destoryPainterList(graphicContext, mCongestionOrdinaryPainter);
            destoryPainterList(graphicContext, mJamOrdinaryPainter);
            destoryPainterList(graphicContext, mFineOrdinaryPainter);
            destoryPainterList(graphicContext, mSuperCongestionExpressPainter);
            destoryPainterList(graphicContext, mCongestionExpressPainter);
            destoryPainterList(graphicContext, mJamExpressPainter);
            destoryPainterList(graphicContext, mFineExpressPainter);
        }

        /**
         * 指定されたカテゴリ、混雑度のペインターリストを取得.
         */
        List<INTNvGLStrokePainter> getPainter(MapTypes.RoadGrade category, MapTypes.TrafficLevel trafficLevel) {
            List<INTNvGLStrokePainter> result = null;
            // Only ORDINARY maps to the ordinary lists; every other grade, including null, reads
            // the express lists. A traffic level other than the four handled here returns null.
            if (category == MapTypes.RoadGrade.ORDINARY) {
                if (trafficLevel == MapTypes.TrafficLevel.SUPER_CONGESTION) {
                    result = mSuperCongestionOrdinaryPainter;
                } else if (trafficLevel == MapTypes.TrafficLevel.CONGESTION) {
                    result = mCongestionOrdinaryPainter;
                } else if (trafficLevel == MapTypes.TrafficLevel.JAM) {
                    result = mJamOrdinaryPainter;
                } else if (trafficLevel == MapTypes.TrafficLevel.FINE) {
                    result = mFineOrdinaryPainter;
                }
            } else {
                if (trafficLevel == MapTypes.TrafficLevel.SUPER_CONGESTION) {
                    result = mSuperCongestionExpressPainter;
                } else if (trafficLevel == MapTypes.TrafficLevel.CONGESTION) {
                    result = mCongestionExpressPainter;
                } else if (trafficLevel == MapTypes.TrafficLevel.JAM) {
                    result = mJamExpressPainter;
                } else if (trafficLevel == MapTypes.TrafficLevel.FINE) {
                    result = mFineExpressPainter;
                }
            }
            return result;
        }

        /**
         * ペインター群をアンロード.
         */
        private void unloadPainter(List<INTNvGLStrokePainter> painterList) {
            // Unlike destoryPainterList, this leaves the list intact, so getPainter still returns
            // the same painters after an unload.
            if (painterList != null && !painterList.isEmpty()) {
                for (INTNvGLStrokePainter painter : painterList) {
                    painter.onUnload();
                }
            }
        }

        /**
         * ペイント群をアンロード.
         */
        void unload() {
            unloadPainter(mSuperCongestionOrdinaryPainter);
            unloadPainter(mCongestionOrdinaryPainter);
            unloadPainter(mJamOrdinaryPainter);
            unloadPainter(mFineOrdinaryPainter);
            unloadPainter(mSuperCongestionExpressPainter);
            unloadPainter(mCongestionExpressPainter);
            unloadPainter(mJamExpressPainter);
            unloadPainter(mFineExpressPainter);
        }

        /**
         * 下道ペイントグループを設定.
         */
        void setOrdinaryPainter(List<INTNvGLStrokePainter> superCongestion,
                                List<INTNvGLStrokePainter> congestion,
                                List<INTNvGLStrokePainter> jam,
                                List<INTNvGLStrokePainter> fine) {
            this.mSuperCongestionOrdinaryPainter = superCongestion;
            this.mCongestionOrdinaryPainter = congestion;
            this.mJamOrdinaryPainter = jam;
            this.mFineOrdinaryPainter = fine;
        }

        /**
         * 上道ペイントグループを設定.
         */
        void setExpressPainter(List<INTNvGLStrokePainter> superCongestion,
                               List<INTNvGLStrokePainter> congestion,
                               List<INTNvGLStrokePainter> jam,
                               List<INTNvGLStrokePainter> fine) {
            this.mSuperCongestionExpressPainter = superCongestion;
            this.mCongestionExpressPainter = congestion;
            this.mJamExpressPainter = jam;
            this.mFineExpressPainter = fine;
        }
    }

    /* package */ static NTTrafficCongestionPainterHolder createPainterHolder(NTTrafficCongestionPainterGroup vicsPainterGroup, NTTrafficCongestionPainterGroup probePainterGroup) {
        // Package-level factory used by the creator; the first group answers VICS lookups and the
        // second answers PROBE lookups.
        return new NTTrafficCongestionPainterHolder(vicsPainterGroup, probePainterGroup);
    }

    public NTTrafficCongestionPainterHolder() {
    }

    /* package */ NTTrafficCongestionPainterHolder(NTTrafficCongestionPainterGroup vicsGroup, NTTrafficCongestionPainterGroup probeGroup) {
        this.mVicsPainterGroup = vicsGroup;
        this.mProbePainterGroup = probeGroup;
    }

    /**
     * ペイントを破棄.
     */
    public void dispose(GraphicContext graphicContext) {
        // Both groups are destroyed against the same graphic context; the null checks let a holder
        // made with the no-argument constructor be disposed.
        if(mVicsPainterGroup != null) {
            mVicsPainterGroup.destroy(graphicContext);
        }
        if(mProbePainterGroup != null) {
            mProbePainterGroup.destroy(graphicContext);
        }
    }

    public List<MapTypes.RoadClass> getDetailRoadTypeList() {
        return mShowDetailRoadTypeList;
    }

    public float getExpressOffset() {
        return mExpressOffset;
    }

    public float getExpressVariation() {
        return mExpressVariation;
    }

    public float getOrdinaryOffset() {
        return mOrdinaryOffset;
    }

    public float getOrdinaryVariation() {
        return mOrdinaryVariation;
    }

    /**
     * ペイント群を取得.
     */
    public List<INTNvGLStrokePainter> getPainterList(MapTypes.ProbeSource congestionType,
                                                     MapTypes.RoadGrade category,
                                                     MapTypes.TrafficLevel trafficLevel) {
        List<INTNvGLStrokePainter> result = null;
        // Any source other than VICS or PROBE yields null, and a FINE lookup also yields null when
        // no fine painters were built.
        if (congestionType == MapTypes.ProbeSource.VICS) {
            result = mVicsPainterGroup.getPainter(category, trafficLevel);
        } else if (congestionType == MapTypes.ProbeSource.PROBE) {
            result = mProbePainterGroup.getPainter(category, trafficLevel);
        }
        return result;
    }

    /**
     * 渋滞部に対するオフセットを設定.
     */
    public void setOffset(float ordinaryOffset, float ordinaryVariation, float expressOffset, float expressVariation) {
        this.mOrdinaryOffset = ordinaryOffset;
        this.mOrdinaryVariation = ordinaryVariation;
        this.mExpressOffset = expressOffset;
        this.mExpressVariation = expressVariation;
    }

    /**
     * 詳細道路を表示する道路種別を設定.
     */
    public void setShowDetailRoadTypeList(List<MapTypes.RoadClass> list) {
        this.mShowDetailRoadTypeList = list;
    }

    /**
     * ペイント群をアンロード.
     */
    public void unload() {
        // Only runs onUnload on each painter; dispose is what destroys the painters and empties
        // their lists.
        if (mVicsPainterGroup != null) {
            mVicsPainterGroup.unload();
        }
        if (mProbePainterGroup != null) {
            mProbePainterGroup.unload();
        }
    }
}
