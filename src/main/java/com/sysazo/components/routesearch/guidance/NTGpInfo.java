/*
 * Describes one guidance point on a route and exposes it through getters: its type and index, its
 * place on the route, its angles, distances and flags, its names, and many kinds of attached
 * detail such as lanes, toll gates and traffic. Getters return the stored objects themselves, so a
 * caller that changes a returned list or array changes this object too. List fields start as empty
 * lists and both road categories start as NONE, while the other object fields start null. Road
 * alert levels come from a map that reports NONE for any type it lacks. The nested classes hold
 * the detail types, and several of them have no members.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 案内地点の情報. 案内エンジンが作って返す.
 */
public class NTGpInfo {
    /**
     * Starts as an empty ArrayList. getLandmarkInfo returns this same list, not a copy.
     */
    private ArrayList<NTLandmarkInfo> mLandmarkInfo = new ArrayList<>();
    private int mGuidePointType;
    private int mGuidePointIndex;
    private int mSubRouteIndex;
    private int mLinkIndex;
    private int mNode;
    private int mHeight;
    private int mAngleIn;
    private int mAngleOut;
    private int mDistance;
    private int mGuideDirection;
    private int mGatewayType;
    private int mAreaID;
    private int mBuildingID;
    private int mFloorID;
    private int mHighwayUpDown;
    private int mStairUpDown;
    private int mDistanceToStopLine;
    private int mZone30Type;
    private int mNarrowRoadType;
    private int mRoadSignboardId;
    private int mEtcSignImageId;
    private boolean mIndoor;
    private boolean mSignal;
    private boolean mStopLine;
    private boolean mExpressWayGuide;
    private boolean mExpressWayGuideNext;
    private boolean mTarget;
    private NTGeoLocation mLocation;
    /**
     * Both road categories start as NONE rather than null.
     */
    private NTCarRoadCategory mRoadCategoryIn = NTCarRoadCategory.NONE;
    private NTCarRoadCategory mRoadCategoryOut = NTCarRoadCategory.NONE;
    private NTGuideName mIntersectionName;
    private NTGuideName mIntersectionNumbering;
    private NTGuideName mOfficialRoadName;
    private NTGuideName mPopularRoadName;
    private int mOfficialRoadId;
    private int mPopularRoadId;
    private NTGuideName mExpresswayNumbering;
    private NTGuideName mDistrictName;
    private NTLaneInfo mLaneInfo;
    private NTLaneInfo mExpressWayLaneInfo;
    private NTSAPAInfo mSAPAInfo;
    private NTSpeedCameraInfo mSpeedCameraInfo;
    private NTSlopeInfo mSlopeInfo;
    private NTTollGateInfo mTollGateInfo;
    private NTTollGateLaneInfo mTollGateLaneInfo;
    private NTTrafficInfo mTrafficInfo;
    private NTAccidentPointInfo mAccidentPointInfo;
    private NTScenicRouteInfo mScenicRouteInfo;
    private MaxSpeedInfo mMaxSpeedInfo;
    private NTFloodInfo mFloodInfo;
    private NTRestPlanInfo mRestPlanInfo;
    private NTRestrictionInfo mRestrictionInfo;
    private NTPoliceTrapInfo mPoliceTrapInfo;
    private NTRailwayCrossingInfo mRailwayCrossingInfo;
    private NTHookTurnInfo mHookTurnInfo;
    private NTGuideImageInfo mGuideImageInfo;
    private NTTrafficRegulationInfo mTrafficRegulationInfo;
    /**
     * These six lists use the raw List type, so their element type is not checked at compile time.
     * Each starts empty.
     */
    private List mStopLineList = new ArrayList();
    private List mMaxSpeedList = new ArrayList();
    private List mNoEntryList = new ArrayList();
    private List mCurveList = new ArrayList();
    private List mSignalSpotList = new ArrayList();
    private List mWeatherDisasterList = new ArrayList();
    /**
     * Unlike the raw lists above, this list is typed to NTStopLineInfo.
     */
    private List<NTStopLineInfo> mStopLineInfos = new ArrayList<>();
    /**
     * Final and keyed by RoadAlert.Type, so it holds at most one level for each of the three
     * types.
     */
    private final Map<RoadAlert.Type, RoadAlert.Level> mRoadAlertLevels = new EnumMap<>(RoadAlert.Type.class);

    public ArrayList<NTLandmarkInfo> getLandmarkInfo() {
        return mLandmarkInfo;
    }

    public int getGuidePointType() {
        return mGuidePointType;
    }

    public int getGuidePointIndex() {
        return mGuidePointIndex;
    }

    public int getSubRouteIndex() {
        return mSubRouteIndex;
    }

    public int getLinkIndex() {
        return mLinkIndex;
    }

