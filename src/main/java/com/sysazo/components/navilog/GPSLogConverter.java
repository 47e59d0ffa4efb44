/*
 * Turns navigation state into the location-log codes and builds one GPSLogRecord per position
 * sample. createRecord takes the position, the route result and the on-route state. It fills the
 * coordinates, speed and map-version fields and calls the static helpers for the map-match state,
 * reroute cause and search device. It leaves record.mode unset, and the service's worker thread
 * later fills it with toMode. A record is returned only when both the on-route state and the raw
 * GPS data exist.
 */
package com.sysazo.components.navilog;

import app.location4.GpsData;
import locationlog.ByteArrays;
import app.locationlog.PositionFixType;
import app.locationlog.RerouteCause;
import app.locationlog.RouteMatchState;
import app.locationlog.RouteMode;
import app.locationlog.SearchDevice;
import app.locationlog.SignalLevel;
import app.mformat.MapVersion;

import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult.ONROUTE_STATE;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.RouteSearchTask;
import com.sysazo.components.routesearch.search.TransportMode;

public abstract class GPSLogConverter {


    /**
     * Chooses between the route-guided and the map-only mode for the same travel mode. For
     * example, WALK with routeValid false gives MAP_WALK, and WALK with true gives WALK. A null or
     * unlisted mode gives null.
     */
    static RouteMode toMode(TravelMode travelMode, boolean routeValid) {
        if (travelMode == null) {
            return null;
        }
        switch (travelMode) {
            case CAR:
                return (routeValid ? RouteMode.CAR : RouteMode.MAP_CAR);
            case WALK:
                return (routeValid ? RouteMode.WALK : RouteMode.MAP_WALK);
            case BYCYCLE:
                return (routeValid ? RouteMode.BICYCLE : RouteMode.MAP_BICYCLE);
            case BIKE:
                return (routeValid ? RouteMode.BIKE : RouteMode.MAP_BIKE);
            default:
                return null;
        }
    }
    /**
     * Convert state of rerouting to GPS log code.
     *
     * @param matchStatus     route matching state
     * @param guidanceGuideID route result
     * @return reroute cause
     */
    static RerouteCause toRouteStatus(ONROUTE_STATE matchStatus, RouteResultHolder guidanceGuideID) {
        // A null or error state is reported as UNKNOWN before the route holder is consulted.
        // Otherwise the search type decides the cause. For example, a REROUTE search gives
        // USER_DRIVING and a ROUTECHECK search gives TRAFFIC_JAM.
        if (matchStatus == null) {
            return RerouteCause.UNKNOWN;
        }
        switch (matchStatus) {
            case ONROUTE_STATUS_ERROR:
                return RerouteCause.UNKNOWN;
            default:
                if (guidanceGuideID == null) {
                    return RerouteCause.UNKNOWN;
                }
                switch (guidanceGuideID.getSearchType()) {
                    case NORMAL:
                        return RerouteCause.NEW_SEARCH;
                    case REROUTE:
                        return RerouteCause.USER_DRIVING;
                    case BYWAY_ROUTE:
                        return RerouteCause.USER_DRIVING;
                    case ROUTECHECK:
                        return RerouteCause.TRAFFIC_JAM;
                    case BYWAY_ROUTE_CHECK:
                        return RerouteCause.TRAFFIC_JAM;
                    default:
                        return RerouteCause.UNKNOWN;
                }
        }
    }

