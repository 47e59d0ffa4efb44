/*
 * Converts a positioning result and an optional route match result into one NTPositioningData.
 * Link and road attributes come from the map match result when present, otherwise from the route
 * match's road link position data, and are left unset when neither exists. Route match fields are
 * copied into a new route match object, which is attached even when no route match was given.
 * Several values are rescaled, clamped or set to fixed values. A result whose original GPS data
 * comes from the "simulation" provider has its coordinates and direction replaced by that data.
 */
package com.sysazo.components.positioning2.location;

import android.location.Location;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

import app.location4.GpsData;
import app.mformat.MapVersion;

/**
 * NTPositioningResult/NTRouteMatchResultからNTPositioningDataを作成する.
 */
public abstract class PositioningDataConverter {

    /**
     * Only ON_LINK counts as confident; UNKNOWN and every other state are reported as nothing
     * matched.
     */
    private static int toOnLinkState(NTMapMatchResult.OnLinkState onLinkState) {
        switch (onLinkState) {
            case UNKNOWN:
                return NTPositioningData.ONLINK_STATE.ONLINK_STATE_MAPMATCH_NOTHING.getValue();
            case ON_LINK:
                return NTPositioningData.ONLINK_STATE.ONLINK_STATE_MAPMATCH_CONFIDENT.getValue();
            default:
                break;

        }
        return NTPositioningData.ONLINK_STATE.ONLINK_STATE_MAPMATCH_NOTHING.getValue();
    }

    /**
     * Maps the on-route state to a code. ONROUTE, TEMPONROUTE, NEARROUTE and OFFROUTE give 0 to 3
     * when isValid is true and 4 to 7 when it is false, so NEARROUTE with false gives 6. Any other
     * state gives 99 whatever isValid is.
     */
    private static int toOnRouteState(boolean isValid, NTRouteMatchResult.OnRouteState onRouteState) {
        int valid = 0;
        int invalid = 99;
        switch (onRouteState) {
            case ONROUTE:
                return (isValid) ? valid : 4;
            case TEMPONROUTE:
                return (isValid) ? 1 : 5;
            case NEARROUTE:
                return (isValid) ? 2 : 6;
            case OFFROUTE:
                return (isValid) ? 3 : 7;
            default:
                break;

        }
        return invalid;
    }

