/*
 * Guidance state while a real, non-simulated route is being guided. Route match updates are
 * checked against the result chosen by the context's route search identifier, re-register the
 * route section after a via point, and reach the driver as onNavigationStart. Most other events
 * log through the base class and then post a matching driver call or forward to GuidanceNotifier.
 * A pause moves the machine to GuidePause and the end of guidance to Normal, after pausing or
 * stopping an offline simulation as needed.
 */
package app.guidance;

import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSearchParam;
import com.sysazo.components.navi.navigation.GuideStatuses.GuideStatus;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.NotificationDriverListener;

import app.navigation.NavigationNotifier;
import app.navigation.RoadType;
import app.navigation.RouteDeviation;
import app.route.RouteGuidance;
import guidance.PositioningSource;
import guidance.RouteGuidanceList;
import logging.Logger;

import java.util.List;

/**
 * 経路誘導をGuideさせているときの状態.
 */
public class GuideRoadState extends BaseGuidanceState {

    /**
     * コンストラクタ.
     * @param manager コンテキスト
     */
    public GuideRoadState(LibraContext manager) {
        super(GuidanceStateType.GuideRoad, manager);
    }

    /**
     * ガイドをするための経路結果状態を取得.
     * @return ガイドをするための経路結果状態
     */
    private static RouteGuidance getGuideRoute(LibraContext manager) {
        // Throws rather than returning null: in this state a route must exist and must not be a
        // simulated follow route.
        RouteGuidance guideRoute = manager.getRouteSearchCondition();
        if (guideRoute == null) {
            throw new IllegalStateException("unexpected sequence! guidance route object is null.");
        } else if (guideRoute.isSimulated()) {
            throw new IllegalStateException("unexpected sequence! it's follow road route result.");
        }
        return guideRoute;
    }

    /**
     * 再探索を一時停止する.
     *
     * @param manager このクラスのコンテキスト
     */
    private static void suspendRouteRecalc(LibraContext manager) {
        // Pausing the simulation applies only offline; online sessions skip it.
        if (manager.isOffline()) {
            manager.getRouteSimulationHandler().pause();
        }
    }

    /**
     * ナビセッションを終了する.
     *
     * @param manager このクラスのコンテキスト
     */
    private static void stopNaviSession(LibraContext manager) {
        // ナビセッションを終了する.
        if (manager.isOffline()) {
            // The simulation is stopped before the session itself.
            manager.getRouteSimulationHandler().stopSimulation();
            manager.stop();
        }
    }

