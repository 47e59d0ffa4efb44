package com.sysazo.components.common.location;

/**
 * 屋内のフロア情報 (エリア・建物・フロア)
 */
public class NTFloorData {
    private int mAreaID;
    private int mBuildingID;
    private int mFloorID;

    public NTFloorData() {
    }

    public NTFloorData(int areaID, int buildingID, int floorID) {
        mAreaID = areaID;
        mBuildingID = buildingID;
        mFloorID = floorID;
    }

    public boolean isValid() {
        return mAreaID != 0 && mBuildingID != 0;
    }

    public int getAreaID() {
        return mAreaID;
    }

    public int getBuildingID() {
        return mBuildingID;
    }

    public int getFloorID() {
        return mFloorID;
    }
}