    /**
     * Convert state of map matching to GPS log code.
     *
     * @param onRouteState on-route state
     * @return map matching state
     */
    static RouteMatchState toMapMatchState(ONROUTE_STATE onRouteState) {
        // Each map-matching-invalid state maps to a plain route state and each map-matching-valid
        // state maps to a MAP_MATCH one. For example, MMINVALID_TEMPONROUTE gives ON_ROUTE, and
        // MMVALID_TEMPONROUTE gives MAP_MATCH_UNTRUST.
        if (onRouteState == null) {
            return RouteMatchState.OFF;       // No route information
        }
        switch (onRouteState) {
            case ONROUTE_STATUS_MMINVALID_NEARROUTE:
                return RouteMatchState.LINK_OUT;
            case ONROUTE_STATUS_MMINVALID_OFFROUTE:
                return RouteMatchState.ROUTE_LOST;
            case ONROUTE_STATUS_MMINVALID_ONROUTE:
                return RouteMatchState.ON_ROUTE;
            case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
                return RouteMatchState.ON_ROUTE;
            case ONROUTE_STATUS_MMVALID_NEARROUTE:
                return RouteMatchState.MAP_MATCH_NEAR_ROUTE;
            case ONROUTE_STATUS_MMVALID_OFFROUTE:
                return RouteMatchState.MAP_MATCH_OFF_ROUTE;
            case ONROUTE_STATUS_MMVALID_ONROUTE:
                return RouteMatchState.MAP_MATCH_ON_ROUTE;
            case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
                return RouteMatchState.MAP_MATCH_UNTRUST;
            default:
                return RouteMatchState.OFF;
        }
    }

    /**
     * Get device that searched the route.
     *
     * @param matchStatus route matching information
     * @param guidanceID  route result
     * @return search device
     */
    static SearchDevice toPositionSource(ONROUTE_STATE matchStatus, RouteResultHolder guidanceID) {
        // A missing or error state gives NONE, while a valid state with no route holder gives
        // UNKNOWN. That keeps "no matching" apart from "no route". The creator type then picks
        // SERVER for ONLINE, DEVICE for OFFLINE and UNKNOWN for any other type.
        if (matchStatus == null) {
            return SearchDevice.NONE;                // not available
        }
        switch (matchStatus) {
            case ONROUTE_STATUS_ERROR:
                return SearchDevice.NONE;           // error is reported
            default:
                if (guidanceID == null) {
                    return SearchDevice.UNKNOWN;          // No information
                }
                switch (guidanceID.getCreatorType()) {
                    case ONLINE:
                        return SearchDevice.SERVER;
                    case OFFLINE:
                        return SearchDevice.DEVICE;
                    default:
                        return SearchDevice.UNKNOWN;          // fallback
                }
        }
    }