    @Override
    public void onUpdateRouteMatch(final PositioningSource result, final GuideStatus guide) {
        RouteGuidance guideRoute = getGuideRoute(this.context);

        NTRouteSummary.RouteSearchIdentifier guidanceSearchIdentifier = this.context.getRouteSearchIdentifier();
        // The identifier selects which of the route's results is being guided; without that result
        // the match check below has nothing to compare with, so it throws.
        RouteResultHolder guidanceResultHolder = guideRoute.getRouteGuidance(guidanceSearchIdentifier);
        if (guidanceResultHolder == null) {
            throw new IllegalStateException("unexpected sequence! navigation identifier search result is null.");
        }

        NTRouteMatchResult matchResult = result.getRouteMatchResult();
        // Matches for any other result are ignored, so the section and driver steps below never
        // run for them.
        if (matchResult == null || !matchResult.isSameRouteMatchSearchResult(guidanceResultHolder)) {
            // 現在の誘導経路のマッチング結果ではない.
            return;
        }

        // Only the via-point status re-registers a section; other statuses go straight to building
        // the guidance list.
        if (guide == GuideStatus.GUIDE_STATUS_PASSVIAPOINT) {
            // 経由地を通過した場合はルートセクションを設定し直す.
            NTRouteSection routeSection = this.context.getNavigationHandler().getCurrentRouteSection();
            if (routeSection == null) {
                // 取得できない場合は生成する.
                routeSection = this.context.getNavigationHandler().createRerouteSection(guideRoute, guidanceSearchIdentifier);
            }
            // A section is added in both cases, whether the current one was found or a reroute
            // section had to be created.
            this.context.getNavigationHandler().addRouteSection(routeSection);
        }

        // ガイド情報を生成する.
        RouteGuidanceList guidanceRoute  = this.context.getNavigationHandler().getOrCreateRouteSearch(guideRoute, guidanceSearchIdentifier);
        // Unlike FollowRoadState, the route search identifier is passed; a null list ends the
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
    public void onUpdateLandmarks(final List landmarkResults) {
        super.onUpdateLandmarks(landmarkResults);
        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                // The landmark list goes to the driver unchanged as onRouteList.
                driver.onRouteList(landmarkResults);
            }
        });
    }

    @Override
    public void onUpdateText(final int distance, final String description) {
        super.onUpdateText(distance, description);
        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                // Distance and text pass through unchanged.
                driver.onTextGuidance(distance,description);
            }
        });
    }

    /**
     * The empty override also skips the base driver post and leaves the option flag set.
     */
    @Override
    public void onCompletedChangeRoadType(final RoadType roadType) {
        // ナビ中の場合は特に何もしない.
    }

    @Override
    public void onEndGuideRoad(final int reason) {
        super.onEndGuideRoad(reason);
        // The route is fetched before clearRouteSections, so the posted callback still holds it
        // after clearing.
        final RouteGuidance guideRoute = getGuideRoute(this.context);

        // Offline sessions are stopped before the sections are cleared; online ones go straight to
        // clearing.
        stopNaviSession(this.context);
        // 経路結果をクリア.
        this.context.getNavigationHandler().clearRouteSections();

        changeState(GuidanceStateType.Normal);
        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                // The driver gets the route fetched before clearing, and an active route is
                // destroyed right after that call.
                driver.onLaneChanged(guideRoute, reason);
                // 有効な経路結果は廃棄する.
                if (guideRoute.isActive()) {
                    guideRoute.destroy();
                }
            }
        });
    }

    @Override
    public void onPausedNavigation(final int floorIndex, final int reason) {
        super.onPausedNavigation(floorIndex, reason);

        // Only reason code 1007 pauses the offline simulation; any other reason still moves to
        // GuidePause and notifies the driver, with the simulation left alone.
        if (reason == 1007) {
            // 対象の一時停止の場合は再探索をしない.
            suspendRouteRecalc(this.context);
        }
        // The state changes to GuidePause before onRange is posted.
        changeState(GuidanceStateType.GuidePause);
        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onRange(floorIndex, reason);
            }
        });
    }

    @Override
    public void onRequestBackToOnlineRoute(final NTRouteSection requestedRoute) {
        super.onRequestBackToOnlineRoute(requestedRoute);
        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                // The requested section goes to the driver as is; this state neither adds it nor
                // changes state.
                driver.attachRouteSection(requestedRoute);
            }
        });
    }

    @Override
    public void onRequestRouteCheck(final RouteSearchParam searchParam) {
        super.onRequestRouteCheck(searchParam);

        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                // The search parameters are forwarded through onRouteResult; no search is started
                // in this method.
                driver.onRouteResult(searchParam);
            }
        });
    }

    @Override
    public void onRouteMatchStatusChanged(final RouteDeviation changedStatus) {
        super.onRouteMatchStatusChanged(changedStatus);

        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                // Every status change reaches the driver, before any extra off-route handling
                // below.
                driver.onRouteDeviation(changedStatus);
            }
        });

        if (changedStatus == RouteDeviation.OFF_ROUTE) {
            // オンラインでない場合はオフルート時に現在のルートセクションを通知する.
            if (!this.context.isOnline()) {
                // Off route while not online, the driver also receives the current section as a
                // second callback; a null section sends nothing more.
                final NTRouteSection nextSection = this.context.getNavigationHandler().getCurrentRouteSection();
                if (nextSection != null) {
                    this.context.postNotificationCallback(new NotificationDriverListener() {
                        @Override
                        public void onNotificationDriverReady(NavigationNotifier driver) {
                            driver.onRouteSection(nextSection);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onUpdateDeparture(final boolean isDepartureShow, final boolean hasDepartureNotify) {
        super.onUpdateDeparture(isDepartureShow, hasDepartureNotify);
        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                // Both departure flags pass through to the driver's onStateChanged.
                driver.onStateChanged(isDepartureShow, hasDepartureNotify);
            }
        });
    }

    @Override
    public void onUpdateDestinationWeather(NTWeatherForecastInfo forecastWeather) {
        super.onUpdateDestinationWeather(forecastWeather);

        // The three weather events forward through GuidanceNotifier instead of posting driver
        // callbacks; of the states here only this one does so, while the base class only logs.
        GuidanceNotifier.notifyDestinationWeather(this.context, forecastWeather);
    }

    @Override
    public void onUpdateSuddenRainWeather(NTWeatherSuddenRainInfo suddenRainWeather) {
        super.onUpdateSuddenRainWeather(suddenRainWeather);

        GuidanceNotifier.notifySuddenRainWeather(this.context, suddenRainWeather);
    }

    @Override
    public void onUpdateWeatherAlert(NTWeatherAlertInfo alertWeather) {
        super.onUpdateWeatherAlert(alertWeather);

        GuidanceNotifier.notifyWeatherAlert(this.context, alertWeather);
    }

}
