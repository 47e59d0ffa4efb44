/*
 * Drives route guidance for a navigation session: it holds the active route, feeds each
 * positioning update into the native guidance manager and turns the results into landmarks, voice
 * text, TTS requests, GPS log records and weather notices for a listener. Behaviour per mode is
 * delegated to one of three state objects (idle, pause, navigate) kept in a map, plus a guidance
 * state that is either follow-road or guide-road. Reads of the shared route and match result run
 * between lockRouteMatch and unlockRouteMatch, while setting, clearing or reloading the route runs
 * between acquireRouteMatch and releaseRouteMatchFacade. onPositioningUpdated is the main entry:
 * it reloads, updates position, may build reroute or follow-road sections, hands the data to the
 * current state, then triggers reference speech and weather requests.
 */
package com.sysazo.components.navi.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.compress.LogDirectory;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.navilog.GPSLogConverter;
import com.sysazo.components.navilog.GPSLogRecord;
import com.sysazo.components.navilog.NTGPSLogService;
import com.sysazo.components.positioning.location.ChangeRoadTypeListener;
import com.sysazo.components.positioning.location.NTNvRs6RouteMatchFacade;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.guidance.GuidanceLandmark;
import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;
import com.sysazo.components.routesearch.guidance.NTGuideName;
import com.sysazo.components.routesearch.guidance.NTMediaLoader;
import com.sysazo.components.routesearch.guidance.NTNavigationExtensionGuidance;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceManager;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.guidance.NTOnlineWeatherLoader;
import com.sysazo.components.routesearch.guidance.NTRouteWeatherInformation;
import com.sysazo.components.routesearch.guidance.NTTtsPhraseData;
import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherRequestParam;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.guidance.VehicleType;
import com.sysazo.components.routesearch.route.FloorInfo;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTCarRouteSummary;
import com.sysazo.components.routesearch.route.NTNvCarRoadCategory;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRouteCompareResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.route.RouteSpotRequest;
import com.sysazo.components.routesearch.search.NTBicycleSection;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.NTWalkSection;
import com.sysazo.components.routesearch.search.RouteSearchParam;
import com.sysazo.components.routesearch.search.TransportMode;
import com.sysazo.components.texttospeech.NTTtsParameter;
import com.sysazo.components.texttospeech.SynthesisListener;
import com.sysazo.components.texttospeech.SynthesisManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the weather listener, so weather results arrive through
 * onRouteWeatherInformationReceived, which is synchronized on this instance just like
 * onPositioningUpdated.
 */
public class NavigationGuidance implements NTOnlineWeatherLoader.NTWeatherInformationListener {
    /**
     * Route being guided; null when idle or after stopGuidance or destroy. Most readers check it
     * with isRouteReady under the route-match lock.
     */
    protected RouteResultHolder currentRoute;
    /**
     * Private copy of the latest positioning data; updatePositioning overwrites it in place, so
     * later steps read the possibly substituted match result.
     */
    private final NTPositioningData positioningData = new NTPositioningData();
    private boolean carCategoryEnabled;
    private CarSearchOptions carInfo = new CarSearchOptions();
    /**
     * Maps each NavigationMode to its state handler; filled in the constructor and emptied by
     * destroy, after which setNavigationState returns false for every mode.
     */
    private final Map stateHandlers = new HashMap();
    private GuideStatuses stateListener;
    private NavigationState navigationState;
    private GuidanceState guideState;
    /**
     * Guide point index captured by updateDepartureTarget right after a reset; -1 means not yet
     * captured. Together with lastUpdateTime it defines the 10 second departure window.
     */
    private int departureGpIndex = -1;
    private int departureGpDistance;
    private long lastUpdateTime;
    private boolean departureActive;
    /**
     * Target guide point seen on the previous updateGuidanceStatus call; -1 after a reset makes
     * the next call build the full landmark list.
     */
    private int lastTargetGpIndex = -1;
    /**
     * Next-guide-point index for which reference speech was last requested; -1 marks a fresh route
     * so the first-time speech runs again.
     */
    private int lastReferenceIndex = -1;
    /**
     * Allowed range is -1 to 50, enforced by setGoalPassDistance; the value is passed to the
     * manager only when a route starts while not navigating.
     */
    private int goalPassDistance = -1;
    private boolean cacheAudioEnabled = true;
    private boolean cacheTtsEnabled = true;
    private boolean cacheNamedEnabled;
    private NTMediaLoader mediaLoader;
    private NTOnlineWeatherLoader weatherLoader;
    private Handler weatherHandler;
    private NTNvGuidanceManager guidanceManager;
    private NTGuidanceRouteMatchResult guidanceMatchResult;
    private NTGuideName guideName = new NTGuideName();
    private MediaGuidePlayer guidanceBuilder;
    private NavigationListener guidanceListener;
    private int floorIndex;
    private NTRouteSummary.RouteSearchIdentifier routeIdentifier;
    private int sequenceIndex;
    private RouteMatchCallback routeMatchCallback;
    /**
     * True from the start of a guide-road guidance until the next GPS log record is written, so
     * only that first record carries the flag.
     */
    private boolean guidingRoad;
    /**
     * GPS timestamp of the last follow-road car section started by tryStartCarSection, used to
     * throttle starts to one per 15000 ms.
     */
    private long lastCategoryTime = 0;
    /**
     * Last route match kept while off route, so guidance keeps using a match on the same route
     * instead of a fresh off-route one.
     */
    private NTRouteMatchResult lastRouteMatch;
    private NTGPSLogService gpsLogService;
    /**
     * Toll identifiers collected from guide points; -1 until set, copied into reroute and
     * route-check car sections.
     */
    private int tollId = -1;
    private int tollSubId = -1;
    /**
     * Last complete route position; written only when all three parts differ from -1, and stamped
     * onto every state notification.
     */
    private final NTRoutePosition lastPosition = new NTRoutePosition();

    /**
     * Lets an external party take over setting and resetting the route; when set, it replaces the
     * static NTNvRs6RouteMatchFacade calls in startRoute, stopGuidance and releaseRouteMatch.
     */
    public interface RouteMatchCallback {
        void onRouteMatch(RouteResultHolder routeResult, NTRoutePosition position);
        void onRouteReset();
    }

    enum OnRouteStatus {
        ON_ROUTE,
        NEAR_ROUTE,
        OFF_ROUTE;

        /**
         * Collapses the valid and invalid map-matching variants into three groups; any state not
         * listed, such as an error state, yields null so isOnRoute reports false.
         */
        private static OnRouteStatus fromState(NTGuidanceRouteMatchResult.ONROUTE_STATE value) {
            switch (value) {
                case ONROUTE_STATUS_MMVALID_ONROUTE:
                case ONROUTE_STATUS_MMINVALID_ONROUTE:
                case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
                case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
                    return ON_ROUTE;
                case ONROUTE_STATUS_MMVALID_NEARROUTE:
                case ONROUTE_STATUS_MMINVALID_NEARROUTE:
                    return NEAR_ROUTE;
                case ONROUTE_STATUS_MMVALID_OFFROUTE:
                case ONROUTE_STATUS_MMINVALID_OFFROUTE:
                    return OFF_ROUTE;
            }
            return null;
        }
    }

    /**
     * Builds the state map and starts in IDLE. When a weather loader is given, weather updates are
     * enabled and a dedicated HandlerThread is started whose looper receives listener callbacks;
     * destroy quits it. initGuidance runs last because it needs the guidance manager created
     * above.
     */
    public NavigationGuidance(Context context, NTMediaLoader mediaLoader, NTOnlineWeatherLoader weatherLoader) {
        this.mediaLoader = mediaLoader;
        this.weatherLoader = weatherLoader;
        guidanceManager = new NTNvGuidanceManager();
        guidanceMatchResult = new NTGuidanceRouteMatchResult();
        guidanceBuilder = new MediaGuidePlayer(context, this);
        stateHandlers.put(NavigationState.NavigationMode.IDLE, new IdleState(this));
        stateHandlers.put(NavigationState.NavigationMode.PAUSE, new PauseState(this));
        stateHandlers.put(NavigationState.NavigationMode.NAVIGATE, new NavigateState(this));
        navigationState = (NavigationState) stateHandlers.get(NavigationState.NavigationMode.IDLE);
        // Passes the manager's voice start ids to the media loader statically, so every loader
        // sees the same ids.
        NTMediaLoader.setVoiceStartId(guidanceManager.getStaticVoiceStartId(), guidanceManager.getNamedVoiceStartId());
        if (this.weatherLoader != null) {
            guidanceManager.setWeatherGuidanceUpdateEnabled(true);
            this.weatherLoader.setOnlineWeatherListener(this);
            HandlerThread thread = new HandlerThread("weather-information-notification-thread");
            thread.start();
            weatherHandler = new Handler(thread.getLooper());
        }
        initGuidance();
    }

