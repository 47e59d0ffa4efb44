/*
 * Holds the segment lines of one train route and releases them on destroy.
 */
package com.sysazo.components.map3.render.manager.trainroute.type;

import java.util.List;

import app.trainroute.TrainRouteLine;

/**
 * 1つの鉄道経路を保持するクラスです.<br>
 */
public class NTTrainRouteItem {

    private List<TrainRouteLine> mTrainRouteMultiSegmentList;

    /**
     * Disposes every segment, then drops the list so a second call does nothing; the getter
     * returns null afterwards.
     */
    public synchronized void destroy() {
        if (mTrainRouteMultiSegmentList != null) {
            for (TrainRouteLine trainRoute : mTrainRouteMultiSegmentList) {
                trainRoute.dispose();
            }
            mTrainRouteMultiSegmentList = null;
        }
    }

    /**
     * 鉄道経路のセグメントのリストを取得します.<br>
     *
     * @return {@link TrainRouteLine}
     */
    public List<TrainRouteLine> getTrainRouteMultiSegmentList() {
        return mTrainRouteMultiSegmentList;
    }

    /**
     * The list is stored as given, so a later destroy disposes the caller's own lines.
     */
    public void setTrainRouteMultiSegmentList(List<TrainRouteLine> trainRouteMultiSegmentList) {
        mTrainRouteMultiSegmentList = trainRouteMultiSegmentList;
    }
}
