/*
 * Builds walk route-search queries. Each build clears the UrlBuilder and adds the common top-level
 * parameters plus a walk guidance version, through the overridden addCommonParams. It then packs
 * every walk-specific entry into a list, from priority and avoidance options to shade routes and
 * section spots, and joins that list with PERIOD as the single rsp1 parameter. buildQueryString
 * and buildQueryText run the same steps and differ only in what they read back from the builder.
 * Both return null for a section that is not an NTWalkSection.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;

import app.compress.UrlBuilder;

import http.HttpRequestInfo;

import java.util.ArrayList;
import java.util.List;

class WalkParamBuilder extends RouteParamBuilder {

    /**
     * Walk transport code, read once at class load and sent as the trans entry.
     */
    private static final int walkTransportCode = TransportMode.WALK.getValue();

    private static final CyclingPriorityType[] priorityOrder = new CyclingPriorityType[]{
            CyclingPriorityType.RECOMMEND,
            CyclingPriorityType.DISTANCE,
            CyclingPriorityType.AVENUE,
            CyclingPriorityType.ALLEY,
            CyclingPriorityType.SLOPE,
            CyclingPriorityType.FLAT,
    };

    WalkParamBuilder(HttpRequestInfo requestInfo) {
        super(requestInfo);
    }

    private void addWalkParams(NTRouteSection section, RouteSearchParam param, RouteSearchTask.SearchMode mode, int rsType,
                               boolean routeCache, boolean needHighwayLaneIndex, boolean roadAltitude,
                               NTGuideLanguage language, NTDatum datum) {
        // Clearing first keeps parameters from an earlier build on the same builder out of this
        // query; the common parameters then precede rsp1.
        urlBuilder.clearQuery();
        addCommonParams(section, mode, routeCache, needHighwayLaneIndex, roadAltitude, language, datum);

        // Both callers check for NTWalkSection first; any other section type here would throw
        // ClassCastException.
        NTWalkSection walkSection = (NTWalkSection) section;
        List<String> params = new ArrayList<>();
        String priority;

        params.add(UrlBuilder.joinWithInt("trans", walkTransportCode, UrlBuilder.Separator.COLON));

        // Kept in a variable so it can be removed later by value; a null or empty priority list
        // sends DISTANCE's code.
        priority = UrlBuilder.joinWithString("priority", formatPriority(walkSection.getPriorityList(), CyclingPriorityType.DISTANCE), UrlBuilder.Separator.COLON);
        params.add(priority);

        // 雨あり避ける.
        NTWalkSection.RainAvoidanceType rainAvoidance = walkSection.getRainAvoidance();
        // The rain, stairs, escalator, elevator and pedestrian entries are sent only when their
        // value is not STANDARD or NORMAL; speed and speed unit are always sent.
        if (rainAvoidance != NTWalkSection.RainAvoidanceType.STANDARD) {
            params.add(UrlBuilder.joinWithInt("rain", rainAvoidance.getValue(), UrlBuilder.Separator.COLON));
        }

        // 階段.
        NTWalkSection.StairsAvoidanceType stairsAvoidance = walkSection.getStairsAvoidance();
        if (stairsAvoidance != NTWalkSection.StairsAvoidanceType.STANDARD) {
            params.add(UrlBuilder.joinWithInt("stairs", stairsAvoidance.getValue(), UrlBuilder.Separator.COLON));
        }

        // エスカレーター.
        NTWalkSection.EscalatorType escalator = walkSection.getEscalator();
        if (escalator != NTWalkSection.EscalatorType.STANDARD) {
            params.add(UrlBuilder.joinWithInt("escalator", escalator.getValue(), UrlBuilder.Separator.COLON));
        }

        // エレベーター.
        NTWalkSection.ElevatorType elevator = walkSection.getElevator();
        if (elevator != NTWalkSection.ElevatorType.STANDARD) {
            params.add(UrlBuilder.joinWithInt("elevator", elevator.getValue(), UrlBuilder.Separator.COLON));
        }

        // 歩行速度とその単位.
        params.add(UrlBuilder.joinWithInt("speed", walkSection.getSpeed(), UrlBuilder.Separator.COLON));
        params.add(UrlBuilder.joinWithInt("speedunit", walkSection.getSpeedUnit().getValue(), UrlBuilder.Separator.COLON));

        // 屋内モード.
        if (walkSection.isIndoorEnable()) {
            params.add(UrlBuilder.joinWithInt("indoor", 1, UrlBuilder.Separator.COLON));
        }

        // 歩行者タイプ.
        NTWalkSection.PedestrianType pedestrianType = walkSection.getPedestrianType();
        if (pedestrianType != NTWalkSection.PedestrianType.NORMAL) {
            params.add(UrlBuilder.joinWithInt("pedestrian", pedestrianType.getValue(), UrlBuilder.Separator.COLON));
        }

        /* 影ルートのパラメータ設定 */
        walkSection.getRoundRoute();
        // Shade routes are numbered from 1 in priority-list order. Only priorities whose shade
        // setting exists and is not NONE are counted, so the tag ends one above the number sent,
        // for example 3 after two shade routes.
        int shadeRouteTag = 1;
        for (CyclingPriorityType priorityType : walkSection.getPriorityList()) {
            FlaggedValue shadeRouteParam = walkSection.getShadeRouteParam(priorityType);
            if (shadeRouteParam == null || shadeRouteParam.getValue() == ShadeType.NONE) {
                continue;
            }
            // 優先度の設定.
            String shadeRouteName = "shaderoute" + shadeRouteTag;
            params.add(UrlBuilder.joinWithInt(shadeRouteName + "_shadepriority", shadeRouteParam.getValue().getValue(), UrlBuilder.Separator.COLON));
            // 屋内使用の設定.
            if (!shadeRouteParam.getFlag()) {
                params.add(UrlBuilder.joinWithInt(shadeRouteName + "_indoor", 1, UrlBuilder.Separator.COLON));
            }
            // 経路優先の設定.
            params.add(UrlBuilder.joinWithInt(shadeRouteName + "_priority", priorityType.getValue(), UrlBuilder.Separator.COLON));
            shadeRouteTag++;
        }
        // remove matches by string equality and drops the first equal entry, which is the priority
        // entry added above; in NORMAL mode, or with no shade route, the entry stays.
        if (mode != RouteSearchTask.SearchMode.NORMAL && shadeRouteTag > 1) {
            // 影設定が存在する場合は通常経路探索のみ優先経路設定を適用する
            params.remove(priority);
        }
        // 影率出力
        if (walkSection.isOutputShadeRate()) {
            params.add(UrlBuilder.joinWithString("display_shade_rate", "1", UrlBuilder.Separator.COLON));
        }

        addSectionParams(params, section, param, routeCache);
        // Every entry, in the order added, goes into the single rsp1 query parameter.
        urlBuilder.addParam("rsp1", UrlBuilder.joinStringList(params, UrlBuilder.Separator.PERIOD));
    }

    @Override
    String buildQueryString(NTRouteSection section, RouteSearchParam param, RouteSearchTask.SearchMode mode,
                            int rsType, boolean routeCache, boolean needHighwayLaneIndex, boolean roadAltitude,
                            NTGuideLanguage language, NTDatum datum) {
        if (!(section instanceof NTWalkSection)) {
            return null;
        }
        addWalkParams(section, param, mode, rsType, routeCache, needHighwayLaneIndex, roadAltitude, language, datum);
        return urlBuilder.getQuery();
    }

    @Override
    String buildQueryText(NTRouteSection section, RouteSearchParam param, RouteSearchTask.SearchMode mode,
                          int rsType, boolean routeCache, boolean needHighwayLaneIndex, boolean roadAltitude,
                          NTGuideLanguage language, NTDatum datum) {
        if (!(section instanceof NTWalkSection)) {
            return null;
        }
        addWalkParams(section, param, mode, rsType, routeCache, needHighwayLaneIndex, roadAltitude, language, datum);
        // Same steps as buildQueryString, but returns the builder's toString form instead of
        // getQuery.
        return urlBuilder.toString();
    }

    @Override
    protected void addCommonParams(NTRouteSection section, RouteSearchTask.SearchMode mode, boolean routeCache,
                                   boolean needHighwayLaneIndex, boolean roadAltitude, NTGuideLanguage language,
                                   NTDatum datum) {
        // addWalkParams reaches this override through its addCommonParams call, so
        // walk_guidance_version always follows the shared parameters.
        super.addCommonParams(section, mode, routeCache, needHighwayLaneIndex, roadAltitude, language, datum);
        // ガイドバージョン
        urlBuilder.addParam("walk_guidance_version", "1");
    }
}
