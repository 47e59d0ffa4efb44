/*
 * Guidance state while route guidance is paused. Resuming switches back to GuideRoad and posts the
 * section index to the driver; ending guidance shuts down an offline session, clears the route
 * sections, returns to Normal and hands the route to the driver before destroying it. Road type
 * completion is ignored here.
 */
package app.guidance;

import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.NotificationDriverListener;

import app.navigation.NavigationNotifier;
import app.navigation.RoadType;
import app.route.RouteGuidance;

/**
 * 経路誘導の一時停止状態.<br>
 */
public class GuidePauseState extends BaseGuidanceState {

    /**
     * コンストラクタ.
     * @param manager コンテキスト
     */
    public GuidePauseState(LibraContext manager) {
        super(GuidanceStateType.GuidePause, manager);
    }

    /**
     * ガイドをするための経路結果状態を取得.
     * @return ガイドをするための経路結果状態
     */
    private static RouteGuidance getGuideRoute(LibraContext manager) {
        // A missing route or a simulated follow route means the call arrived out of sequence, so
        // both throw instead of returning null.
        RouteGuidance guideRoute = manager.getRouteSearchCondition();
        if (guideRoute == null) {
            throw new IllegalStateException("unexpected sequence! guidance route object is null.");
        } else if (guideRoute.isSimulated()) {
            throw new IllegalStateException("unexpected sequence! it's follow road route result.");
        }
        return guideRoute;
    }

    /**
     * ナビセッションを終了する.
     *
     * @param manager このクラスのコンテキスト
     */
    private static void suspendNaviSession(LibraContext manager) {
        // ナビセッションを終了する.
        if (manager.isOffline()) {
            // Only offline sessions stop the route simulation and the session; online sessions
            // skip this step.
            manager.getRouteSimulationHandler().stopSimulation();
            // ナビセッション一旦停止
            manager.stop();
        }
    }

    /**
     * The empty override also skips the base driver post and leaves the option flag set.
     */
    @Override
    public void onCompletedChangeRoadType(final RoadType roadType) {
        // 何もしない.
    }

    @Override
    public void onEndGuideRoad(final int reason) {
        super.onEndGuideRoad(reason);
        // The route is fetched before clearRouteSections, so the posted callback still holds it.
        final RouteGuidance guideRoute = getGuideRoute(this.context);

        suspendNaviSession(this.context);

        // 経路結果をクリア.
        this.context.getNavigationHandler().clearRouteSections();

        // The state is changed before the end callback is posted.
        changeState(GuidanceStateType.Normal);
        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onLaneChanged(guideRoute, reason);
                // 有効な経路結果は廃棄する.
                if (guideRoute.isActive()) {
                    // The route is destroyed only after the driver has received it, and only while
                    // it is still active.
                    guideRoute.destroy();
                }
            }
        });
    }

    @Override
    public void onResumeNavigation(final int floorIndex) {
        super.onResumeNavigation(floorIndex);
        // The state returns to GuideRoad before the floor index is posted to the driver.
        changeState(GuidanceStateType.GuideRoad);
        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onSectionIndex(floorIndex);
            }
        });
    }

}
