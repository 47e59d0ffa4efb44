/*
 * Copies a guide point record into fields at construction, mostly final, for later reading by
 * guidance code. Two values come from the guidance result rather than the record: travel time from
 * the previous point and the shown flag. Name parts are normalized so every string is empty rather
 * than null. SAPA, traffic, traffic regulation and max-speed data are held in non-final fields
 * that setters replace when the list performs a full update.
 */
package guidance;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.guidance.NTTrafficRegulationInfo;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;

import app.navigation.RoadType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * ガイドポイント情報の基底クラス。
 */
abstract class GuidePoint {
    final int guidePointType;
    final int guidePointIndex;
    final int subRouteIndex;
    final int linkIndex;
    final int nodeId;
    final NTGeoLocation location;
    final int altitude;
    final int angleIn;
    final int angleOut;
    final int gateWayType;

    /**
     * Distance from the previous guide point as given by the record's getDistance; toString labels
     * it in metres.
     */
    final int distanceFromPrev;

    /**
     * Comes from the guidance result's travel time between indices index-1 and index, not from the
     * record.
     */
    final int travelTimeFromPrev;

    /**
     * The value 255 marks a point with no direction; hasDirection tests for it.
     */
    final int nextTravelingDirection;

    final int areaId;
    final int buildingId;
    final int floorId;
    final boolean indoor;

    /**
     * Only two road types occur here: an express category maps to HIGHWAY and any other category
     * maps to LOCAL.
     */
    final RoadType inRoadCategory;
    final RoadType outRoadCategory;
    final IntersectionName intersectionName;
    final RoadName roadName;
    final DistrictName districtName;
    final boolean hasSignal;
    final int highwayUpDown;
    final int stairUpDown;
    final NTGpInfo.NTLaneInfo laneInfo;
    final NTGpInfo.NTLaneInfo expressWayLaneInfo;
    final ArrayList landmarks;
    /**
     * Not final: setSAPAInfo replaces it when the list does a full update.
     */
    NTGpInfo.NTSAPAInfo sapaInfo;
    final NTGpInfo.NTSpeedCameraInfo speedCameraInfo;
    final NTGpInfo.NTSlopeInfo slopeInfo;
    final NTGpInfo.NTTollGateInfo tollgateInfo;
    final NTGpInfo.NTTollGateLaneInfo tollgateLaneInfo;
    /**
     * Not final: replaced through setTrafficInfo during a full update of the list.
     */
    NTGpInfo.NTTrafficInfo trafficInfo;
    final NTGpInfo.NTAccidentPointInfo accidentPointInfo;
    final NTGpInfo.NTScenicRouteInfo scenicRouteInfo;
    /**
     * Not final: replaced through the public setTrafficRegulationInfo during a full update.
     */
    NTTrafficRegulationInfo trafficRegulationInfo;
    final boolean hasStopLine;
    final int distanceToStopLine;
    List stopLineList;
    /**
     * Kept in step with maxSpeedList by setMaxSpeedList: set only when that list holds exactly one
     * entry.
     */
    NTGpInfo.MaxSpeedInfo maxSpeedInfo;
    List maxSpeedList;
    final NTGpInfo.NTFloodInfo floodInfo;
    final int zone30Type;
    final NTGpInfo.NTRestPlanInfo restPlanInfo;
    final NTGpInfo.NTRestrictionInfo restrictionInfo;
    final NTGpInfo.NTPoliceTrapInfo policeTrapInfo;
    final NTGpInfo.NTRailwayCrossingInfo railwayCrossingInfo;
    final int narrowRoadType;
    List noEntryList;
    List curveList;
    List signalSpotList;
    List weatherDisasterList;
    final NTGpInfo.NTHookTurnInfo hookTurnInfo;
    final NTGpInfo.NTGuideImageInfo guideImageInfo;
    final int roadSignboardId;
    final int etcSignImageId;
    final boolean expressWayGuide;
    final boolean expressWayGuideNext;
    final boolean target;
    /**
     * True when the guidance result names this point as the next shown point after the previous
     * index.
     */
    final boolean shown;

