/*
 * Builds the route search query for a bicycle section. appendBicycleParams clears the inherited
 * urlBuilder, adds the common parameters plus a bicycle guidance version, and collects key:value
 * entries into one rsp1 parameter joined with the PERIOD separator. buildQueryString and
 * buildQueryText share that assembly and differ only in returning the builder's query or its full
 * text. A section that is not an NTBicycleSection yields null. Because urlBuilder is an instance
 * field, every build on one instance overwrites the previous one.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;
import com.sysazo.components.routesearch.search.RouteSearchTask.SearchMode;

import app.compress.UrlBuilder;
import app.compress.UrlBuilder.Separator;
import http.HttpRequestInfo;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

/**
 * ビルドクラス。自転車向け。
 */
class BicycleGuidanceBuilder extends RouteParamBuilder {

    /**
     * Numeric bicycle transport code, sent as the trans entry at the start of rsp1.
     */
    private static final int transCode = TransportMode.BICYCLE.getValue();
    private static final RoadPreference[] bicyclePriorities = {
        RoadPreference.FLAT,
        RoadPreference.DISTANCE,
        RoadPreference.AVENUE,
        RoadPreference.ALLEY,
        RoadPreference.SLOPE,
        RoadPreference.CYCLING,
        RoadPreference.DEFAULT
    };

    /**
     * コンストラクタ.
     * @param requestInfo リクエスト情報
     */
    BicycleGuidanceBuilder(HttpRequestInfo requestInfo) {
        super(requestInfo);
    }

    /**
     * rsp1パラメータを含むクエリを構築.
     * @param section 自転車区間情報
     * @param searchParam 探索条件
     */
    private void appendBicycleParams(NTRouteSection section,
            RouteSearchParam searchParam,
            SearchMode searchMode,
            int trafficSearch,
            boolean isUseExtendFormat,
            boolean isUseDetailPoint,
            boolean isNeedNarrowTime,
            NTGuideLanguage guideLanguage,
            NTDatum datum) {
        // urlBuilder is shared across builds, so clearing it first stops a second call on the same
        // instance from carrying over the previous section's parameters.
        urlBuilder.clearQuery();
        // Calls the override below, so the inherited common parameters come first and the bicycle
        // guidance version follows them.
        addCommonParams(section, searchMode, isUseExtendFormat, isUseDetailPoint, isNeedNarrowTime,
                guideLanguage, datum);

        // 自転車パラメータを記述
        NTBicycleSection bicycleSection = (NTBicycleSection) section;
        // These entries become the rsp1 value. Each is a key and value joined with the COLON
        // separator, and list order is the order they appear in rsp1.
        List<String> paramList = new ArrayList<String>();

        paramList.add(UrlBuilder.joinWithInt(
                "trans",
                transCode,
                Separator.COLON));
        paramList.add(UrlBuilder.joinWithString(
                "priority",
                formatPriority(
                        bicycleSection.getPriorityList(),
                        RoadPreference.DEFAULT),
                Separator.COLON));
        paramList.add(UrlBuilder.joinWithInt(
                "speed",
                bicycleSection.getSpeed(),
                Separator.COLON));

        AbstractCollection<CyclingSpaceType> unrecognizedCyclingSpaceTypes =
                bicycleSection.getUnrecognizedCyclingSpaceTypes();
        // Sent only when at least one cycling space type is unrecognized; an empty collection
        // omits the entry rather than sending zero.
        if (unrecognizedCyclingSpaceTypes.size() > 0) {
            int totalValue = 0;
            // Flags are added arithmetically, not ORed, so every element counts, including a
            // repeated one. Two types with flags 1 and 4 give except_cycling_space with value 5.
            for (CyclingSpaceType type : unrecognizedCyclingSpaceTypes) {
                totalValue += type.getFlag();
            }
            paramList.add(UrlBuilder.joinWithInt(
                    "except_cycling_space",
                    totalValue,
                    Separator.COLON));
        }

        // Section-specific entries are appended here. Anything added to paramList afterwards, such
        // as the car traffic avoidance entries, therefore follows them in rsp1.
        addSectionParams(paramList, section, searchParam, isUseExtendFormat);

        ReverseMode shapePointsRestoreRouteDir = bicycleSection.getShapePointsRestoreRouteDir();
        // The restore direction goes on the query as its own parameter, outside rsp1, and only
        // when a direction other than NONE is set.
        if (shapePointsRestoreRouteDir != ReverseMode.NONE) {
            urlBuilder.addIntParam("restored_route_direction",
                    shapePointsRestoreRouteDir.getValue());
        }

        // 車の交通量回避
        List<RoadPreference> adjustedCarPriorityList = new ArrayList<RoadPreference>();
        int avoidanceLevel = bicycleSection.getCarTrafficAvoidanceLevel();
        // An avoidance level of zero or below skips car traffic avoidance entirely.
        if (avoidanceLevel > 0) {
            List<RoadPreference> priorities = bicycleSection.getCarTrafficAvoidancePriorities();
            for (RoadPreference priority : priorities) {
                // Keeps the order given by getCarTrafficAvoidancePriorities but drops priorities
                // the section has not enabled.
                if (bicycleSection.isEnabledPriority(priority)) {
                    adjustedCarPriorityList.add(priority);
                }
            }
            // Priority and level are emitted together or not at all. A positive level with no
            // enabled priority sends neither entry.
            if (adjustedCarPriorityList.size() > 0) {
                paramList.add(UrlBuilder.joinWithString(
                        "car_traffic_avoidance_priority",
                        formatPriority(
                                adjustedCarPriorityList,
                                RoadPreference.DEFAULT),
                        Separator.COLON));
                paramList.add(UrlBuilder.joinWithInt(
                        "car_traffic_avoidance",
                        avoidanceLevel,
                        Separator.COLON));
            }
        }

        // All collected entries are joined in list order with the PERIOD separator into the single
        // rsp1 value, added after any standalone parameters set above.
        urlBuilder.addParam(
                "rsp1",
                UrlBuilder.joinStringList(paramList, Separator.PERIOD));
    }

