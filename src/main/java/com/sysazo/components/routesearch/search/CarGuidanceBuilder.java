/*
 * Builds the route search query for a car section. appendCarParams clears the inherited urlBuilder
 * and adds the common parameters plus a car guidance version. It then collects COLON-joined
 * key:value entries into one rsp1 parameter joined with the PERIOD separator. These cover
 * priorities, traffic, tolls, vehicle dimensions, road restrictions, via priorities, electric
 * consumption and tyres. A few values, such as the restore direction, reproducibility index and
 * traced links, go on as separate parameters after rsp1. buildQueryString and buildQueryText share
 * that assembly and return the query or the builder's full text. A section that is not an
 * NTCarSection yields null. Many optional entries are skipped when their value is a sentinel such
 * as DEFAULT, NONE, UNDEF or -1.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;
import android.util.SparseArray;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;
import com.sysazo.components.routesearch.search.RouteSearchTask.SearchMode;

import app.compress.UrlBuilder;
import app.compress.UrlBuilder.Separator;
import http.HttpRequestInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/*package*/class CarGuidanceBuilder extends RouteParamBuilder {
    /**
     * Numeric car transport code, sent as the first rsp1 entry.
     */
    private static final int transCode = TransportMode.CAR.getValue();

    // 優先条件
    private static final RoutePreference[] carPriorities = {
            RoutePreference.DEFAULT,
            RoutePreference.EXPRESS,
            RoutePreference.FREE,
            RoutePreference.SCENIC,
            RoutePreference.ECO,
            RoutePreference.DISTANCE,
            RoutePreference.SECOND_DEFAULT};

    /**
     * コンストラクタ.
     * @param requestInfo リクエスト情報
     */
    /*package*/CarGuidanceBuilder(HttpRequestInfo requestInfo) {
        super(requestInfo);
    }

    /**
     * rsp1パラメータを含むクエリを構築.
     *
     * @param searchParam 探索条件
     */
    private void appendCarParams(NTRouteSection section,
            RouteSearchParam searchParam,
            SearchMode searchMode,
            int trafficSearch,
            boolean isUseExtendFormat,
            boolean isUseDetailPoint,
            boolean isNeedNarrowTime,
            NTGuideLanguage guideLanguage,
            NTDatum datum) {
        // urlBuilder is shared across builds, so clearing it first stops parameters of an earlier
        // section from leaking into this query.
        urlBuilder.clearQuery();

        // Calls the override below, which appends car_guidance_version after the inherited common
        // parameters.
        addCommonParams(section, searchMode, isUseExtendFormat, isUseDetailPoint, isNeedNarrowTime, guideLanguage, datum);

        NTCarSection carSection = (NTCarSection) section;
        // 車パラメータを記述
        List<String> sectionsWithOptParams = new ArrayList<String>();
        // Entries are appended in a fixed order, and that order is kept inside rsp1. trans,
        // priority and fuel are sent unconditionally.
        sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                "trans",
                transCode,
                Separator.COLON));
        sectionsWithOptParams.add(UrlBuilder.joinWithString(
                "priority",
                formatPriority(carSection.getPriorityList(), RoutePreference.DEFAULT),
                Separator.COLON));

        // 通常探索のみにパラメータが存在する項目を追加
        if (searchMode == SearchMode.NORMAL) {
            List<RoutePreference> detourPriorityList = new ArrayList<RoutePreference>();
            List<RoutePreference> bywayPriorityList = new ArrayList<RoutePreference>();
            for (RoutePreference priority : carSection.getPriorityList()) {
                carSection.getRouteSearchPriorityAddInfo(priority);
            }
            if (detourPriorityList.size() > 0) {
                sectionsWithOptParams.add(UrlBuilder.joinWithString(
                        "add_detour_reason",
                        formatPriority(detourPriorityList, RoutePreference.DEFAULT),
                        Separator.COLON));
            }
            if (bywayPriorityList.size() > 0) {
                sectionsWithOptParams.add(UrlBuilder.joinWithString(
                        "add_byway_priority",
                        formatPriority(bywayPriorityList, RoutePreference.DEFAULT),
                        Separator.COLON));
            }
        }

        // 渋滞考慮タイプ
        NTCarSection.JamAvoidance jamAvoidance = carSection.getJamAvoidance();
        // Only a non-default jam avoidance is sent; DEFAULT omits the traffic entry.
        if (jamAvoidance != NTCarSection.JamAvoidance.DEFAULT) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "traffic",
                    jamAvoidance.getValue(),
                    Separator.COLON));
        }
        // 利用区間表現
        NTCarSection.AlwaysMode always = carSection.getAlways();
        // personal is sent for any mode other than UNUSED.
        if (always != NTCarSection.AlwaysMode.UNUSED) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "personal",
                    always.getValue(),
                    Separator.COLON));
        }
        // ETC
        if (carSection.getETC()) {
            // Each of these boolean flags adds a fixed value when true and nothing when false.
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "etc",
                    1,
                    Separator.COLON));
        }
        // SmartIC
        if (carSection.getSmartIC()) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "smic",
                    0,
                    Separator.COLON));
        }
        // フェリー
        if (carSection.getFerry()) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "ferry",
                    2,
                    Separator.COLON));
        }
        // 燃料
        sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                "fuel",
                carSection.getFuel(),
                Separator.COLON));
        // 車種
        VehicleType carType = carSection.getCarType();
        // UNDEF omits cartype, and UNDEF likewise omits segmenttoll below.
        if (carType != VehicleType.UNDEF) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "cartype",
                    carType.getValue(),
                    Separator.COLON));
        }
        // 中分類料金
        TollSegment tollSegment = carSection.getTollSegment();
        if (tollSegment != TollSegment.UNDEF) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "segmenttoll",
                    tollSegment.getValue(),
                    Separator.COLON));
        }
        // Tandem is considered only for the four bike types listed. For any other car type, a set
        // tandem flag is not sent.
        switch (carSection.getCarType()) {
            case STANDARD_BIKE:
            case SMALL_BIKE:
            case MOTORIZED_BICYCLE:
            case LARGE_BIKE:
                if (carSection.getTandem()) {
                    sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                            "tandem",
                            1,
                            Separator.COLON));
                }
                break;
            default:
                break;
        }

        // 出発指示のための距離
        int forceStraight = carSection.getForceStraight();
        // A distance of zero or below omits fdist.
        if (forceStraight > 0) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "fdist",
                    forceStraight,
                    Separator.COLON));
        }

        // 交通予測時刻
        Date trafficTime = searchParam == null ?
                carSection.getTrafficTime() : carSection.getMainNetTime();
        // Without a searchParam the section's traffic time is used, otherwise its main net time. A
        // null date omits traffictime.
        if (trafficTime != null) {
            // Produces a 14-digit string: a four-digit year, then two digits each for month, day,
            // hour, minute and second. The locale sets no time zone, so the default zone applies.
            // A new instance per call keeps the non-thread-safe SimpleDateFormat unshared.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN);
            sectionsWithOptParams.add(UrlBuilder.joinWithString(
                    "traffictime",
                    sdf.format(trafficTime),
                    Separator.COLON));
        }
        // 追加有料道路
        int hwyic = carSection.getTollGateID();
        int hwyline = carSection.getTollRoadID();
        // -1 marks an unset ID. Both the gate and road IDs are required, and either one alone
        // sends neither entry.
        if ((hwyic != -1) && (hwyline != -1)) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "hwyic",
                    hwyic,
                    Separator.COLON));
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "hwyline",
                    hwyline,
                    Separator.COLON));
        }
        // With no searchParam both values are -1, so the prevhwy pair is omitted. Otherwise they
        // come from the section and end indexes and are sent only when neither is -1.
        int prevhwyic = (searchParam == null ? -1 : searchParam.getSectionIndex());
        int prevhwyline = (searchParam == null ? -1 : searchParam.getEndIndex());
        if ((prevhwyic != -1) && (prevhwyline != -1)) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "prevhwyic",
                    prevhwyic,
                    Separator.COLON));
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "prevhwyline",
                    prevhwyline,
                    Separator.COLON));
        }

        // Zero omits trafficsearch; any other value, including a negative one, is sent.
        if (trafficSearch != 0) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "trafficsearch",
                    trafficSearch,
                    Separator.COLON));
        }

        // 車両情報を追加
        NTCarSection.CarSpec carSpec = carSection.getCarSpec();
        // A null spec omits every carspec entry. Each dimension is sent when it is zero or more,
        // so -1 leaves it out while 0 is sent.
        if (carSpec != null) {
            if (-1 < carSpec.getHeight()) {
                sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                        "carspec_height",
                        carSpec.getHeight(),
                        Separator.COLON));
            }
            if (-1 < carSpec.getWeight()) {
                sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                        "carspec_weight",
                        carSpec.getWeight(),
                        Separator.COLON));
            }
            if (-1 < carSpec.getWidth()) {
                sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                        "carspec_width",
                        carSpec.getWidth(),
                        Separator.COLON));
            }
            if (-1 < carSpec.getMaxLoad()) {
                sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                        "carspec_maxload",
                        carSpec.getMaxLoad(),
                        Separator.COLON));
            }
            if (-1 < carSpec.getLength()) {
                sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                        "carspec_length",
                        carSpec.getLength(),
                        Separator.COLON));
            }
            if (-1 < carSpec.getDisplacement()) {
                sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                        "carspec_displacement",
                        carSpec.getDisplacement(),
                        Separator.COLON));
            }
            if (carSpec.hasDangerousGoods()) {
                sectionsWithOptParams.add(UrlBuilder.joinWithString(
                        "has_dangerous_goods",
                        "1",
                        Separator.COLON));
            }
        }

        // 広域優先
        NTCarSection.WidePriorityType wideType = carSection.getWidePriority();
        // NONE omits widepriority.
        if (NTCarSection.WidePriorityType.NONE != wideType) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "widepriority",
                    wideType.getValue(),
                    Separator.COLON));
        }

        // 生活道・ゾーン30の制限
        NTCarSection.UnwarrantedRoadRestriction unwarrantedroadLimit = carSection.getUnwarrantedRoadRestriction();
        // STRONG is the value left out here, so any other restriction is sent.
        if (unwarrantedroadLimit != NTCarSection.UnwarrantedRoadRestriction.STRONG) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "unwarrantedroad",
                    unwarrantedroadLimit.getValue(),
                    Separator.COLON));
        }
        NTCarSection.Zone30Restriction zone30Limit = carSection.getZone30Restriction();
        // NONE omits zone30.
        if (zone30Limit != NTCarSection.Zone30Restriction.NONE) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "zone30",
                    zone30Limit.getValue(),
                    Separator.COLON));
        }

        // 強制的に使用させる道路のID
        Set<Integer> useRoadIdSet = carSection.getUsedRoadIdSet();
        // IDs are joined with the UNDERSCORE separator value in the set's iteration order; an
        // empty set omits useroad.
        if (useRoadIdSet.size() > 0) {
            sectionsWithOptParams.add(UrlBuilder.joinWithString(
                    "useroad",
                    TextUtils.join(Separator.UNDERSCORE.getValue(), useRoadIdSet),
                    Separator.COLON));
        }
        // 強制的に使用させない道路のID
        Set<Integer> unuseRoadIdSet = carSection.getUnusedRoadIdSet();
        // Built the same way as useroad; an empty set omits unuseroad.
        if (unuseRoadIdSet.size() > 0) {
            sectionsWithOptParams.add(UrlBuilder.joinWithString(
                    "unuseroad",
                    TextUtils.join(Separator.UNDERSCORE.getValue(), unuseRoadIdSet),
                    Separator.COLON));
        }
        // 追加リンク情報のマスク処理
        Set<RoadPassType> enabledRouteAdditionalInfo = carSection.getEnabledRouteAdditionalInfo();
        // NONE entries are filtered out, so a set holding only NONE sends no unmaskroute.
        if (enabledRouteAdditionalInfo.size() > 0) {
            List<Integer> maskRouteInfo = new ArrayList<Integer>();
            for (RoadPassType type : enabledRouteAdditionalInfo) {
                if (type != RoadPassType.NONE) {
                    maskRouteInfo.add(type.getValue());
                }
            }
            // The key is joined to the values with the COLON separator, and the values to each
            // other with the UNDERSCORE separator.
            if (maskRouteInfo.size() > 0) {
                sectionsWithOptParams.add(UrlBuilder.joinIntListSeparated(
                        "unmaskroute",
                        maskRouteInfo,
                        Separator.COLON,
                        Separator.UNDERSCORE));
            }
        }
        // 連続運転回避モード
        TimeLimitType restSpan = carSection.getRestSpan();
        // NONE omits restspan.
        if (restSpan != TimeLimitType.NONE) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "restspan",
                    restSpan.getValue(),
                    Separator.COLON));
        }

        // 初心者向けルート案内
        if (carSection.isBeginnerModeEnable()) {
            sectionsWithOptParams.add(UrlBuilder.joinWithString(
                    "beginner",
                    "1",
                    Separator.COLON));
        }

        // 有料道路最大速度
        int expMaxSpeed = carSection.getExpressMaxSpeed();
        // Maximum speeds are sent only when positive, so 0 means no limit is sent.
        if (expMaxSpeed > 0) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "expmaxspeed",
                    expMaxSpeed,
                    Separator.COLON));
        }
        // 一般道路最大速度
        int ordMaxSpeed = carSection.getOrdinaryMaxSpeed();
        if (ordMaxSpeed > 0) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "ordmaxspeed",
                    ordMaxSpeed,
                    Separator.COLON));
        }
        // 車両の平均速度
        int drivingSpeed = carSection.getVehicleSpeed();
        // Unlike the maximum speeds, an average speed of 0 is sent; only negative values are
        // omitted.
        if (drivingSpeed >= 0) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "drivingspeed",
                    drivingSpeed,
                    Separator.COLON));
        }

        carSection.getRoadAlert();

        // 踏切考慮
        NTCarSection.RailCrossingConsideration railCrossingConsideration = carSection.getRailCrossingConsideration();
        // NONE omits avoid_rail_crossing.
        if (railCrossingConsideration != NTCarSection.RailCrossingConsideration.NONE) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "avoid_rail_crossing",
                    railCrossingConsideration.getValue(),
                    Separator.COLON));
        }

        // Variation route mode and customizer entries are built only when VARIATION_ROUTE is among
        // the section's priorities; otherwise both settings are ignored.
        if (carSection.getPriorityList().contains(RoutePreference.VARIATION_ROUTE)) {
            // バリエーションルートモード
            VehicleSize routeVariationMode = carSection.getRouteVariationMode();
            if (routeVariationMode != VehicleSize.DEFAULT) {
                sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                        "route_variation_mode",
                        routeVariationMode.getValue(),
                        Separator.COLON));
            }

            // バリエーションルートカスタマイズ
            StringBuilder stringBuilder = new StringBuilder();
            Set<HighwayTollOption> routeVariationCustomizer = carSection.getRouteVariationCustomizes();
            // Options are joined with the COMMA separator, skipping any that customizeToString
            // maps to null. Only HIGHWAY_TOLL_SAVING contributes, and with none left
            // route_variation_customizer is omitted.
            for (HighwayTollOption customize : routeVariationCustomizer) {
                String customizeString = customizeToString(customize);
                if (customizeString != null) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(Separator.COMMA.getValue());
                    }
                    stringBuilder.append(customizeString);
                }
            }
            if (stringBuilder.length() > 0) {
                sectionsWithOptParams.add(UrlBuilder.joinWithString(
                        "route_variation_customizer",
                        stringBuilder.toString(),
                        Separator.COLON));
            }
        }

        // Per-via priorities are sent only when the via order is not optimized.
        if (!section.isViaOptimalOrder()) {
            // 経由地ごとの個別優先条件
            SparseArray<RoutePreference> viaIndivPriority = new SparseArray<RoutePreference>();
            // Keys are via indexes, so vias without a priority leave gaps, and the destination
            // takes key viaCount, one past the last via. With two vias where only via 1 and the
            // destination have priorities, the keys are 1 and 2.
            int viaCount = carSection.getViaSpotCount();
            for (int via = 0; via < viaCount; ++via) {
                RoutePreference priority = carSection.getViaIndividualRoutePreference(via);
                if (priority == null) {
                    continue;
                }

                viaIndivPriority.put(via, priority);
            }

            RoutePreference destPriority = carSection.getDestinationIndividualRoutePreference();
            if (destPriority != null) {
                viaIndivPriority.put(viaCount, destPriority);
            }

            // formatIndexedValues renders the sparse array into one value; an empty array omits
            // indivpriority.
            if (viaIndivPriority.size() > 0) {
                sectionsWithOptParams.add(UrlBuilder.joinWithString(
                        "indivpriority",
                        formatIndexedValues(viaIndivPriority),
                        Separator.COLON));
            }
        }

        //路上駐車回避フラグ
        RouteOption streetParkingAvoidance = carSection.getStreetParkingAvoidance();
        // NONE omits avoid_street_parked_car.
        if (streetParkingAvoidance != RouteOption.NONE) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "avoid_street_parked_car",
                    streetParkingAvoidance.getValue(),
                    Separator.COLON));
        }

        // 電気自動車のエネルギー消費量WLTCモード
        int consumptionLow = carSection.getElectricityConsumption(Priority.LOW);
        // Each WLTC consumption value is sent only when zero or more, so a negative value omits
        // that mode without affecting the other three.
        if (consumptionLow >= 0) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "electricity_consumption_wltc_mode_low",
                    consumptionLow,
                    Separator.COLON));
        }

        int consumptionMedium = carSection.getElectricityConsumption(Priority.MEDIUM);
        if (consumptionMedium >= 0) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "electricity_consumption_wltc_mode_medium",
                    consumptionMedium,
                    Separator.COLON));
        }

        int consumptionHigh = carSection.getElectricityConsumption(Priority.HIGH);
        if (consumptionHigh >= 0) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "electricity_consumption_wltc_mode_high",
                    consumptionHigh,
                    Separator.COLON));
        }

        int consumptionTotal = carSection.getElectricityConsumption(Priority.TOTAL);
        if (consumptionTotal >= 0) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "electricity_consumption_wltc_mode_total",
                    consumptionTotal,
                    Separator.COLON));
        }

        // ETC専用ゲート回避フラグ
        boolean etcOnlyTollgateAvoidance = carSection.isETCOnlyTollgateAvoidance();
        // Sent as 1 only when ETC-only tollgates are to be avoided.
        if (etcOnlyTollgateAvoidance) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "avoid_etc_only_tollgate",
                    1,
                    Separator.COLON));
        }

        // タイヤ種別
        StudType tireType = carSection.getTireType();
        // NONE omits tire_type, and NONE likewise omits has_tire_chain below.
        if (tireType != StudType.NONE) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "tire_type",
                    tireType.getValue(),
                    Separator.COLON));
        }

        // タイヤチェーン
        MountState tireChainStatus = carSection.getTireChainStatus();
        if (tireChainStatus != MountState.NONE) {
            sectionsWithOptParams.add(UrlBuilder.joinWithInt(
                    "has_tire_chain",
                    tireChainStatus.getValue(),
                    Separator.COLON));
        }

        //　パラメータ構築
        addSectionParams(sectionsWithOptParams, section, searchParam, isUseExtendFormat);

        // Section parameters were appended just before, so they close rsp1. Everything added to
        // urlBuilder after this line is a separate query parameter.
        urlBuilder.addParam(
                "rsp1",
                UrlBuilder.joinStringList(sectionsWithOptParams, Separator.PERIOD));

        // 推奨再現項目
        CarReverseMode shapePointsRestoreRouteDir = carSection.getShapePointsRestoreRouteDir();
        // The restore direction is a standalone parameter, sent only when not NONE.
        if (shapePointsRestoreRouteDir != CarReverseMode.NONE) {
            urlBuilder.addIntParam("restored_route_direction",
                    shapePointsRestoreRouteDir.getValue());
        }

        int reproducibility_index = carSection.getRerouteReproducibility();
        // Sent only on reroutes and only when the value differs from 100, so 100 is never sent
        // explicitly.
        if (searchMode == SearchMode.REROUTE && reproducibility_index != 100) {
            urlBuilder.addIntParam("reproducibility_index",
                    reproducibility_index);
        }

        ArrayList<String> linkTraces = new ArrayList<String>();
        // Each traced link becomes first:second in ASCII digits. For pairs (10, 20) and (11, 21),
        // the entries 10:20 and 11:21 are then joined with the PERIOD separator.
        for (IntPair link : carSection.getRouteTraceLinks()) {
            linkTraces.add(String.format(Locale.JAPAN, "%d:%d", link.getFirst(), link.getSecond()));
        }
        // With no traced links, route_trace_links1 is omitted.
        if (linkTraces.size() > 0) {
            urlBuilder.addParam(
                    "route_trace_links1",
                    UrlBuilder.joinStringList(linkTraces, Separator.PERIOD));
        }

        // Sent as 1 only when the section asks for unwarranted roads in the original route to be
        // included.
        if (carSection.isIncludeUnwarrantedRoadsInOriginalRoute()) {
            urlBuilder.addIntParam("include_unwarrantedroad_in_reference",
                    1);
        }
    }

    /**
     * Maps an option to its route_variation_customizer token. Only HIGHWAY_TOLL_SAVING has one;
     * every other option returns null, which the caller skips.
     */
    private static String customizeToString(HighwayTollOption customize) {
        if (customize == HighwayTollOption.HIGHWAY_TOLL_SAVING) {
            return "append_highway_ic_shift_route";
        }
        return null;
    }

    @Override
    /*package*/String buildQueryString(
            NTRouteSection section,
            RouteSearchParam searchParam,
            SearchMode searchMode,
            int trafficSearch,
            boolean isUseExtendFormat,
            boolean isUseDetailPoint,
            boolean isNeedNarrowTime,
            NTGuideLanguage guideLanguage,
            NTDatum datum) {
        // Only car sections are handled; any other section type returns null without touching
        // urlBuilder.
        if (!(section instanceof NTCarSection)) {
            return null;
        }

        appendCarParams(section, searchParam, searchMode, trafficSearch, isUseExtendFormat,
                isUseDetailPoint, isNeedNarrowTime, guideLanguage, datum);

        // Returns only the query, whereas buildQueryText returns the builder's toString from the
        // same appendCarParams assembly.
        return urlBuilder.getQuery();
    }

    @Override
    /*package*/String buildQueryText(
            NTRouteSection section,
            RouteSearchParam searchParam,
            SearchMode searchMode,
            int trafficSearch,
            boolean isUseExtendFormat,
            boolean isUseDetailPoint,
            boolean isNeedNarrowTime,
            NTGuideLanguage guideLanguage,
            NTDatum datum) {
        if (!(section instanceof NTCarSection)) {
            return null;
        }

        appendCarParams(section, searchParam, searchMode, trafficSearch, isUseExtendFormat,
                isUseDetailPoint, isNeedNarrowTime, guideLanguage, datum);

        return urlBuilder.toString();
    }

    @Override
    protected void addCommonParams(
            NTRouteSection section,
            SearchMode searchMode,
            boolean isUseExtendFormat,
            boolean isUseDetailPoint,
            boolean isNeedNarrowTime,
            NTGuideLanguage guideLanguage,
            NTDatum datum) {
        // The superclass runs first, so the version parameter follows the inherited common
        // parameters.
        super.addCommonParams(section, searchMode, isUseExtendFormat, isUseDetailPoint,
                isNeedNarrowTime, guideLanguage, datum);

        // The value is fixed at 4 for every car request.
        urlBuilder.addParam(
                "car_guidance_version",
                "4");
    }
}
