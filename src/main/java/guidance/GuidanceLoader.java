/*
 * Builds a RouteGuidanceList for one route. It looks up the guidance result by search identifier,
 * wraps each guide point in a GuidanceItem, and labels origin, destination and via points with
 * names from the navigation's current route section. A missing result gives null, while a null or
 * empty point list gives an empty item list. Via labels are handed out in list order, so the Nth
 * via-type point receives the Nth via spot.
 */
package guidance;

import com.sysazo.components.navi.navigation.NavigationGuidance;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteSpotRequest;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.search.NTRouteSection;

import app.route.RouteGuidance;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 経路案内情報のローダー。
 */
public abstract class GuidanceLoader {

    private static final String logTag = Logger.getTag(GuidanceLoader.class);

    /**
     * 新しく案内ポイントをロードします。
     *
     * @return 案内ポイントのリスト(案内結果がない場合はnull)
     */
    public static RouteGuidanceList create(NavigationGuidance navigation,
                                           RouteGuidance routeGuidance,
                                           NTRouteSummary.RouteSearchIdentifier identifier) {
        // Null here means the route holds no search result for this identifier; create returns
        // null and builds no list.
        final NTNvGuidanceResult guidanceResult = getGuidanceResult(routeGuidance, identifier);
        if (guidanceResult == null) {
            return null;
        }
        // The point list is taken from routeGuidance using the result just found, so points and
        // result belong to the same search.
        final List guidePoints = buildGuidePoints(routeGuidance, guidanceResult, navigation);
        return new RouteGuidanceList(navigation, guidanceResult, guidePoints);
    }

    private static List buildGuidePoints(RouteGuidance routeGuidance,
                                         NTNvGuidanceResult guidanceResult,
                                         NavigationGuidance navigation) {
        final List gpList = routeGuidance.getGpInfoList(guidanceResult);
        if (gpList == null || gpList.isEmpty()) {
            // An empty list still produces a usable RouteGuidanceList whose count is 0 and whose
            // last index is -1.
            return Collections.emptyList();
        }
        final List result = new ArrayList(gpList.size());
        final NTRouteSection currentRouteSection = navigation.getCurrentRouteSection();
        // One counter is shared by both via-type cases, so they consume the via spot list in a
        // single sequence in list order.
        int viaNo = 0;
        for (Object item : gpList) {
            // Every element must be an ExtendedGuidePoint, or this cast throws ClassCastException.
            final ExtendedGuidePoint gpInfo = (ExtendedGuidePoint) item;
            final GuidanceItem guidanceInfo = new GuidanceItem(gpInfo);
            // 案内ポイント種別に応じて地点名を付与する
            switch (gpInfo.getGuidePointType()) {
                case 1:
                    guidanceInfo.setSpotName(getDestinationName(currentRouteSection));
                    break;
                case 2:
                    guidanceInfo.setSpotName(getViaSpotName(currentRouteSection, viaNo++));
                    break;
                case 38:
                    guidanceInfo.setSpotName(getOriginName(currentRouteSection));
                    break;
                case 65548:
                    guidanceInfo.setSpotName(getViaSpotName(currentRouteSection, viaNo++));
                    break;
            }
            result.add(guidanceInfo);
        }
        return result;
    }

    private static String getDestinationName(NTRouteSection currentRouteSection) {
        // Without a current route section, the name falls back to an empty string rather than
        // null.
        return currentRouteSection == null ? ""
            : toSpotName(currentRouteSection.getDestinationSpot());
    }

    private static NTNvGuidanceResult getGuidanceResult(RouteGuidance routeGuidance,
                                                        NTRouteSummary.RouteSearchIdentifier identifier) {
        final RouteResultHolder routeGuidanceData = routeGuidance.getRouteGuidance(identifier);
        if (routeGuidanceData == null) {
            // The warning is logged and null is passed back to create, which then returns null.
            Logger.warn(logTag, "LibraGuidanceRoute doesn't have SearchResult!!");
            return null;
        }
        return routeGuidanceData.getGuidanceResult();
    }

    private static String getOriginName(NTRouteSection currentRouteSection) {
        return currentRouteSection == null ? ""
            : toSpotName(currentRouteSection.getOriginSpot());
    }

    private static String toSpotName(RouteSpotRequest spot) {
        if (spot == null) {
            return "";
        }
        String spotName = spot.getLabel();
        // A spot without a label gives an empty string, so every label written by this loader is
        // non-null.
        return spotName != null ? spotName : "";
    }

    private static String getViaSpotName(NTRouteSection currentRouteSection, int index) {
        if (currentRouteSection == null) {
            return "";
        }
        final List<RouteSpotRequest> viaList = currentRouteSection.getViaSpotList();
        // An index past the end of the via list yields an empty string; e.g. a third via point
        // with two via spots (index 2, size 2) gets "".
        return index < viaList.size() ? toSpotName(viaList.get(index)) : "";
    }
}
