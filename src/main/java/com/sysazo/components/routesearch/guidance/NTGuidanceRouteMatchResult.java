/*
 * Holds the outcome of one route match; most fields have only getters here, and the fixed route id
 * alone has a setter. clearResult returns the match fields to their starting values between
 * matches. createLocation and getFixedRouteIdBytes each build a new value from the stored fields
 * on every call.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * Where the guidance engine matched the current position on the guided route. The engine fills
 * the fields through NTNvGuidanceManager.setCurrentPosition; one instance is reused for every
 * match.
 */
public class NTGuidanceRouteMatchResult {

    /**
     * How the position lies on the route, with valid (MMVALID) or invalid (MMINVALID) map matching.
     */
    public enum ONROUTE_STATE {
        ONROUTE_STATUS_ERROR,
        ONROUTE_STATUS_MMVALID_ONROUTE,
        ONROUTE_STATUS_MMVALID_TEMPONROUTE,
        ONROUTE_STATUS_MMVALID_NEARROUTE,
        ONROUTE_STATUS_MMVALID_OFFROUTE,
        ONROUTE_STATUS_MMINVALID_ONROUTE,
        ONROUTE_STATUS_MMINVALID_TEMPONROUTE,
        ONROUTE_STATUS_MMINVALID_NEARROUTE,
        ONROUTE_STATUS_MMINVALID_OFFROUTE
    }

    /**
     * Starts at ONROUTE_STATUS_ERROR, the same value clearResult restores, so a result read before
     * any match reports the error state.
     */
    private ONROUTE_STATE mOnRouteState = ONROUTE_STATE.ONROUTE_STATUS_ERROR;
    private int mLatitudeMillSec;
    private int mLongitudeMillSec;
    private int mDirection;
    private int mRoadAttribute;
    private int mSubRouteIndex;
    private int mLinkArrayIndex;
    private int mCoordIndex;
    /**
     * -1 rather than 0, so that "no next guide point" stays apart from index 0; clearResult
     * restores -1 as well.
     */
    private int mNextGpIndex = -1;
    private int mNextGpDistance;
    private int mNextGpTransitTime;
    /**
     * Same -1 start as mNextGpIndex, here for the target guide point.
     */
    private int mTargetGpIndex = -1;
    private int mTargetGpDistance;
    private int mGoalDistance;
    private int mGoalPassing;
    private int mGuidePointPassing;
    private boolean mPassingTargetGp;
    private int mPassingViaNum;
    private int mPassingVirtualViaNum;
    private int mViaArriving;
    private int mIsHighWay;
    private int mIsIndoor;
    /**
     * Null until setFixedRouteId is called; clearResult does not touch it.
     */
    private String mFixedRouteId;

    /**
     * Back to the state before any match; the fixed route id stays.
     */
    public void clearResult() {
        // ERROR first, then every number goes to 0 except the two guide point indexes, which go
        // back to -1.
        mOnRouteState = ONROUTE_STATE.ONROUTE_STATUS_ERROR;
        mLatitudeMillSec = 0;
        mLongitudeMillSec = 0;
        mDirection = 0;
        mRoadAttribute = 0;
        mSubRouteIndex = 0;
        mLinkArrayIndex = 0;
        mCoordIndex = 0;
        mNextGpIndex = -1;
        mNextGpDistance = 0;
        mNextGpTransitTime = 0;
        mTargetGpIndex = -1;
        mTargetGpDistance = 0;
        mGoalDistance = 0;
        mGoalPassing = 0;
        mGuidePointPassing = 0;
        mPassingTargetGp = false;
        mPassingViaNum = 0;
        mPassingVirtualViaNum = 0;
        mViaArriving = 0;
        mIsHighWay = 0;
        mIsIndoor = 0;
    }

    /**
     * The matched position.
     */
    public NTGeoLocation createLocation() {
        // Builds a new NTGeoLocation from the millisecond fields on each call, so after
        // clearResult it lies at 0, 0.
        return new NTGeoLocation(mLatitudeMillSec, mLongitudeMillSec);
    }

    public ONROUTE_STATE getOnRouteState() {
        return mOnRouteState;
    }

    public int getDirection() {
        return mDirection;
    }

    public int getRoadAttribute() {
        return mRoadAttribute;
    }

    public int getSubRouteIndex() {
        return mSubRouteIndex;
    }

    public int getLinkArrayIndex() {
        return mLinkArrayIndex;
    }

    public int getCoordIndex() {
        return mCoordIndex;
    }

    public int getNextGpIndex() {
        return mNextGpIndex;
    }

    public int getNextGpDistance() {
        return mNextGpDistance;
    }

    public int getNextGpTransitTime() {
        return mNextGpTransitTime;
    }

    public int getTargetGpIndex() {
        return mTargetGpIndex;
    }

    public int getTargetGpDistance() {
        return mTargetGpDistance;
    }

    public int getGoalDistance() {
        return mGoalDistance;
    }

    public int getGoalPassing() {
        return mGoalPassing;
    }

    public int getGuidePointPassing() {
        return mGuidePointPassing;
    }

    public boolean getPassingTargetGp() {
        return mPassingTargetGp;
    }

    public int getPassingViaNum() {
        return mPassingViaNum;
    }

    public int getPassingVirtualViaNum() {
        return mPassingVirtualViaNum;
    }

    public int getViaArriving() {
        return mViaArriving;
    }

    public int getIsHighWay() {
        return mIsHighWay;
    }

    public int getIsIndoor() {
        return mIsIndoor;
    }

    public String getmFixedRouteId() {
        return mFixedRouteId;
    }

    public byte[] getFixedRouteIdBytes() {
        // Null stays null; otherwise the UTF-8 bytes are returned, one per ASCII character, so an
        // id of three ASCII letters gives three bytes.
        return mFixedRouteId == null ? null : mFixedRouteId.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public void setFixedRouteId(String fixedRouteId) {
        mFixedRouteId = fixedRouteId;
    }
}