    /**
     * Convert parameters into log record.
     *
     * @param routeData  route result
     * @param addData    additional data
     * @param matchState route matching information
     * @param position   current location
     * @param useReroute route index, used only when the route is valid
     * @param mapMatch   flag stored in the record
     * @return the record, or null when required data is missing
     */
    public static GPSLogRecord createRecord(RouteResultHolder routeData,
                                            byte[] addData,
                                            ONROUTE_STATE matchState,
                                            NTPositioningData position,
                                            int useReroute,
                                            boolean mapMatch) {

        /* Check parameters */
        if (position == null) {
            // A missing position is treated as a caller error and throws. A missing on-route state
            // or missing GPS data instead returns null, so the caller must handle null.
            throw new IllegalArgumentException("NTPositioningData must not be null.");
        }

        /* Can provide log for valid route status */
        if (matchState == null) {
            return null;
        }

        GpsData gpsData = position.getOrgGpsData();
        if (gpsData == null) {
            return null;            // Lack of required information
        }
        MapVersion mapVersion = position.getMFVersion();

        /* Create record */
        GPSLogRecord record = new GPSLogRecord();

        /* Traverse mode */
        record.routeValid = false;
        // The route counts as valid only if a route result exists, it was not a FOLLOW_ROAD search
        // and the state is not an error. Otherwise routeValid stays false, travelMode stays null
        // and the route index becomes -1 further down.
        if (routeData == null || routeData.getSearchType() == RouteSearchTask.SearchMode.FOLLOW_ROAD
                || matchState == ONROUTE_STATE.ONROUTE_STATUS_ERROR) {
            // Not available
        } else {
            record.routeValid = true;
            // The transport code is compared with each TransportMode value. If it matches none of
            // CAR, WALK or BICYCLE, routeValid is still true but travelMode stays null, and toMode
            // later turns that into a null mode.
            if (routeData.getTransport() == TransportMode.CAR.getValue()) {
                // Car
                record.travelMode = TravelMode.CAR;
                if (routeData.getRouteResult() != null && routeData.getRouteResult().getRouteSection() != null) {
                    // In the CAR branch the section is cast to NTCarSection. Any of the four
                    // motorbike car types turns the mode into BIKE, and every other car type stays
                    // CAR.
                    NTCarSection section = (NTCarSection) routeData.getRouteResult().getRouteSection();
                    switch (section.getCarType()) {
                        case MOTORIZED_BICYCLE:
                            record.travelMode = TravelMode.BIKE;
                            break;
                        case SMALL_BIKE:
                            record.travelMode = TravelMode.BIKE;
                            break;
                        case STANDARD_BIKE:
                            record.travelMode = TravelMode.BIKE;
                            break;
                        case LARGE_BIKE:
                            record.travelMode = TravelMode.BIKE;
                            break;
                    }
                }
            } else if (routeData.getTransport() == TransportMode.WALK.getValue()) {
                // Walking
                record.travelMode = TravelMode.WALK;
            } else if (routeData.getTransport() == TransportMode.BICYCLE.getValue()) {
                // Bicycle
                record.travelMode = TravelMode.BYCYCLE;
            }
        }

        /* Current location */
        record.longitude = position.getLongitudePosition();
        record.latitude = position.getLatitudePosition();
        record.mapMatchState = toMapMatchState(matchState);
        record.gpsTime = gpsData.getTimestamp();
        record.accuracy = (int) gpsData.getAccuracy();
        // The fix source and fix type are always written as UNKNOWN, since nothing here reads them
        // from the GPS data.
        record.gpsSource = PositionFixType.UNKNOWN;
        record.fixType = SignalLevel.UNKNOWN;
        // Without a location object, the raw coordinate fields keep their int default of 0.
        if (gpsData.getLocation() != null) {
            record.longitudeMillSec = gpsData.getLocation().getLongitudeMillSec();
            record.latitudeMillSec = gpsData.getLocation().getLatitudeMillSec();
        }

        /* Road status */
        record.roadAttribute = (short) (position.getRoadAttribute());
        // The route index is stored only for a valid route with a non-negative index. For example,
        // a valid route with useReroute 2 stores 2, while an invalid route or useReroute -1 stores
        // -1.
        if (record.routeValid && useReroute >= 0) {
            record.routeIndex = useReroute;
        } else {
            record.routeIndex = -1;
        }
        // The direction is reduced modulo 360, so 370 becomes 10. Java's remainder keeps the sign,
        // so -10 stays -10.
        record.direction = (short) (position.getDirection() % 360);
        record.speed = (int) gpsData.getSpeed();

        /* Map format version */
        if (mapVersion != null && mapVersion.isValid()) {
            ByteArrays.copy(record.mfVersionId, mapVersion.getRegionCode());
            record.mfVersionNumber = mapVersion.getRevision();
            record.mfVersionMinor = mapVersion.getSubRevision();
            record.mfVersionPatch = mapVersion.getPatchLevel();
        } else {
            ByteArrays.fill(record.mfVersionId, (byte) -1);
            record.mfVersionNumber = -1;
            record.mfVersionMinor = -1;
            record.mfVersionPatch = -1;
        }


        record.matchingMesh = (int) position.getMatchingMesh();
        record.matchingLink = (int) position.getMatchingLink();
        // With no additional data, the 16-byte extraData array is filled with -1. Otherwise
        // addData is copied into the fixed-size array.
        if (addData == null) {
            ByteArrays.fill(record.extraData, (byte) -1);
        } else {
            ByteArrays.copy(record.extraData, addData);
        }

        /* Route */
        record.routeStatus = toRouteStatus(matchState, routeData);
        record.positionSource = toPositionSource(matchState, routeData);

        // The flag is stored exactly as passed, whether or not the route is valid.
        record.matchRequested = mapMatch;

        return record;
    }

    /**
     * Mode of move
     */
    public enum TravelMode {

        /**
         * Car
         */
        CAR,

        /**
         * Walking
         */
        WALK,

        /**
         * Bicycle
         */
        BYCYCLE,

        BIKE
    }

}