    /**
     * 測位結果とルートマッチ結果からNTPositioningDataを作成する.
     *
     * @param positioningResult 測位結果
     * @param routeMatchResult  ルートマッチ結果
     * @return 作成したNTPositioningData
     */
    public static NTPositioningData toPositioningData(final NTPositioningResult positioningResult,
                                                      final NTRouteMatchResult routeMatchResult) {
        NTPositioningData positioningData = new NTPositioningData();

        positioningData.setMapMatchEnabled(positioningResult.hasMapMatchResult());
        // Reliability, direction mode and direction accuracy are fixed values that do not depend
        // on the inputs.
        positioningData.setReliable(true);
        positioningData.setLatitude(positioningResult.getLatitude());
        positioningData.setLongitude(positioningResult.getLongitude());
        // The direction is cast to int, dropping any fractional part.
        positioningData.setDirection((int) positioningResult.getDirection());
        positioningData.setDirectionMode(NTPositioningData.DIRECTION_MODE.GPS);
        positioningData.setDirectionAccuracy(2);
        // An altitude of -1 passes through unchanged; any other value is divided by 100, so 12300
        // becomes 123.
        positioningData.setAltitude(
                (positioningResult.getAltitude() != -1) ? positioningResult.getAltitude() / 100 : -1);
        // The stop flag is true only for the STOP moving state.
        positioningData.setStopFlg(positioningResult.getMovingState() == NTPositioningResult.MovingState.STOP);

        NTMapMatchResult mapMatchResult = positioningResult.getMapMatchResult();
        // The map match result takes priority over route match data. Only this branch sets the
        // on-link state and the change-road result; the route match branch leaves them unset.
        if (mapMatchResult != null) {
            positioningData.setOnLinkState(toOnLinkState(mapMatchResult.getOnLinkState()));
            positioningData.setMatchingMesh(mapMatchResult.getMeshId());
            positioningData.setMatchingLink(mapMatchResult.getLinkId());

            positioningData.setPairLinkId(mapMatchResult.getPairLinkId());

            positioningData.setRoadAttribute(mapMatchResult.getRoadType().VALUE);
            positioningData.setLinkType(mapMatchResult.getLinkType().code);
            positioningData.setLinkType2(mapMatchResult.getLinkType2().code);
            positioningData.setLinkTollType(mapMatchResult.getLinkTollType().code);
            positioningData.setIsLinkCarOnly(mapMatchResult.isLinkCarOnly());
            // FAILURE is reported as 5; every other change-road result passes its own value.
            positioningData.setChangeRoadResult(
                    (mapMatchResult.getChangeRoadResult() == com.sysazo.components.positioning2.location.NTMapMatchResult.ChangeRoadResult.FAILURE) ? 5 : mapMatchResult.getChangeRoadResult().value);
            positioningData.setRawRoadAttribute(mapMatchResult.getRawRoadType().code);

        } else if (routeMatchResult != null && routeMatchResult.getRoadLinkPositionData() != null) {
            NTRoadLinkPositionData roadLinkPositionData = routeMatchResult.getRoadLinkPositionData();
            positioningData.setMatchingMesh(roadLinkPositionData.getMeshId());
            positioningData.setMatchingLink(roadLinkPositionData.getLinkId());
            positioningData.setPairLinkId(roadLinkPositionData.getPairLinkId());

            positioningData.setRoadAttribute(roadLinkPositionData.getRoadType().VALUE);
            positioningData.setLinkType(roadLinkPositionData.getLinkType().code);
            positioningData.setLinkType2(roadLinkPositionData.getLinkType2().code);
            positioningData.setLinkTollType(roadLinkPositionData.getLinkTollType().code);
            positioningData.setIsLinkCarOnly(roadLinkPositionData.isLinkCarOnly());

            positioningData.setRawRoadAttribute(roadLinkPositionData.getRawRoadType().code);
        }
        // toOrgGpsData never returns null, so original GPS data is always set, as an empty GpsData
        // when the result has none.
        positioningData.setOrgGpsData(toOrgGpsData(positioningResult.getOrgGpsData()));
        positioningData.setMFVersion(toMFVersion(positioningResult.getMFVersion()));
        // A positive velocity is multiplied by 10 before the cast to long, so 3 becomes 30; zero
        // and negative values are cast without scaling.
        positioningData.setVelocity((long) ((positioningResult.getVelocity() > 0) ? positioningResult.getVelocity() * 10 : positioningResult.getVelocity()));
        positioningData.setCondition(NTPositioningData.CONDITION.GPS_HEALTH_GOOD);
        positioningData.setFloorCoord(2147483648.0f); //今のところ決め打ち
        positioningData.setIsUseCradle(positioningResult.isUseCradle());
        positioningData.setAccelerationFront(positioningResult.getForwardAcceleration());
        positioningData.setErrorCode(positioningResult.getErrorCode());

        // A route match object is always attached; without a route match result it stays as newly
        // constructed.
        com.sysazo.components.positioning.location.NTRouteMatchResult routeMatchResultData = new com.sysazo.components.positioning.location.NTRouteMatchResult();
        if (null != routeMatchResult) {
            routeMatchResultData.setIsValidRouteMatchResult(routeMatchResult.isValidRouteMatchResult());
            routeMatchResultData.setRouteId(routeMatchResult.getRouteId());
            // The on-route code takes isMMValid, not isValidRouteMatchResult, as its validity
            // input.
            routeMatchResultData.setOnRouteState(toOnRouteState(routeMatchResult.isMMValid(),
                                                                routeMatchResult.getOnRouteState()));
            routeMatchResultData.setRoutePosition(routeMatchResult.getSubRouteIndex(),
                                                  routeMatchResult.getLinkArrayIndex(),
                                                  routeMatchResult.getCoordBIndex());
            routeMatchResultData.setLink(routeMatchResult.getMeshId(), routeMatchResult.getLinkId());
            // Expects getLocation to be non-null whenever a route match result is given.
            routeMatchResultData.setLocation(routeMatchResult.getLocation().getLatitudeMillSec(),
                                             routeMatchResult.getLocation().getLongitudeMillSec());
            routeMatchResultData.setDirection(routeMatchResult.getDirection());
            routeMatchResultData.setIsIndoor(routeMatchResult.isIndoor());
            routeMatchResultData.setRemainDistance(routeMatchResult.getRemainDistance(),
                                                   routeMatchResult.getRemainDistanceToCoordB());
            routeMatchResultData.setDiffDistance(routeMatchResult.getDiffDistance());
            routeMatchResultData.setFlags(routeMatchResult.isHighway(),
                                          routeMatchResult.isSaPa());
            routeMatchResultData.setRoadCategory(routeMatchResult.getRoadCategory());
            routeMatchResultData.setSystemTime(routeMatchResult.getSystemTime());
            routeMatchResultData.setIsPassedNearbyViaSpot(routeMatchResult.isPassedNearbyViaSpot());
        }
        positioningData.setRouteMatchResult(routeMatchResultData);

        NTLocationData orgGpsData = positioningResult.getOrgGpsData();
        // TextUtils.equals accepts a null provider, so results without a provider skip this block.
        // For the simulation provider, the coordinates set above are replaced with the original
        // fix in millisecond form. The direction is replaced even when that fix has no location.
        if (orgGpsData != null && TextUtils.equals(orgGpsData.getProvider(), "simulation")) {
            NTGeoLocation loc = orgGpsData.getLocation();
            if (loc != null) {
                positioningData.setLatitude(loc.getLatitudeMillSec());
                positioningData.setLongitude(loc.getLongitudeMillSec());
            }
            positioningData.setDirection((int) positioningResult.getOrgGpsData().getDirection());
        }

        return positioningData;
    }

