/*
 * Runs guidance in FOLLOW_ROAD mode, where the route ahead is rebuilt from the current position
 * instead of being followed to a goal. The constructor sets the follow-road flag on the guidance
 * manager it shares with the controller, and it caches the controller's car options. processMatch
 * builds a guide phrase for on-route results that are not arrivals. The base class then dispatches
 * the same result to onOnRoute, onNearRoute or onOffRoute. onOnRoute tracks the highway flag and a
 * GPS-time timer, and sends the listener a fresh section from createCarSection when the road type
 * changes or more than five minutes pass; otherwise it speaks the stored phrase.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.navi.navigation.GuideStatuses.GuideStatus;
import com.sysazo.components.navi.navigation.NavigationListener.NavigationStatus;
import com.sysazo.components.positioning.location.ChangeRoadTypeListener;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTNvCarRoadCategory;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.search.NTCarSection;

/**
 * イージールート誘導を行う
 */
class FollowRoadState extends GuidanceState {

    /**
     * Phrase from the latest non-arrival on-route processMatch call. It is null until then, and
     * onOnRoute passes it to notifyGuidance as it is.
     */
    private Object[] guidePhrase;

    /**
     * Highway flag from the previous on-route result. -1 means none has been seen yet, so the
     * first reading never counts as a change; onUserStop puts it back to -1.
     */
    private int lastHighWay = -1;

    /**
     * GPS timestamp of the last section sent, or of the fix that left PREPARE. Each new timestamp
     * is measured against it for the five-minute rule.
     */
    private long lastSendTime = -1;

    /**
     * Car options captured once at construction; when null, sections are sent without car
     * settings.
     */
    private CarSearchOptions carOptions;

    FollowRoadState(NavigationGuidance controller) {
        super(controller, RouteMode.FOLLOW_ROAD);
        // GuideRoadState's constructor sets this same manager flag to false, so the state built
        // last decides its value.
        controller.getGuidanceManager().setFollowRoadNavigation(true);
        carOptions = controller.getCarInfo();
    }

    /**
     * 測位地点を始点とするセクションを作成する
     *
     * @param positioningData ルート探索を行う始点のデータ
     */
    private NTCarSection createCarSection(NTPositioningData positioningData) {
        final NTRouteSpotLocation spotLocation = new NTRouteSpotLocation(positioningData.createLocation());
        // The category comes from the fix's road attribute, toll type and car-only flag; it also
        // picks the forced-straight value below.
        final NTCarRoadCategory category = NTNvCarRoadCategory.toCarRoadCategory(
                positioningData.getRoadAttribute(),
                positioningData.getLinkTollType(),
                positioningData.isIsLinkCarOnly());
        spotLocation.setRoadCategory(category);
        spotLocation.setDirection(positioningData.getDirection());

        NTCarSection followRoadSection = new NTCarSection();
        followRoadSection.setOriginSpot(spotLocation);

        // Car type, spec and road alert are copied only when options exist.
        CarSearchOptions options = carOptions;
        if (options != null) {
            followRoadSection.setCarType(options.getCarType());
            followRoadSection.setCarSpec(options.getCarSpec());
            followRoadSection.setRoadAlert(options.getPointType());
        }
        // Example: EXPRESS gives 100000, and every other category, including NONE, gives 5000.
        if (NTCarRoadCategory.EXPRESS == category) {
            //高速道路上の場合は最大距離を取得する
            followRoadSection.setForceStraight(100000);
        } else {
            //一般道の場合はとりあえず5km
            followRoadSection.setForceStraight(5000);
        }
        return followRoadSection;
    }

    @Override
    boolean isGuideRoad() {
        // Marks this as the non-route mode; GuideRoadState returns true.
        return false;
    }

    @Override
    void processMatch(NTGuidanceRouteMatchResult matchResult, RouteLocationState matched, String listenerRouteId) {
        // Only the four on-route states build a phrase; near-route, error and unknown states leave
        // guidePhrase as it was.
        switch (matchResult.getOnRouteState()) {
            case ONROUTE_STATUS_MMINVALID_ONROUTE:
            case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
            case ONROUTE_STATUS_MMVALID_ONROUTE:
            case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
                final GuideStatus guideStatus = toGuideStatus(matchResult);
                // On arrival no media is preloaded and the previous phrase is kept.
                if (GuideStatus.GUIDE_STATUS_ARRIVAL != guideStatus) {
                    controller.preloadMedia(matchResult);
                    guidePhrase = controller.getGuidanceManager().createGuidePhrase(controller.getMediaLoader(), listenerRouteId);
                }
                break;
            case ONROUTE_STATUS_MMINVALID_NEARROUTE:
            case ONROUTE_STATUS_MMVALID_NEARROUTE:
            case ONROUTE_STATUS_ERROR:
            default:
                break;
        }
    }