    /**
     * Sets the default on/off state of each guide phrase type; setGuidePhraseEnabled forwards the
     * enum's value to the manager. Velocity tuning starts disabled.
     */
    private void initGuidance() {
        setGuidePhraseEnabled(GuidancePointType.ORDINARY_TURN_ONLY_LANE, true);
        setGuidePhraseEnabled(GuidancePointType.EXPRESSWAY_RECOMMENDED_LANE, false);
        setGuidePhraseEnabled(GuidancePointType.SPEED_CAMERA, true);
        setGuidePhraseEnabled(GuidancePointType.SCENIC, true);
        setGuidePhraseEnabled(GuidancePointType.MERGE_POINT, true);
        setGuidePhraseEnabled(GuidancePointType.TRAFFIC_JAM, true);
        setGuidePhraseEnabled(GuidancePointType.FLOOD, false);
        setGuidePhraseEnabled(GuidancePointType.REGULATION, true);
        setGuidePhraseEnabled(GuidancePointType.ACCIDENT_POINT, true);
        setGuidePhraseEnabled(GuidancePointType.REVERSE_RUN, false);
        setGuidePhraseEnabled(GuidancePointType.ZONE30, false);
        setGuidePhraseEnabled(GuidancePointType.RAILWAY_CROSSING, false);
        setGuidePhraseEnabled(GuidancePointType.POLICE_TRAP, false);
        setGuidePhraseEnabled(GuidancePointType.RECOMMENDED_LANE_ADD_TRAFFIC_CONSIDERATION, false);
        setGuidePhraseEnabled(GuidancePointType.LANDMARK, true);
        setGuidePhraseEnabled(GuidancePointType.ENTRY_ROAD_NAME, true);
        setGuidePhraseEnabled(GuidancePointType.TURN_ATTENTION, false);
        setGuidePhraseEnabled(GuidancePointType.GENERAL_DIRECTION_INFORMATION, false);
        setGuidePhraseEnabled(GuidancePointType.MERGE_POINT_WITH_ATTENTION, false);
        setGuidePhraseEnabled(GuidancePointType.ADVERTISEMENT_HIGHWAY_CONSTRUCTION, false);
        setGuidePhraseEnabled(GuidancePointType.RESTRICTION_FOLLOW_ROAD, false);
        setGuidePhraseEnabled(GuidancePointType.HIGHWAY_LANE_DECREASE, false);
        setGuidePhraseEnabled(GuidancePointType.STOP_LINE, false);
        setGuidePhraseEnabled(GuidancePointType.NARROW_ATTENTION, false);
        setGuidePhraseEnabled(GuidancePointType.ONCOMING_ATTENTION, false);
        setGuidePhraseEnabled(GuidancePointType.HEIGHT_ATTENTION, false);
        setGuidePhraseEnabled(GuidancePointType.CURVE_ATTENTION, false);
        setGuidePhraseEnabled(GuidancePointType.TUNNEL_BRANCH, true);
        setGuidePhraseEnabled(GuidancePointType.SAG_ATTENTION, false);
        setGuidePhraseEnabled(GuidancePointType.TRAFFIC_LIGHT, false);
        setGuidePhraseEnabled(GuidancePointType.WALK_STEP, false);
        setGuidePhraseEnabled(GuidancePointType.WALK_SLOPE, false);
        setGuidePhraseEnabled(GuidancePointType.WALK_SIGNAL, false);

        // These phrase ids have no GuidancePointType constant here, so they are set by raw number.
        guidanceManager.setGuidePhraseEnable(104, true);
        guidanceManager.setGuidePhraseEnable(501, false);
        guidanceManager.setGuidePhraseEnable(502, false);
        guidanceManager.setGuidePhraseEnable(503, false);
        guidanceManager.setGuidePhraseEnable(504, false);
        guidanceManager.setGuidePhraseEnable(704, true);
        setVelocityTuning(false);
    }

    /**
     * Holds the route-match facade across the whole teardown and releases it at the end. Each
     * collaborator is shut down and nulled, the weather thread's queue is cleared and its looper
     * quit, and the state map is emptied, so the object must not be used for guidance afterwards.
     */
    public void destroy() {
        acquireRouteMatch();
        currentRoute = null;
        if (guidanceManager != null) {
            guidanceManager.resetRouteAndGuideDataPath();
            guidanceManager = null;
        }
        guidanceMatchResult = null;
        guideName = null;
        guidanceListener = null;
        stateListener = null;
        if (mediaLoader != null) {
            mediaLoader.onDestroy();
            mediaLoader = null;
        }
        if (weatherLoader != null) {
            weatherLoader.onDestroy();
            weatherLoader = null;
        }
        if (weatherHandler != null) {
            weatherHandler.removeCallbacksAndMessages(null);
            weatherHandler.getLooper().quit();
            weatherHandler = null;
        }
        if (guidanceBuilder != null) {
            guidanceBuilder.shutdown();
            guidanceBuilder = null;
        }
        stateHandlers.clear();
        releaseRouteMatchFacade();
    }

    /**
     * Reads the section under the lock, then returns a copy made with the matching copy
     * constructor so callers cannot change the route's own section; any section that is neither
     * walk nor bicycle is copied as a car section. Returns null with no route.
     */
    public NTRouteSection getCurrentRouteSection() {
        NTRouteSection section = null;
        lockRouteMatch();
        try {
            if (currentRoute != null) {
                section = currentRoute.getRouteSection();
            }
        } finally {
            unlockRouteMatch();
        }
        if (section == null) {
            return null;
        }
        if (section instanceof NTWalkSection) {
            return new NTWalkSection((NTWalkSection) section);
        } else if (section instanceof NTBicycleSection) {
            return new NTBicycleSection((NTBicycleSection) section);
        } else {
            return new NTCarSection((NTCarSection) section);
        }
    }

    public CarSearchOptions getCarInfo() {
        return carInfo;
    }

    public void setGuideLanguage(NTGuideLanguage language) {
        guidanceManager.setGuideLanguage(language.getLanguageCode());
    }

    public boolean isTtsEnabled() {
        return guidanceManager.isEnableTTS();
    }

    public void setTtsEnabled(boolean enabled) {
        guidanceManager.setEnableTTS(enabled);
    }

    public void setVelocityTuning(boolean enabled) {
        guidanceManager.setVelocityTuningGuidanceEnable(enabled);
    }

    public void setCacheAudioEnabled(boolean enabled) {
        cacheAudioEnabled = enabled;
    }

    public void setCacheTtsEnabled(boolean enabled) {
        cacheTtsEnabled = enabled;
    }

    public void setGpsLogService(NTGPSLogService service) {
        gpsLogService = service;
    }

    public void setWeatherGuidanceType(VehicleType vehicleType) {
        guidanceManager.setWeatherGuidanceType(vehicleType.getCode());
    }

    public void setCacheNamedEnabled(boolean enabled) {
        cacheNamedEnabled = enabled;
    }

    protected NavigationState.NavigationMode getNavigationStatus() {
        return navigationState.getMode();
    }

    /**
     * Switches the current state handler; returns false when the mode has no handler, leaving the
     * state unchanged.
     */
    public boolean setNavigationState(NavigationState.NavigationMode state) {
        NavigationState handler = (NavigationState) stateHandlers.get(state);
        if (handler == null) {
            return false;
        }
        navigationState = handler;
        return true;
    }

    public int getSequenceIndex() {
        return sequenceIndex;
    }

    /**
     * Negative values are ignored and the previous index is kept.
     */
    public void setSequenceIndex(int sequenceIndex) {
        if (sequenceIndex < 0) {
            return;
        }
        this.sequenceIndex = sequenceIndex;
    }

    public void setRouteMatchCallback(RouteMatchCallback callback) {
        routeMatchCallback = callback;
    }

    public void setCarCategoryEnabled(boolean enabled) {
        carCategoryEnabled = enabled;
    }

    public boolean isCarCategoryEnabled() {
        return carCategoryEnabled;
    }

    public void setRouteCheckCycle(int sec) {
        guidanceManager.setRouteCheckCycle(sec);
    }

    public void setGuidePhraseEnabled(GuidancePointType pointType, boolean enabled) {
        guidanceManager.setGuidePhraseEnable(pointType.getValue(), enabled);
    }

    public void setGuidanceListener(NavigationListener listener) {
        guidanceListener = listener;
    }

    public void setStateListener(GuideStatuses listener) {
        stateListener = listener;
    }

    public void setGoalPassDistance(int distance) {
        // Accepts only -1 through 50; anything else is dropped silently. Example: 60 leaves the
        // old value, 0 is stored.
        if (-1 > distance || distance > 50) {
            return;
        }
        goalPassDistance = distance;
    }

    /**
     * Both hours must be 0 to 23 and different, otherwise IllegalArgumentException; a range such
     * as 19 to 5 is allowed. The manager's result is returned.
     */
    public boolean setNightViewTimeRange(int startHour, int endHour) {
        if (startHour < 0 || 23 < startHour) {
            throw new IllegalArgumentException();
        } else if (endHour < 0 || 23 < endHour) {
            throw new IllegalArgumentException();
        } else if (startHour == endHour) {
            throw new IllegalArgumentException();
        } else {
            return guidanceManager.setNightViewGuideTimeRange(startHour, endHour);
        }
    }

    /**
     * Processing order matters: a simulated backwards jump rebuilds guidance before the new
     * position is applied, the stored copy is updated before any reader uses it, and the state
     * sees the data before reference speech and the weather request use the fresh match result.
     */
    public synchronized void onPositioningUpdated(NTPositioningData data) {
        if (isRouteProgressed(data)) {
            reloadGuidance();
        }
        updatePositioning(data);
        // A successful road-type change triggers a reroute section built from the new position,
        // handed to the listener when both exist.
        if (ChangeRoadTypeListener.Status.SUCCESS == ChangeRoadTypeListener.Status.fromValue(positioningData.getChangeRoadResult())) {
            NTRouteSection section = createRerouteSection();
            if (!(guidanceListener == null || section == null)) {
                guidanceListener.onSectionChanged(section);
            }
        }
        // In idle mode with car categories enabled, driving on a road may start a follow-road
        // section.
        if (carCategoryEnabled) {
            tryStartCarSection(positioningData);
        }
        navigationState.onLocation(positioningData);
        if (isTtsEnabled()) {
            updateReferenceGuidance(guidanceMatchResult.getNextGpIndex());
        }
        // The loader is read into a local so a concurrent destroy nulling the field does not cause
        // a null dereference here.
        NTOnlineWeatherLoader loader = weatherLoader;
        NTWeatherRequestParam requestParam = getWeatherRequestParam();
        if (!(loader == null || requestParam == null)) {
            loader.load(requestParam);
        }
    }

    /**
     * Rejects out-of-range and indoor floors. Only a change of floor moves the match position; the
     * index is then stored and the listener notified through notifyFloorIndex.
     */
    public boolean setFloor(int floorIndex) {
        if (!isRouteReady(currentRoute)) {
            return false;
        }
        NTNvRouteResult result = currentRoute.getRouteResult();
        if (result.getFloorCount() <= floorIndex) {
            return false;
        }
        FloorInfo info = result.getFloorInfo(floorIndex);
        if (info.getFloorType().isIndoor()) {
            return false;
        }
        if (floorIndex != this.floorIndex) {
            guidanceManager.updateMatchPosition(info.getPosition());
        }
        this.floorIndex = floorIndex;
        return notifyFloorIndex();
    }

