/*
 * Adapts a NavigationGuidance engine to one NavigationListener: the engine calls back into this
 * class, which updates its navigating, follow-road and paused flags and forwards each event,
 * sometimes converted to an int code or a route deviation. Guidance starts through startGuidance
 * or startIndoorGuidance, which register this controller as an observer of the request and hold it
 * in activeRequest until a start callback or a failed start releases it. Starter settings are
 * staged for the next start, while dynamic settings reach the engine immediately. The listener and
 * dynamic setting must be set before engine events arrive, since most handlers use them unchecked.
 */
package com.sysazo.libra.core;

import android.content.Context;

import guidance.GuidanceLoader;
import guidance.PositioningSource;
import guidance.RouteGuidanceList;
import logging.Logger;
import logging.PersistenceUtil;
import app.audio.MediaItem;
import app.navigation.HalfwayRouteStore;
import app.navigation.RouteDeviation;
import app.route.RouteGuidance;
import app.compress.VibrationHelper;

import com.sysazo.components.navi.navigation.GuidancePointType;
import com.sysazo.components.navi.navigation.GuideStatuses;
import com.sysazo.components.navi.navigation.GuideStatuses.GuideStatus;
import com.sysazo.components.navi.navigation.NavigationGuidance;
import com.sysazo.components.navi.navigation.NavigationListener.ErrorType;
import com.sysazo.components.navi.navigation.NavigationListener.NavigationStatus;
import com.sysazo.components.navi.navigation.RouteLocationState;
import com.sysazo.components.navilog.NTGPSLogService;
import com.sysazo.components.positioning.location.ChangeRoadTypeListener;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.positioning2.location.PositioningDataConverter;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTNavigationExtensionGuidance;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.guidance.VehicleType;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRouteCompareResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSearchParam;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.LibraDynamicSetting;
import com.sysazo.libra.setting.LibraStarterSetting;
import com.sysazo.libra.setting.SettingsAware;

import java.util.ArrayList;

