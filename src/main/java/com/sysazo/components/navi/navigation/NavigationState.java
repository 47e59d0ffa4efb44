/*
 * Base class of the per-mode state objects. Each object holds the navigator and its fixed mode,
 * and every operation defaults to refusing by returning false, so subclasses override only what
 * their mode allows. Shared helpers build a location state from either the match result or the raw
 * fix, start a route on the navigator and reset the guidance status, and stop guidance while
 * returning to IDLE. Mode changes happen by passing a mode to navigator.setNavigationState.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTNvCarRoadCategory;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.search.NTRouteSection;

/**
 * ナビゲーションの各走行状態の処理を定義する。
 * <p>
 * 実際のマッチング・誘導算出はNavigationGuidanceが担当し、
 * この層は状態遷移と状態固有の挙動を担う。
 */
abstract class NavigationState {

    protected enum NavigationMode {
        IDLE,
        PAUSE,
        NAVIGATE
    }

    protected final NavigationGuidance navigator;
    /**
     * Each state instance has its own selector, which starts in car mode until a route sets the
     * travel mode.
     */
    protected final SectionSelector sectionSelector = new SectionSelector();
    private final NavigationMode mode;

    NavigationState(NavigationGuidance navigator, NavigationMode mode) {
        this.navigator = navigator;
        this.mode = mode;
    }

    /**
     * Only the travel mode is switched here; no section is stored.
     */
    protected void updateSection(RouteResultHolder route) {
        sectionSelector.setTravelMode(route.getTransport());
    }

    NavigationMode getMode() {
        return mode;
    }

    SectionSelector getSectionSelector() {
        return sectionSelector;
    }

    boolean isNavigating() {
        return false;
    }

    // ルート上にいればマッチング結果の位置を、そうでなければ測位位置を使って現在位置状態を作る。
    protected RouteLocationState buildGuidance(NTPositioningData locationData) {
        // A null match result is treated as ONROUTE_STATUS_ERROR, which falls to the raw-fix
        // branch below.
        final NTGuidanceRouteMatchResult matchResult = navigator.getGuidanceMatchResult();
        final NTGuidanceRouteMatchResult.ONROUTE_STATE route = matchResult != null ?
                matchResult.getOnRouteState() :
                NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_ERROR;

        NTCarRoadCategory roadCategory = NTCarRoadCategory.NONE;
        NTGeoLocation position;
        int direction;

        // The four on-route states, whether or not map matching is valid and whether on route or
        // temporarily on route, use the matched position, direction and road attribute. Every
        // other state uses the raw fix, and its road category stays NONE unless the fix is on a
        // link.
        switch (route) {
            case ONROUTE_STATUS_MMVALID_ONROUTE:
            case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
            case ONROUTE_STATUS_MMINVALID_ONROUTE:
            case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
                position = matchResult.createLocation();
                direction = matchResult.getDirection();
                roadCategory = NTCarRoadCategory.getName(matchResult.getRoadAttribute());
                break;
            default:
                position = locationData.createLocation();
                direction = locationData.getDirection();
                if (locationData.isOnLink()) {
                    roadCategory = NTNvCarRoadCategory.toCarRoadCategory(locationData.getRoadAttribute(),
                            locationData.getLinkTollType(), locationData.isIsLinkCarOnly());
                }
                break;
        }
        RouteLocationState guideState = new RouteLocationState(
                position, direction, roadCategory,
                locationData.isOnLink(), !locationData.getStopFlg(), locationData,
                route, matchResult == null ? null : matchResult.getmFixedRouteId(),
                matchResult != null ? matchResult.getFixedRouteIdBytes() : null);

        // The last position is recorded whenever a match result exists, even when the fix was off
        // route.
        if (matchResult != null) {
            navigator.setLastPosition(matchResult.getSubRouteIndex(), matchResult.getLinkArrayIndex(), matchResult.getCoordIndex());
        }
        return guideState;
    }

    boolean pause() {
        return false;
    }

    boolean startRoute(RouteResultHolder holder) {
        return false;
    }

    boolean resume() {
        return false;
    }


    // 測位結果から位置状態を作り、GPSログ出力と状態通知を行う。
    boolean onLocation(NTPositioningData locationData) {
        RouteLocationState gpsLog;
        if (locationData.isOnLink()) {
            NTCarRoadCategory category = NTNvCarRoadCategory.toCarRoadCategory(locationData.getRoadAttribute(),
                    locationData.getLinkTollType(), locationData.isIsLinkCarOnly());
            NTGuidanceRouteMatchResult matchResult = navigator.getGuidanceMatchResult();
            gpsLog = new RouteLocationState(locationData.createLocation(), locationData.getDirection(),
                    category, true, !locationData.getStopFlg(), locationData,
                    matchResult != null ? matchResult.getOnRouteState() : NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_ERROR,
                    matchResult != null ? matchResult.getmFixedRouteId() : null,
                    matchResult != null ? matchResult.getFixedRouteIdBytes() : null);
        } else {
            gpsLog = new RouteLocationState(locationData.createLocation(), locationData.getDirection(), locationData);
        }
        navigator.writeGpsLog(gpsLog);
        navigator.notifyStateChanged(gpsLog, GuideStatuses.GuideStatus.GUIDE_STATUS_NONE);
        return true;
    }

    protected boolean navigateRoute(RouteResultHolder holder, NTRoutePosition position, boolean notifyRouteUpdate, boolean updateMatching) {
        // The travel mode is switched before the navigator starts the route, so the selector
        // follows the route's transport mode even if starting fails.
        updateSection(holder);
        if (!navigator.startRoute(holder, position, notifyRouteUpdate, updateMatching)) {
            return false;
        }

        NTRouteSection routeSection = holder.getRouteSection();
        NTRouteSpotLocation spotLocation = routeSection == null ?
                null :
                routeSection.getOriginSpot().getFirstSpot();
        // The toll id is reset only when the first origin spot has a road category other than
        // EXPRESS. With no section, no spot or a null category, it is kept.
        if (spotLocation != null &&
                spotLocation.getRoadCategory() != null &&
                spotLocation.getRoadCategory() != NTCarRoadCategory.EXPRESS) {
            navigator.resetTollId();
        }

        GuidanceState g = navigator.getGuideState();
        // A missing guide state returns false even though the navigator has already started the
        // route.
        if (g == null) {
            return false;
        }
        g.resetStatus();
        return true;
    }

    boolean startRouteAt(RouteResultHolder holder, NTRoutePosition position) {
        return false;
    }

    boolean stop() {
        return false;
    }

    /**
     * Guidance is stopped and the mode set to IDLE before the guide state is checked, so a false
     * return still leaves navigation idle.
     */
    protected boolean stopNavigation() {
        navigator.stopGuidance();
        navigator.setNavigationState(NavigationMode.IDLE);
        GuidanceState g = navigator.getGuideState();
        if (g == null) {
            return false;
        }
        g.onUserStop();
        return true;
    }

    boolean onGuidanceResult(NTNvGuidanceResult result) {
        return false;
    }

}
