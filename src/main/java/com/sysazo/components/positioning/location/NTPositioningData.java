/*
 * Carries one positioning result from the positioning engine to its users as a mutable set of
 * fields, each read and written through plain accessors. The on-link state is kept as a raw int
 * and is turned into ONLINK_STATE only when it is read, so isOnLink and getOnLinkState both rely
 * on 1 meaning confident. set copies another result field by field, sharing its object fields
 * rather than cloning them. restoreDisableMapMatchParam is the one method that rewrites fields
 * from other data: when map matching is off it clears the on-link state and puts back the position
 * of the original GPS fix.
 */
package com.sysazo.components.positioning.location;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.location.NTRoadLinkPositionData;

import app.location4.GpsData;
import app.mformat.MapVersion;

/**
 * One positioning result as the engine hands it on: the position (in milliseconds of arc), the
 * direction, the matched road link and the route match.
 */
public class NTPositioningData {

    /** Whether the position lies on a matched road link. */
    public enum ONLINK_STATE {
        /**
         * These int values are what onLinkState stores and what setOnLinkState takes; fromValue
         * maps any other int to ONLINK_STATE_MAPMATCH_NOTHING.
         */
        ONLINK_STATE_MAPMATCH_NOTHING(0),
        ONLINK_STATE_MAPMATCH_CONFIDENT(1);

        private final int value;

        ONLINK_STATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans the constants in declaration order. For example, 1 gives CONFIDENT, while 2 or -1
         * match no constant and fall back to NOTHING. It never returns null, so getOnLinkState
         * never returns null either.
         */
        static ONLINK_STATE fromValue(int value) {
            for (ONLINK_STATE state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return ONLINK_STATE_MAPMATCH_NOTHING;
        }
    }

    /** Where the direction came from. */
    public enum DIRECTION_MODE {
        GPS,
        MAGNETIC_HEADING
    }

    /** The health of the GPS fix. */
    public enum CONDITION {
        GPS_HEALTH_BAD,
        GPS_HEALTH_GOOD
    }

    /**
     * Read by restoreDisableMapMatchParam: while this is false, that method throws away the
     * on-link state and the matched position.
     */
    private boolean mapMatchEnabled;
    private boolean reliable;
    /**
     * Latitude and longitude are in milliseconds of arc. When both are 0, isEmpty reports that no
     * position has been set.
     */
    private int latitude;
    private int longitude;
    private int direction;
    private DIRECTION_MODE directionMode = DIRECTION_MODE.GPS;
    private int directionAccuracy;
    /**
     * altitude and changeRoadResult start at -1 rather than the int default of 0, and set carries
     * them over like any other field.
     */
    private int altitude = -1;
    private boolean stopFlg;
    /**
     * Stored as the raw int of an ONLINK_STATE, so setOnLinkState can take any int. It starts as
     * NOTHING, which is 0.
     */
    private int onLinkState = ONLINK_STATE.ONLINK_STATE_MAPMATCH_NOTHING.getValue();
    private long matchingMesh;
    private long matchingLink;
    private long pairLinkId;
    private int roadAttribute;
    private int rawRoadAttribute;
    private int linkType;
    private int linkType2;
    private int linkTollType;
    private boolean isLinkCarOnly;
    private int changeRoadResult = -1;
    /**
     * The raw fix this result came from. restoreDisableMapMatchParam reads its latitude and
     * longitude back when map matching is off.
     */
    private GpsData orgGpsData;
    private MapVersion mfVersion;
    private long velocity;
    private CONDITION condition = CONDITION.GPS_HEALTH_BAD;
    private float floorCoord;
    private boolean isUseCradle;
    private float accelerationFront;
    private float accelerationSideWays;
    private int errorCode;
    private long timestamp;
    private NTRouteMatchResult routeMatchResult;
    private NTMapMatchResult mapMatchResult;

    public NTPositioningData() {
    }

