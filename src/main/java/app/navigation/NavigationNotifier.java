/*
 * Callback base for navigation events. Subclasses must implement the lifecycle, distance, road,
 * link, route and position callbacks, while the guidance audio, weather, error and status
 * callbacks default to doing nothing. attachRouteSection starts a route search for a section
 * through the route manager of RouteSimulationManager. When the route is ready, reroute hands it
 * to that manager as the guidance route. A failed or newly started search is ignored.
 */
package app.navigation;

import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSearchParam;
import com.sysazo.libra.core.RouteSimulationManager;

import app.audio.MediaItem;
import app.route.RouteGuidance;
import app.route.RouteRequest;

import guidance.PositioningSource;
import guidance.RouteGuidanceList;

import exception.NaviStateException;

import logging.Logger;

import java.util.List;

public abstract class NavigationNotifier {
    public abstract void onStart();
    public abstract void onStop();
    /**
     * These empty defaults let a subclass override only the events it cares about.
     */
    public void onGuide(MediaItem item) {}
    public void onGuideUpdate(MediaItem item) {}
    public void onGuideEvent(MediaItem.FileSource source) {}
    public void onGuideEnd(MediaItem item) {}
    public abstract void onArrival();
    public abstract void onReroute();
    public abstract void onResume();
    public abstract void onPause();
    public void onStateChanged(boolean isNavigating, boolean isPaused) {}
    public void onReset() {}
    public abstract void onDistance(int meter);
    public abstract void onRange(int fromX, int fromY);
    public abstract void onSectionIndex(int index);
    public abstract void onRoadType(RoadType type);
    public abstract void onLinkChanged(RouteGuidance current, RouteGuidance next);
    public abstract void onLaneChanged(RouteGuidance current, int index);
    public void onTick() {
    }

    public abstract void onRoadTypeAt(RoadType type, int index);
    public abstract void onNodeChanged(RouteGuidance current, int index);
    public void onPointChanged(RouteGuidance current, int index) {}

    public abstract void onFinish();

    public abstract void onRouteDeviation(RouteDeviation deviation);
    public abstract void onRouteResult(RouteSearchParam param);
    public abstract void onRouteSection(NTRouteSection section);
    public void onRouteList(List list) {}
    public void onRouteError(int code, String msg) {}
    public void onTextGuidance(int distance, String text) {}

    public abstract void onPosition(PositioningSource position);
    public void onWeatherForecast(NTWeatherForecastInfo forecastInfo) {}
    public void onSuddenRain(NTWeatherSuddenRainInfo suddenRainInfo) {}
    public void onWeatherAlert(NTWeatherAlertInfo alertInfo) {}

    public void onError(int nativeErrorCode, String errorMsg) {}
    public void onGuideAdded(MediaItem newItem) {}

    public abstract void onNavigationStart(RouteGuidanceList routeGuidanceList, PositioningSource info, com.sysazo.components.navi.navigation.GuideStatuses.GuideStatus status);
    public void onFlag(boolean flag) {}
    public void onLocation(PositioningType type, boolean mock) {}
    public void onProgress(int progress) {}
    public void onSignal(int signal) {}
    public void onSpeed(int speed) {}
    public void onTurn(int turn) {}
    public void onLane(int lane) {}
    public void onTunnel(int tunnel) {}
    public void onRestArea(int restArea) {}
    public void onGuideIndex(int index) {}

    /**
     * Passes a ready route to RouteSimulationManager.setGuidanceRoute. If that throws NaviStateException, the error is logged
     * and the route is destroyed here.
     */
    private void reroute(RouteGuidance routeGuidance) {
        try {
            RouteSimulationManager.getInstance().setGuidanceRoute(routeGuidance);
        } catch (NaviStateException e) {
            Logger.error("AbsLibraNotificationDriver", "reroute: ", e);
            // The manager refused the route, so it is released here; on success the manager
            // receives it instead.
            routeGuidance.destroy();
        }
    }

    public void attachRouteSection(NTRouteSection section) {
        try {
            // The inline request runs its callbacks as the search reports back, and only
            // onRouteReady does anything.
            RouteSimulationManager.getInstance().getRouteManager().startSearch(new RouteRequest(section) {
                @Override
                public void onRouteReady(RouteGuidance routeGuidance) {
                    reroute(routeGuidance);
                }

                @Override
                public void onRouteFailed(NTRouteSection section, int index) {
                }

                @Override
                public void onRequestStarted(NTRouteSection section) {
                }
            });
        }catch (NaviStateException e){
            // If the search cannot be started, the exception is only printed, so the caller is not
            // told.
            e.printStackTrace();
        }
    }
}