    @Override
    String buildQueryString(
            NTRouteSection section,
            RouteSearchParam searchParam,
            SearchMode searchMode,
            int trafficSearch,
            boolean isUseExtendFormat,
            boolean isUseDetailPoint,
            boolean isNeedNarrowTime,
            NTGuideLanguage guideLanguage,
            NTDatum datum) {
        // Only bicycle sections are handled; any other section type returns null without touching
        // urlBuilder.
        if (!(section instanceof NTBicycleSection)) {
            return null;
        }

        appendBicycleParams(section, searchParam, searchMode, trafficSearch, isUseExtendFormat,
                isUseDetailPoint, isNeedNarrowTime, guideLanguage, datum);

        // Returns only the query, whereas buildQueryText returns the builder's toString; both come
        // from the same appendBicycleParams assembly.
        return urlBuilder.getQuery();
    }

    @Override
    String buildQueryText(
            NTRouteSection section,
            RouteSearchParam searchParam,
            SearchMode searchMode,
            int trafficSearch,
            boolean isUseExtendFormat,
            boolean isUseDetailPoint,
            boolean isNeedNarrowTime,
            NTGuideLanguage guideLanguage,
            NTDatum datum) {
        if (!(section instanceof NTBicycleSection)) {
            return null;
        }

        appendBicycleParams(section, searchParam, searchMode, trafficSearch, isUseExtendFormat,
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
        // The superclass runs first, so the version parameter is added after the inherited common
        // parameters.
        super.addCommonParams(section, searchMode, isUseExtendFormat, isUseDetailPoint,
                isNeedNarrowTime, guideLanguage, datum);

        // The value is fixed at 1 for every bicycle request.
        urlBuilder.addParam(
                "bicycle_guidance_version",
                "1");
    }
}