    private static MapVersion toMFVersion(NTMFormatVersion ntmfVersion) {
        // A missing format version stays null rather than producing an empty MapVersion.
        return (ntmfVersion != null) ? new MapVersion(ntmfVersion.getVersionStr()) : null;
    }

    private static GpsData toOrgGpsData(NTLocationData ntLocationData) {
        // Null input yields an empty GpsData instead of null.
        if (ntLocationData == null) {
            return new GpsData();
        }
        GpsData gpsData;
        // With a location, an android Location is built from the fields and wrapped; without one,
        // the same fields are set on GpsData directly.
        if (ntLocationData.getLocation() != null) {
            Location location = new Location(ntLocationData.getProvider());
            location.setTime(ntLocationData.getTimeStamp());
            location.setLatitude(ntLocationData.getLocation().getLatitude());
            location.setLongitude(ntLocationData.getLocation().getLongitude());

            location.setAltitude(ntLocationData.getAltitude());

            // Negative accuracy, bearing and speed are clamped to 0 in both branches, so an
            // accuracy of -1 is stored as 0.
            float accuracy = (ntLocationData.getAccuracy() < 0) ? 0 : ntLocationData.getAccuracy();
            location.setAccuracy(accuracy);

            float direction = (ntLocationData.getDirection() < 0) ? 0 : ntLocationData.getDirection();
            location.setBearing(direction);

            float velocity = (ntLocationData.getVelocity() < 0) ? 0 : ntLocationData.getVelocity();
            location.setSpeed(velocity);

            gpsData = new GpsData(location);
        } else {
            // getLocation is null on this branch, so GpsData is constructed with a null location.
            gpsData = new GpsData(ntLocationData.getLocation());
            gpsData.setTimestamp(ntLocationData.getTimeStamp());
            gpsData.setProvider(ntLocationData.getProvider());

            gpsData.setAltitude(ntLocationData.getAltitude());

            float accuracy = (ntLocationData.getAccuracy() < 0) ? 0 : ntLocationData.getAccuracy();
            gpsData.setAccuracy2(accuracy);

            float direction = (ntLocationData.getDirection() < 0) ? 0 : ntLocationData.getDirection();
            gpsData.setBearing(direction);

            float velocity = (ntLocationData.getVelocity() < 0) ? 0 : ntLocationData.getVelocity();
            gpsData.setSpeed(velocity);
        }

        return gpsData;
    }
}