    GuidePoint(NTGpInfo gpInfo, NTNvGuidanceResult result) {
        guidePointType = gpInfo.getGuidePointType();
        guidePointIndex = gpInfo.getGuidePointIndex();
        subRouteIndex = gpInfo.getSubRouteIndex();
        linkIndex = gpInfo.getLinkIndex();
        nodeId = gpInfo.getNode();
        location = gpInfo.getLocation();
        altitude = gpInfo.getHeight();

        angleIn = gpInfo.getAngleIn();
        angleOut = gpInfo.getAngleOut();

        // Any category other than EXPRESS, including unknown ones, becomes LOCAL.
        inRoadCategory =
            gpInfo.getRoadCategoryIn() == NTCarRoadCategory.EXPRESS ? RoadType.HIGHWAY :
                RoadType.LOCAL;
        outRoadCategory =
            gpInfo.getRoadCategoryOut() == NTCarRoadCategory.EXPRESS ? RoadType.HIGHWAY :
                RoadType.LOCAL;

        distanceFromPrev = gpInfo.getDistance();
        // For the first point (index 0) the start index passed is -1; the result is whatever
        // getGpTravelTime gives for that range.
        travelTimeFromPrev = result.getGpTravelTime(guidePointIndex - 1, guidePointIndex);

        nextTravelingDirection = gpInfo.getGuideDirection();
        gateWayType = gpInfo.getGatewayType();

        areaId = gpInfo.getAreaID();
        buildingId = gpInfo.getBuildingID();
        floorId = gpInfo.getFloorID();
        indoor = gpInfo.isIndoor();

        // Each name source is null-checked before its strings are read, and each string also
        // passes emptyIfNull; e.g. a record with no intersection name yields four empty strings
        // instead of failing.
        intersectionName = new IntersectionName(
            gpInfo.getIntersectionName() == null ? "" : emptyIfNull(gpInfo.getIntersectionName().getName()),
            gpInfo.getIntersectionName() == null ? "" : emptyIfNull(gpInfo.getIntersectionName().getNameKana()),
            gpInfo.getIntersectionNumbering() == null ? "" :
                emptyIfNull(gpInfo.getIntersectionNumbering().getName()),
            gpInfo.getIntersectionNumbering() == null ? "" :
                emptyIfNull(gpInfo.getIntersectionNumbering().getNameKana()));
        // Road names follow the same rule: official, popular and expressway numbering each give a
        // name and kana string, empty when absent.
        roadName = new RoadName(
            gpInfo.getOfficialRoadName() == null ? "" : emptyIfNull(gpInfo.getOfficialRoadName().getName()),
            gpInfo.getOfficialRoadName() == null ? "" : emptyIfNull(gpInfo.getOfficialRoadName().getNameKana()),
            gpInfo.getPopularRoadName() == null ? "" : emptyIfNull(gpInfo.getPopularRoadName().getName()),
            gpInfo.getPopularRoadName() == null ? "" : emptyIfNull(gpInfo.getPopularRoadName().getNameKana()),
            gpInfo.getExpresswayNumbering() == null ? "" :
                emptyIfNull(gpInfo.getExpresswayNumbering().getName()),
            gpInfo.getExpresswayNumbering() == null ? "" :
                emptyIfNull(gpInfo.getExpresswayNumbering().getNameKana()));
        districtName = new DistrictName(
            gpInfo.getDistrictName() == null ? "" : emptyIfNull(gpInfo.getDistrictName().getName()),
            gpInfo.getDistrictName() == null ? "" : emptyIfNull(gpInfo.getDistrictName().getNameKana()));

        hasSignal = gpInfo.hasSignal();
        highwayUpDown = gpInfo.getHighwayUpDown();
        stairUpDown = gpInfo.getStairUpDown();
        laneInfo = gpInfo.getLaneInfo();
        expressWayLaneInfo = gpInfo.getExpressWayLaneInfo();
        landmarks = gpInfo.getLandmarkInfo();

        // SAPA, traffic and traffic regulation data start from the record but may be replaced
        // later by the guidance result's values.
        sapaInfo = gpInfo.getSAPAInfo();
        speedCameraInfo = gpInfo.getSpeedCameraInfo();
        slopeInfo = gpInfo.getSlopeInfo();
        tollgateInfo = gpInfo.getTollGateInfo();
        tollgateLaneInfo = gpInfo.getTollGateLaneInfo();
        trafficInfo = gpInfo.getTrafficInfo();
        accidentPointInfo = gpInfo.getAccidentPointInfo();
        scenicRouteInfo = gpInfo.getScenicRouteInfo();

        trafficRegulationInfo = gpInfo.getTrafficRegulationInfo();
        hasStopLine = gpInfo.hasStopLine();
        distanceToStopLine = gpInfo.getDistanceToStopLine();
        // These lists are kept as the record returns them and may be null if the record has none.
        stopLineList = gpInfo.getStopLineList();
        maxSpeedInfo = gpInfo.getMaxSpeedInfo();
        maxSpeedList = gpInfo.getMaxSpeedList();
        floodInfo = gpInfo.getFloodInfo();
        zone30Type = gpInfo.getZone30Type();

        restPlanInfo = gpInfo.getRestPlanInfo();
        restrictionInfo = gpInfo.getRestrictionInfo();
        policeTrapInfo = gpInfo.getPoliceTrapInfo();
        railwayCrossingInfo = gpInfo.getRailwayCrossingInfo();
        narrowRoadType = gpInfo.getNarrowRoadType();
        noEntryList = gpInfo.getNoEntryList();
        curveList = gpInfo.getCurveList();
        signalSpotList = gpInfo.getSignalSpotList();
        weatherDisasterList = gpInfo.getWeatherDisasterList();
        hookTurnInfo = gpInfo.getHookTurnInfo();

        guideImageInfo = gpInfo.getGuideImageInfo();
        roadSignboardId = gpInfo.getRoadSignboardId();
        etcSignImageId = gpInfo.getEtcSignImageId();

        expressWayGuide = gpInfo.isExpressWayGuide();
        expressWayGuideNext = gpInfo.isExpressWayGuideNext();
        target = gpInfo.isTarget();
        // Example: for index 5, if getNextShowGpIndex(4) returns 5 the point is shown; if it
        // returns 7 it is not.
        shown = guidePointIndex == result.getNextShowGpIndex(guidePointIndex - 1);
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    public int getAngleIn() {
        return angleIn;
    }

    public int getDistanceFromPrev() {
        return distanceFromPrev;
    }

    public DistrictName getDistrictName() {
        return districtName;
    }

    public int getEtcSignImageId() {
        return etcSignImageId;
    }

    public int getGuideImageId() {
        // A value of -1 means no guide image, the same value that GuidePointList.getBitmap maps to
        // null.
        return guideImageInfo == null ? -1 : guideImageInfo.getId();
    }

    public int getGuidePointType() {
        return guidePointType;
    }

    public RoadType getInRoadCategory() {
        return inRoadCategory;
    }

    public int getGuidePointIndex() {
        return guidePointIndex;
    }

    public IntersectionName getIntersectionName() {
        return intersectionName;
    }

    public NTGpInfo.NTLaneInfo getLaneInfo() {
        return laneInfo;
    }

    public int getLinkIndex() {
        return linkIndex;
    }

    public NTGeoLocation getLocation() {
        return location;
    }

    public int getNextTravelingDirection() {
        return nextTravelingDirection;
    }

    /**
     * 255 is the direction value of a point with no direction.
     */
    public boolean hasDirection() {
        // Every value except 255, including 0, counts as having a direction.
        return nextTravelingDirection != 255;
    }

    public NTGpInfo.NTSAPAInfo getSAPAInfo() {
        return sapaInfo;
    }

    public int getSignboardImageId() {
        return roadSignboardId;
    }

    public NTGpInfo.NTSpeedCameraInfo getSpeedCameraInfo() {
        return speedCameraInfo;
    }

    public int getSubRouteIndex() {
        return subRouteIndex;
    }

    public NTGpInfo.NTTollGateInfo getTollGateInfo() {
        return tollgateInfo;
    }

    public NTGpInfo.NTTrafficInfo getTrafficInfo() {
        return trafficInfo;
    }

    public boolean hasSignal() {
        return hasSignal;
    }

    @Override
    public String toString() {
        // An anonymous LinkedHashMap keeps insertion order, so the debug text lists fields in this
        // order; it also includes the derived guide image id.
        return new LinkedHashMap() {
            {
                put("GuidePointType", guidePointType);
                put("Index", guidePointIndex);
                put("SubRouteIndex", subRouteIndex);
                put("LinkIndex", linkIndex);
                put("NodeId", nodeId);
                put("Location", location);
                put("Altitude", altitude);

                put("AngleIn(degree)", angleIn);
                put("AngleOut(degree)", angleOut);

                put("InRoadType", inRoadCategory);
                put("OutRoadType", outRoadCategory);

                put("DistanceFromPrevPoint(m)", distanceFromPrev);
                put("TravelTimeFromPrevPoint(m)", travelTimeFromPrev);

                put("NextTravelingDirection", nextTravelingDirection);
                put("GateWayType", gateWayType);

                put("AreaId", areaId);
                put("BuildingId", buildingId);
                put("FloorId", floorId);
                put("isIndoor", indoor);

                put("IntersectionName", intersectionName);
                put("RoadName", roadName);
                put("DistrictName", districtName);

                put("hasSignal", hasSignal);

                put("HighwayUpDown", highwayUpDown);
                put("StairUpDown", stairUpDown);

                put("LaneInfo", laneInfo);
                put("ExpressWayLaneInfo", expressWayLaneInfo);
                put("Landmarks", landmarks);
                put("SAPAInfo", sapaInfo);
                put("SpeedCameraInfo", speedCameraInfo);
                put("SlopeInfo", slopeInfo);
                put("TollgateInfo", tollgateInfo);
                put("TrafficInfo", trafficInfo);
                put("AccidentPointInfo", accidentPointInfo);
                put("ScenicRouteInfo", scenicRouteInfo);
                put("TrafficRegulationInfo", trafficRegulationInfo);

                put("hasMomentaryStopLine", hasStopLine);
                put("DistanceToMomentaryStopLine", distanceToStopLine);
                put("StopLineList", stopLineList);
                put("MaxSpeedInfo", maxSpeedInfo);
                put("MaxSpeedInfoList", maxSpeedList);
                put("FloodInfo", floodInfo);
                put("Zone30Type", zone30Type);

                put("RestPlanInfo", restPlanInfo);
                put("RestrictionInfo", restrictionInfo);
                put("PoliceTrapInfo", policeTrapInfo);
                put("RailwayCrossingInfo", railwayCrossingInfo);
                put("NarrowRoadType", narrowRoadType);
                put("NoEntryList", noEntryList);
                put("CurveList", curveList);
                put("SignalSpotList", signalSpotList);
                put("GuideImageInfo", guideImageInfo);
                put("GuideImageId", getGuideImageId());
                put("SignboardImageId", roadSignboardId);
                put("EtcSignImageId", etcSignImageId);

                put("isExpressWayGuide", expressWayGuide);
                put("isExpressWayGuideNext", expressWayGuideNext);

                put("isTarget", target);
                put("isShow", shown);
            }
        }.toString();
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isTarget() {
        return target;
    }

    void setMaxSpeedList(List maxSpeedList) {
        this.maxSpeedList = maxSpeedList;
        // One entry becomes the single max speed; zero or several entries clear it. For example, a
        // list of two gives null. A null list throws from size(), and a single entry must be a
        // MaxSpeedInfo or the cast fails.
        this.maxSpeedInfo = maxSpeedList.size() == 1 ?
            (NTGpInfo.MaxSpeedInfo) maxSpeedList.get(0) : null;
    }

    /**
     * Public, unlike the other setters, but also used by GuidePointList during a full update.
     */
    public void setSAPAInfo(NTGpInfo.NTSAPAInfo sapaInfo) {
        this.sapaInfo = sapaInfo;
    }

    void setTrafficInfo(NTGpInfo.NTTrafficInfo trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    public void setTrafficRegulationInfo(NTTrafficRegulationInfo trafficRegulationInfo) {
        this.trafficRegulationInfo = trafficRegulationInfo;
    }
}