    public int getNode() {
        return mNode;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getAngleIn() {
        return mAngleIn;
    }

    public int getAngleOut() {
        return mAngleOut;
    }

    public int getDistance() {
        return mDistance;
    }

    public int getGuideDirection() {
        return mGuideDirection;
    }

    public int getGatewayType() {
        return mGatewayType;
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

    public int getHighwayUpDown() {
        return mHighwayUpDown;
    }

    public int getStairUpDown() {
        return mStairUpDown;
    }

    public int getDistanceToStopLine() {
        return mDistanceToStopLine;
    }

    public int getZone30Type() {
        return mZone30Type;
    }

    public int getNarrowRoadType() {
        return mNarrowRoadType;
    }

    public int getRoadSignboardId() {
        return mRoadSignboardId;
    }

    public int getEtcSignImageId() {
        return mEtcSignImageId;
    }

    public boolean isIndoor() {
        return mIndoor;
    }

    public boolean hasSignal() {
        return mSignal;
    }

    public boolean hasStopLine() {
        return mStopLine;
    }

    public boolean isExpressWayGuide() {
        return mExpressWayGuide;
    }

    public boolean isExpressWayGuideNext() {
        return mExpressWayGuideNext;
    }

    public boolean isTarget() {
        return mTarget;
    }

    public NTGeoLocation getLocation() {
        return mLocation;
    }

    public NTCarRoadCategory getRoadCategoryIn() {
        return mRoadCategoryIn;
    }

    public NTCarRoadCategory getRoadCategoryOut() {
        return mRoadCategoryOut;
    }

    public NTGuideName getIntersectionName() {
        return mIntersectionName;
    }

    public NTGuideName getIntersectionNumbering() {
        return mIntersectionNumbering;
    }

    public NTGuideName getOfficialRoadName() {
        return mOfficialRoadName;
    }

    public NTGuideName getPopularRoadName() {
        return mPopularRoadName;
    }

    public int getOfficialRoadId() {
        return mOfficialRoadId;
    }

    public int getPopularRoadId() {
        return mPopularRoadId;
    }

    public NTGuideName getExpresswayNumbering() {
        return mExpresswayNumbering;
    }

    public NTGuideName getDistrictName() {
        return mDistrictName;
    }

    public NTLaneInfo getLaneInfo() {
        return mLaneInfo;
    }

    public NTLaneInfo getExpressWayLaneInfo() {
        return mExpressWayLaneInfo;
    }

    public NTSAPAInfo getSAPAInfo() {
        return mSAPAInfo;
    }

    public NTSpeedCameraInfo getSpeedCameraInfo() {
        return mSpeedCameraInfo;
    }

    public NTSlopeInfo getSlopeInfo() {
        return mSlopeInfo;
    }

    public NTTollGateInfo getTollGateInfo() {
        return mTollGateInfo;
    }

    public NTTollGateLaneInfo getTollGateLaneInfo() {
        return mTollGateLaneInfo;
    }

    public NTTrafficInfo getTrafficInfo() {
        return mTrafficInfo;
    }

    public NTAccidentPointInfo getAccidentPointInfo() {
        return mAccidentPointInfo;
    }

    public NTScenicRouteInfo getScenicRouteInfo() {
        return mScenicRouteInfo;
    }

    public MaxSpeedInfo getMaxSpeedInfo() {
        return mMaxSpeedInfo;
    }

    public NTFloodInfo getFloodInfo() {
        return mFloodInfo;
    }

    public NTRestPlanInfo getRestPlanInfo() {
        return mRestPlanInfo;
    }

    public NTRestrictionInfo getRestrictionInfo() {
        return mRestrictionInfo;
    }

    public NTPoliceTrapInfo getPoliceTrapInfo() {
        return mPoliceTrapInfo;
    }

    public NTRailwayCrossingInfo getRailwayCrossingInfo() {
        return mRailwayCrossingInfo;
    }

    public NTHookTurnInfo getHookTurnInfo() {
        return mHookTurnInfo;
    }

    public NTGuideImageInfo getGuideImageInfo() {
        return mGuideImageInfo;
    }

    public NTTrafficRegulationInfo getTrafficRegulationInfo() {
        return mTrafficRegulationInfo;
    }

    /**
     * Like the other raw list getters, this returns the stored list itself, and its elements come
     * back as Object and need a cast.
     */
    public List getStopLineList() {
        return mStopLineList;
    }

    public List getMaxSpeedList() {
        return mMaxSpeedList;
    }

    public List getNoEntryList() {
        return mNoEntryList;
    }

    public List getCurveList() {
        return mCurveList;
    }

    public List getSignalSpotList() {
        return mSignalSpotList;
    }

    public List getWeatherDisasterList() {
        return mWeatherDisasterList;
    }

    public List<NTStopLineInfo> getStopLineInfos() {
        return mStopLineInfos;
    }

    /**
     * NONE for a kind the engine gave no alert for.
     */
    public RoadAlert.Level getRoadAlertLevel(RoadAlert.Type type) {
        // A type with no entry reads as NONE, and so does a null type, because EnumMap.get returns
        // null for both. For example, an empty map gives NONE for WIDTH, HEIGHT and TURN_ANGLE
        // alike.
        RoadAlert.Level level = mRoadAlertLevels.get(type);
        return level == null ? RoadAlert.Level.NONE : level;
    }

    /** 目印の情報 */
    public static class NTLandmarkInfo {
        private String mKey;

        /**
         * Returns null while no key is held. GuidanceLandmark.getKey passes this value straight
         * through.
         */
        public String getKey() {
            return mKey;
        }
    }

    /** SA・PAの情報 */
    public static class NTSAPAInfo {
        /**
         * mSAPAId starts at -1 rather than 0.
         */
        private int mSAPAId = -1;
        /**
         * mFacilityList starts null, and getFacilityList returns the array itself, so callers need
         * a null check, and writes to its elements show up here.
         */
        private int[] mFacilityList;
        private int mSAPAStatus;
        private int mSAPALargeVehicleStatus;

        public int getSAPAId() {
            return mSAPAId;
        }

        public int[] getFacilityList() {
            return mFacilityList;
        }

        public int getSAPAStatus() {
            return mSAPAStatus;
        }

        public int getSAPALargeVehicleStatus() {
            return mSAPALargeVehicleStatus;
        }
    }

    /** 渋滞などの交通情報 */
    public static class NTTrafficInfo {
        /**
         * Holds exactly three entries, all 0 at first.
         */
        private int[] mTrafficStatus = new int[3];

        /** 区間ごとの渋滞状況. */
        public int getTrafficStatus(int index) {
            // Valid indexes are 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
            return mTrafficStatus[index];
        }
    }

    /** 最高速度の情報 */
    public static class MaxSpeedInfo {
    }

    /** 車線の情報 */
    public static class NTLaneInfo {
        /**
         * mLaneNum is stored apart from the array lengths. While the arrays are still the empty
         * ones they start as, every per-lane getter throws ArrayIndexOutOfBoundsException for any
         * index, whatever mLaneNum holds.
         */
        private int mLaneNum;
        private int[] mLaneDirection = new int[0];
        private boolean[] mAppendLane = new boolean[0];
        private boolean[] mTargetLane = new boolean[0];

        public int getLaneNum() {
            return mLaneNum;
        }

        /**
         * laneIndex selects the same position in each of the three lane arrays, from 0 to one less
         * than that array's length.
         */
        public int getLaneDirection(int laneIndex) {
            return mLaneDirection[laneIndex];
        }

        public boolean isAppendLane(int laneIndex) {
            return mAppendLane[laneIndex];
        }

        public boolean isTargetLane(int laneIndex) {
            return mTargetLane[laneIndex];
        }
    }

    /** 速度取締機の情報 */
    public static class NTSpeedCameraInfo {
    }

    /** 勾配の情報 */
    public static class NTSlopeInfo {
    }

    /** 料金所の情報 */
    public static class NTTollGateInfo {
        private int mTollGateType;
        private int mFee;

        public int getTollGateType() {
            return mTollGateType;
        }

        public int getFee() {
            return mFee;
        }
    }

    /** 料金所レーンの情報 */
    public static class NTTollGateLaneInfo {
    }

    /** 事故多発地点の情報 */
    public static class NTAccidentPointInfo {
    }

    /** 景観ルートの情報 */
    public static class NTScenicRouteInfo {
    }

    /** 冠水地点の情報 */
    public static class NTFloodInfo {
    }

    /** 休憩計画の情報 */
    public static class NTRestPlanInfo {
    }

    /** 規制の情報 */
    public static class NTRestrictionInfo {
    }

    /** 取締地点の情報 */
    public static class NTPoliceTrapInfo {
    }

    /** 踏切の情報 */
    public static class NTRailwayCrossingInfo {
    }

    /** フックターンの情報 */
    public static class NTHookTurnInfo {
    }

    /** 案内画像の情報 */
    public static class NTGuideImageInfo {
        /**
         * mId starts at -1, so getId returns -1 until the id changes.
         */
        private int mId = -1;

        public int getId() {
            return mId;
        }
    }

    /** 停止線の情報 */
    public static class NTStopLineInfo {
        /**
         * mLocation starts null, and getLocation returns it as it is.
         */
        private NTGeoLocation mLocation;

        public NTGeoLocation getLocation() {
            return mLocation;
        }
    }

    /** 道幅・高さ・交差角度の注意 */
    public static class RoadAlert {
        /**
         * Type names the three kinds of alert kept in mRoadAlertLevels. Level is ordered NONE,
         * LOW, HIGH, and NONE is what getRoadAlertLevel returns for a type with no entry.
         */
        public enum Type {
            WIDTH,
            HEIGHT,
            TURN_ANGLE
        }

        public enum Level {
            NONE,
            LOW,
            HIGH
        }
    }
}
