/*
 * A search point that extends NTGeoLocation with conditions: direction, road category, stay time,
 * U-turn policy, floor, and highway or intersection data. Defaults are direction -1, road category
 * EMPTY, U-turn Default and a new NTFloorData. The copy constructor passes the coordinates to the
 * superclass and shares the floor, highway and intersection objects with the source.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 経路探索の地点 (座標と、その地点での進行方向・道路種別などの条件)
 */
public class NTRouteSpotLocation extends NTGeoLocation {

    /**
     * Uターンの可否
     */
    public enum UTurnPolicy {
        Default,
        Possible,
        Illegal
    }

    /**
     * -1 is the no-direction default, which the single-argument constructor leaves in place.
     */
    private int mDirection = -1;
    /**
     * EMPTY (-1) rather than NONE (0), so an unset category stays apart from an explicit NONE.
     */
    private NTCarRoadCategory mRoadCategory = NTCarRoadCategory.EMPTY;
    private boolean mBothDirection;
    private int mStayTime;
    private UTurnPolicy mUTurnPolicy = UTurnPolicy.Default;
    /**
     * Each spot starts with its own floor object, so getFloor is non-null on a newly built spot.
     */
    private NTFloorData mFloor = new NTFloorData();
    private NTHighwayPointData mHighwayPointData;
    private NTIntersectionPointData mIntersectionPointData;

    public NTRouteSpotLocation(NTGeoLocation location) {
        super(location);
    }

    public NTRouteSpotLocation(NTGeoLocation location, int direction) {
        super(location);
        mDirection = direction;
    }

    public NTRouteSpotLocation(NTRouteSpotLocation spot) {
        super(spot);
        mDirection = spot.mDirection;
        mRoadCategory = spot.mRoadCategory;
        mBothDirection = spot.mBothDirection;
        mStayTime = spot.mStayTime;
        mUTurnPolicy = spot.mUTurnPolicy;
        // The same NTFloorData object is shared, so changing the copy's floor through getFloor
        // also changes the source's.
        mFloor = spot.mFloor;
        mHighwayPointData = spot.mHighwayPointData;
        mIntersectionPointData = spot.mIntersectionPointData;
    }

    /**
     * 地点の位置.
     */
    public NTGeoLocation getLocation() {
        // Returns a new NTGeoLocation built from this spot, without the spot's conditions.
        return new NTGeoLocation(this);
    }

    public int getDirection() {
        return mDirection;
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    public NTCarRoadCategory getRoadCategory() {
        return mRoadCategory;
    }

    public void setRoadCategory(NTCarRoadCategory roadCategory) {
        mRoadCategory = roadCategory;
    }

    public boolean getBothDirection() {
        return mBothDirection;
    }

    public int getStayTime() {
        return mStayTime;
    }

    public UTurnPolicy getUTurnPolicy() {
        return mUTurnPolicy;
    }

    public NTFloorData getFloor() {
        return mFloor;
    }

    public NTHighwayPointData getHighwayPointData() {
        return mHighwayPointData;
    }

    public NTIntersectionPointData getIntersectionPointData() {
        return mIntersectionPointData;
    }
}