    @Override
    protected MatchAction onNearRoute(NTGuidanceRouteMatchResult matchResult, RouteLocationState matched) {
        // Near route only reports pass-point or none and keeps matching; no status change and no
        // phrase, unlike GuideRoadState.
        if (matchResult.getGuidePointPassing() == 1) {
            controller.notifyStateChanged(matched, GuideStatus.GUIDE_STATUS_PASSPOINT);
        } else {
            controller.notifyStateChanged(matched, GuideStatus.GUIDE_STATUS_NONE);
        }
        return MatchAction.CONTINUE;
    }

    /**
     * イージールート案内の場合はオフルートを想定していない
     *
     * @param matchResult マッチング結果
     * @param matched     マッチングした測位情報
     */
    @Override
    protected MatchAction onOffRoute(NTGuidanceRouteMatchResult matchResult, RouteLocationState matched) {
        // Any off-route, error or unlisted state ends matching for this result without telling the
        // listener.
        return MatchAction.STOP;
    }

    @Override
    protected MatchAction onOnRoute(NTGuidanceRouteMatchResult matchResult, RouteLocationState matched) {
        NTPositioningData posData = matched.getPositioningData();
        // A successful road-type change in the fix stops handling before any status, section or
        // state notification is sent for that fix.
        if (ChangeRoadTypeListener.Status.SUCCESS == ChangeRoadTypeListener.Status.fromValue(posData.getChangeRoadResult())) {
            return MatchAction.STOP;
        }
        MatchAction result = MatchAction.CONTINUE;
        boolean newRouteFlag = false;
        final GuideStatus guideStatus = toGuideStatus(matchResult);
        if (GuideStatus.GUIDE_STATUS_ARRIVAL == guideStatus) {
            result = MatchAction.STOP;
        } else {
            long dataTime = posData.getOrgGpsData().getTimestamp();
            // The first fix after PREPARE sets status directly rather than through changeStatus,
            // so the listener gets no onStatusChanged. lastSendTime starts at this fix, so that
            // fix never passes the time test.
            if (status == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
                status = NavigationStatus.NAVIGATION_STATUS_ON_ROUTE;
                lastSendTime = dataTime;
                newRouteFlag = true;
            }
            final int currentHighWay = matchResult.getIsHighWay();
            // Example: a previous value of -1 and a current value of 1 is not a change; a previous
            // value of 0 and a current value of 1 is.
            final boolean highWayChanged = (lastHighWay != -1 && currentHighWay != lastHighWay);
            lastHighWay = currentHighWay;
            // 道路種別が変わったか5分を超えたら、新しいセクションを通知する
            if (highWayChanged || 300000 < (dataTime - lastSendTime)) {
                NavigationListener listener = controller.getGuidanceListener();
                if (listener != null) {
                    listener.showFollowRoadSection(createCarSection(posData));
                }
                // The timer restarts whenever a section is due, even if no listener took it.
                lastSendTime = dataTime;
            } else {
                // The phrase is spoken only for fixes that sent no section.
                controller.notifyGuidance(guidePhrase);
            }
        }
        // START goes out only for the fix that left PREPARE. Later fixes, arrival included, report
        // PASSPOINT or NONE.
        if (newRouteFlag) {
            controller.notifyStateChanged(matched, GuideStatus.GUIDE_STATUS_START);
        } else {
            if (1 == matchResult.getGuidePointPassing()) {
                controller.notifyStateChanged(matched, GuideStatus.GUIDE_STATUS_PASSPOINT);
            } else {
                controller.notifyStateChanged(matched, GuideStatus.GUIDE_STATUS_NONE);
            }
        }
        return result;
    }

    @Override
    void onUserStop() {
        // Clears the drawn route and reports IDLE, but keeps status and lastSendTime; only
        // lastHighWay is reset.
        NavigationListener listener = controller.getGuidanceListener();
        if (listener != null) {
            listener.clearRoute();
            listener.onStatusChanged(NavigationStatus.NAVIGATION_STATUS_IDLE);
        }
        lastHighWay = -1;
    }

    @Override
    void onRestart() {
        // Only asks the listener to recalculate; status and timers are left as they are.
        NavigationListener listener = controller.getGuidanceListener();
        if (listener != null) {
            listener.onRouteRecalculate();
        }
    }
}
