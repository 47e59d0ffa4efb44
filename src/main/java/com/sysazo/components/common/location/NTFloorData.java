package com.sysazo.components.common.location;

/**
 * The indoor floor a location or a drawn item lies on: area, building and floor ids. The
 * default (all zero) is the outdoor level.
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

    public int getAreaID() {
        return mAreaID;
    }

    public int getBuildingID() {
        return mBuildingID;
    }

    public int getFloorID() {
        return mFloorID;
    }

    public boolean isIndoor() {
        return mBuildingID != 0;
    }

    public boolean isValid() {
        return mAreaID != 0 || mBuildingID != 0;
    }
}
