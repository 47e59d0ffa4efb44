/*
 * Ties one route segment to the labels drawn for it. The label list methods and destroy are
 * synchronized on the item. destroy empties the label list, then destroys the segment and releases
 * it.
 */
package com.sysazo.components.map3.render.manager.soldavo.tool;

import app.routeoverlay.RouteSegment;

import java.util.ArrayList;
import java.util.List;

import app.map.label.SoldaVoLabel;

public class NTSoldaVoItem {

    private RouteSegment mSoldaVoSegment;
    /**
     * getRoadRegulatioLabelList returns this same list object, so holders of it see later
     * additions and the clear done by destroy.
     */
    private List<SoldaVoLabel> mRoadRegulatioLabelList = new ArrayList<>();

    public synchronized void addSoldaVoLabel(SoldaVoLabel label) {
        mRoadRegulatioLabelList.add(label);
    }

    public synchronized void addSoldaVoLabelList(List<SoldaVoLabel> labelList) {
        // Appends every label from the given list, keeping their order.
        mRoadRegulatioLabelList.addAll(labelList);
    }

    public synchronized List<SoldaVoLabel> getRoadRegulatioLabelList() {
        return mRoadRegulatioLabelList;
    }

    public RouteSegment getSoldaVoSegment() {
        return mSoldaVoSegment;
    }

    public void setSoldaVoSegment(RouteSegment soldaVoSegment) {
        mSoldaVoSegment = soldaVoSegment;
    }

    /**
     * The segment is destroyed before the reference is cleared. Afterwards
     * getSoldaVoSegment returns null.
     */
    public synchronized void destroy() {
        mRoadRegulatioLabelList.clear();
        if (mSoldaVoSegment != null) {
            mSoldaVoSegment.destroy();
            mSoldaVoSegment = null;
        }
    }
}
