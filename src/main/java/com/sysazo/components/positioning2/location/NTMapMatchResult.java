/*
 * Holds one map-matching result: raw coordinates, direction in tenths of a degree, integer state
 * codes, an optional condition and a list of road-link position result sets. The list is the only
 * mutable part: addRoadLinkPositionResultSet appends to it, and getLinkPositionSetList exposes it
 * directly. Most link getters read the first position data of the first set through
 * getFirstRoadLinkPositionData. When there is none, they return a fixed fallback such as
 * INVAlID_DATA, 0, false, or an UNUSE1 or ORDINARY constant. Enum getters convert the stored
 * integers on each call.
 */
package com.sysazo.components.positioning2.location;

import com.sysazo.components.common.location.NTGeoLocation;

import androidx.annotation.Keep;

import java.util.LinkedList;

public class NTMapMatchResult {

    private final int mOnLinkState;
    @Keep
    private final int mLatitude;
    @Keep
    private final int mLongitude;
    @Keep
    private final int mDirection;
    @Keep
    private final int mDRFeedbackType;
    private final int mChangeRoadResult;

    @Keep
    private final LinkedList<NTRoadLinkPositionResultSet> mLinkPositionSetList;

    private final NTMapMatchCondition mCondition;

    static public final int INVAlID_DATA = 2147483647;

    private NTMapMatchResult(Builder builder) {
        mOnLinkState = builder.onLinkState;
        mLatitude = builder.latitude;
        mLongitude = builder.longitude;
        mDirection = builder.direction;
        mLinkPositionSetList = builder.linkPositionSetList;
        mChangeRoadResult = builder.changeRoadResult;
        mDRFeedbackType = builder.drFeedbackType;
        mCondition = builder.condition;
    }

    public NTMapMatchResult() {
        this(new Builder());
    }

    /**
     * Returns null when there are no sets or the first set has no entries; later sets and entries
     * are never consulted here.
     */
    private NTRoadLinkPositionData getFirstRoadLinkPositionData() {
        if (mLinkPositionSetList.size() == 0) {
            return null;
        }
        LinkedList<NTRoadLinkPositionData> linkPositionDatas = mLinkPositionSetList.getFirst().getRoadLinkPositionList();
        if (linkPositionDatas.size() == 0) {
            return null;
        }
        return linkPositionDatas.getFirst();
    }

    /**
     * Null sets are ignored rather than appended.
     */
    void addRoadLinkPositionResultSet(NTRoadLinkPositionResultSet rlpResult) {
        if (rlpResult == null) {
            return;
        }
        mLinkPositionSetList.add(rlpResult);
    }

    public ChangeRoadResult getChangeRoadResult() {
        // The builder default 0 maps to SUCCESS, not NONE; only codes other than -1, 0 and 1 give
        // NONE.
        return ChangeRoadResult.fromValue(mChangeRoadResult);
    }

    public NTMapMatchCondition getCondition() {
        return mCondition;
    }

    LinkAttribute getDRFeedbackType() {
        // drFeedbackType defaults to 0 and is converted with LinkAttribute.fromCode on each call.
        return LinkAttribute.fromCode(mDRFeedbackType);
    }

    public float getDirection() {
        // The value is in tenths of a degree, so 900 becomes 90.0; the sentinel is returned as its
        // float value.
        return mDirection != INVAlID_DATA ? mDirection / 10.f : INVAlID_DATA;
    }

    public int getDistFromRoadLinkStartNode() {
        NTRoadLinkPositionData firstRoadLinkData = getFirstRoadLinkPositionData();
        return firstRoadLinkData != null ? firstRoadLinkData.getDistFromRoadLinkStartNode() : INVAlID_DATA;
    }

    public int getLaneNum() {
        NTRoadLinkPositionData firstRoadLinkData = getFirstRoadLinkPositionData();
        // A lane count of 0 is also what callers get when there is no link data.
        return firstRoadLinkData != null ? firstRoadLinkData.getLaneNum() : 0;
    }

    public int getLatitude() {
        return mLatitude;
    }

    public long getLinkId() {
        NTRoadLinkPositionData firstRoadLinkData = getFirstRoadLinkPositionData();
        // When no link data exists, the int sentinel is widened to the long 2147483647.
        return firstRoadLinkData != null ? firstRoadLinkData.getLinkId() : INVAlID_DATA;
    }

    public LinkedList<NTRoadLinkPositionResultSet> getLinkPositionSetList() {
        // Returns the live list, so additions or removals by the caller change what every link
        // getter reads.
        return mLinkPositionSetList;
    }

    public NTRoadLinkPositionData.LinkTollType getLinkTollType() {
        NTRoadLinkPositionData firstRoadLinkData = getFirstRoadLinkPositionData();
        return firstRoadLinkData != null ? firstRoadLinkData.getLinkTollType() : NTRoadLinkPositionData.LinkTollType.ORDINARY;
    }

