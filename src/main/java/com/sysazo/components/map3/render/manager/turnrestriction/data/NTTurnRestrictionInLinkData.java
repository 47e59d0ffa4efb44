/*
 * Plain holder for one entry link of a turn restriction: its link id, the arrow's type, angle and
 * coordinate, and the out-link entries reached from it. Setters store values exactly as given with
 * no checks, so every getter returns null or zero until its setter has run.
 */
package com.sysazo.components.map3.render.manager.turnrestriction.data;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

import app.traffic.model.MapTypes;

/**
 * 入りリンクのデータを保持します.<br>
 */
public class NTTurnRestrictionInLinkData {

    /** 入リンクID */
    private int mInLinkId;

    /** 矢印種別 */
    private MapTypes.TurnRestriction mIconType;

    /** 矢印角度 */
    private int mIconAngle;

    /** 矢印座標 */
    private NTGeoLocation mIconCoord;

    /** データ一覧 */
    private List<NTTurnRestrictionOutLinkData> mOutLinkDataList;

    /**
     * 矢印角度
     * @return
     */
    public int getIconAngle() {
        return mIconAngle;
    }

    /**
     * 矢印座標
     * @return
     */
    public NTGeoLocation getIconCoord() {
        return mIconCoord;
    }

    /**
     * 矢印種別
     * @return
     */
    public MapTypes.TurnRestriction getIconType() {
        return mIconType;
    }

    public int getInLinkId() {
        return mInLinkId;
    }

    /**
     * Returns the same list object that was passed to setOutLinkDataList, so edits made through
     * either reference are seen through both; null until that setter is called.
     */
    public List<NTTurnRestrictionOutLinkData> getOutLinkDataList() {
        return mOutLinkDataList;
    }

    /**
     * 矢印角度
     * @param iconAngle
     */
    public void setIconAngle(final int iconAngle) {
        mIconAngle = iconAngle;
    }

    /**
     * 矢印座標
     * @param iconCoord
     */
    public void setIconCoord(final NTGeoLocation iconCoord) {
        mIconCoord = iconCoord;
    }

    /**
     * 矢印種別
     * @param iconType
     */
    public void setIconType(final MapTypes.TurnRestriction iconType) {
        mIconType = iconType;
    }

    public void setInLinkId(final int inLinkId) {
        mInLinkId = inLinkId;
    }

    public void setOutLinkDataList(final List<NTTurnRestrictionOutLinkData> outLinkDataList) {
        mOutLinkDataList = outLinkDataList;
    }

}
