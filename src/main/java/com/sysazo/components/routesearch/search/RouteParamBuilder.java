/*
 * Assembles route-search request parameters into a UrlBuilder created from the request URL.
 * Subclasses implement the two build methods. They call addCommonParams for top-level query
 * parameters, and they fill a list of entry strings through addSectionParams, which in turn uses
 * addSpotParams and addLocationParams for origin, destination and via points. Most entries are a
 * key and a value joined with the COLON separator. The static helpers only append to the list they
 * are given, so the caller decides how that list is joined.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;
import android.util.SparseArray;

import app.compress.UrlBuilder;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTHighwayPointData;
import com.sysazo.components.routesearch.route.NTIntersectionPointData;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import http.HttpRequestInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

abstract class RouteParamBuilder {

    /**
     * Stays null when the constructor gets a null requestInfo, so building a query needs a builder
     * made with a non-null requestInfo.
     */
    UrlBuilder urlBuilder;

    RouteParamBuilder(HttpRequestInfo requestInfo) {
        if (requestInfo != null) {
            urlBuilder = new UrlBuilder(requestInfo.getUrl());
        }
    }

    /**
     * 基準点名に応じた文字列を取得.
     */
    private static String datumName(NTDatum datum) {
        // TOKYO and any other datum that is not WGS84 map to "tokyo"; likewise every language
        // except EN_US falls back to "JA.SJIS" below.
        switch (datum) {
            case WGS84:
                return "wgs84";
            case TOKYO:
            default:
                return "tokyo";
        }
    }

    /**
     * 言語名に応じた文字列を取得.
     */
    private static String languageName(NTGuideLanguage language) {
        switch (language) {
            case EN_US:
                return "EN_US.UTF8";
            case JA_JP:
            default:
                return "JA.SJIS";
        }
    }

    /**
     * Implementations return just the builder's query, while buildQueryText returns its full text
     * form; the walk implementation returns null for other section types.
     */
    abstract String buildQueryString(NTRouteSection section, RouteSearchParam param, RouteSearchTask.SearchMode mode,
                                     int rsType, boolean routeCache, boolean needHighwayLaneIndex, boolean roadAltitude,
                                     NTGuideLanguage language, NTDatum datum);

    abstract String buildQueryText(NTRouteSection section, RouteSearchParam param, RouteSearchTask.SearchMode mode,
                                   int rsType, boolean routeCache, boolean needHighwayLaneIndex, boolean roadAltitude,
                                   NTGuideLanguage language, NTDatum datum);

    /**
     * Each SparseArray entry becomes its key joined to its code with AT, and the entries are
     * joined with COMMA in ascending key order. A null or empty array yields an empty string. For
     * example, keys 1 and 3 holding codes 0 and 2 give the entries 1/0 and then 3/2.
     */
    static String formatIndexedValues(SparseArray<? extends NTRouteSection.ValueCode> valueMap) {
        int count = valueMap == null ? 0 : valueMap.size();
        if (count == 0) return "";

        List<String> entryList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int type = valueMap.keyAt(i);
            NTRouteSection.ValueCode policy = valueMap.valueAt(i);
            entryList.add(UrlBuilder.joinWithInt(String.valueOf(type), policy.getValue(), UrlBuilder.Separator.AT));
        }
        return UrlBuilder.joinStringList(entryList, UrlBuilder.Separator.COMMA);
    }

    /**
     * A null or empty list sends only the default's code; otherwise the codes are joined with
     * UNDERSCORE in list order, and duplicates repeat.
     */
    static String formatPriority(List<? extends NTRouteSection.ValueCode> priorities, NTRouteSection.ValueCode defaultValue) {
        if (priorities == null || priorities.isEmpty()) {
            return Integer.toString(defaultValue.getValue());
        } else {
            List<String> priStrList = new ArrayList<>();
            for (NTRouteSection.ValueCode priority : priorities) {
                priStrList.add(Integer.toString(priority.getValue()));
            }
            return UrlBuilder.joinStringList(priStrList, UrlBuilder.Separator.UNDERSCORE);
        }
    }

    /**
     * Always adds the five fixed parameters, with rstype taken from the search mode's code and
     * routecache sent as 1 or 0. The remaining parameters are added only when set or not at their
     * default. Subclasses may override this method to append more after calling it.
     */
    protected void addCommonParams(NTRouteSection section, RouteSearchTask.SearchMode mode, boolean routeCache,
                                   boolean needHighwayLaneIndex, boolean roadAltitude, NTGuideLanguage language,
                                   NTDatum datum) {
        urlBuilder.addParam("submit", "dsr");
        urlBuilder.addParam("comp", "compress");
        urlBuilder.addIntParam("rstype", mode.getCode());
        urlBuilder.addIntParam("routecache", routeCache ? 1 : 0);
        urlBuilder.addParam("guidance_format", "message");

        if (!section.getWithGuidance()) {
            urlBuilder.addIntParam("outputdata", 1);
        }
        if (needHighwayLaneIndex) {
            urlBuilder.addIntParam("highwaylane", 1);
        }
        if (roadAltitude) {
            urlBuilder.addParam("road-altitude", "true");
        }
        // 言語はデフォルト以外の場合にのみ設定する.
        if (language != NTGuideLanguage.JA_JP) {
            urlBuilder.addParam("locale", languageName(language));
        }
        // 基準点はデフォルト以外の場合にのみ設定する.
        if (datum != NTDatum.TOKYO) {
            urlBuilder.addParam("datum", RouteParamBuilder.datumName(datum));
        }
    }

    /**
     * Appends origin, destination and via parameters. It then adds either the section's own time
     * setting, when param is null, or the current-route state from param. The UTC offset comes
     * last. Origin and destination locations are numbered opos1, dpos1 and so on; via points use
     * via1, via2 and only their first location as vpos1, vpos2.
     */
    static void addSectionParams(List<String> params, NTRouteSection section, RouteSearchParam param, boolean forceUseRoute) {
        NTRouteSpotLocation spotLocation;
        String via = null;
        String viaPos = null;

        RouteSpotRequest originSpot = section.getOriginSpot();
        addSpotParams(params, originSpot, "org");
        addLocationListParams(params, originSpot.getSpots(), "opos");

        RouteSpotRequest destSpot = section.getDestinationSpot();
        addSpotParams(params, destSpot, "dest");
        addLocationListParams(params, destSpot.getSpots(), "dpos");

        // All via points share one method code: 3 when the section asks for optimal via order,
        // otherwise 2.
        int viaMethod = section.isViaOptimalOrder()
                ? 3
                : 2;
        int viaIndex = 1;
        for (RouteSpotRequest viaRequest : section.getViaSpotList()) {
            via = "via" + viaIndex;
            // via_method is sent only for a via point that has no spot id, node id or name,
            // because addSpotParams returns true once it writes any of these.
            if (!addSpotParams(params, viaRequest, via)) {
                params.add(UrlBuilder.joinWithInt(via + "_method", viaMethod, UrlBuilder.Separator.COLON));
            }
            spotLocation = viaRequest.getFirstSpot();
            if (spotLocation != null) {
                viaPos = "vpos" + viaIndex;
                addLocationParams(params, spotLocation, viaPos);
            }
            viaIndex++;
        }

        if (param == null) {
            // 日時指定
            NTRouteSection.SpecifyTimeType specifyTimeType = section.getSpecifyTimeType();
            // basis and assigntime are sent only when a time type is set; a null date sends basis
            // alone.
            if (section.getSpecifyTimeType() != NTRouteSection.SpecifyTimeType.UNUSED) {
                params.add(UrlBuilder.joinWithInt("basis", specifyTimeType.getValue(), UrlBuilder.Separator.COLON));
                Date assignTime = section.getSpecifyTimeDate();
                if (assignTime != null) {
                    // Formats the date as fourteen digits, from year to seconds. Locale.JAPAN does
                    // not set the time zone, so the device's default zone applies.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN);
                    params.add(UrlBuilder.joinWithString("assigntime", sdf.format(assignTime), UrlBuilder.Separator.COLON));
                }
            }
        } else {
            // With a param, the route index and rank are always sent, plus the current position,
            // longitude first and then latitude from the MillSec getters, when it is known.
            params.add(UrlBuilder.joinWithInt("subrouteidx", param.getRouteIndex(), UrlBuilder.Separator.COLON));
            params.add(UrlBuilder.joinWithInt("linkidx", param.getRank(), UrlBuilder.Separator.COLON));
            // 現在位置指定
            NTGeoLocation location = param.getLocation();
            if (location != null) {
                String longitude = Integer.toString(location.getLongitudeMillSec());
                String latitude = Integer.toString(location.getLatitudeMillSec());
                params.add(UrlBuilder.joinWithString("curpos_coord", UrlBuilder.joinWithString(longitude, latitude, UrlBuilder.Separator.COMMA), UrlBuilder.Separator.COLON));
            }
            // rtres is 1 when the route is completed or not active, otherwise 3; for example, an
            // active route that is not yet completed sends 3.
            params.add(UrlBuilder.joinWithInt("rtres", param.getCompleted() || !param.getActive() ? 1 : 3, UrlBuilder.Separator.COLON));
            // 出発日時指定
            Date departureTime = param.getDepartureTime();
            // forceUseRoute suppresses the departure time even when one is set; the basis code
            // then comes from DEPATURE.
            if (!forceUseRoute && departureTime != null) {
                DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN);
                params.add(UrlBuilder.joinWithInt("basis", NTRouteSection.SpecifyTimeType.DEPATURE.getValue(), UrlBuilder.Separator.COLON));
                params.add(UrlBuilder.joinWithString("assigntime", formatter.format(departureTime), UrlBuilder.Separator.COLON));
            }
        }

        // Added in both branches; a null offset omits the entry, while 0 is still sent.
        Integer timeUTCOffset = section.getTimeUTCOffset();
        if (timeUTCOffset != null) {
            params.add(UrlBuilder.joinWithInt("utc_offset_min", timeUTCOffset, UrlBuilder.Separator.COLON));
        }
    }

    /**
     * Adds one location's parameters under the given prefix and skips each part that holds its
     * unset marker: -1 for coordinates and direction, and EMPTY or NONE for the road category.
     */
    static void addLocationParams(List<String> params, NTRouteSpotLocation location, String prefix) {
        int latitude, longitude, direction;
        latitude = location.getLatitudeMillSec();
        longitude = location.getLongitudeMillSec();
        // 座標
        if (latitude != -1 && longitude != -1) {
            params.add(UrlBuilder.joinWithString(prefix + "_coord", longitude + UrlBuilder.Separator.COMMA.getValue() + latitude, UrlBuilder.Separator.COLON));
        }
        // 方向
        direction = location.getDirection();
        if (direction != -1) {
            params.add(UrlBuilder.joinWithInt(prefix + "_dir", direction, UrlBuilder.Separator.COLON));
        }
        // 道路種別
        NTCarRoadCategory roadCategory = location.getRoadCategory();
        if (roadCategory != NTCarRoadCategory.EMPTY && roadCategory != NTCarRoadCategory.NONE) {
            // Sends the bitwise complement of the category code, so every bit except the
            // category's own is set; a code of 4 (binary 100) goes out as -5.
            params.add(UrlBuilder.joinWithInt(prefix + "_rcategory", ~roadCategory.getValue(), UrlBuilder.Separator.COLON));
        }
        // 両方向
        if (location.getBothDirection()) {
            params.add(UrlBuilder.joinWithInt(prefix + "_both", 1, UrlBuilder.Separator.COLON));
        }
        // 滞在時間
        int stayTime = location.getStayTime();
        // Accepts 1 to 86400 (24*60*60); zero, negative or larger values are dropped without
        // error.
        if (stayTime > 0 && stayTime <= 24 * 60 * 60) {
            params.add(UrlBuilder.joinWithInt(prefix + "_staytime", stayTime, UrlBuilder.Separator.COLON));
        }
        // Uターンポリシー
        switch (location.getUTurnPolicy()) {
            case Possible:
                params.add(UrlBuilder.joinWithString(prefix + "_uturn", "0", UrlBuilder.Separator.COLON));
                break;
            case Illegal:
                params.add(UrlBuilder.joinWithString(prefix + "_uturn", "1", UrlBuilder.Separator.COLON));
                break;
            default:
                break;
        }
        // The area, building and floor ids are sent together, and only for a valid floor whose
        // floor id is not 0.
        if (location.getFloor().isValid() && location.getFloor().getFloorID() != 0) {
            params.add(UrlBuilder.joinWithInt(prefix + "_areaid", location.getFloor().getAreaID(), UrlBuilder.Separator.COLON));
            params.add(UrlBuilder.joinWithInt(prefix + "_buildingid", location.getFloor().getBuildingID(), UrlBuilder.Separator.COLON));
            params.add(UrlBuilder.joinWithInt(prefix + "_floor", location.getFloor().getFloorID(), UrlBuilder.Separator.COLON));
        }

        // IC・交差点情報
        NTHighwayPointData highwayPoint = location.getHighwayPointData();
        NTIntersectionPointData intersectionPoint = location.getIntersectionPointData();
        // IC data takes precedence over intersection data: when both exist, only the pair of IC
        // location id and type code is sent.
        if (highwayPoint != null) {
            params.add(UrlBuilder.joinIntListSeparated(prefix + "_ic", Arrays.asList(highwayPoint.getLocationId(), highwayPoint.getType().getValue()),
                    UrlBuilder.Separator.COLON, UrlBuilder.Separator.COMMA));
        } else if (intersectionPoint != null) {
            params.add(UrlBuilder.joinWithInt(prefix + "_intersectionid", intersectionPoint.getIntersectionId(), UrlBuilder.Separator.COLON));
        }
    }

    /**
     * locationList must be non-null; entries are numbered from 1, so the prefix "opos" gives
     * opos1, opos2 and so on.
     */
    private static void addLocationListParams(List<String> params, List<NTRouteSpotLocation> locationList, String prefix) {
        int size = locationList.size();
        if (size == 0) return;
        for (int i = 0; i < size; i++) {
            NTRouteSpotLocation location = locationList.get(i);
            addLocationParams(params, location, prefix + (i + 1));
        }
    }

    /**
     * Adds identity and option parameters for one spot and returns true when at least one of
     * spotid, nodeid or name was written. The spot id is sent as the name, a hyphen, then the
     * code, and only when both are non-empty.
     */
    static boolean addSpotParams(List<String> params, RouteSpotRequest spot, String prefix) {
        boolean isOuterProvider = false;

        String id = spot.getStartCode();
        String name = spot.getStartName();
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
            id = name + "-" + id;
            params.add(UrlBuilder.joinWithString(prefix + "_spotid", id, UrlBuilder.Separator.COLON));
            isOuterProvider = true;
        }

        String nodeId = spot.getGoalName();
        if (!TextUtils.isEmpty(nodeId)) {
            params.add(UrlBuilder.joinWithString(prefix + "_nodeid", nodeId, UrlBuilder.Separator.COLON));
            isOuterProvider = true;
        }

        // The name is URL-encoded twice. The first pass leaves the characters . - * _ as they are
        // and turns spaces into +, so these are swapped for percent escapes by hand. The second
        // pass then turns every % into %25. For example, "a b" becomes "a+b", then "a%20b", then
        // "a%2520b".
        name = spot.getGoalCode();
        if (!TextUtils.isEmpty(name)) {
            try {
                name = URLEncoder.encode(name, "UTF-8");
                name = name.replace(".", "%2e");
                name = name.replace("-", "%2d");
                name = name.replace("*", "%2a");
                name = name.replace("_", "%5f");
                name = name.replace("+", "%20");

                name = URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // do nothing.
            }
            params.add(UrlBuilder.joinWithString(prefix + "_name", name, UrlBuilder.Separator.COLON));
            isOuterProvider = true;
        }

        RouteSpotRequest.SpotStrength strength = spot.getStrength();
        if (strength != RouteSpotRequest.SpotStrength.NONE) {
            params.add(UrlBuilder.joinWithInt(prefix + "_side", strength.getValue(), UrlBuilder.Separator.COLON));
        }

        String label = spot.getLabel();
        if (!TextUtils.isEmpty(label)) {
            params.add(UrlBuilder.joinWithString(prefix + "_addresscode", label, UrlBuilder.Separator.COLON));
        }

        // Holds voiceguide false for a disabled spot and restflag true for a fixed one, each
        // joined with AT; the list is sent as one labels entry, joined by COMMA, only when
        // non-empty.
        List<String> labelParams = new ArrayList<String>() {{
            if (!spot.isEnabled()) {
                add(UrlBuilder.joinWithString("voiceguide", "false", UrlBuilder.Separator.AT));
            }
            if (spot.isFixed()) {
                add(UrlBuilder.joinWithString("restflag", "true", UrlBuilder.Separator.AT));
            }
        }};
        if (!labelParams.isEmpty()) {
            String labelStr = UrlBuilder.joinStringList(labelParams, UrlBuilder.Separator.COMMA);
            params.add(UrlBuilder.joinWithString(prefix + "_labels", labelStr, UrlBuilder.Separator.COLON));
        }

        return isOuterProvider;
    }

}
