/*
 * A mutable holder for one extension guidance: a spot type, a count, and an announcement with its
 * turn direction. Each is written by a setter and read by a getter, though the getters for the
 * count and the announcement have other names. The spot type starts at NTSpotTypeNone, while the
 * announcement and turn direction start as null.
 */
package com.sysazo.components.routesearch.guidance;

/**
 * 拡張案内の種別
 */
public class NTNavigationExtensionGuidance {

    /** 曲がる方向 */
    public enum NTTurnDirection {
    }

    /** 目的地の種別 */
    public enum NTSpotType {
        NTSpotTypeNone,
        NTSpotTypeStation,
        NTSpotTypeBusStop,
        NTSpotTypeAirport,
        NTSpotTypeFerry,
        NTSpotTypeVia
    }

    private NTSpotType mSpotType = NTSpotType.NTSpotTypeNone;
    private int mCount;
    private String mAnnouncement;
    private NTTurnDirection mTurnDirection;

    public NTSpotType getSpotType() {
        return mSpotType;
    }

    public void setSpotType(NTSpotType spotType) {
        mSpotType = spotType;
    }

    public void setCount(int count) {
        mCount = count;
    }

    /**
     * 案内で絞り込む条件. setCount の値.
     */
    public int getFilterFlags() {
        return mCount;
    }

    /**
     * 出発時に読み上げる名称と, そこで曲がる方向.
     */
    public void setAnnouncement(String announcement, NTTurnDirection turnDirection) {
        // Both values are replaced together, so a call with a null direction clears any direction
        // set earlier.
        mAnnouncement = announcement;
        mTurnDirection = turnDirection;
    }

    /**
     * Returns the text last given to setAnnouncement.
     */
    public String getVoiceName() {
        return mAnnouncement;
    }

    public NTTurnDirection getTurnDirection() {
        return mTurnDirection;
    }
}
