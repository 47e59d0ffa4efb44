/*
 * Guidance state used while a simulated follow-road route runs. Route match updates reach the
 * driver as onNavigationStart only when they match the selected route of that simulation, and
 * ending the follow road destroys the simulated route and returns to Normal.
 */
package app.guidance;

import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.navi.navigation.GuideStatuses.GuideStatus;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.NotificationDriverListener;

import app.navigation.NavigationNotifier;
import app.navigation.RoadType;
import app.route.RouteGuidance;
import guidance.PositioningSource;
import guidance.RouteGuidanceList;
import logging.Logger;

/**
 * 経路誘導をFollowさせているときの状態.
 */
public class FollowRoadState extends BaseGuidanceState {

    /**
     * コンストラクタ.
     * @param manager コンテキスト
     */
    public FollowRoadState(LibraContext manager) {
        super(GuidanceStateType.FollowRoad, manager);
    }

    /**
     * 経路シミュレーションで利用される経路結果を取得.
     * @return 経路シミュレーションで利用される経路結果
     */
    private static RouteGuidance getFollowRoute(LibraContext manager) {
        // Returns null unless the route condition exists, is simulated and is ready for guidance,
        // so a real guidance route is never treated as a follow route.
        final RouteGuidance followRoute = manager.getRouteSearchCondition();

        if (followRoute == null || !followRoute.isSimulated() || !followRoute.isGuidanceReady()) {
            return null;
        }
        return followRoute;
    }

    @Override
    public void onUpdateRouteMatch(final PositioningSource result, final GuideStatus guide) {

        final RouteGuidance followRoute = getFollowRoute(this.context);
        // getFollowRoute also returns null for a route that is not simulated or not ready, so
        // either case throws here as well.
        if (followRoute == null) {
            // Followシミュレーションは必ず結果が存在するはずなので存在しないことは想定していない.
            throw new IllegalStateException("Not set follow road route result.");
        }

        final NTRouteMatchResult matchResult = result.getRouteMatchResult();
        // A missing match, or one computed for another route, is dropped with only a debug log.
        if (matchResult == null || !matchResult.isSameRouteMatchSearchResult(followRoute.getSelectedRouteGuidance())) {
            // 現在の誘導経路のマッチング結果ではない.
            Logger.debug(TAG, stateType + ":onUpdate: route match result is not current guidance route.");
            return;
        }

        // 利用する経路結果を受け取る.
        RouteGuidanceList guidanceRoute  = this.context.getNavigationHandler().getOrCreateRouteSearch(followRoute, null);
        // Unlike GuideRoadState, no route search identifier is passed; a null result ends the
        // update without notifying the driver.
        if (guidanceRoute == null) {
            Logger.debug(TAG, stateType + ":onUpdate: can't created guidance info instance.");
            return;
        }

        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onNavigationStart(guidanceRoute, result, guide);
            }
        });
    }

    @Override
    public void onCompletedChangeRoadType(final RoadType roadType) {
        super.onCompletedChangeRoadType(roadType);
        // The base first posts the road type and clears the option flag, then the follow road is
        // restarted.
        this.context.getNavigationHandler().restartFollowRoad();
    }

    @Override
    public void onEndFollowRoad() {
        super.onEndFollowRoad();
        final RouteGuidance followRoute = getFollowRoute(this.context);
        // The route is destroyed before the state changes, and only when getFollowRoute still
        // returns it.
        if (followRoute != null) {
            // 廃棄
            followRoute.destroy();
        }
        changeState(GuidanceStateType.Normal);
    }

    @Override
    public void onFailedChangeRoadTypeSearchRoute(final RoadType roadType, final int cause) {
        super.onCompletedChangeRoadType(roadType);
    }
}