public final class NavigationController implements com.sysazo.components.navi.navigation.NavigationListener,
        GuideStatuses, SettingsAware, NavigationGuidance.RouteMatchCallback {
    private static final String logTag = Logger.getTag(NavigationController.class);

    /**
     * Set to null by release, after which only setGpsLogService guards against it, so release has
     * to be the last call on a controller.
     */
    private NavigationGuidance navigation;
    /**
     * Receives every forwarded event; only setDynamicSetting checks it for null, so setListener
     * must precede any engine callback.
     */
    private NavigationController.NavigationListener listener;

    /**
     * Last result and route match given to updatePositioningResult; both stay null until that
     * first call, and updatePositioningData leaves them as they are, so onGuideStatusUpdated may
     * pair an older result with a newer state.
     */
    private NTPositioningResult positioningResult;
    private NTRouteMatchResult routeMatchResult;

    /**
     * Reused by getOrCreateRouteSearch as long as it reports the same guidance result for the
     * requested identifier.
     */
    private RouteGuidanceList cachedRouteSearch;

    /**
     * Latest status from onStatusChanged; while it is PREPARE, getCurrentRouteSection returns null
     * even during navigation.
     */
    private NavigationStatus navigationStatus = NavigationStatus.NAVIGATION_STATUS_NONE;

    /**
     * True only between onRouteRestart and the next onRouteRecalculate, onGuideStopped or onError;
     * follow-road guidance leaves it false.
     */
    private boolean navigating;
    /**
     * Set by onRouteRecalculate and cleared by clearRoute and onRouteRestart.
     */
    private boolean followingRoad;
    /**
     * Set only by onPause; onGuidePoint, clearRoute, onRouteRecalculate, onRouteRestart,
     * onGuideStopped and onError each clear it.
     */
    private boolean paused;
    /**
     * Last deviation derived in onGuideStatusUpdated; it keeps updating outside navigation, but
     * getRouteMatchStatus reports NON then.
     */
    private RouteDeviation routeMatchStatus = RouteDeviation.NON;
    /**
     * Holds sections passed to addRouteSection until clearRouteSections empties it.
     */
    private final HalfwayRouteStore sectionHandler;

    /**
     * Request whose start is in flight: set by the start methods before the engine is asked,
     * cleared by onRouteRestart, onRouteRecalculate or a failed start.
     */
    private RouteGuidance activeRequest;
    /**
     * Latest state from onGuideStatusUpdated; createRerouteSection returns null while this is
     * still null.
     */
    private RouteLocationState currentGuidanceStatus;

    /**
     * Begins as a default instance so applyPendingSetting has values to push even if
     * setStarterSetting was never called.
     */
    private LibraStarterSetting currentStarterSetting = new LibraStarterSetting();
    /**
     * Staged by setStarterSetting and promoted at the next start, so only the last value staged
     * before a start takes effect.
     */
    private LibraStarterSetting pendingStarterSetting;

    /**
     * Null until setDynamicSetting runs; setRouteSummary, showOfflineSection and getDynamicSetting
     * read it.
     */
    private LibraDynamicSetting dynamicSetting;
    /**
     * Copied from each dynamic setting; setTrafficAlerts uses it with landmarkGuidanceOn to choose
     * between forwarding the list and a single vibration.
     */
    private boolean landmarkPriority;
    /**
     * Starts false, so the first dynamic setting that enables landmark guidance triggers
     * onSettingChanged.
     */
    private boolean landmarkGuidanceOn;

    /**
     * Registers this controller for guidance and state callbacks; the route match callback is
     * registered only when enableRoadMatch is true.
     */
    NavigationController(NavigationGuidance navigation, Context context, boolean enableRoadMatch) {
        this.navigating = false;
        this.navigation = navigation;
        this.paused = false;
        this.followingRoad = false;
        this.navigation.setGuidanceListener(this);
        this.navigation.setStateListener(this);
        this.sectionHandler = new HalfwayRouteStore(context);
        if (enableRoadMatch) {
            this.navigation.setRouteMatchCallback(this);
        }
        this.routeMatchResult = null;
    }

    /**
     * Collapses the engine match state to a deviation regardless of map-matching validity: MMVALID
     * and MMINVALID variants map alike, temporary on-route counts as ON_ROUTE, and any other state
     * gives NON.
     */
    private RouteDeviation toRouteMatchStatus(RouteLocationState state) {
        switch (state.getMatchState()) {
            case ONROUTE_STATUS_MMVALID_ONROUTE:
            case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
            case ONROUTE_STATUS_MMINVALID_ONROUTE:
            case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
                return RouteDeviation.ON_ROUTE;

            case ONROUTE_STATUS_MMVALID_NEARROUTE:
            case ONROUTE_STATUS_MMINVALID_NEARROUTE:
                return RouteDeviation.NEAR_ROUTE;

            case ONROUTE_STATUS_MMVALID_OFFROUTE:
            case ONROUTE_STATUS_MMINVALID_OFFROUTE:
                return RouteDeviation.OFF_ROUTE;

            default:
                return RouteDeviation.NON;
        }
    }

    /**
     * Builds the spot a reroute starts from. Direction comes from the sequence when the on-route
     * flag is set, or without the flag when the match state is on-route or temporary on-route;
     * near or off route without the flag leaves direction unset.
     */
    private static NTRouteSpotLocation toRouteSpotLocation(RouteLocationState state) {
        final NTRouteSpotLocation spot = new NTRouteSpotLocation(state.getLocation());
        spot.setRoadCategory(state.getRoadCategory());
        if (state.isOnRouteFlag()) {
            spot.setDirection(state.getSequence());
        } else {
            switch (state.getMatchState()) {
                case ONROUTE_STATUS_MMVALID_ONROUTE:
                case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
                case ONROUTE_STATUS_MMINVALID_ONROUTE:
                case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
                    spot.setDirection(state.getSequence());
            }
        }
        return spot;
    }

    /**
     * Scales the velocity by 0.36 and truncates: a reading of 2500 gives 900, 0 gives 0, and any
     * negative reading gives -1.
     */
    private static int toSpeedKmh(RouteLocationState state) {
        final long speedMs = state.getPositioningData().getVelocity();
        return speedMs >= 0 ? (int) (speedMs * 0.36) : -1;
    }

    /**
     * Decodes the raw change-road result carried in the positioning data; only SUCCESS counts.
     */
    private boolean isRoadChangeSuccess(RouteLocationState state) {
        return ChangeRoadTypeListener.Status.fromValue(state.getPositioningData().getChangeRoadResult())
                == ChangeRoadTypeListener.Status.SUCCESS;
    }

    /**
     * Promotes a staged starter setting once, then pushes route check cycle, goal pass distance
     * and sequence index on every start, so an unchanged setting is reapplied each time.
     */
    private void applyPendingSetting() {
        if (pendingStarterSetting != null) {
            currentStarterSetting = pendingStarterSetting;
            pendingStarterSetting = null;
        }
        navigation.setRouteCheckCycle(currentStarterSetting.getRouteCheckCycle());
        navigation.setGoalPassDistance(currentStarterSetting.getGoalPassDistance());
        navigation.setSequenceIndex(currentStarterSetting.getSequenceIndex());
    }

    public NTRouteCompareResult compareRoute(RouteResultHolder resultHolder) {
        return this.navigation.compareRoute(resultHolder);
    }

    /**
     * Returns null when the engine has no current route section or the result has no guidance.
     * Otherwise the cached list is rebuilt only when empty or describing a different guidance
     * result for this identifier, and its guide info is refreshed either way, so repeated calls
     * with the same result update rather than recreate it.
     */
    public RouteGuidanceList getOrCreateRouteSearch(RouteGuidance searchResult, NTRouteSummary.RouteSearchIdentifier reason) {
        if (navigation.getCurrentRouteSection() == null) {
            Logger.warn(logTag, "NTNavigation don't has RouteSection!!");
            return null;
        }

        if (!searchResult.hasGuidanceResult()) {
            Logger.warn(logTag, "SearchResult or GuideResult is not found!!");
            return null;
        }
        RouteGuidanceList cached = this.cachedRouteSearch;
        if (cached == null || !cached.isSameGuidanceResult(searchResult, reason)) {
            this.cachedRouteSearch = GuidanceLoader.create(this.navigation, searchResult, reason);
        }

        RouteGuidanceList current = this.cachedRouteSearch;
        // A null from GuidanceLoader.create passes straight through as the return value.
        if (current != null) {
            current.updateGuideInfo(searchResult);
        }

        return this.cachedRouteSearch;
    }

    /**
     * Builds a reroute section from the latest guidance state. Any missing piece gives null: a
     * null or simulated result, no identifier even after falling back to the engine's, no route
     * holder or route result for it, no guidance state yet, or no section from the route result.
     */
    public NTRouteSection createRerouteSection(RouteGuidance searchResult, NTRouteSummary.RouteSearchIdentifier reason) {
        if (searchResult == null || searchResult.isSimulated()) return null;
        if (reason == null) reason = navigation.getRouteIdentifier();
        if (reason == null) return null;

        final RouteResultHolder item = searchResult.getRouteGuidance(reason);
        if (item == null) return null;

        NTNvRouteResult routeResult = item.getRouteResult();
        if (routeResult == null) return null;

        final RouteLocationState state = currentGuidanceStatus;
        if (state == null) return null;

        final NTRouteSection reroute = routeResult.createRouteSectionForReroute(
                new NTGuidanceRouteMatchResult(),
                toRouteSpotLocation(state),
                reason);
        if (reroute == null) return null;

        // Set before the car-specific step, so sections returned early because they are not car
        // sections carry it too.
        reroute.setWithGuidance(true);

        // Only car sections get toll IDs, the force-straight value and a speed; any other section
        // is returned as built.
        NTCarSection carSection = (NTCarSection) PersistenceUtil.cast(NTCarSection.class, reroute);
        if (carSection == null) return reroute;

        NTCarSection original = (NTCarSection) PersistenceUtil.cast(NTCarSection.class, routeResult.getRouteSection());
        // Toll gate and road IDs are copied only when the route's own section is also a car
        // section.
        if (original != null) carSection.setTollID(original.getTollGateID(), original.getTollRoadID());

        carSection.setForceStraight(200);
        // Taken from toSpeedKmh, so -1 when the velocity reading is negative.
        carSection.setVehicleSpeed(toSpeedKmh(state));
        return reroute;
    }

    /**
     * Asks the engine for a fresh reroute section only during active navigation outside PREPARE;
     * follow-road guidance, which leaves navigating false, always gets null.
     */
    public NTRouteSection getCurrentRouteSection() {
        if (navigating && navigationStatus != NavigationStatus.NAVIGATION_STATUS_PREPARE) {
            return this.navigation.createRerouteSection();
        }
        return null;
    }

    public void clearRouteSections() {
        sectionHandler.clear();
    }

    void release() {
        navigation.destroy();
        navigation = null;
    }

    /**
     * Outside navigation this reports NON, including during follow-road, even though
     * onGuideStatusUpdated keeps the stored value current.
     */
    public RouteDeviation getRouteMatchStatus() {
        return navigating ? routeMatchStatus : RouteDeviation.NON;
    }

    RouteLocationState getCurrentGuidanceStatus() {
        return currentGuidanceStatus;
    }

    public boolean isNavigating() {
        return navigating;
    }

    /**
     * Reflects the engine's car-category state, not the navigating flag.
     */
    public boolean isRunning() {
        return navigation.isCarCategoryEnabled();
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * A new guidance may start only while no guidance is running; follow-road does not count.
     */
    public boolean canStartGuidance() {
        return !navigating;
    }

    /**
     * Reapplies the follow-road route the engine holds from the start of its guidance data.
     */
    public void restartFollowRoad() {
        navigation.reloadGuidance();
    }

    public void pauseGuidance() {
        this.navigation.isNavigating();
    }

    public void setGuidanceRoute(RouteResultHolder routeCheckResult) {
        this.navigation.setRoute(routeCheckResult);
    }

    public void resumeGuidance() {
        this.navigation.notifyFloorIndex();
    }

    public boolean resumeGuidanceAt(int floorLevel) {
        return this.navigation.setFloor(floorLevel);
    }

    public void addRouteSection(NTRouteSection section) {
        sectionHandler.save(section);
    }

    public void setRouteMatchType(LibraLanguage language) {
        navigation.setGuideLanguage(language.toGuideLanguage());
    }

    public void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    /**
     * Both update methods lock this object, so the engine receives one positioning update at a
     * time; this one leaves the stored result and match untouched.
     */
    public synchronized void updatePositioningData(NTPositioningData positioningData) {
        navigation.onPositioningUpdated(positioningData);
    }

    /**
     * Stores the pair before forwarding so status updates built afterwards combine the state with
     * these values.
     */
    public synchronized void updatePositioningResult(NTPositioningResult result, NTRouteMatchResult matched) {
        this.positioningResult = result;
        this.routeMatchResult = matched;
        navigation.onPositioningUpdated(PositioningDataConverter.toPositioningData(result, matched));
    }

    /**
     * Skips the call once release has nulled the engine.
     */
    void setGpsLogService(NTGPSLogService service) {
        if (navigation != null) navigation.setGpsLogService(service);
    }

    @Override
    public void setRouteSummary(RouteSearchParam routeResult) {
        Logger.debug(logTag, "onRequestRouteCheck");
        // Requires setDynamicSetting to have run first, because dynamicSetting starts null. The
        // request is dropped while route check is disabled.
        if (dynamicSetting.isRouteCheckEnabled()) listener.onRequestRouteCheck(routeResult);
    }

    public void setGuidanceMode(VehicleType vehicleType) {
        navigation.setWeatherGuidanceType(vehicleType);
    }

    @Override
    public void setSections(ArrayList list) {
        Logger.debug(logTag, "onUpdateLandmarkInformation");
        listener.onUpdateLandmarkInformation(list);
    }

    /**
     * Starts guidance at startIndex with the request's selected route and identifier. The observer
     * is added and activeRequest set before the engine call because the start callbacks read and
     * clear activeRequest; if the engine throws or returns false both are undone, so a failed
     * start leaves no request registered.
     */
    public boolean startIndoorGuidance(RouteGuidance searchRequest,
                                          NTNavigationExtensionGuidance guidance, int startIndex) {
        searchRequest.addObserver(this);
        boolean success;
        try {
            // Staged starter settings reach the engine before the route starts, and stay applied
            // even if the start then fails.
            applyPendingSetting();
            activeRequest = searchRequest;
            success = navigation.startRouteAt(searchRequest.getSelectedRouteGuidance(),
                    guidance, startIndex, searchRequest.getSelectedIdentifier());
        } catch (Throwable t) {
            activeRequest = null;
            searchRequest.removeObserver(this);
            throw t;
        }
        if (!success) {
            activeRequest = null;
            searchRequest.removeObserver(this);
        }
        return success;
    }

    @Override
    public void onRouteMatch(RouteResultHolder matchedRouteData,
                             NTRoutePosition position) {
        // Forwards each matched route and position unchanged.
        listener.onRoutePositionChanged(matchedRouteData, position);
    }

    /**
     * same registration and rollback rules as startIndoorGuidance, but starts from a given
     * route position instead of an index.
     */
    public boolean startGuidance(RouteGuidance searchRequest, NTRoutePosition position) {
        searchRequest.addObserver(this);
        boolean success;
        try {
            applyPendingSetting();
            activeRequest = searchRequest;
            success = navigation.startRouteWithPosition(searchRequest.getSelectedRouteGuidance(),
                    searchRequest.getSelectedIdentifier(), position);
        } catch (Throwable t) {
            activeRequest = null;
            searchRequest.removeObserver(this);
            throw t;
        }
        if (!success) {
            activeRequest = null;
            searchRequest.removeObserver(this);
        }
        return success;
    }

    @Override
    public void onGuidePoint(int floorLevel) {
        Logger.debug(logTag, "onResumeNavigation floorIndex:" + floorLevel);
        paused = false;
        listener.onResumeNavigation(floorLevel);
    }

    public void releaseRouteMatch() {
        navigation.releaseRouteMatch();
    }

    @Override
    public void onRouteReset() {
        listener.onStateChanged();
    }

    /**
     * False without asking the engine when not navigating; otherwise whatever the engine's save
     * returns.
     */
    public boolean checkNavigationResult(NTNvGuidanceResult guideResult) {
        return navigating && navigation.saveGuidanceResult(guideResult);
    }

    @Override
    public void clearRoute() {
        Logger.debug(logTag, "onEndFollowRoadNavigation");
        paused = false;
        followingRoad = false;
        listener.onEndFollowRoadNavigation();
    }

    @Override
    public void onVoiceGuide(int guideType, String route) {
        Logger.debug(logTag, "onApproachTargetGuide");
        listener.onApproachTargetGuide(guideType, route);
    }

    @Override
    public void onSectionChanged(NTRouteSection nextRouteSection) {
    }

    @Override
    public void onNavigationStart() {
        Logger.debug(logTag, "onUpdateGuidanceInformation");
        listener.onUpdateGuidanceInformation();
    }

    @Override
    public void showFollowRoadSection(NTRouteSection currentSection) {
        Logger.debug(logTag, "onRequestFollowRoad");
        listener.onRequestFollowRoad(currentSection);
    }

    @Override
    public void setRouteOptions(boolean hasTrafficInformation,
                                boolean isSettingDepartureTime) {
        Logger.debug(logTag, "onUpdateDepartureGuidance");
        listener.onUpdateDepartureGuidance(hasTrafficInformation, isSettingDepartureTime);
    }

    @Override
    public void setTrafficAlerts(ArrayList guidance) {
        if (!landmarkGuidanceOn) {
            listener.onLandmarkList(guidance, landmarkPriority);
        } else if (landmarkPriority && guidance.size() > 0) {
            listener.onGuidanceUpdate(((MediaItem) guidance.get(0)).getVibration());
        }
    }

    @Override
    public void onRouteRecalculate() {
        try {
            Logger.debug(logTag, "onStartFollowRoadNavigation");
            paused = false;
            navigating = false;
            followingRoad = true;
            listener.onFollowRoadStart(activeRequest);
        } finally {
            activeRequest.removeObserver(this);
            activeRequest = null;
        }
    }

    @Override
    public void onSuddenRain(NTWeatherSuddenRainInfo info) {
        Logger.debug(logTag, "updatedSuddenRainWeatherInfo");
        listener.onSuddenRainWeatherInfo(info);
    }

    @Override
    public void onGuideStopped() {
        Logger.debug(logTag, "onEndNavigation");
        paused = false;
        navigating = false;
        listener.onNavigationEnded(1005);
    }

    @Override
    public void onPause(int floorLevel,
                        com.sysazo.components.navi.navigation.NavigationListener.PauseReason reason) {
        Logger.debug(logTag, "onPausedNavigation floorIndex:" + floorLevel + " reason:" + reason);
        paused = true;
        listener.onPaused(floorLevel, reason == com.sysazo.components.navi.navigation.NavigationListener.PauseReason.PAUSE_REASON_ENDOFOUTDOORFLOOR
                ? 1007 : 1006);
    }

    @Override
    public void onGuideStatusUpdated(RouteLocationState state, GuideStatus status) {
        currentGuidanceStatus = state;
        if (isRoadChangeSuccess(state)) {
            Logger.debug(logTag, "change road type success");
            final NTRouteSection section = getCurrentRouteSection();
            if (section != null) listener.onChangeRoadType(section);
        }
        final RouteDeviation match = toRouteMatchStatus(state);
        if (routeMatchStatus != match) {
            Logger.debug(logTag, "notifyRouteMatchStatus from " + routeMatchStatus + " to " + match);
            routeMatchStatus = match;
            listener.onRouteMatchStatusChanged(match);
        }
        listener.onRouteMatchUpdated(new PositioningSource(state, positioningResult, routeMatchResult), status);
    }

    @Override
    public void onWeatherAlert(NTWeatherAlertInfo info) {
        Logger.debug(logTag, "updatedWeatherAlertInfo");
        listener.onWeatherAlertInfo(info);
    }

    @Override
    public void onStatusChanged(NavigationStatus status) {
        Logger.debug(logTag, "onUpdateNavigationStatus:" + status);
        navigationStatus = status;
    }

    @Override
    public void onWeatherForecast(NTWeatherForecastInfo info) {
        Logger.debug(logTag, "updatedDestinationWeatherGuidanceInfo");
        listener.onDestinationWeatherInfo(info);
    }

    @Override
    public void onRouteRestart() {
        try {
            Logger.debug(logTag, "onStartNavigation");
            paused = false;
            followingRoad = false;
            navigating = true;
            listener.onNavigationStart(activeRequest);
        } finally {
            activeRequest.removeObserver(this);
            activeRequest = null;
        }
    }

    @Override
    public void onError(ErrorType type) {
        Logger.debug(logTag, "onStopNavigation:" + type);
        paused = false;
        navigating = false;
        listener.onNavigationEnded(1006);
    }

    @Override
    public void setStarterSetting(AbsLibraStarterSetting setting) {
        pendingStarterSetting = new LibraStarterSetting((LibraStarterSetting) setting);
    }

    @Override
    public void setDynamicSetting(AbsLibraDynamicSetting setting) {
        final LibraDynamicSetting dynamic = dynamicSetting = new LibraDynamicSetting((LibraDynamicSetting) setting);
        navigation.setGuidePhraseEnabled(GuidancePointType.ORDINARY_TURN_ONLY_LANE, dynamic.isOrdinaryTurnOnlyLaneEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.EXPRESSWAY_RECOMMENDED_LANE, dynamicSetting.isExpresswayRecommendedLaneEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.ACCIDENT_POINT, dynamicSetting.isAccidentPointEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.MERGE_POINT, dynamicSetting.isMergePointEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.REGULATION, dynamicSetting.isRegulationEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.TRAFFIC_JAM, dynamicSetting.isTrafficJamEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.SCENIC, dynamicSetting.isScenicEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.SPEED_CAMERA, dynamicSetting.isSpeedCameraEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.FLOOD, dynamicSetting.isFloodEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.REVERSE_RUN, dynamicSetting.isReverseRunEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.ZONE30, dynamicSetting.isZone30Enabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.RAILWAY_CROSSING, dynamicSetting.isRailwayCrossingEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.POLICE_TRAP, dynamicSetting.isPoliceTrapEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.RECOMMENDED_LANE_ADD_TRAFFIC_CONSIDERATION, dynamicSetting.isRecommendedLaneAddTrafficConsiderationEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.LANDMARK, dynamicSetting.isLandmarkEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.ENTRY_ROAD_NAME, dynamicSetting.isEntryRoadNameEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.TURN_ATTENTION, dynamicSetting.isTurnAttentionEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.GENERAL_DIRECTION_INFORMATION, dynamicSetting.isGeneralDirectionInformationEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.MERGE_POINT_WITH_ATTENTION, dynamicSetting.isMergePointWithAttentionEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.ADVERTISEMENT_HIGHWAY_CONSTRUCTION, dynamicSetting.isAdvertisementHighwayConstructionEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.RESTRICTION_FOLLOW_ROAD, dynamicSetting.isRestrictionFollowRoadEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.HIGHWAY_LANE_DECREASE, dynamicSetting.isHighwayLaneDecreaseEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.STOP_LINE, dynamicSetting.isStopLineEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.NARROW_ATTENTION, dynamicSetting.isNarrowAttentionEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.ONCOMING_ATTENTION, dynamicSetting.isOncomingAttentionEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.HEIGHT_ATTENTION, dynamicSetting.isHeightAttentionEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.CURVE_ATTENTION, dynamicSetting.isCurveAttentionEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.SAG_ATTENTION, dynamicSetting.isSagAttentionEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.TUNNEL_BRANCH, dynamicSetting.isTunnelBranchEnabled());
        navigation.setGuidePhraseEnabled(GuidancePointType.TRAFFIC_LIGHT, dynamicSetting.isTrafficLightEnabled());
        navigation.setVelocityTuning(dynamicSetting.getVelocityTuning());
        navigation.setCacheAudioEnabled(dynamicSetting.isCacheAudioEnabled());
        navigation.setCacheTtsEnabled(dynamicSetting.isCacheTtsEnabled());
        navigation.setCacheNamedEnabled(dynamicSetting.isCacheNamedEnabled());
        landmarkPriority = dynamicSetting.isLandmarkPriority();

        final boolean sound = dynamicSetting.isLandmarkGuidanceEnabled();
        if (landmarkGuidanceOn != sound) {
            landmarkGuidanceOn = sound;
            if (listener != null) listener.onSettingChanged();
        }
    }

    @Override
    public void showOfflineSection(NTRouteSection nextRouteSection) {
        Logger.debug(logTag, "onRequestOnlineRoute");
        if (dynamicSetting.isOnlineRouteRequestEnabled()) {
            listener.onOnlineRouteRequest(nextRouteSection);
        }
    }

    @Override
    public AbsLibraDynamicSetting getDynamicSetting() {
        return new LibraDynamicSetting(dynamicSetting);
    }

    /**
     * Receives every event this controller forwards; end and pause reasons arrive as int codes
     * such as 1005, 1006 and 1007.
     */
    interface NavigationListener {

        void onApproachTargetGuide(int label, String title);

        void onChangeRoadType(NTRouteSection section);

        void onDestinationWeatherInfo(NTWeatherForecastInfo info);

        void onEndFollowRoadNavigation();

        void onFollowRoadStart(RouteGuidance routeSearchResultItem);

        void onGuidanceUpdate(VibrationHelper.VibrationPattern pattern);

        void onLandmarkList(ArrayList list, boolean isEnableToGuide);

        void onNavigationEnded(int endReason);

        void onNavigationStart(RouteGuidance routeSearchResultItem);

        void onOnlineRouteRequest(NTRouteSection nextRouteSection);

        void onPaused(int floorLevel, int pauseReason);

        void onRequestFollowRoad(NTRouteSection currentSection);

        void onRequestRouteCheck(RouteSearchParam routeResult);

        void onResumeNavigation(int floorLevel);

        void onRoutePositionChanged(RouteResultHolder matchedRouteData,
                                    NTRoutePosition position);

        void onRouteMatchStatusChanged(RouteDeviation status);

        void onRouteMatchUpdated(PositioningSource source, GuideStatus status);

        void onSettingChanged();

        void onSuddenRainWeatherInfo(NTWeatherSuddenRainInfo info);

        void onUpdateDepartureGuidance(boolean hasTrafficInformation, boolean isSettingDepartureTime);

        void onUpdateGuidanceInformation();

        void onUpdateLandmarkInformation(ArrayList list);

        void onWeatherAlertInfo(NTWeatherAlertInfo info);

        void onStateChanged();
    }
}