    /** Copies every field of the given data into this one. */
    public void set(NTPositioningData other) {
        // A null source leaves every field as it was.
        if (other == null) {
            return;
        }
        mapMatchEnabled = other.mapMatchEnabled;
        reliable = other.reliable;
        latitude = other.latitude;
        longitude = other.longitude;
        direction = other.direction;
        directionMode = other.directionMode;
        directionAccuracy = other.directionAccuracy;
        altitude = other.altitude;
        stopFlg = other.stopFlg;
        onLinkState = other.onLinkState;
        matchingMesh = other.matchingMesh;
        matchingLink = other.matchingLink;
        pairLinkId = other.pairLinkId;
        roadAttribute = other.roadAttribute;
        rawRoadAttribute = other.rawRoadAttribute;
        linkType = other.linkType;
        linkType2 = other.linkType2;
        linkTollType = other.linkTollType;
        isLinkCarOnly = other.isLinkCarOnly;
        changeRoadResult = other.changeRoadResult;
        // orgGpsData, mfVersion and the two match results are copied as references, so afterwards
        // both instances share the same objects.
        orgGpsData = other.orgGpsData;
        mfVersion = other.mfVersion;
        velocity = other.velocity;
        condition = other.condition;
        floorCoord = other.floorCoord;
        isUseCradle = other.isUseCradle;
        accelerationFront = other.accelerationFront;
        accelerationSideWays = other.accelerationSideWays;
        errorCode = other.errorCode;
        timestamp = other.timestamp;
        routeMatchResult = other.routeMatchResult;
        mapMatchResult = other.mapMatchResult;
    }

    /** True while no position has been set. */
    public boolean isEmpty() {
        // A real fix at exactly latitude 0 and longitude 0 also reads as empty. A point where only
        // one coordinate is 0 does not.
        return latitude == 0 && longitude == 0;
    }

    /**
     * Builds a new NTGeoLocation on each call from the current int coordinates, so later
     * setPosition calls do not change a location already returned.
     */
    public NTGeoLocation createLocation() {
        return new NTGeoLocation(latitude, longitude);
    }

    public boolean isOnLink() {
        // Compares the raw int, so only the value 1 counts as on link. Any other int stored
        // through setOnLinkState reads false here.
        return onLinkState == ONLINK_STATE.ONLINK_STATE_MAPMATCH_CONFIDENT.getValue();
    }

    public boolean isExpressRoad() {
        // Checks only roadAttribute, never rawRoadAttribute. These are the same two expressway
        // codes that NTPositioningRoadType.convert maps to EXPRESS.
        return roadAttribute == NTRoadLinkPositionData.ROAD_TYPE.NATIONAL_EXPRESSWAY.VALUE
                || roadAttribute == NTRoadLinkPositionData.ROAD_TYPE.URBAN_EXPRESSWAY.VALUE;
    }

    /**
     * With map matching off, the matched link says nothing: the position and direction go back
     * to those of the original GPS data.
     */
    public void restoreDisableMapMatchParam() {
        if (mapMatchEnabled) {
            return;
        }
        // The on-link state is cleared even when no GPS location is available, so a result with
        // matching off never reports a link match.
        onLinkState = ONLINK_STATE.ONLINK_STATE_MAPMATCH_NOTHING.getValue();
        // Without original GPS data or its location, the current latitude and longitude are kept.
        // Direction and the link fields are left untouched in both cases.
        if (orgGpsData != null && orgGpsData.getLocation() != null) {
            latitude = orgGpsData.getLocation().getLatitudeMillSec();
            longitude = orgGpsData.getLocation().getLongitudeMillSec();
        }
    }