    public NTRoadLinkPositionData.LinkType getLinkType() {
        NTRoadLinkPositionData firstRoadLinkData = getFirstRoadLinkPositionData();
        return firstRoadLinkData != null ? firstRoadLinkData.getLinkType() : NTRoadLinkPositionData.LinkType.UNUSE1;
    }

    public NTRoadLinkPositionData.LinkStructure getLinkType2() {
        NTRoadLinkPositionData firstRoadLinkData = getFirstRoadLinkPositionData();
        return firstRoadLinkData != null ? firstRoadLinkData.getLinkType2() : NTRoadLinkPositionData.LinkStructure.UNUSE1;
    }

    public NTGeoLocation getLocation() {
        if (mLatitude == INVAlID_DATA || mLongitude == INVAlID_DATA) {
            return null;
        }
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    public int getLongitude() {
        return mLongitude;
    }

    public long getMeshId() {
        NTRoadLinkPositionData firstRoadLinkData = getFirstRoadLinkPositionData();
        return firstRoadLinkData != null ? firstRoadLinkData.getMeshId() : INVAlID_DATA;
    }

    public OnLinkState getOnLinkState() {
        // The builder default INVAlID_DATA matches no constant, so a default result reports
        // UNKNOWN.
        return OnLinkState.fromValue(mOnLinkState);
    }

    public long getPairLinkId() {
        NTRoadLinkPositionData firstRoadLinkData = getFirstRoadLinkPositionData();
        return firstRoadLinkData != null ? firstRoadLinkData.getPairLinkId() : INVAlID_DATA;
    }

    public NTRoadLinkPositionData.RawRoadType getRawRoadType() {
        NTRoadLinkPositionData firstRoadLinkData = getFirstRoadLinkPositionData();
        return firstRoadLinkData != null ? firstRoadLinkData.getRawRoadType() : NTRoadLinkPositionData.RawRoadType.RAW_UNUSE1;
    }

    NTRoadLinkPositionResultSet getRoadLinkPositionResultSet(int setIndex) {
        try {
            // LinkedList.get walks the list. Any index outside 0 to size minus one, negatives
            // included, returns null instead of throwing.
            return mLinkPositionSetList.get(setIndex);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    int getRoadLinkPositionSetCount() {
        return mLinkPositionSetList.size();
    }

    public NTRoadLinkPositionData.ROAD_TYPE getRoadType() {
        NTRoadLinkPositionData firstRoadLinkData = getFirstRoadLinkPositionData();
        return firstRoadLinkData != null ? firstRoadLinkData.getRoadType() : NTRoadLinkPositionData.ROAD_TYPE.UNUSE1;
    }

    public boolean isLinkCarOnly() {
        NTRoadLinkPositionData firstRoadLinkData = getFirstRoadLinkPositionData();
        // Returns false both when there is no link data and when the first link is not car-only.
        return firstRoadLinkData != null && firstRoadLinkData.isLinkCarOnly();
    }

    public enum ChangeRoadResult {
        NONE(-1),
        SUCCESS(0),
        FAILURE(1);

        public final int value;

        ChangeRoadResult(int value) {
            this.value = value;
        }

        private static ChangeRoadResult fromValue(int code) {
            ChangeRoadResult[] values = values();
            for (ChangeRoadResult result : values) {
                if (code == result.value) {
                    return result;
                }
            }
            return NONE;
        }
    }

    /**
     * リンク上フラグの列挙体
     */
    public enum OnLinkState {
        /**
         * Each state is a single bit, but fromValue needs an exact match, so a combined value such
         * as 0x0003 maps to UNKNOWN.
         */
        UNKNOWN(0x0001),
        ON_LINK(0x0002),
        OFF_LINK(0x0004),
        LOST_LINK(0x0008);

        public final int value;

        OnLinkState(int value) {
            this.value = value;
        }

        private static OnLinkState fromValue(int code) {
            OnLinkState[] values = values();
            for (OnLinkState result : values) {
                if (code == result.value) {
                    return result;
                }
            }
            return UNKNOWN;
        }
    }

    public static class Builder {

        private int onLinkState;
        private int latitude;
        private int longitude;
        private int direction;
        private int drFeedbackType;
        private int changeRoadResult;

        /**
         * A raw-type list assigned to the generic field. The no-argument constructor makes a new
         * Builder each time, so each result gets its own list.
         */
        private LinkedList linkPositionSetList;

        private NTMapMatchCondition condition;

        public Builder() {
            this.onLinkState = INVAlID_DATA;
            this.latitude = INVAlID_DATA;
            this.longitude = INVAlID_DATA;
            this.direction = INVAlID_DATA;

            this.linkPositionSetList = new LinkedList();

            this.changeRoadResult = 0;
            this.drFeedbackType = 0;

            // With no condition set, getCondition returns null.
            this.condition = null;
        }
    }
}
