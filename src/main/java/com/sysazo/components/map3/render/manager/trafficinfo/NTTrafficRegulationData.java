/*
 * Carries one traffic regulation record: its location, priority and type, the road's grade and
 * name, start and end names, cause, regulation text, length, an id, direction and start and end
 * times. Records are created through the nested Builder, whose setters each store one value and
 * return the builder for chaining. Build passes the builder to the private constructor, which
 * copies every field across. The class exposes no setters, so a built record's fields are not
 * reassigned afterwards.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Date;

import app.traffic.model.MapTypes.MoveDirection;
import app.traffic.model.MapTypes.RoadGrade;
import app.traffic.model.MapTypes.RoadRestrictionType;

/**
 * 交通規制情報データクラスです。
 */
public class NTTrafficRegulationData {

    /**
     * 交通規制座標位置
     */
    private NTGeoLocation mLocation;

    /**
     * 優先度
     */
    private int mPriority;

    /**
     * 交通規制種別
     */
    private RoadRestrictionType mRegulationType;

    /**
     * 道路種別
     */
    private RoadGrade mRoadType;

    /**
     * 道路名称
     */
    private String mRoadName;

    /**
     * 開始
     */
    private String mFromName;

    /**
     * 終了
     */
    private String mToName;

    /**
     * 事由
     */
    private String mCause;

    /**
     * 規制種別
     */
    private String mRegulation;

    /**
     * 規制距離
     */
    private String mLength;

    /**
     * 規制ID
     */
    private int mRegulationId;

    /**
     * 方向
     */
    private MoveDirection mDirection;

    /**
     * 開始時間
     */
    private Date mStartTime;

    /**
     * 終了時間
     */
    private Date mEndTime;

    /**
     * 事由取得関数.
     * @return 事由
     */
    public String getCause() {
        return mCause;
    }

    /**
     * 道路種別取得関数.
     * @return 道路種別
     */
    public RoadGrade getRoadType() {
        return mRoadType;
    }

    /**
     * 道路名称取得関数.
     * @return 道路名称
     */
    public String getRoadName() {
        return mRoadName;
    }

    /**
     * 開始時間取得関数.
     * @return 開始時間
     */
    public Date getStartTime() {
        // Returns the stored Date reference itself, so changes made through it show up in this
        // record.
        return mStartTime;
    }

    /**
     * 終了時間取得関数.
     * @return 終了時間
     */
    public Date getEndTime() {
        return mEndTime;
    }

    /**
     * 開始取得関数.
     * @return 開始
     */
    public String getFromName() {
        return mFromName;
    }

    /**
     * 終了取得関数.
     * @return 終了
     */
    public String getToName() {
        return mToName;
    }

    /**
     * 規制種別取得関数.
     * @return 規制種別
     */
    public String getRegulation() {
        return mRegulation;
    }

    /**
     * 距離取得関数.
     * @return 距離
     */
    public String getLength() {
        return mLength;
    }

    /**
     * 方向取得関数.
     * @return 方向
     */
    public MoveDirection getDirection() {
        return mDirection;
    }

    /**
     * Same as calling new Builder(); it gives a starting point for chained construction.
     */
    public static Builder builder(){
        return new Builder();
    }

    /**
     * Assigns each builder field in turn, so later calls on the builder do not change this record;
     * the location and Date objects themselves are shared, not copied.
     */
    private NTTrafficRegulationData(final Builder builder){
        mLocation = builder.mLocation;
        mPriority = builder.mPriority;
        mRegulationType = builder.mRegulationType;
        mRoadType = builder.mRoadType;
        mRoadName = builder.mRoadName;
        mFromName = builder.mFromName;
        mToName = builder.mToName;
        mCause = builder.mCause;
        mRegulation = builder.mRegulation;
        mLength = builder.mLength;
        mRegulationId = builder.mRegulationId;
        mDirection = builder.mDirection;
        mStartTime = builder.mStartTime;
        mEndTime = builder.mEndTime;
    }

    /**
     * 交通規制座標位置取得関数.
     * @return 交通規制座標位置
     */
    public NTGeoLocation getLocation() {
        // Returns the location object the builder created, not a copy of it.
        return mLocation;
    }

    /**
     * 優先度取得関数.
     * @return 優先度
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 交通規制種別取得関数.
     * @return 交通規制種別
     */
    public RoadRestrictionType getRegulationType() {
        return mRegulationType;
    }

    /**
     * 規制ID取得関数.
     * @return 規制ID
     */
    public int getRegulationId() {
        return mRegulationId;
    }

    /**
     * Setters may be called in any order and repeated; the last value given wins.
     */
    public static final class Builder {
        /**
         * Fields whose setter is never called stay null, and priority and regulation id stay 0.
         */
        private NTGeoLocation mLocation = null;
        private int mPriority = 0;
        private RoadRestrictionType mRegulationType = null;
        private RoadGrade mRoadType;
        private String mRoadName;
        private String mFromName;
        private String mToName;
        private String mCause;
        private String mRegulation;
        private String mLength;
        private int mRegulationId;
        private MoveDirection mDirection;
        private Date mStartTime;
        private Date mEndTime;

        public Builder() {
        }

        public Builder location(final NTGeoLocation val) {
            // Stores a new NTGeoLocation built from the argument, so this builder and the caller
            // hold different location objects.
            mLocation = new NTGeoLocation(val);
            return this;
        }

        public Builder priority(final int val) {
            mPriority = val;
            return this;
        }

        public Builder regulationType(final RoadRestrictionType val) {
            mRegulationType = val;
            return this;
        }

        public Builder roadType(final RoadGrade val) {
            mRoadType = val;
            return this;
        }

        public Builder roadName(final String val) {
            mRoadName = val;
            return this;
        }

        public Builder fromName(final String val) {
            mFromName = val;
            return this;
        }

        public Builder toName(final String val) {
            mToName = val;
            return this;
        }

        public Builder cause(final String val) {
            mCause = val;
            return this;
        }

        public Builder regulation(final String val) {
            mRegulation = val;
            return this;
        }

        public Builder length(final String val) {
            mLength = val;
            return this;
        }

        public Builder regulationId(final int val) {
            mRegulationId = val;
            return this;
        }

        public Builder direction(final MoveDirection val) {
            mDirection = val;
            return this;
        }

        /**
         * Date is mutable and only the reference is kept, so later changes the caller makes to
         * this Date appear in the built record.
         */
        public Builder startTime(final Date val) {
            mStartTime = val;
            return this;
        }

        public Builder endTime(final Date val) {
            mEndTime = val;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new record built from the builder's
         * current values.
         */
        public NTTrafficRegulationData build() {
            return new NTTrafficRegulationData(this);
        }
    }
}