    /**
     * Resets the floor to 0 before letting the current state decide whether and how to start the
     * route.
     */
    public boolean setRoute(RouteResultHolder route) {
        floorIndex = 0;
        return navigationState.startRoute(route);
    }

    /**
     * Asks the state to resume first; the listener receives the floor index only when resume
     * succeeded and a listener is set.
     */
    public boolean notifyFloorIndex() {
        if (!navigationState.resume()) {
            return false;
        }
        if (guidanceListener == null) {
            return false;
        }
        guidanceListener.onGuidePoint(floorIndex);
        return true;
    }

    /**
     * Delegates to the current state's pause() and returns its result.
     */
    public boolean isNavigating() {
        return navigationState.pause();
    }

    /**
     * Clears the route through the callback or the static facade, then asks the state to stop and
     * returns its result.
     */
    public boolean releaseRouteMatch() {
        if (hasRouteMatchCallback()) {
            routeMatchCallback.onRouteReset();
        } else {
            NTNvRs6RouteMatchFacade.clearRoute();
        }
        return navigationState.stop();
    }

    /**
     * Returns text only when a departure target exists, the state is navigating and the match is
     * on route or temporarily on route; near and off route give null.
     */
    public String getRouteGuidanceText() {
        if (guidanceManager != null && guidanceMatchResult != null) {
            if (departureGpIndex < 0) {
                return null;
            }
            if (!navigationState.isNavigating()) {
                return null;
            }
            switch (guidanceMatchResult.getOnRouteState()) {
                case ONROUTE_STATUS_MMVALID_ONROUTE:
                case ONROUTE_STATUS_MMINVALID_ONROUTE:
                case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
                case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
                    lockRouteMatch();
                    try {
                        if (!isRouteReady(currentRoute)) {
                            return null;
                        }
                        int targetIdx = -1;
                        int targetDist = -1;
                        NTNvGuidanceResult guidanceResult = currentRoute.getGuidanceResult();
                        boolean useCurrentTarget = true;
                        // shortly after departure the departure target is used instead of the current one
                        if (isRecentlyUpdated()) {
                            targetIdx = departureGpIndex;
                            targetDist = departureGpDistance;
                        } else {
                            useCurrentTarget = false;
                            targetIdx = guidanceMatchResult.getTargetGpIndex();
                            targetDist = guidanceMatchResult.getTargetGpDistance();
                        }
                        return guidanceManager.getNaturalGuideText(guidanceResult, useCurrentTarget, targetIdx, targetDist);
                    } finally {
                        unlockRouteMatch();
                    }
                default:
                    return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Starts guidance at a given floor; the floor must be in range and outdoor, otherwise nothing
     * starts. The floor index is stored only after guidance started, overriding the 0 set by
     * startRouteGuidance.
     */
    public boolean startRouteAt(RouteResultHolder route, NTNavigationExtensionGuidance extension, int floorIndex, NTRouteSummary.RouteSearchIdentifier identifier) {
        NTRoutePosition position = getFloorPosition(floorIndex, route);
        if (position == null) {
            return false;
        }
        if (!startRouteGuidance(route, identifier, position, extension)) {
            return false;
        }
        this.floorIndex = floorIndex;
        return true;
    }

    public boolean startRouteWithPosition(RouteResultHolder route, NTRouteSummary.RouteSearchIdentifier routeId, NTRoutePosition position) {
        return startRouteGuidance(route, routeId, position, null);
    }

    /**
     * Needs a ready candidate route, a navigating state and a ready current route. When the
     * candidate carries its own reroute comparison, that object is returned with the branch from
     * the manager's comparison copied in. Otherwise, for car routes, the toll difference is
     * candidate minus current: 1000 against 800 gives 200.
     */
    public NTRouteCompareResult compareRoute(RouteResultHolder otherRoute) {
        if (!isRouteReady(otherRoute)) {
            return null;
        }
        if (!navigationState.isNavigating()) {
            return null;
        }
        lockRouteMatch();
        NTRouteCompareResult result;
        try {
            if (!isRouteReady(currentRoute)) {
                return null;
            }
            result = guidanceManager.isRouteChanged(currentRoute, otherRoute);
            if (!(otherRoute.getRerouteInfo() == null || otherRoute.getRerouteInfo().getCompareResult() == null)) {
                NTRouteCompareResult rerouteResult = otherRoute.getRerouteInfo().getCompareResult();
                if (result != null) {
                    NTRouteCompareResult.BranchInfo branch = result.getRouteChangeBranch();
                    rerouteResult.setRouteChangeBranch(branch.getFirst(), branch.getSecond());
                }
                return rerouteResult;
            } else if (!(result == null || currentRoute.getTransport() != TransportMode.CAR.getValue())) {
                NTRouteSummary currentSummary = currentRoute.getSummary();
                NTRouteSummary otherSummary = otherRoute.getSummary();
                int chargeFrom = ((NTCarRouteSummary) currentSummary).getCharge();
                result.setDiffCharge(((NTCarRouteSummary) otherSummary).getCharge() - chargeFrom);
            }
        } finally {
            unlockRouteMatch();
        }
        return result;
    }

    /**
     * Reads the next guide point and its remaining time together under the match result's monitor
     * so they come from one update. Returns -1 when the index lies behind the next guide point or
     * the time is unknown. Example: 30 to the next point plus 120 from there to the index gives
     * 150.
     */
    public int getTransitTimeTo(int linkIndex) {
        int nextIdx;
        int nextTime;
        synchronized (guidanceMatchResult) {
            nextIdx = guidanceMatchResult.getNextGpIndex();
            nextTime = guidanceMatchResult.getNextGpTransitTime();
        }
        if (linkIndex < nextIdx || nextTime < 0) {
            return -1;
        }
        int time;
        lockRouteMatch();
        try {
            if (!isRouteReady(currentRoute)) {
                return -1;
            }
            time = currentRoute.getGuidanceResult().getGpTravelTime(nextIdx, linkIndex);
        } finally {
            unlockRouteMatch();
        }
        return time + nextTime;
    }

    /**
     * Same pattern as getTransitTimeTo but with distances: the route distance between the next
     * guide point and the index plus the distance still left to the next point, or -1.
     */
    public int getDistanceFromNextGp(int linkIndex) {
        if (guidanceMatchResult == null) {
            return -1;
        }
        int nextGpIndex;
        int nextGpDistance;
        synchronized (guidanceMatchResult) {
            nextGpIndex = guidanceMatchResult.getNextGpIndex();
            nextGpDistance = guidanceMatchResult.getNextGpDistance();
        }
        if (linkIndex < nextGpIndex || nextGpDistance < 0) {
            return -1;
        }
        lockRouteMatch();
        try {
            return isRouteReady(currentRoute) ? currentRoute.getGuidanceResult().getGpDistance(nextGpIndex, linkIndex) + nextGpDistance : -1;
        } finally {
            unlockRouteMatch();
        }
    }

    public int getNextGpIndex() {
        int nextGpIndex;
        synchronized (guidanceMatchResult) {
            nextGpIndex = guidanceMatchResult.getNextGpIndex();
        }
        return nextGpIndex;
    }

    public int getTargetGpIndex() {
        int targetGpIndex;
        synchronized (guidanceMatchResult) {
            targetGpIndex = guidanceMatchResult.getTargetGpIndex();
        }
        return targetGpIndex;
    }

    /**
     * Returns the next displayed guide point found from the one before the current next index, or
     * -1 when no next index or no ready route.
     */
    public int getPreviousGpInfo() {
        int nextIndex;
        int prevTargetGp = -1;
        synchronized (guidanceMatchResult) {
            nextIndex = guidanceMatchResult.getNextGpIndex();
        }
        if (nextIndex < 0) {
            return -1;
        }
        lockRouteMatch();
        if (isRouteReady(currentRoute)) {
            prevTargetGp = currentRoute.getGuidanceResult().getNextShowGpIndex(nextIndex - 1);
        }
        unlockRouteMatch();
        return prevTargetGp;
    }

    /**
     * Returns -1 when the route has no sub-routes or the matched sub-route index is beyond them;
     * otherwise asks for the next via guide point from one before the current target.
     */
    public int getPreviousGpTime() {
        lockRouteMatch();
        try {
            if (!isRouteReady(currentRoute)) {
                return -1;
            }
            int subRouteCount = currentRoute.getRouteResult().getTheRoute().getSubRouteCount();
            if (subRouteCount <= 0 || subRouteCount <= getSubRouteIndex()) {
                return -1;
            }
            int targetGpIndex = getTargetGpIndex();
            return currentRoute.getGuidanceResult().getNextViaGpIndex(targetGpIndex - 1);
        } finally {
            unlockRouteMatch();
        }
    }

    public int getSubRouteIndex() {
        return guidanceMatchResult.getSubRouteIndex();
    }

    public int getMaxSpeed() {
        int maxSpeed = -1;
        lockRouteMatch();
        if (isRouteReady(currentRoute)) {
            maxSpeed = guidanceManager.getMaxSpeed();
        }
        unlockRouteMatch();
        return maxSpeed;
    }

    /**
     * Follow-road routes have no goal, so they report -1 like a missing route.
     */
    public int getGoalDistance() {
        lockRouteMatch();
        try {
            if (!isRouteReady(currentRoute) || currentRoute.isFollowingRoad()) {
                return -1;
            }
            return guidanceMatchResult.getGoalDistance();
        } finally {
            unlockRouteMatch();
        }
    }

    public int getScenicId() {
        int scenicId = -1;
        lockRouteMatch();
        if (isRouteReady(currentRoute)) {
            scenicId = guidanceManager.getTargetScenicID();
        }
        unlockRouteMatch();
        return scenicId;
    }

    public boolean isOnRoute() {
        return getOnRouteStatus() == OnRouteStatus.ON_ROUTE;
    }

    private OnRouteStatus getOnRouteStatus() {
        synchronized (guidanceMatchResult) {
            return OnRouteStatus.fromState(guidanceMatchResult.getOnRouteState());
        }
    }

    public Bitmap getMediaImage(int voiceImageId) {
        if (mediaLoader == null) {
            return null;
        }
        return mediaLoader.getImageData(voiceImageId);
    }

    public NTRouteSummary.RouteSearchIdentifier getRouteIdentifier() {
        return routeIdentifier;
    }

    /**
     * Same as handleOffRouteEvent without forcing a fixed phrase, so car off-route events are not
     * announced.
     */
    public void handleRouteState(GuidanceEvent event) {
        handleOffRouteEvent(event, false);
    }

    /**
     * Only OFF_ROUTE and BACK_TO_ROUTE are checked against the route: they need a ready route and,
     * for cars, fixedPhrase true. Other events go straight to phrase resolution. The listener gets
     * alerts only when the list is non-empty.
     */
    public void handleOffRouteEvent(GuidanceEvent event, boolean fixedPhrase) {
        if (event == GuidanceEvent.OFF_ROUTE || event == GuidanceEvent.BACK_TO_ROUTE) {
            lockRouteMatch();
            try {
                if (!isRouteReady(currentRoute)) {
                    return;
                }
                // car routes only announce off-route events when explicitly requested
                if (!fixedPhrase) {
                    if (currentRoute.getTransport() == TransportMode.CAR.getValue()) {
                        return;
                    }
                }
            } finally {
                unlockRouteMatch();
            }
        }
        if (guidanceListener != null && guidanceBuilder != null) {
            ArrayList alerts = guidanceBuilder.resolveFixedPhrases(event);
            if (alerts != null && alerts.size() > 0) {
                guidanceListener.setTrafficAlerts(alerts);
            }
        }
    }

    /**
     * When the departure window is active and the manager reports departure guidance, the listener
     * learns whether departure landmarks exist. Then all landmarks of the route are sent if there
     * are any. stopGuidance calls this before clearing the route.
     */
    void notifyDepartureGuidance() {
        if (guidanceListener != null && isRouteReady(currentRoute)) {
            boolean specialGuidance = false;
            boolean hasSpot = false;
            if (departureActive) {
                lockRouteMatch();
                specialGuidance = guidanceManager.isDepatureGuidance(departureGpIndex, departureGpDistance);
                ArrayList<NTGpInfo.NTLandmarkInfo> list = getDepartureLandmarks(departureGpIndex, departureGpDistance);
                unlockRouteMatch();
                if (specialGuidance) {
                    if (list != null && list.size() > 0) {
                        hasSpot = true;
                    }
                    guidanceListener.setRouteOptions(false, hasSpot);
                }
            }
            lockRouteMatch();
            ArrayList landmarks = currentRoute.getGuidanceResult().getAllLandmarks();
            unlockRouteMatch();
            if (landmarks != null && landmarks.size() > 0) {
                guidanceListener.setSections(landmarks);
            }
        }
    }

    /**
     * Only the length of the manager's array is used: for each i below both that length and the
     * landmark count of guide point 0, the i-th landmark is collected, skipping nulls. Example: 3
     * entries and 2 landmarks give up to 2 results. Callers hold the route-match lock.
     */
    ArrayList<NTGpInfo.NTLandmarkInfo> getDepartureLandmarks(int guideIndex, int guideDist) {
        int[] jgps = guidanceManager.getDepatureLandmarkInfo(guideIndex, guideDist);
        if (jgps == null || jgps.length <= 0) {
            return null;
        }
        NTNvGuidanceResult guidanceResult = currentRoute.getGuidanceResult();
        NTGpInfo gpInfo = guidanceResult.getGpInfo(0);
        if (gpInfo == null) {
            return null;
        }
        ArrayList<NTGpInfo.NTLandmarkInfo> spotList = gpInfo.getLandmarkInfo();
        if (spotList == null) {
            return null;
        }
        ArrayList<NTGpInfo.NTLandmarkInfo> resultList = new ArrayList<>();
        for (int i = 0; i < jgps.length; i++) {
            if (i < spotList.size()) {
                NTGpInfo.NTLandmarkInfo spot = spotList.get(i);
                if (spot != null) {
                    resultList.add(spot);
                }
            }
        }
        return resultList;
    }

    /**
     * Skips positions without raw GPS data and simulated ones. A negative goal distance is logged
     * as Integer.MIN_VALUE. guidingRoad is cleared after a submitted record, and also when no log
     * service is set, so the start flag is not carried further.
     */
    void writeGpsLog(RouteLocationState state) {
        if (gpsLogService == null) {
            guidingRoad = false;
            return;
        }
        NTPositioningData posData = state.getPositioningData();
        if (posData.getOrgGpsData() == null) {
            return;
        }
        if (TextUtils.equals(posData.getOrgGpsData().getProvider(), "simulation")) {
            return;
        }
        int goalDist = getGoalDistance();
        if (goalDist < 0) {
            goalDist = Integer.MIN_VALUE;
        }
        byte[] fixedRoute = null;
        if (guidanceMatchResult != null) {
            fixedRoute = guidanceMatchResult.getFixedRouteIdBytes();
        }
        GPSLogRecord record = GPSLogConverter.createRecord(currentRoute, fixedRoute, state.getMatchState(), posData, goalDist, guidingRoad);
        if (record != null) {
            gpsLogService.submitRecord(record);
            guidingRoad = false;
        }
    }

    /**
     * Holds the facade acquisition for the whole switch. The route goes to the callback if set,
     * otherwise to the facade as a follow-road or normal route. Match result, guide data and
     * departure state are reset before the new guide data is applied; success means the apply call
     * returned 0. The position, when given, overrides the manager's match position first.
     */
    boolean startRoute(RouteResultHolder routeResult, NTRoutePosition position, boolean offRouteCheck, boolean clearHistory) {
        boolean routeEnabled = isRouteReady(routeResult);
        boolean success = false;
        if (!routeEnabled) {
            return false;
        }
        acquireRouteMatch();
        try {
            long facadePointer = routeResult.getRouteResult().getRouteResultPointer();
            if (routeResult.isFollowingRoad()) {
                if (hasRouteMatchCallback()) {
                    routeMatchCallback.onRouteMatch(routeResult, position);
                } else {
                    NTNvRs6RouteMatchFacade.setFollowRoadRoute(facadePointer);
                }
            } else if (hasRouteMatchCallback()) {
                routeMatchCallback.onRouteMatch(routeResult, position);
            } else {
                NTNvRs6RouteMatchFacade.setRoute(facadePointer);
            }
            currentRoute = routeResult;
            lastReferenceIndex = -1;
            guidanceMatchResult.setFixedRouteId(routeResult.getRouteResult().getRouteID());
            guidanceManager.resetRouteAndGuideDataPath();
            resetDepartureState();
            // The goal pass distance is handed over only when starting from a non-navigating
            // state.
            if (!navigationState.isNavigating()) {
                guidanceManager.setGoalPassDistance(goalPassDistance);
            }
            if (position != null) {
                guidanceManager.updateMatchPosition(position);
            }
            if (guidanceManager.applyRouteGuideDataPath(currentRoute, offRouteCheck, clearHistory) == 0) {
                success = true;
            }
            return success;
        } finally {
            releaseRouteMatchFacade();
        }
    }

    /**
     * Resets the route under the facade acquisition, notifies departure guidance while the route
     * is still set, then clears the route, manager data, match result, destination settings and
     * all per-route counters.
     */
    void stopGuidance() {
        acquireRouteMatch();
        try {
            if (hasRouteMatchCallback()) {
                routeMatchCallback.onRouteReset();
            } else {
                NTNvRs6RouteMatchFacade.clearRoute();
            }
            notifyDepartureGuidance();
            currentRoute = null;
            NTNvGuidanceManager manager = guidanceManager;
            if (manager != null) {
                manager.resetRouteAndGuideDataPath();
            }
            NTGuidanceRouteMatchResult matchResult = guidanceMatchResult;
            if (matchResult != null) {
                matchResult.clearResult();
            }
            applyDestinationGuidance(null, null);
            resetDepartureState();
            lastReferenceIndex = -1;
            guidingRoad = false;
        } finally {
            releaseRouteMatchFacade();
        }
    }

    /**
     * Validates the route identifier: a missing one defaults to the route's own, and it must match
     * the summary or one of its same-route identifiers; follow-road routes carry none. Sets the
     * destination type and the guidance state before the navigation state starts the route, and
     * clears the guidance state again if starting fails.
     */
    private boolean startRouteGuidance(RouteResultHolder route, NTRouteSummary.RouteSearchIdentifier routeIdentifier, NTRoutePosition position, NTNavigationExtensionGuidance extension) {
        if (!isRouteReady(route)) {
            return false;
        }
        if (route.isFollowingRoad()) {
            routeIdentifier = null;
        } else {
            if (routeIdentifier == null) {
                routeIdentifier = route.getIdentifier();
            }
            if (!isSameRouteIdentifier(route.getSummary(), routeIdentifier)) {
                return false;
            }
        }
        // only a follow-road guidance may be replaced while navigating
        if (navigationState.getMode() != NavigationState.NavigationMode.IDLE) {
            // Example: while guide-road guidance runs, a new route is refused; while follow-road
            // guidance runs, the old one is released and replaced.
            if (guideState.getRouteMode() != GuidanceState.RouteMode.FOLLOW_ROAD) {
                return false;
            }
            releaseRouteMatch();
        }
        applyDestinationGuidance(extension, route);
        if (route.isFollowingRoad()) {
            guideState = new FollowRoadState(this);
        } else {
            guideState = new GuideRoadState(this);
        }
        updateNightViewTime(route);
        if (!navigationState.startRouteAt(route, position)) {
            guideState = null;
            return false;
        }
        this.routeIdentifier = routeIdentifier;
        floorIndex = 0;
        guidingRoad = guideState.getRouteMode() == GuidanceState.RouteMode.GUIDE_ROAD;
        return true;
    }

    public int getFloorIndex() {
        if (!navigationState.isNavigating()) {
            return -1;
        }
        return floorIndex;
    }

    /**
     * Maps the extension's spot type to a destination type stored statically on NTPlayMediaGuide,
     * which getSpokenText later reads; no extension means the normal type and filter flags 0. With
     * a voice name and a route, the name is registered with the media loader and set as the
     * departure gateway, with TTS requested when enabled.
     */
    private void applyDestinationGuidance(NTNavigationExtensionGuidance guidance, RouteResultHolder route) {
        NTNavigationExtensionGuidance.NTSpotType spotType;
        NTPlayMediaGuide.DestinationType type;
        if (guidance != null) {
            spotType = guidance.getSpotType();
        } else {
            spotType = NTNavigationExtensionGuidance.NTSpotType.NTSpotTypeNone;
        }
        switch (spotType) {
            case NTSpotTypeStation:
                type = NTPlayMediaGuide.DestinationType.DESTINATION_TYPE_STATION;
                break;
            case NTSpotTypeBusStop:
                type = NTPlayMediaGuide.DestinationType.DESTINATION_TYPE_BUSSTOP;
                break;
            case NTSpotTypeAirport:
                type = NTPlayMediaGuide.DestinationType.DESTINATION_TYPE_AIRPORT;
                break;
            case NTSpotTypeFerry:
                type = NTPlayMediaGuide.DestinationType.DESTINATION_TYPE_FERRY;
                break;
            case NTSpotTypeVia:
                type = NTPlayMediaGuide.DestinationType.DESTINATION_TYPE_VIA;
                break;
            default:
                type = NTPlayMediaGuide.DestinationType.DESTINATION_TYPE_NORMAL;
                break;
        }
        NTPlayMediaGuide.setDestinationType(type);
        mediaLoader.clearVoiceName();
        String voiceName;
        if (guidance == null) {
            voiceName = null;
        } else {
            voiceName = guidance.getVoiceName();
        }
        if (!TextUtils.isEmpty(voiceName) && route != null) {
            if (isTtsEnabled()) {
                speakText(voiceName + "を出て", route);
            }
            mediaLoader.addVoiceName(voiceName);
            int voiceId = mediaLoader.getVoiceNameId(voiceName);
            route.getGuidanceResult().setDepStGateway(voiceName, voiceId, guidance.getTurnDirection());
        }
        NTPlayMediaGuide.setFilterFlags((guidance == null) ? 0 : guidance.getFilterFlags());
    }

    /**
     * If the phrase is already cached the departure gateway is marked as having TTS at once;
     * otherwise synthesis runs and the flag is set only on success. Tokyo-datum departures are
     * converted to WGS first.
     */
    private void speakText(String text, RouteResultHolder route) {
        String tts = text;
        if (TextUtils.isEmpty(tts)) {
            return;
        }
        if (isRouteReady(route)) {
            NTDatum datum = route.getDatum();
            NTGeoLocation geoLocation = route.getRouteResult().getDeparture();
            if (datum == NTDatum.TOKYO) {
                geoLocation = NTLocationUtil.changedLocationWGS(geoLocation);
            }
            NTTtsParameter param = new NTTtsParameter(tts, geoLocation);
            if (SynthesisManager.getInstance().hasCachedData(param, true)) {
                route.getGuidanceResult().setDepStGatewayHasTTS(true);
                return;
            }
            SynthesisManager.getInstance().synthesize(param, new SynthesisListener() {
                @Override
                public void onSynthesizeSuccess(NTTtsParameter parameter) {
                    NTNvGuidanceResult result = route.getGuidanceResult();
                    if (result != null) {
                        result.setDepStGatewayHasTTS(true);
                    }
                }

                @Override
                public void onSynthesizeFailed(NTTtsParameter parameter, SynthesisListener.SynthesisResult result) {
                }
            });
        }
    }

    /**
     * Picks the via spot for the current sub-route index, or the destination once the index passes
     * the vias. Example: with 2 vias, index 1 gives the second via and index 2 the destination.
     * Negative index or null inputs give null.
     */
    private static RouteSpotRequest getViaOrDestSpot(NTRouteSection section, NTGuidanceRouteMatchResult matchResult) {
        if (section == null) {
            return null;
        }
        if (matchResult == null) {
            return null;
        }
        int index = matchResult.getSubRouteIndex();
        if (index < 0) {
            return null;
        }
        List<RouteSpotRequest> vias = section.getViaSpotList();
        RouteSpotRequest destSpot = section.getDestinationSpot();
        return index < vias.size() ? vias.get(index) : destSpot;
    }

    /**
     * Returns the position of an existing outdoor floor, or null when the route is not ready, the
     * index is out of range or the floor is indoor.
     */
    private NTRoutePosition getFloorPosition(int floorIndex, RouteResultHolder route) {
        if (!isRouteReady(route)) {
            return null;
        }
        NTNvRouteResult result = route.getRouteResult();
        if (floorIndex < 0 || result.getFloorCount() <= floorIndex) {
            return null;
        }
        FloorInfo floor = result.getFloorInfo(floorIndex);
        if (floor.getFloorType().isIndoor()) {
            return null;
        }
        return floor.getPosition();
    }

    /**
     * A route counts as ready only when its route result and guidance result exist and both native
     * pointers are non-zero; nearly every route access checks this first.
     */
    private boolean isRouteReady(RouteResultHolder route) {
        if (route == null) {
            return false;
        }
        NTNvRouteResult result = route.getRouteResult();
        if (result == null) {
            return false;
        }
        if (result.getRouteResultPointer() == 0) {
            return false;
        }
        NTNvGuidanceResult guidance = route.getGuidanceResult();
        if (guidance == null) {
            return false;
        }
        if (guidance.getNativeHandle() == 0) {
            return false;
        }
        return true;
    }

    boolean isRecentlyUpdated() {
        if (departureGpIndex >= 0 && System.currentTimeMillis() - lastUpdateTime < 10000) {
            return true;
        }
        return false;
    }

    /**
     * With a callback set and the new data off route, the stored match is reused; it is replaced
     * only when none is stored or the route id changed. Any other update drops the stored match.
     */
    private void updatePositioning(NTPositioningData positioningData) {
        this.positioningData.set(positioningData);
        // while off route, keep the last match result of the same route
        if (hasRouteMatchCallback() && isOffRouteState(positioningData)) {
            if (lastRouteMatch == null || lastRouteMatch.getRouteId() != positioningData.getRouteMatchResult().getRouteId()) {
                lastRouteMatch = positioningData.getRouteMatchResult();
            }
            this.positioningData.setRouteMatchResult(lastRouteMatch);
            return;
        }
        lastRouteMatch = null;
    }

    /**
     * Invalid or missing match results never count as off route; for valid ones, only states
     * outside on, temporary-on and near route do.
     */
    private static boolean isOffRouteState(NTPositioningData data) {
        NTRouteMatchResult matchResult = data.getRouteMatchResult();
        if (matchResult == null || !matchResult.isValidRouteMatchResult()) {
            return false;
        }
        switch (matchResult.getOnRouteState()) {
            case ONROUTE_STATE_MMVALID_ONROUTE:
            case ONROUTE_STATE_MMINVALID_ONROUTE:
            case ONROUTE_STATE_MMVALID_TEMPONROUTE:
            case ONROUTE_STATE_MMINVALID_TEMPONROUTE:
            case ONROUTE_STATE_MMVALID_NEARROUTE:
            case ONROUTE_STATE_MMINVALID_NEARROUTE:
                return false;
            default:
                return true;
        }
    }

    /**
     * A coordinate equal to Integer.MAX_VALUE in either axis is treated as invalid; a null array
     * passes.
     */
    private static boolean hasInvalidLocation(NTGeoLocation... locations) {
        if (locations != null) {
            for (NTGeoLocation location : locations) {
                int intLat = location.getLatitudeMillSec();
                int intLon = location.getLongitudeMillSec();
                if (intLat == Integer.MAX_VALUE || intLon == Integer.MAX_VALUE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rejects the request when any point of the alert, rain, daily or weekly parts is invalid;
     * absent parts are not checked.
     */
    private boolean isValidWeatherRequest(NTWeatherRequestParam weatherRequestParam) {
        if (weatherRequestParam == null) {
            return false;
        }
        if (weatherRequestParam.mAlert != null) {
            if (hasInvalidLocation(weatherRequestParam.mAlert.mPoints)) {
                return false;
            }
        }
        if (weatherRequestParam.mRain != null) {
            if (hasInvalidLocation(weatherRequestParam.mRain.mPoints)) {
                return false;
            }
        }
        if (weatherRequestParam.mDailyWeather != null) {
            if (hasInvalidLocation(weatherRequestParam.mDailyWeather.mPoints)) {
                return false;
            }
        }
        if (weatherRequestParam.mWeeklyWeather != null) {
            if (hasInvalidLocation(weatherRequestParam.mWeeklyWeather.mPoint)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A request is produced only while navigating a guide-road route, when the manager says a
     * request cycle is due and all points are valid.
     */
    private NTWeatherRequestParam getWeatherRequestParam() {
        if (navigationState.getMode() != NavigationState.NavigationMode.NAVIGATE) {
            return null;
        }
        if (guideState != null) {
            if (guideState.getRouteMode() != GuidanceState.RouteMode.GUIDE_ROAD) {
                return null;
            }
            NTNvGuidanceManager manager = guidanceManager;
            if (manager == null) {
                return null;
            }
            if (manager.isWeatherGuidanceRequestCycle()) {
                NTWeatherRequestParam weatherRequestParam = manager.getWeatherGuidanceRequestParam(false, false);
                if (isValidWeatherRequest(weatherRequestParam)) {
                    return weatherRequestParam;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    private boolean isSameRouteIdentifier(NTRouteSummary summary, NTRouteSummary.RouteSearchIdentifier routeIdentifier) {
        if (routeIdentifier.equals(summary.getIdentifier())) {
            return true;
        }
        if (summary.getSameRouteSearchIdentifierList().contains(routeIdentifier)) {
            return true;
        }
        return false;
    }

    /**
     * Requests TTS for the via name with a suffix unless that text is recognised by
     * DestinationType.fromText, then for the via code, adding "。" when it does not already end
     * with it; "ABC" becomes "ABC。". Tokyo-datum locations are converted to WGS.
     */
    private static void speakSpot(RouteSpotRequest spot, NTDatum datum) {
        NTGeoLocation spotLocation = null;
        if (spot.getFirstSpot() != null) {
            spotLocation = spot.getFirstSpot().getLocation();
        }
        if (!(spotLocation == null || datum != NTDatum.TOKYO)) {
            spotLocation = NTLocationUtil.changedLocationWGS(spotLocation);
        }
        String name = spot.getViaName();
        if (!TextUtils.isEmpty(name) && NTPlayMediaGuide.DestinationType.fromText(name + "付近です。") == null) {
            SynthesisManager.getInstance().synthesize(new NTTtsParameter(0, name + "付近です。", spotLocation), null);
        }
        String tts = spot.getViaCode();
        if (!TextUtils.isEmpty(tts)) {
            if (tts.endsWith("。")) {
                SynthesisManager.getInstance().synthesize(new NTTtsParameter(0, tts, spotLocation), null);
                return;
            }
            SynthesisManager.getInstance().synthesize(new NTTtsParameter(0, tts + "。", spotLocation), null);
        }
    }

    // a simulated position that moved backwards along the route requires the guidance to be rebuilt
    private boolean isRouteProgressed(NTPositioningData data) {
        // Only simulated positions on the current, non follow-road route are considered.
        if (data.getOrgGpsData() == null || !TextUtils.equals(data.getOrgGpsData().getProvider(), "simulation")) {
            return false;
        }
        if (navigationState.getMode() == NavigationState.NavigationMode.IDLE) {
            return false;
        }
        NTRouteMatchResult newResult = data.getRouteMatchResult();
        if (!isSameRoute(newResult)) {
            return false;
        }
        if (currentRoute.isFollowingRoad()) {
            return false;
        }
        int oldSubRouteIdx = guidanceMatchResult.getSubRouteIndex();
        int oldLinkIdx = guidanceMatchResult.getLinkArrayIndex();
        int oldCoodIdx = guidanceMatchResult.getCoordIndex();
        int newSubRouteIdx = newResult.getSubRouteIndex();
        int newLinkIdx = newResult.getLinkArrayIndex();
        int newCoodIdx = newResult.getCoordBIndex();
        // Ordered comparison of sub-route, then link, then coordinate. Example: old (1, 10, 5) and
        // new (1, 10, 3) is backwards; new (1, 11, 0) is not.
        if (newSubRouteIdx < oldSubRouteIdx) {
            return true;
        }
        if (newSubRouteIdx == oldSubRouteIdx && newLinkIdx < oldLinkIdx) {
            return true;
        }
        if (newSubRouteIdx != oldSubRouteIdx || newLinkIdx != oldLinkIdx || newCoodIdx >= oldCoodIdx) {
            return false;
        }
        return true;
    }

    /**
     * Rebuilds guidance for the current route from scratch under the facade acquisition, clearing
     * history and skipping the off-route check, and resets reference and departure state so they
     * are computed anew.
     */
    public void reloadGuidance() {
        if (navigationState.getMode() == NavigationState.NavigationMode.IDLE) {
            return;
        }
        if (isRouteReady(currentRoute)) {
            if (guidanceManager == null || guidanceMatchResult == null) {
                return;
            }
            acquireRouteMatch();
            try {
                guidanceManager.resetRouteAndGuideDataPath();
                guidanceMatchResult.clearResult();
                guidanceManager.applyRouteGuideDataPath(currentRoute, false, true);
                lastReferenceIndex = -1;
                resetDepartureState();
            } finally {
                releaseRouteMatchFacade();
            }
        }
    }

    /**
     * Runs once per new next guide point index. For a new non-reroute route the first call also
     * makes the initial reference request with 5000 and true, marking walk and bicycle departures
     * as having TTS. Each call then requests with the next distance raised to at least 5000: 1200
     * gives 5000, 8000 stays 8000.
     */
    private void updateReferenceGuidance(int index) {
        if (index == lastReferenceIndex) {
            return;
        }
        lockRouteMatch();
        try {
            if (!isRouteReady(currentRoute)) {
                return;
            }
            NTRouteSection section = currentRoute.getRouteSection();
            if (section == null) {
                return;
            }
            // the first reference guidance of a new (not rerouted) route
            if (!section.isRerouteSection() && lastReferenceIndex == -1) {
                switch (section.getTransportType()) {
                    case WALK:
                    case BICYCLE:
                        currentRoute.getGuidanceResult().setDepStGatewayHasTTS(true);
                        break;
                    default:
                        break;
                }
                List<NTTtsPhraseData> spokenList = guidanceManager.referenceGuidanceVoice(guidanceMatchResult.getGoalDistance(), 5000, true);
                speakTtsAndSpots(spokenList, section, currentRoute.getDatum());
            }
            lastReferenceIndex = index;
            int dist = guidanceMatchResult.getNextGpDistance();
            List<NTTtsPhraseData> spokenList = guidanceManager.referenceGuidanceVoice(guidanceMatchResult.getGoalDistance(), dist < 5000 ? 5000 : dist, false);
            speakTtsAndSpots(spokenList, section, currentRoute.getDatum());
        } finally {
            unlockRouteMatch();
        }
    }

    /**
     * Plays each phrase, then prepares speech for every enabled via and for the destination, which
     * is not checked for being enabled.
     */
    private static void speakTtsAndSpots(List<NTTtsPhraseData> ttsList, NTRouteSection section, NTDatum datum) {
        if (ttsList != null) {
            for (NTTtsPhraseData tts : ttsList) {
                playPhrase(tts);
            }
        }
        if (section != null) {
            for (RouteSpotRequest spot : section.getViaSpotList()) {
                if (spot.isEnabled()) {
                    speakSpot(spot, datum);
                }
            }
            speakSpot(section.getDestinationSpot(), datum);
        }
    }

    /**
     * Entries marked as cache invalidation are skipped. An unset type becomes 0 and unset volume,
     * speed, pitch or depth keep the parameter's defaults.
     */
    private static void playPhrase(NTTtsPhraseData data) {
        if (!data.isCacheInvalidation()) {
            // Integer.MIN_VALUE marks an unset value
            NTTtsParameter param = new NTTtsParameter(data.getType() == Integer.MIN_VALUE ? 0 : data.getType(), data.getPhrase(), data.getLocation());
            if (data.getVolume() != Integer.MIN_VALUE) {
                param.setVolume(data.getVolume());
            }
            if (data.getSpeed() != Integer.MIN_VALUE) {
                param.setSpeed(data.getSpeed());
            }
            if (data.getPitch() != Integer.MIN_VALUE) {
                param.setPitch(data.getPitch());
            }
            if (data.getDepth() != Integer.MIN_VALUE) {
                param.setDepth(data.getDepth());
            }
            SynthesisManager.getInstance().synthesize(param, null);
        }
    }

    void resetTollId() {
        tollSubId = -1;
        tollId = -1;
    }

    /**
     * Zero ids do not overwrite, so the last non-zero toll road and gate ids seen are kept.
     */
    void updateTollId(int gpIndex) {
        if (!isRouteReady(currentRoute)) {
            resetTollId();
            return;
        }
        int id = currentRoute.getGuidanceResult().getTollRoadID(gpIndex);
        if (id != 0) {
            tollId = id;
        }
        int subId = currentRoute.getGuidanceResult().getTollGateID(gpIndex);
        if (subId != 0) {
            tollSubId = subId;
        }
    }

    /**
     * Clearing departureGpIndex to -1 lets updateDepartureTarget capture a new departure target on
     * the next match.
     */
    void resetDepartureState() {
        departureGpIndex = -1;
        departureGpDistance = 0;
        lastUpdateTime = 0;
        departureActive = false;
        lastTargetGpIndex = -1;
    }

    /**
     * Starts a follow-road section only on a link and only in IDLE mode, for a road category other
     * than NONE and FERRY, at most once per 15000 ms of GPS time: with the last start at 100000, a
     * fix at 110000 is rejected and one at 115000 proceeds. The selector is given 100000 for
     * express roads and 5000 otherwise, and the listener shows the section.
     */
    private boolean tryStartCarSection(NTPositioningData positioningData) {
        if (!positioningData.isOnLink()) {
            return false;
        }
        if (NavigationState.NavigationMode.IDLE != getNavigationStatus()) {
            return false;
        }
        NTCarRoadCategory category = NTNvCarRoadCategory.toCarRoadCategory(positioningData.getRoadAttribute(), positioningData.getLinkTollType(), positioningData.isIsLinkCarOnly());
        switch (category) {
            case NONE:
                return false;
            case FERRY:
                return false;
            case ORDINARY_UNWARRANTED:
                // When carInfo is enabled, ORDINARY_UNWARRANTED falls through to the default branch and
                // starts a section like any other road.
                if (!carInfo.isEnabled()) {
                    return false;
                }
            default:
                // The throttle uses the GPS fix timestamp rather than the wall clock.
                long now = positioningData.getOrgGpsData().getTimestamp();
                if (now - lastCategoryTime < 15000) {
                    return false;
                }
                NTRouteSpotLocation originSpot = new NTRouteSpotLocation(positioningData.createLocation());
                originSpot.setRoadCategory(category);
                originSpot.setDirection(positioningData.getDirection());
                SectionSelector selector = navigationState.getSectionSelector();
                NTRouteSection section = selector.getSection();
                section.setOriginSpot(originSpot);
                if (section instanceof NTCarSection) {
                    CarSearchOptions info = carInfo;
                    if (info != null) {
                        NTCarSection car = (NTCarSection) section;
                        car.setCarType(info.getCarType());
                        car.setCarSpec(carInfo.getCarSpec());
                        carInfo.getPointType();
                        car.setRoadAlert(null);
                    }
                }
                if (NTCarRoadCategory.EXPRESS == category) {
                    selector.updateSection(section, 100000);
                } else {
                    selector.updateSection(section, 5000);
                }
                section.setWithGuidance(true);
                NavigationListener listener = guidanceListener;
                if (listener != null) {
                    listener.showFollowRoadSection(section);
                }
                lastCategoryTime = now;
                return true;
        }
    }

    private boolean hasRouteMatchCallback() {
        return routeMatchCallback != null;
    }

    private boolean isSameRoute(NTRouteMatchResult currentResult) {
        if (currentResult == null) {
            return false;
        }
        if (!isRouteReady(currentRoute)) {
            return false;
        }
        if (!currentResult.isSameRouteMatchSearchResult(currentRoute)) {
            return false;
        }
        return true;
    }

    RouteResultHolder getCurrentRoute() {
        return currentRoute;
    }

    /**
     * Updates the current route's guidance data, then has the manager refresh from it; the
     * listener hears onNavigationStart only when both succeed.
     */
    boolean applyGuidanceResult(NTNvGuidanceResult guidanceResult) {
        if (!isRouteReady(currentRoute)) {
            return false;
        }
        if (!currentRoute.getGuidanceResult().updateGuidanceData(guidanceResult)) {
            return false;
        }
        if (!guidanceManager.refreshGuideData(currentRoute)) {
            return false;
        }
        if (guidanceListener != null) {
            guidanceListener.onNavigationStart();
        }
        return true;
    }

    /**
     * When a log directory exists, the result is written to a file named with the current time,
     * before the current state handles it; null input returns false.
     */
    public boolean saveGuidanceResult(NTNvGuidanceResult guidanceResult) {
        if (guidanceResult == null) {
            return false;
        }
        String dir = LogDirectory.getCurrentDir();
        if (dir != null) {
            guidanceResult.serialize(dir + "/update_" + new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date()) + ".dat");
        }
        return navigationState.onGuidanceResult(guidanceResult);
    }

    /**
     * Records the new target, captures the departure target if none, and recomputes whether the 10
     * s departure window is active. Departure landmarks are fetched only on the first call or when
     * the window changed. The first call builds the full list; later calls rebuild only when the
     * target or window changed.
     */
    void updateGuidanceStatus(NTGuidanceRouteMatchResult matchResult) {
        int orgIndex = lastTargetGpIndex;
        int targetIndex = matchResult.getTargetGpIndex();
        lastTargetGpIndex = targetIndex;
        updateDepartureTarget(matchResult);
        boolean previousStatus = departureActive;
        boolean currentStatus = isRecentlyUpdated();
        departureActive = currentStatus;
        NavigationListener listener = guidanceListener;
        if (listener == null) {
            return;
        }
        ArrayList newGuidanceList = null;
        boolean depatureNotify;
        boolean existsDepatureStatus;
        lockRouteMatch();
        try {
            if (!isRouteReady(currentRoute)) {
                return;
            }
            ArrayList depatureLandmarks;
            if (previousStatus == currentStatus && orgIndex >= 0) {
                depatureLandmarks = null;
            } else {
                depatureLandmarks = getDepartureLandmarks(departureGpIndex, departureGpDistance);
            }
            existsDepatureStatus = depatureLandmarks != null && depatureLandmarks.size() > 0;
            depatureNotify = previousStatus != currentStatus && guidanceManager.isDepatureGuidance(departureGpIndex, departureGpDistance);
            NTNvGuidanceResult guidanceResult = currentRoute.getGuidanceResult();
            if (orgIndex < 0) {
                newGuidanceList = mergeGuidance(guidanceResult, depatureLandmarks, currentStatus);
            } else if (orgIndex != targetIndex || previousStatus != currentStatus) {
                // Entering the window forces guide point 0 to high priority; leaving it lowers
                // point 0 and drops a target of 0 to -1. Example: previous true, current false,
                // target 0 gives low 0 and high -1.
                if (currentStatus) {
                    targetIndex = 0;
                } else if (previousStatus) {
                    if (targetIndex == 0) {
                        targetIndex = -1;
                    }
                    orgIndex = 0;
                }
                newGuidanceList = mergeGuidanceList(guidanceResult, depatureLandmarks, orgIndex, targetIndex);
            }
        } finally {
            unlockRouteMatch();
        }
        if (depatureNotify) {
            listener.setRouteOptions(currentStatus, existsDepatureStatus);
        }
        if (newGuidanceList != null && newGuidanceList.size() > 0) {
            listener.setSections(newGuidanceList);
        }
    }

    /**
     * Collects landmarks of every guide point, with point 0 at high priority only during the
     * departure window, and keeps the first occurrence of each landmark info, compared with
     * equals.
     */
    private ArrayList mergeGuidance(NTNvGuidanceResult guidanceResult, ArrayList departureLandmarks, boolean departureActive) {
        ArrayList mergedList = new ArrayList<>();
        int gpCount = guidanceResult.getGpCount();
        for (int i = 0; i < gpCount; i++) {
            ArrayList landmarks = getGuidanceLandmarks(guidanceResult, i,
                    departureActive && i == 0 ? GuidanceLandmark.Priority.NTGuidePriorityHigh
                    : GuidanceLandmark.Priority.NTGuidePriorityLow, departureLandmarks);
            if (landmarks != null) {
                for (GuidanceLandmark landmark : (ArrayList<GuidanceLandmark>) landmarks) {
                    boolean found = false;
                    for (Object merged : mergedList) {
                        if (((GuidanceLandmark) merged).getLandmarkInfo().equals(landmark.getLandmarkInfo())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        mergedList.add(landmark);
                    }
                }
            }
        }
        return mergedList;
    }

    /**
     * High-priority landmarks of one guide point come first, then low-priority ones of another
     * point not already present.
     */
    private ArrayList mergeGuidanceList(NTNvGuidanceResult guidanceResult, ArrayList departureLandmarks, int lowPriorityIndex, int highPriorityIndex) {
        ArrayList mergedList = new ArrayList<>();
        ArrayList highLandmarks = getGuidanceLandmarks(guidanceResult, highPriorityIndex, GuidanceLandmark.Priority.NTGuidePriorityHigh, departureLandmarks);
        if (highLandmarks != null) {
            mergedList.addAll(highLandmarks);
        }
        for (GuidanceLandmark landmark : (ArrayList<GuidanceLandmark>) guidanceResult.getLandmarks(lowPriorityIndex,
                GuidanceLandmark.Priority.NTGuidePriorityLow)) {
            boolean found = false;
            for (Object merged : mergedList) {
                if (((GuidanceLandmark) merged).getLandmarkInfo().equals(landmark.getLandmarkInfo())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                mergedList.add(landmark);
            }
        }
        return mergedList;
    }

    /**
     * For guide point 0 at high priority, middle-priority landmarks are fetched and those listed
     * as departure landmarks are raised to high; the list returned holds the changed objects.
     * Other cases fetch directly at the requested priority.
     */
    public ArrayList getGuidanceLandmarks(NTNvGuidanceResult guidanceResult, int gpIndex, GuidanceLandmark.Priority priority,
            ArrayList departureLandmarks) {
        if (guidanceResult == null) {
            return null;
        }
        // at the first guide point, departure landmarks are promoted to high priority
        if (gpIndex == 0 && GuidanceLandmark.Priority.NTGuidePriorityHigh == priority) {
            ArrayList landmarks = guidanceResult.getLandmarks(gpIndex, GuidanceLandmark.Priority.NTGuidePriorityMiddle);
            if (landmarks != null && departureLandmarks != null && !departureLandmarks.isEmpty()) {
                for (GuidanceLandmark landmark : (ArrayList<GuidanceLandmark>) landmarks) {
                    if (departureLandmarks.contains(landmark.getLandmarkInfo())) {
                        landmark.setPriority(GuidanceLandmark.Priority.NTGuidePriorityHigh);
                    }
                }
            }
            return landmarks;
        }
        return guidanceResult.getLandmarks(gpIndex, priority);
    }

    /**
     * Takes effect only after a reset: the first match supplies the target and distance, and the
     * current time starts the departure window.
     */
    void updateDepartureTarget(NTGuidanceRouteMatchResult matchResult) {
        if (departureGpIndex == -1) {
            departureGpIndex = matchResult.getTargetGpIndex();
            departureGpDistance = matchResult.getTargetGpDistance();
            lastUpdateTime = System.currentTimeMillis();
            departureActive = false;
        }
    }

    NTNvGuidanceManager getGuidanceManager() {
        return guidanceManager;
    }

    NavigationListener getGuidanceListener() {
        return guidanceListener;
    }

    NTMediaLoader getMediaLoader() {
        return mediaLoader;
    }

    GuidanceState getGuideState() {
        return guideState;
    }

    NTGuidanceRouteMatchResult getGuidanceMatchResult() {
        return guidanceMatchResult;
    }

    /**
     * Builds route-check parameters from the current match; car sections also get the collected
     * toll ids.
     */
    RouteSearchParam createRouteCheckParameter2() {
        lockRouteMatch();
        RouteSearchParam param;
        try {
            if (!isRouteReady(currentRoute)) {
                return null;
            }
            param = currentRoute.getRouteResult().createRouteCheckParameter(guidanceMatchResult, routeIdentifier);
            if (!(param == null || param.getSection().getTransportType() != TransportMode.CAR)) {
                ((NTCarSection) param.getSection()).setTollID(tollId, tollSubId);
            }
        } finally {
            unlockRouteMatch();
        }
        return param;
    }

    /**
     * Only a match result on the current route is passed on; the manager updates the shared match
     * result in place, and the same object is returned.
     */
    NTGuidanceRouteMatchResult matchGuidanceRoute(NTPositioningData data) {
        if (guidanceMatchResult == null) {
            return null;
        }
        if (!isRouteReady(currentRoute)) {
            return null;
        }
        NTRouteMatchResult result = data.getRouteMatchResult();
        if (result == null || !result.isSameRouteMatchSearchResult(currentRoute)) {
            return null;
        }
        guidanceManager.setCurrentPosition(data.toString(), result.toString(), guidanceMatchResult);
        return guidanceMatchResult;
    }

    /**
     * Builds a reroute section from the current position unless the match state is an error. Car
     * sections get toll ids, a forced-straight value of 200 and the vehicle speed as velocity
     * times 0.36: a velocity of 100 gives 36. A negative velocity leaves the speed unset.
     */
    public NTRouteSection createRerouteSection() {
        lockRouteMatch();
        NTRouteSection createRouteSectionForReroute;
        try {
            if (!isRouteReady(currentRoute)) {
                return null;
            }
            if (guidanceMatchResult.getOnRouteState() == NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_ERROR) {
                return null;
            }
            NTRouteSpotLocation location = createSpotLocation();
            if (location == null) {
                return null;
            }
            createRouteSectionForReroute = currentRoute.getRouteResult().createRouteSectionForReroute(guidanceMatchResult, location, routeIdentifier);
        } finally {
            unlockRouteMatch();
        }
        if (createRouteSectionForReroute == null) {
            return null;
        }
        createRouteSectionForReroute.setWithGuidance(true);
        if (createRouteSectionForReroute instanceof NTCarSection) {
            NTCarSection sec = (NTCarSection) createRouteSectionForReroute;
            sec.setTollID(tollId, tollSubId);
            sec.setForceStraight(200);
            long vel = positioningData.getVelocity();
            if (vel >= 0) {
                sec.setVehicleSpeed((int) (vel * 0.36));
            }
        }
        return createRouteSectionForReroute;
    }

    /**
     * On a link, direction and road category are set; off a link, direction is set only for the
     * invalid map-matching states. Directions are reduced modulo 360, so 370 becomes 10.
     */
    private NTRouteSpotLocation createSpotLocation() {
        if (positioningData.isEmpty()) {
            return null;
        }
        NTRouteSpotLocation refSpot = new NTRouteSpotLocation(positioningData.createLocation());
        if (positioningData.isOnLink()) {
            refSpot.setDirection(positioningData.getDirection() % 360);
            refSpot.setRoadCategory(NTNvCarRoadCategory.toCarRoadCategory(positioningData.getRoadAttribute(), positioningData.getLinkTollType(), positioningData.isIsLinkCarOnly()));
        } else {
            switch (guidanceMatchResult.getOnRouteState()) {
                case ONROUTE_STATUS_MMINVALID_ONROUTE:
                case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
                case ONROUTE_STATUS_MMINVALID_NEARROUTE:
                case ONROUTE_STATUS_MMINVALID_OFFROUTE:
                    refSpot.setDirection(positioningData.getDirection() % 360);
                    break;
                default:
                    break;
            }
        }
        return refSpot;
    }

    void setLastPosition(int car, int link, int target) {
        if (-1 != car && -1 != link && -1 != target) {
            lastPosition.set(car, link, target);
        }
    }

    /**
     * Overwrites the location's route position with the last complete one before notifying.
     */
    void notifyStateChanged(RouteLocationState currentLocation, GuideStatuses.GuideStatus message) {
        if (stateListener != null) {
            currentLocation.getRoutePosition().set(lastPosition);
            stateListener.onGuideStatusUpdated(currentLocation, message);
        }
    }

    /**
     * Resolved alerts go to the listener; voice text and distance are also sent only when the
     * manager says it is time to notify.
     */
    void notifyGuidance(Object[] phrases) {
        if (phrases != null) {
            if (phrases.length != 0) {
                int distance;
                String voiceGuide;
                ArrayList alerts = guidanceBuilder.resolvePhrases(phrases);
                if (guidanceListener != null && alerts != null) {
                    guidanceListener.setTrafficAlerts(alerts);
                    if (this.guidanceManager.isNotificationTiming(phrases)) {
                        distance = this.guidanceManager.getDistanceForGuidance(phrases);
                        voiceGuide = getSpokenText(phrases);
                        this.guidanceListener.onVoiceGuide(distance, voiceGuide);
                    }
                }
            }
        }
    }

    /**
     * Returns null unless on route. The first of 目的地 or 経由地 found is replaced, all occurrences,
     * with the via or destination name for the current sub-route. Without a name, 目的地 is replaced
     * by a word chosen from the stored destination type, or kept.
     */
    String getSpokenText(Object[] phrases) {
        if (phrases == null || phrases.length == 0 || !isOnRoute()) {
            return null;
        }
        String text = buildGuideText(phrases);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        NTRouteSection routeSection = getCurrentRouteSection();
        RouteSpotRequest spot = getViaOrDestSpot(routeSection, this.guidanceMatchResult);
        if (!(spot == null || TextUtils.isEmpty(spot.getViaName()))) {
            if (text.contains("目的地")) {
                return text.replace("目的地", spot.getViaName());
            }
            if (text.contains("経由地")) {
                return text.replace("経由地", spot.getViaName());
            }
        }
        if (!text.contains("目的地")) {
            return text;
        }
        switch (NTPlayMediaGuide.getDestinationType()) {
            case DESTINATION_TYPE_STATION:
                return text.replace("目的地", "駅入口");
            case DESTINATION_TYPE_BUSSTOP:
                return text.replace("目的地", "バス停");
            case DESTINATION_TYPE_AIRPORT:
                return text.replace("目的地", "空港");
            case DESTINATION_TYPE_FERRY:
                return text.replace("目的地", "フェリー乗り場");
            case DESTINATION_TYPE_VIA:
                return text.replace("目的地", "経由地");
            default:
                return text;
        }
    }

    /**
     * Joins the online TTS phrases of every phrase entry; if none yield text, the manager builds
     * the text from the current target. Runs under the route-match lock.
     */
    private String buildGuideText(Object[] phrases) {
        String buildText;
        lockRouteMatch();
        try {
            if (guidanceManager == null || guidanceMatchResult == null) {
                return null;
            } else if (!isRouteReady(currentRoute)) {
                return null;
            } else {
                buildText = "";
                for (Object data : phrases) {
                    if (data instanceof NTPlayMediaGuideTts.PhraseData) {
                        for (NTTtsPhraseData phraseData : ((NTPlayMediaGuideTts.PhraseData) data).getOnlineTtsPhraseData()) {
                            String ttsText = phraseData.getPhrase();
                            if (!TextUtils.isEmpty(ttsText)) {
                                buildText = buildText + ttsText;
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(buildText)) {
                    buildText = guidanceManager.getNotificationGuideText(this.currentRoute.getGuidanceResult(), this.guidanceMatchResult.getTargetGpIndex(), phrases);
                }
                return buildText;
            }
        } finally {
            unlockRouteMatch();
        }
    }

    /**
     * Downloaded voice data is preloaded only when enabled in the manager and TTS is off; cache
     * flags come from the setters. Preloading starts from the next guide point.
     */
    boolean preloadMedia(NTGuidanceRouteMatchResult matchResult) {
        if (matchResult == null) {
            return false;
        }
        if (!isRouteReady(this.currentRoute)) {
            return false;
        }
        NTMediaLoader.PreloadOptions preloadOptions = new NTMediaLoader.PreloadOptions(this.guidanceManager.getGuideDLVoiceEnable() && !this.guidanceManager.isEnableTTS(), this.cacheAudioEnabled, this.cacheTtsEnabled, this.cacheNamedEnabled);
        return mediaLoader.preloadMediaData(this.currentRoute.getGuidanceResult(), preloadOptions, matchResult.getNextGpIndex());
    }

    /**
     * The weather infos are read on the caller's thread, then delivered on the weather thread; the
     * listener is captured so a later change does not affect this delivery.
     */
    private void notifyWeatherUpdate() {
        if (guidanceListener != null) {
            if (weatherHandler != null) {
                final NTWeatherForecastInfo forecast = guidanceManager.getUpdatedDestinationWeatherGuidanceInfo();
                final NTWeatherAlertInfo alert = guidanceManager.getUpdatedWeatherAlertGuidanceInfo();
                final NTWeatherSuddenRainInfo sudden = guidanceManager.getUpdatedSuddenRainWeatherGuidanceInfo();
                final NavigationListener listener = guidanceListener;
                weatherHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (forecast != null) {
                            listener.onWeatherForecast(forecast);
                        }
                        if (alert != null) {
                            listener.onWeatherAlert(alert);
                        }
                        if (sudden != null) {
                            listener.onSuddenRain(sudden);
                        }
                    }
                });
            }
        }
    }

    @Override
    public synchronized void onRouteWeatherInformationReceived(NTRouteWeatherInformation weatherInformation) {
        if (guidanceManager != null) {
            guidanceManager.updateWeatherGuidanceInfo(weatherInformation);
            notifyWeatherUpdate();
        }
    }

    /**
     * Uses sunrise and sunset at the departure point; guidance disabled or no times means the
     * range is left unchanged. Example: sunset 18:20 and sunrise 05:00 give 19 to 5.
     */
    private void updateNightViewTime(RouteResultHolder route) {
        if (!route.isGuidanceEnabled()) {
            return;
        }
        NTNvRouteResult result = route.getRouteResult();
        if (result == null) {
            return;
        }
        Calendar[] fromSunriseToSunsetTime = NTLocationUtil.getFromSunriseToSunsetTime(result.getDeparture());
        if (fromSunriseToSunsetTime == null) {
            return;
        }
        // night view lasts from sunset to sunrise, both rounded up to the next full hour
        setNightViewTimeRange(fromSunriseToSunsetTime[1].get(Calendar.HOUR_OF_DAY) + (fromSunriseToSunsetTime[1].get(Calendar.MINUTE) > 0 ? 1 : 0),
                fromSunriseToSunsetTime[0].get(Calendar.HOUR_OF_DAY) + (fromSunriseToSunsetTime[0].get(Calendar.MINUTE) <= 0 ? 0 : 1));
    }

    /**
     * Acquisition pairs with releaseRouteMatchFacade and surrounds setting, clearing or reloading
     * the route.
     */
    void acquireRouteMatch() {
        NTNvRs6RouteMatchFacade.acquire();
    }

    void releaseRouteMatchFacade() {
        NTNvRs6RouteMatchFacade.release();
    }

    /**
     * Lock pairs with unlockRouteMatch and surrounds reads of the current route and match result.
     */
    void lockRouteMatch() {
        NTNvRs6RouteMatchFacade.lock();
    }

    void unlockRouteMatch() {
        NTNvRs6RouteMatchFacade.unlock();
    }
}