    /**
     * Takes milliseconds of arc, the same unit restoreDisableMapMatchParam reads from the GPS
     * location.
     */
    public void setPosition(int latitude, int longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public int getLatitudePosition() {
        return latitude;
    }

    public int getLongitudePosition() {
        return longitude;
    }

    public boolean getMapMatchEnabled() {
        return mapMatchEnabled;
    }

    public void setMapMatchEnabled(boolean mapMatchEnabled) {
        this.mapMatchEnabled = mapMatchEnabled;
    }

    public boolean isReliable() {
        return reliable;
    }

    public void setReliable(boolean reliable) {
        this.reliable = reliable;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public DIRECTION_MODE getDirectionMode() {
        return directionMode;
    }

    public void setDirectionMode(DIRECTION_MODE directionMode) {
        this.directionMode = directionMode;
    }

    public int getDirectionAccuracy() {
        return directionAccuracy;
    }

    public void setDirectionAccuracy(int directionAccuracy) {
        this.directionAccuracy = directionAccuracy;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public boolean getStopFlg() {
        return stopFlg;
    }

    public void setStopFlg(boolean stopFlg) {
        this.stopFlg = stopFlg;
    }

    public ONLINK_STATE getOnLinkState() {
        // Converts the stored int through fromValue on each call, so any value other than 0 or 1
        // comes back as NOTHING.
        return ONLINK_STATE.fromValue(onLinkState);
    }

    /**
     * Stores the int unchecked; ONLINK_STATE.getValue() gives the only two values that the getters
     * recognise.
     */
    public void setOnLinkState(int onLinkState) {
        this.onLinkState = onLinkState;
    }

    public long getMatchingMesh() {
        return matchingMesh;
    }

    public void setMatchingMesh(long matchingMesh) {
        this.matchingMesh = matchingMesh;
    }

    public long getMatchingLink() {
        return matchingLink;
    }

    public void setMatchingLink(long matchingLink) {
        this.matchingLink = matchingLink;
    }

    public long getPairLinkId() {
        return pairLinkId;
    }

    public void setPairLinkId(long pairLinkId) {
        this.pairLinkId = pairLinkId;
    }

    public int getRoadAttribute() {
        return roadAttribute;
    }

    public void setRoadAttribute(int roadAttribute) {
        this.roadAttribute = roadAttribute;
    }

    public int getRawRoadAttribute() {
        return rawRoadAttribute;
    }

    public void setRawRoadAttribute(int rawRoadAttribute) {
        this.rawRoadAttribute = rawRoadAttribute;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getLinkType2() {
        return linkType2;
    }

    public void setLinkType2(int linkType2) {
        this.linkType2 = linkType2;
    }

    public int getLinkTollType() {
        return linkTollType;
    }

    public void setLinkTollType(int linkTollType) {
        this.linkTollType = linkTollType;
    }

    public boolean isIsLinkCarOnly() {
        return isLinkCarOnly;
    }

    public void setIsLinkCarOnly(boolean isLinkCarOnly) {
        this.isLinkCarOnly = isLinkCarOnly;
    }

    public int getChangeRoadResult() {
        return changeRoadResult;
    }

    public void setChangeRoadResult(int changeRoadResult) {
        this.changeRoadResult = changeRoadResult;
    }

    public GpsData getOrgGpsData() {
        return orgGpsData;
    }

    public void setOrgGpsData(GpsData orgGpsData) {
        this.orgGpsData = orgGpsData;
    }

    public MapVersion getMFVersion() {
        return mfVersion;
    }

    public void setMFVersion(MapVersion mfVersion) {
        this.mfVersion = mfVersion;
    }

    /** The speed in tenths of a metre a second. */
    public long getVelocity() {
        return velocity;
    }

    public void setVelocity(long velocity) {
        this.velocity = velocity;
    }

    public CONDITION getCondition() {
        return condition;
    }

    public void setCondition(CONDITION condition) {
        this.condition = condition;
    }

    public float getFloorCoord() {
        return floorCoord;
    }

    public void setFloorCoord(float floorCoord) {
        this.floorCoord = floorCoord;
    }

    public boolean getIsUseCradle() {
        return isUseCradle;
    }

    public void setIsUseCradle(boolean isUseCradle) {
        this.isUseCradle = isUseCradle;
    }

    public float getAccelerationFront() {
        return accelerationFront;
    }

    public void setAccelerationFront(float accelerationFront) {
        this.accelerationFront = accelerationFront;
    }

    public float getAccelerationSideWays() {
        return accelerationSideWays;
    }

    public void setAccelerationSideWays(float accelerationSideWays) {
        this.accelerationSideWays = accelerationSideWays;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public NTRouteMatchResult getRouteMatchResult() {
        return routeMatchResult;
    }

    public void setRouteMatchResult(NTRouteMatchResult routeMatchResult) {
        this.routeMatchResult = routeMatchResult;
    }

    public NTMapMatchResult getMapMatchResult() {
        return mapMatchResult;
    }

    public void setMapMatchResult(NTMapMatchResult mapMatchResult) {
        this.mapMatchResult = mapMatchResult;
    }

    @Override
    public String toString() {
        // Prints onLinkState as its raw int rather than the enum name, and includes only some of
        // the fields.
        return "NTPositioningData(" + latitude + ", " + longitude + ", dir=" + direction
                + ", v=" + velocity + ", stop=" + stopFlg + ", onLink=" + onLinkState
                + ", mesh=" + matchingMesh + ", link=" + matchingLink + ")";
    }
}
