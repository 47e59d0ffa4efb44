/*
 * Carries one piece of map-matching feedback as an immutable value: position, direction, four
 * distances along the current shape and road link, a situation type and a force-select flag.
 * Instances come either from Builder, whose chained setters override defaults of zero,
 * LinkAttribute.NONE and false, or from the no-argument constructor, which gives the same result
 * as new Builder().build(). The situation type is stored as its integer code and converted back
 * through LinkAttribute.fromCode on each read. NTNvDeadReckoning accepts a list of these alongside
 * GPS and sensor data.
 */
package com.sysazo.components.positioning2.location;

class NTFeedbackData {

    /** 緯度 */
    private final int mLatitude;

    /** 経度 */
    private final int mLongitude;

    /** 標高 */
    private final int mAltitude;

    /** 進行方向 */
    private final int mDirection;

    /**
     * The four distances place the position within the current shape segment and road link. Each
     * is measured from the start node or to the end node, and all default to 0.
     */
    private final int mDistFromShapeStartNode;

    private final int mDistToShapeEndNode;

    private final int mDistFromRoadLinkStartNode;

    private final int mDistToRoadLinkEndNode;

    private final int mSituationType;

    /** 強制選択フラグ */
    private final boolean mIsForceSelect;

    public NTFeedbackData() {
        this(new Builder());
    }

    private NTFeedbackData(Builder builder) {
        mLatitude = builder.latitude;
        mLongitude = builder.longitude;
        mAltitude = builder.altitude;
        mDirection = builder.direction;
        mDistFromShapeStartNode = builder.distFromShapeStartNode;
        mDistToShapeEndNode = builder.distToShapeEndNode;
        mDistFromRoadLinkStartNode = builder.distFromRoadLinkStartNode;
        mDistToRoadLinkEndNode = builder.distToRoadLinkEndNode;
        // Only the code is kept, so setSituationType(null) makes build throw NullPointerException
        // here.
        mSituationType = builder.situationType.code;
        mIsForceSelect = builder.forceSelect;
    }

    public int getAltitude() {
        return mAltitude;
    }

    public int getDirection() {
        return mDirection;
    }

    public int getDistFromRoadLinkStartNode() {
        return mDistFromRoadLinkStartNode;
    }

    public int getDistFromShapeStartNode() {
        return mDistFromShapeStartNode;
    }

    public int getDistToRoadLinkEndNode() {
        return mDistToRoadLinkEndNode;
    }

    public int getDistToShapeEndNode() {
        return mDistToShapeEndNode;
    }

    public int getLatitude() {
        return mLatitude;
    }

    public int getLongitude() {
        return mLongitude;
    }

    public LinkAttribute getSituationType() {
        // Rebuilds the enum from the stored code on every call; if no setter was called, this is
        // fromCode applied to the code of NONE.
        return LinkAttribute.fromCode(mSituationType);
    }

    public boolean isForceSelect() {
        return mIsForceSelect;
    }

    public static class Builder {

        private int latitude;
        private int longitude;
        private int altitude;
        private int direction;
        private int distFromShapeStartNode;
        private int distToShapeEndNode;
        private int distFromRoadLinkStartNode;
        private int distToRoadLinkEndNode;
        private LinkAttribute situationType;
        private boolean forceSelect;

        public Builder() {
            latitude = 0;
            longitude = 0;
            altitude = 0;
            direction = 0;
            distFromShapeStartNode = 0;
            distToShapeEndNode = 0;
            distFromRoadLinkStartNode = 0;
            distToRoadLinkEndNode = 0;
            situationType = LinkAttribute.NONE;
            forceSelect = false;
        }

        /**
         * Each call copies the builder's current values into a new object. Every copied field is a
         * primitive or an enum code, so later setter calls on the builder do not affect objects
         * already built.
         */
        public NTFeedbackData build() {
            return new NTFeedbackData(this);
        }

        public Builder setAltitude(int altitude) {
            this.altitude = altitude;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDistFromRoadLinkStartNode(int distFromRoadLinkStartNode) {
            this.distFromRoadLinkStartNode = distFromRoadLinkStartNode;
            return this;
        }

        public Builder setDistFromShapeStartNode(int distFromShapeStartNode) {
            this.distFromShapeStartNode = distFromShapeStartNode;
            return this;
        }

        public Builder setDistToRoadLinkEndNode(int distToRoadLinkEndNode) {
            this.distToRoadLinkEndNode = distToRoadLinkEndNode;
            return this;
        }

        public Builder setDistToShapeEndNode(int distToShapeEndNode) {
            this.distToShapeEndNode = distToShapeEndNode;
            return this;
        }

        public Builder setForceSelect(boolean forceSelect) {
            this.forceSelect = forceSelect;
            return this;
        }

        public Builder setLatitude(int latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(int longitude) {
            this.longitude = longitude;
            return this;
        }

        /**
         * Accepts null, but build then fails when it reads the code.
         */
        public Builder setSituationType(LinkAttribute attribute) {
            this.situationType = attribute;
            return this;
        }

    }
}
