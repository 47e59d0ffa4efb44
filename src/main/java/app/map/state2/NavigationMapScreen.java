/*
 * Runs the map while route guidance is active. It reacts to route, guidance, map-request and
 * lifecycle callbacks from MapState's host. Route changes in refreshState, onStartMap,
 * onRouteUpdated and onRouteRemoved redraw the route layer, the current-location marker and the
 * Orbis and stop-line markers from the selected route's guide points. On each guidance tick,
 * onNaviEvent updates the guide point, the signal marker, the guidance list and the map center,
 * then sends statuses or starts parking searches. The parts panel comes from resolveMode, is
 * stored back through pushMode, and is forced to TBT after six MAP request starts with no end.
 * Fields carry state between callbacks: passCount and toastShown for auto-TBT, lastGoalId and
 * lastMatterId for once-per-target actions, pendingRoute from onSpotSelected to onFinish, and
 * passedViaFlag between passing a via point and moving away from it.
 */
package app.map.state2;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.Toast;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.CarRouteRequestValue;
import biz.sysazo.fleet.value.CategoryValue;
import biz.sysazo.fleet.value.TelvaNiaValue;
import biz.sysazo.fleet.value.MatterValue;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener;
import com.sysazo.components.navi.navigation.GuideStatuses;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.search.NTRouteSection;

import app.core.TelvaNiaSendManager;
import app.core.NavigationPrefs;

import app.navigation3.NavigationGoalSpot;

import guidance.ExtendedGuidePoint;
import guidance.GuidanceItem;
import guidance.PositioningSource;
import guidance.RouteGuidanceList;

import location.NTGeoLocationMappersKt;

import app.map.controller.NormalMapController;

import app.mapcommon.MapFeatureHost;
import app.mapcommon.RouteSearchDialogType;

import app.mapmode.MapModeStore;
import app.mapmode.MapModeStore.MapMode;

import app.map.layer2.GuidePointLayer;
import app.map.layer2.MapFragmentParts.MapPartsType;
import app.map.layer2.RouteSpotOverlays;


import route2.OrbisSpotItem;

import route.marker.GuidanceMarkerType;
import route.marker.MarkerFactory;

import app.format.DistanceFormatter;

import app.navigation.map.NavigationMapFragment;

import app.reroute.RerouteType;

import app.navigation.RoadType;

import app.route.RouteGuidance;

import app.route.model.MatterRouteSpot;
import app.route.model.RouteSpot;
import app.route.model.VisitRouteSpot;

import java.util.ArrayList;
import java.util.List;

public class NavigationMapScreen extends MapState {

    /**
     * Set once the auto-turn toast has been shown in the current passCount streak; onMapRequestEnd
     * and applyDefaults clear it.
     */
    private boolean toastShown = false;
    /**
     * Counts MAP request starts since the last end while auto TBT is enabled. It stops rising at
     * 6, and any value above 5 means auto-turn mode is active.
     */
    private int passCount = 0;
    /**
     * Id of the goal spot last handled by checkParkingAround, or -1 when none, so each goal
     * triggers at most one parking search.
     */
    private long lastGoalId = -1;
    /**
     * Id of the matter last handled by notifySendingMessage, or -1 when none, so each matter gets
     * at most one send attempt.
     */
    private long lastMatterId = -1;

    /**
     * Route chosen while navigating; it is held here until onFinish starts its search and clears
     * it.
     */
    private CarRouteRequestValue pendingRoute = null;
    /**
     * Set when a via point is passed in market type one; cleared once sendPassedNotification has
     * run after moving away.
     */
    private boolean passedViaFlag = false;
    private final GuidePointLayer guidePointLayer;

    public NavigationMapScreen(MapFeatureHost host) {
        super(host, map.MapMode.NAVIGATION_MAP);
        guidePointLayer = new GuidePointLayer(host);
    }

    // 익명 Runnable에서 사용하는 접근자
    static CarRouteRequestValue getPendingRoute(NavigationMapScreen self) { return self.pendingRoute; }
    static int getPassCount(NavigationMapScreen self) { return self.passCount; }
    static void setToastShown(NavigationMapScreen self, boolean v) { self.toastShown = v; }
    static void setPendingRoute(NavigationMapScreen self, CarRouteRequestValue v) { self.pendingRoute = v; }
    static void setPassCount(NavigationMapScreen self, int v) { self.passCount = v; }
    static MapPartsType getCurrentMode(NavigationMapScreen self) { return self.resolveMode(); }

    /**
     * Adds one ORBIS marker for each guide point that carries Orbis info; a null list, or points
     * without that info, add nothing. Callers clear ORBIS markers first, so repeated redraws do
     * not stack duplicates.
     */
    private void addOrbisPoints(List<ExtendedGuidePoint> points) {
        if (points == null) {
            return;
        }
        for (ExtendedGuidePoint point : points) {
            if (point.getOrbisInfo() == null) {
                continue;
            }
            displayLayer.addMapSpot(MarkerFactory.createGuidanceMarker(mapController, GuidanceMarkerType.ORBIS, point));
        }
    }

    /**
     * Adds a stop-sign marker for every stop line of every guide point; a null list adds nothing.
     */
    private void addStopLines(List<ExtendedGuidePoint> points) {
        if (points == null) {
            return;
        }
        for (ExtendedGuidePoint point : points) {
            for (NTGpInfo.NTStopLineInfo stopLineInfo : point.getStopLineInfos()) {
                displayLayer.addMapSpot(MarkerFactory.createStopSignMarker(mapController, stopLineInfo));
            }
        }
    }

    /**
     * Picks the parts panel from the stored map mode. List and TBT modes map directly, and a null
     * mode gives MAP_MODE. Any other mode gives HIGHWAY_MODE only when navigating with a TARGET
     * item in the guidance list and a positioning source whose navigator reports an EXPRESS road;
     * otherwise it gives MAP_MODE.
     */
    private MapPartsType resolveMode() {
        MapMode mapMode = MapModeStore.getMode();
        if (mapMode == null) {
            return MapPartsType.MAP_MODE;
        }
        switch (mapMode) {
            case LIST_MODE:
                return MapPartsType.LIST_MODE;
            case TBT_MODE:
                return MapPartsType.TBT_MODE;
            default:
                if (!routeStatus.isNavigating()) {
                    return MapPartsType.MAP_MODE;
                }
                RouteGuidanceList guidanceList = routeStatus.getGuidanceList();
                if (guidanceList == null) {
                    return MapPartsType.MAP_MODE;
                }
                int targetIndex = guidanceList.indexOf(RouteGuidanceList.DisplayMode.TARGET);
                if (targetIndex < 0) {
                    return MapPartsType.MAP_MODE;
                }
                PositioningSource source = routeStatus.getPositioningSource();
                if (source == null) {
                    return MapPartsType.MAP_MODE;
                }
                return source.getNavigator().getRoadCategory() == NTCarRoadCategory.EXPRESS
                        ? MapPartsType.HIGHWAY_MODE
                        : MapPartsType.MAP_MODE;
        }
    }

    /**
     * Current spot of the navigation manager converted to NTGeoLocation, or null when there is
     * none.
     */
    private NTGeoLocation currentLocation() {
        RouteSpot routeSpot = mapController.getNavigationManager().getCurrentSpot();
        if (routeSpot == null) {
            return null;
        }
        return NTGeoLocationMappersKt.toNTGeoLocation(routeSpot.getCoordinate());
    }

    /**
     * True only when the first matter's location is more than 20 away from the map settings'
     * current location, as NTLocationUtil.getDistance measures it. Any exception while loading the
     * matter, such as an empty or null id list, yields false.
     */
    private boolean isAwayFromMatter() {
        List<Long> matterIds = routeStatus.getMatterIds();
        MatterValue matter;
        try {
            MatterValue.MatterCursor cursor = ScheduleStore.getInstance()
                    .loadMatterById(matterIds.get(0).toString());
            try {
                matter = cursor.peek();
            } finally {
                // Closed in finally so the cursor is released even if peek throws.
                cursor.close();
            }
        } catch (Exception ignored) {
            return false;
        }
        return 20 < NTLocationUtil.getDistance(matter.getLocation(), mapSettings.getCurrentLocation());
    }

    /**
     * Starts at most one GOAL_AROUND_PARKING search per goal spot. It runs only when auto parking
     * search is on, market type one is off, the route is not yet arrived, and the target is under
     * 300 away with a distance other than -1. Results come back through onSearchResults.
     */
    private void checkParkingAround() {
        if (!NavigationPrefs.getInstance(mapController).getParkingAutoSearch()) {
            return;
        }
        if (AppDataStore.getInstance().isMarketTypeOne()) {
            return;
        }
        if (routeStatus.isArrived()) {
            return;
        }
        GuidanceItem targetItem = routeStatus.getTargetGuidance();
        if (targetItem == null) {
            return;
        }
        int distance = targetItem.getDistance();
        if (300 <= distance || distance == -1) {
            return;
        }
        RouteSpot targetSpot = routeStatus.getTargetSpot();
        if (targetSpot == null) {
            return;
        }
        VisitRouteSpot goalSpot = targetSpot.getVisitSpot();
        if (goalSpot == null) {
            return;
        }
        long spotId = goalSpot.getId();
        if (spotId == lastGoalId) {
            return;
        }
        // Recorded before the parking-spot check, so a goal that is itself a parking spot is also
        // marked done and is not rechecked on later ticks.
        lastGoalId = spotId;
        if (goalSpot.isParkingSpot()) {
            return;
        }
        NTGeoLocation location = NTGeoLocationMappersKt.toNTGeoLocation(goalSpot.getCoordinate());
        spotDisplay.search(CategoryValue.CategoryType.GOAL_AROUND_PARKING, location);
    }

    /**
     * When a second matter id exists, sends a status update with the primary TelvaNia value for
     * that next matter. It then drops the head id and stores the shortened list, so the next call
     * sees the following matter first.
     */
    private void sendPassedNotification() {
        TelvaNiaValue currentStatus = AppDataStore.getInstance().getPrimaryTelvaNia();
        List<Long> matterIds = routeStatus.getMatterIds();
        if (matterIds.size() > 1) {
            MatterValue.MatterCursor cursor = ScheduleStore.getInstance()
                    .loadMatterById(matterIds.get(1).toString());
            MatterValue nextMatter;
            try {
                nextMatter = cursor.peek();
            } finally {
                cursor.close();
            }
            TelvaNiaSendManager.getInstance(mapController).sendStatusUpdate(
                    currentStatus, nextMatter, false,
                    TelvaNiaSendManager.SendTrigger.navigation.name());
        }
        matterIds.remove(0);
        routeStatus.setMatterIds(matterIds);
    }

    /**
     * Sends a navigation status once per matter target when the target is within 300 (distance not
     * -1) and market type one is off. The toast appears only when sendNavigationStatus returns
     * true.
     */
    private void notifySendingMessage() {
        AppDataStore appDataStore = AppDataStore.getInstance();
        if (appDataStore.isMarketTypeOne()) {
            return;
        }
        GuidanceItem targetItem = routeStatus.getTargetGuidance();
        if (targetItem == null) {
            return;
        }
        int distance = targetItem.getDistance();
        if (300 <= distance || distance == -1) {
            return;
        }
        RouteSpot targetSpot = routeStatus.getTargetSpot();
        if (!(targetSpot instanceof MatterRouteSpot)) {
            return;
        }
        MatterRouteSpot matterSpot = (MatterRouteSpot) targetSpot;
        long matterId = matterSpot.getMatterIdCopy();
        if (matterId == lastMatterId) {
            return;
        }
        // Set before loading, so neither a false result nor an exception leads to a retry for the
        // same matter on later ticks.
        lastMatterId = matterId;
        MatterValue.MatterCursor cursor = ScheduleStore.getInstance()
                .loadMatterById(Long.toString(matterSpot.getMatterIdCopy()));
        MatterValue matter;
        try {
            matter = cursor.peek();
        } finally {
            cursor.close();
        }
        TelvaNiaSendManager manager = TelvaNiaSendManager.getInstance(mapController);
        if (manager.sendNavigationStatus(matter)) {
            Toast.makeText(mapController.getBaseContext(), R.string.toast_matter_status_sending_message,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a status update with the secondary TelvaNia value for the first matter id; onNaviEvent
     * calls it when a via point is passed.
     */
    private void sendFirstTelvaNia() {
        TelvaNiaValue currentStatus = AppDataStore.getInstance().getSecondaryTelvaNia();
        List<Long> matterIds = routeStatus.getMatterIds();
        MatterValue.MatterCursor cursor = ScheduleStore.getInstance()
                .loadMatterById(matterIds.get(0).toString());
        MatterValue matter;
        try {
            matter = cursor.peek();
        } finally {
            cursor.close();
        }
        TelvaNiaSendManager.getInstance(mapController).sendStatusUpdate(
                currentStatus, matter, false,
                TelvaNiaSendManager.SendTrigger.navigation.name());
    }

    /**
     * Stores the MapMode that matches a parts type; a type with no mapping (fromApiMode returns
     * null) leaves the store unchanged.
     */
    private void pushMode(MapPartsType mode) {
        MapMode mapMode = MapMode.fromApiMode(mode);
        if (mapMode == null) {
            return;
        }
        MapModeStore.setMode(mapMode);
    }

    @Override
    public void onRouteSelected(RerouteType rerouteType, NTRouteSection ntRouteSection) {
        // Real-time reroutes run with no loading dialog and no panel change.
        if (rerouteType == RerouteType.REAL_TIME_REROUTE) {
            return;
        }
        messageDispatcher.showDialog(RouteSearchDialogType.ROUTE_SEARCH_LOADING);
        // The loading dialog still shows when parts are hidden; only the panel switch is skipped.
        if (routeStatus.isPartsHidden()) {
            return;
        }
        eventHub.setMapPartsType(MapPartsType.NAVIGATION_DEFAULT);
    }

    @Override
    public void onRouteSectionSelected(NTRouteSection ntRouteSection) {
        messageDispatcher.showDialog(RouteSearchDialogType.ROUTE_SEARCH_LOADING);
        eventHub.setMapPartsType(MapPartsType.NAVIGATION_DEFAULT);
    }

    @Override
    public boolean onTapAccepted(float touchedX, float touchedY) {
        // Always consumes the tap after converting the screen point to map coordinates.
        mapController.getController().handleTap(navState.toMapPoint(touchedX, touchedY));
        return true;
    }

    @Override
    public void onMapRequestStart(NTOnAccessRequestListener.NTMapRequestType ntMapRequestType) {
        // Only MAP requests count toward auto TBT.
        if (ntMapRequestType != NTOnAccessRequestListener.NTMapRequestType.MAP) {
            return;
        }
        if (!NavigationPrefs.getInstance(mapController).isAutoTbtEnabled()) {
            return;
        }
        mapController.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Example: passCount 5 becomes 6, which exceeds 5, so TBT_MODE is requested; from
                // 0 to 4 the count only increments. At 6 the outer check stops further counting.
                // The increment runs on the main thread.
                if (getPassCount(NavigationMapScreen.this) <= 5) {
                    setPassCount(NavigationMapScreen.this, getPassCount(NavigationMapScreen.this) + 1);
                    if (getPassCount(NavigationMapScreen.this) <= 5) {
                        return;
                    }
                    onLayerChanged(MapPartsType.TBT_MODE);
                }
            }
        });
    }

    @Override
    public void onMapRequestEnd(NTOnAccessRequestListener.NTMapRequestType ntMapRequestType) {
        if (ntMapRequestType != NTOnAccessRequestListener.NTMapRequestType.MAP) {
            return;
        }
        mapController.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // An end with no counted start changes nothing. Otherwise the streak resets, the
                // toast may show again, and the panel returns to resolveMode's choice.
                if (getPassCount(NavigationMapScreen.this) == 0) {
                    return;
                }
                setPassCount(NavigationMapScreen.this, 0);
                setToastShown(NavigationMapScreen.this, false);
                onLayerChanged(getCurrentMode(NavigationMapScreen.this));
            }
        });
    }

    @Override
    public void onMapReady() {
        // Route, section and traffic overlays start with the map, the guidance overlay resumes,
        // and the navigation zoom is applied after them.
        routeOverlay.start();
        sectionOverlay.start();
        trafficOverlay.start();
        routeStatus.getGuidanceOverlay().resume();
        applyNaviZoom();
    }

    @Override
    public void onMapPaused() {
        // Each overlay is stopped only if it was started, so a pause with no prior ready leaves
        // unstarted overlays alone.
        if (routeOverlay.isStarted()) {
            routeOverlay.stop();
        }
        if (sectionOverlay.isStarted()) {
            sectionOverlay.stop();
        }
        if (trafficOverlay.isStarted()) {
            trafficOverlay.stop();
        }
        routeStatus.getGuidanceOverlay().pause();
    }

    @Override
    public void onMapStateChanged(int i) {
        // The cast requires the map layer to be a NormalMapController.
        NormalMapController normalController = (NormalMapController) mapController.getMapLayer();
        normalController.moveMap(i);
    }

    @Override
    public void setCameraFollowing(boolean e) {
        super.setCameraFollowing(e);
        NormalMapController normalController = (NormalMapController) mapController.getMapLayer();
        // The map reload uses the new following flag after the base class has recorded it.
        normalController.reloadMapIfGuidance(e);
    }

    @Override
    public void refreshState() {
        super.refreshState();
        if (!routeStatus.isNavigating()) {
            return;
        }
        // Closes the loading dialog opened by onRouteSelected or onRouteSectionSelected once
        // navigation is running.
        messageDispatcher.dismissDialog(RouteSearchDialogType.ROUTE_SEARCH_LOADING);
        RouteGuidance guidance = routeStatus.getRouteGuidance();
        if (guidance == null) {
            return;
        }
        RouteResultHolder holder = guidance.getRouteResult();
        // Cleared before setting, so the previous route is not left drawn.
        mapController.getRouteLayer().clear();
        mapController.getRouteLayer().setRoute(holder);
        locationLayer.clear();
        NavigationPrefs navigationPrefs = NavigationPrefs.getInstance(mapController);
        // The location marker is always cleared, and it is redrawn only when the preference asks
        // for the current spot; currentLocation may return null.
        if (navigationPrefs.isShowCurrentSpot()) {
            NTGeoLocation currentLocation = currentLocation();
            locationLayer.showLocation(currentLocation);
        }
        // Guide points of the selected route feed both the Orbis and the stop-line markers; each
        // type is cleared before re-adding. Signal markers are cleared and left for onNaviEvent to
        // place.
        List<ExtendedGuidePoint> gpInfoListFor = guidance.getGpInfoListFor(guidance.getSelectedIdentifier());
        displayLayer.clearMapSpots(GuidanceMarkerType.ORBIS);
        addOrbisPoints(gpInfoListFor);
        displayLayer.clearMapSpots(GuidanceMarkerType.STOP_SIGN);
        addStopLines(gpInfoListFor);
        displayLayer.clearMapSpots(GuidanceMarkerType.SIGNAL);
        routeStatus.getGuidanceOverlay().clear();
    }

    @Override
    public void onSpotDetailSelected
            (AbsSpotDetailValue absSpotDetailValue) {
        routeStatus.showSpotDetail(navState.getCameraLocation(), absSpotDetailValue);
    }

    @Override
    public void onSpotSelected(CarRouteRequestValue carRouteRequestValue) {
        // While navigating, the new route waits in pendingRoute until onFinish; otherwise its
        // search starts at once.
        if (routeStatus.isNavigating()) {
            routeStatus.stopNavigation();
            pendingRoute = carRouteRequestValue;
        } else {
            routeStatus.startRouteSearch(carRouteRequestValue);
        }
    }

    @Override
    public void onDisplayChanged(boolean z) {
        // The cast requires a NavigationMapFragment; the display is refreshed whatever the flag.
        NavigationMapFragment navigationMapFragment = (NavigationMapFragment) mapController.getMapFragment();
        navigationMapFragment.getListener().updateDisplay();
    }

    @Override
    public void onLayerChanged(MapPartsType mapPartsType) {
        // Example: with passCount 6 (auto-turn active), a HIGHWAY_MODE request is only stored as
        // the mode to return to, while TBT_MODE and NAVIGATION_DEFAULT still reach the base class.
        if (passCount > 5 &&
                mapPartsType != MapPartsType.NAVIGATION_DEFAULT &&
                mapPartsType != MapPartsType.TBT_MODE) {
            pushMode(mapPartsType);
            return;
        }
        // With parts hidden, only NAVIGATION_DEFAULT is applied; other types are just stored.
        if (routeStatus.isPartsHidden()) {
            if (mapPartsType != MapPartsType.NAVIGATION_DEFAULT) {
                pushMode(mapPartsType);
                return;
            }
        }
        super.onLayerChanged(mapPartsType);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When the navigation manager has a RalsaVan, the road change is refused with a toast
        // instead of calling changeRoad.
        if (mapController.getNavigationManager().hasRalsaVan()) {
            Toast.makeText(mapController, R.string.toast_designated_route_error_chang_road, Toast.LENGTH_LONG).show();
        } else {
            routeStatus.changeRoad();
        }
    }

    @Override
    protected void applyDefaults() {
        super.applyDefaults();
        // Resets the auto-TBT state. The panel is NAVIGATION_DEFAULT unless navigating with
        // visible parts, in which case resolveMode decides.
        toastShown = false;
        passCount = 0;
        MapPartsType newMode = MapPartsType.NAVIGATION_DEFAULT;
        if (routeStatus.isNavigating() && !routeStatus.isPartsHidden()) {
            newMode = resolveMode();
        }
        eventHub.setMapPartsTypeWithFlag(newMode, true);
    }

    @Override
    public void onStartMap() {
        super.onStartMap();

        if (!routeStatus.isNavigating()) {
            return;
        }
        RouteGuidance guidance = routeStatus.getRouteGuidance();
        if (guidance == null) {
            return;
        }

        RouteResultHolder holder = guidance.getRouteResult();
        mapController.getRouteLayer().clear();
        mapController.getRouteLayer().setRoute(holder);
        locationLayer.clear();
        NavigationPrefs navigationPrefs = NavigationPrefs.getInstance(mapController);
        if (navigationPrefs.isShowCurrentSpot()) {
            NTGeoLocation currentLocation = currentLocation();
            locationLayer.showLocation(currentLocation);
        }
        // Same redraw as refreshState, plus updateSpots(true, true, true); onRouteUpdated passes
        // false as the first flag.
        displayLayer.updateSpots(true, true, true);

        List<ExtendedGuidePoint> gpInfoListFor = guidance.getGpInfoListFor(guidance.getSelectedIdentifier());
        displayLayer.clearMapSpots(GuidanceMarkerType.ORBIS);
        addOrbisPoints(gpInfoListFor);
        displayLayer.clearMapSpots(GuidanceMarkerType.STOP_SIGN);
        addStopLines(gpInfoListFor);
        displayLayer.clearMapSpots(GuidanceMarkerType.SIGNAL);
        routeStatus.getGuidanceOverlay().clear();
    }

    @Override
    public void onSearchResults(ArrayList
                                        arrayList, CategoryValue.CategoryType categoryType) {
        super.onSearchResults(arrayList, categoryType);
        // Only goal-around-parking results, from checkParkingAround's search, are stored as
        // parking spots.
        if (CategoryValue.CategoryType.GOAL_AROUND_PARKING == categoryType) {
            routeStatus.setParkingSpots(arrayList);
        }
    }

    // 표시 중인 파츠에 맞춰 지도 중심 오프셋(%)을 계산한다
    @Override
    protected void adjustMapCenter(boolean z) {
        // Nothing happens outside follow mode or before the view has a size, which also keeps the
        // percent divisions away from zero.
        if (!navState.hasFollowMode()) {
            return;
        }
        Resources resources = mapController.getResources();
        int width = navState.getViewWidth();
        int height = navState.getViewHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int bottomMargin = resources.getDimensionPixelSize(R.dimen.map_user_location_bottom_margin);
        int footerHeight = resources.getDimensionPixelSize(R.dimen.common_footer_height);
        int offsetX = 0;
        int offsetY;
        boolean partsHidden = routeStatus.isPartsHidden();
        if (partsHidden) {
            if (!navState.isFullScreen()) {
                // Offsets are percentages of the view. Example: height 1000 with bottom margin
                // plus footer of 150 gives (500 - 150) * 100 / 500 = 70; full screen gives 0.
                int halfHeight = height / 2;
                offsetY = ((halfHeight - (bottomMargin + footerHeight)) * 100) / halfHeight;
            } else {
                offsetY = 0;
            }
        } else if (mapController.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (eventHub.getMapPartsType2()) {
                case MAP_MODE:
                    // Shifts the center left by the guide-point column's share of the width.
                    // Example: width 1200, weight sum 3 and weight 1 give -((400 * 1) * 100 /
                    // 1200) = -33.
                    int weightSum = resources.getInteger(R.integer.navi_parts_map_land_layout_weight_sum);
                    int guidePointWeight = resources.getInteger(R.integer.navi_parts_map_land_guide_point_layout_weight);
                    offsetX = -((((width / weightSum) * guidePointWeight) * 100) / width);
                    break;
                case HIGHWAY_MODE:
                case LIST_MODE:
                    // A half-width panel gives -50; for example, width 1200 gives -(600 * 100) /
                    // 1200 = -50.
                    offsetX = -((width / 2) * 100) / width;
                    break;
                default:
                    offsetX = 0;
                    break;
            }
            if (!navState.isFullScreen()) {
                int halfHeight = height / 2;
                offsetY = ((halfHeight - (bottomMargin + footerHeight)) * 100) / halfHeight;
            } else {
                offsetY = 0;
            }
        } else if (!navState.isFullScreen()) {
            int halfHeight = height / 2;
            offsetY = ((halfHeight - (bottomMargin + footerHeight)) * 100) / halfHeight;
        } else {
            // In portrait full screen, the offset is the guide panel height minus the footer, as a
            // percent of the view height. Example: panel 300, footer 100 and height 1000 give 20.
            switch (eventHub.getMapPartsType2()) {
                case MAP_MODE:
                    if (eventHub.hasAccessTarget()) {
                        offsetY = ((resources.getDimensionPixelSize(R.dimen.navi_parts_map_access_target_guide_point_layout_height)
                                - footerHeight) * 100) / height;
                    } else {
                        offsetY = 0;
                    }
                    break;
                case HIGHWAY_MODE:
                case LIST_MODE:
                    offsetY = ((resources.getDimensionPixelSize(R.dimen.navi_parts_highway_guide_space_height)
                            - footerHeight) * 100) / height;
                    break;
                default:
                    offsetY = 0;
                    break;
            }
        }

        // The pivot is set only when an offset changed, so repeated location updates do not
        // re-apply the same pivot.
        if (offsetX != navState.getCenterOffsetX() || offsetY != navState.getCenterOffsetY()) {
            navState.setPivot(offsetX, offsetY, z);
        }
    }

    @Override
    public void onLayerPairChanged(MapPartsType newMode, MapPartsType oldMode, int mapWidth, int mapHeight) {
        // For NAVIGATION_DEFAULT or NONE, no mode is stored and no guidance is pushed.
        if (newMode == MapPartsType.NAVIGATION_DEFAULT || newMode == MapPartsType.NONE) {
            return;
        }
        boolean changeMode = true;
        if (newMode == MapPartsType.TBT_MODE) {
            // In auto-turn (passCount above 5), TBT is shown but not stored, so the previously
            // stored mode remains for resolveMode when onMapRequestEnd restores the panel. The
            // toast shows at most once per streak.
            if (passCount > 5) {
                changeMode = false;
                eventHub.setAutoTurnMode(true);
                if (!toastShown) {
                    toastShown = true;
                    Toast.makeText(mapController, R.string.toast_navigation_auto_turn_mode_changed_message, Toast.LENGTH_LONG).show();
                }
            }
            // Entering TBT outside follow mode turns it on through changeMode(true, false).
            if (!navState.hasFollowMode()) {
                changeMode(true, false);
            }
        }
        if (changeMode) {
            pushMode(newMode);
        }
        // Guidance is pushed to the panel only when coming from a panel other than
        // NAVIGATION_DEFAULT and a TARGET item exists.
        if (oldMode == MapPartsType.NAVIGATION_DEFAULT) {
            return;
        }
        RouteGuidanceList guidanceList = routeStatus.getGuidanceList();
        if (guidanceList == null) {
            return;
        }
        int targetIndex = guidanceList.indexOf(RouteGuidanceList.DisplayMode.TARGET);
        if (targetIndex >= 0) {
            eventHub.updateGuidance(guidanceList);
        }
    }

    @Override
    public void onRestart() {
        // Reports the road change failure, closes all dialogs and restores the resolved panel
        // before the base restart runs.
        Toast.makeText(mapController, R.string.dialog_change_road_type_failure, Toast.LENGTH_SHORT).show();
        messageDispatcher.dismissAllDialogs();
        eventHub.setMapPartsType(resolveMode());
        super.onRestart();
    }

    @Override
    public void onNaviEvent(RouteGuidanceList routeGuidanceList, GuideStatuses.GuideStatus guideStatus) {
        // Precondition: the list holds a TARGET item, since its index goes straight to get.
        int targetIndex = routeGuidanceList.indexOf(RouteGuidanceList.DisplayMode.TARGET);
        GuidanceItem nearbyGuidancePoint = DistanceFormatter.findNearbyPoint(routeGuidanceList);
        GuidanceItem targetItem = routeGuidanceList.get(targetIndex);
        GuidanceItem normalItem = routeGuidanceList.getFirst(RouteGuidanceList.DisplayMode.NORMAL);
        // Switches between the map and highway panels by the road type of the first NORMAL item.
        // HIGHWAY while in MAP_MODE moves to HIGHWAY_MODE, and LOCAL while in HIGHWAY_MODE moves
        // back; other stored modes are untouched.
        if (normalItem != null && MapModeStore.getMode() != null) {
            switch (MapModeStore.getMode()) {
                case MAP_MODE:
                    if (normalItem.getGuidePoint().getRoadType() == RoadType.HIGHWAY) {
                        onLayerChanged(MapPartsType.HIGHWAY_MODE);
                    }
                    break;
                case HIGHWAY_MODE:
                    if (normalItem.getGuidePoint().getRoadType() == RoadType.LOCAL) {
                        onLayerChanged(MapPartsType.MAP_MODE);
                    }
                    break;
                default:
                    break;
            }
        }
        ExtendedGuidePoint point = targetItem.getGuidePoint();
        int f = point.getType();
        // Guide point types 1 and 2 hide the guide point layer; other types show the point's name
        // and sub-name.
        if (f == 1 || f == 2) {
            guidePointLayer.setVisible(false);
        } else {
            guidePointLayer.showGuidePoint(point.getName(), point.getSubName());
            guidePointLayer.setVisible(true);
        }
        if (nearbyGuidancePoint != null) {
            ExtendedGuidePoint point2 = nearbyGuidancePoint.getGuidePoint();
            RouteSpotOverlays mapSpots = displayLayer;
            GuidanceMarkerType markerTypeSignal = GuidanceMarkerType.SIGNAL;
            OrbisSpotItem orbisSpot = (OrbisSpotItem) mapSpots.getMapSpot(markerTypeSignal);
            // The signal marker only moves to a point with a higher index than the one shown, or
            // appears when none is shown; with no nearby point it is removed.
            if (orbisSpot == null || orbisSpot.getSpotIndex() < point2.getIndex()) {
                displayLayer.clearMapSpots(markerTypeSignal);
                displayLayer.addMapSpot(MarkerFactory.createGuidanceMarker(mapController, markerTypeSignal, point2));
            }
        } else {
            displayLayer.clearMapSpots(GuidanceMarkerType.SIGNAL);
        }
        routeStatus.getGuidanceOverlay().update(targetItem);
        eventHub.updateGuidance(routeGuidanceList);
        adjustMapCenter(true);
        // Market type one sends statuses on passing a via point and after leaving it; other
        // markets run the parking search and matter message checks.
        if (AppDataStore.getInstance().isMarketTypeOne()) {
            if (guideStatus == GuideStatuses.GuideStatus.GUIDE_STATUS_PASSVIAPOINT) {
                sendFirstTelvaNia();
                // The flag stays set across ticks until the current location is more than 20 from
                // the first matter, so the passed notification waits until then.
                passedViaFlag = guideStatus == GuideStatuses.GuideStatus.GUIDE_STATUS_PASSVIAPOINT;
            }
            if (passedViaFlag && isAwayFromMatter()) {
                sendPassedNotification();
                passedViaFlag = false;
            }
        } else {
            checkParkingAround();
            notifySendingMessage();
        }
    }

    @Override
    public void onLocationChanged(NTPositioningData ntPositioningData, boolean z) {
        super.onLocationChanged(ntPositioningData, z);
        // The center offset is recomputed, animated, on each location update.
        adjustMapCenter(true);
    }

    @Override
    public void onFinish() {
        // Clears all guidance markers and overlays, and resets the once-per-target ids so the next
        // navigation triggers them again.
        eventHub.setMapPartsType(MapPartsType.NAVIGATION_DEFAULT);
        guidePointLayer.clear();
        locationLayer.clear();
        displayLayer.clearMapSpots(GuidanceMarkerType.SIGNAL);
        displayLayer.clearMapSpots(GuidanceMarkerType.ORBIS);
        displayLayer.clearMapSpots(GuidanceMarkerType.STOP_SIGN);
        routeStatus.getGuidanceOverlay().clear();
        lastGoalId = -1;
        lastMatterId = -1;
        // A route held by onSpotSelected is posted to the main thread and cleared from the field
        // before its search starts. With no held route, the map activity opens for the goal spot.
        if (pendingRoute != null) {
            mapController.postToMain(new Runnable() {
                @Override
                public void run() {
                    CarRouteRequestValue route = getPendingRoute(NavigationMapScreen.this);
                    setPendingRoute(NavigationMapScreen.this, null);
                    routeStatus.startRouteSearch(route);
                }
            });
        } else {
            NavigationGoalSpot simTarget = routeStatus.getGoalSpot();
            NormalMapController normalMapController = (NormalMapController) mapController.getMapLayer();
            normalMapController.startMapActivity(simTarget);
        }
    }

    @Override
    public void onHide() {
        // Hiding falls back to the default panel; onShow and onReset restore resolveMode's choice.
        eventHub.setMapPartsType(MapPartsType.NAVIGATION_DEFAULT);
        routeStatus.getGuidanceOverlay().clear();
    }

    @Override
    public void onShow() {
        eventHub.setMapPartsType(resolveMode());
    }

    @Override
    public void onReset() {
        eventHub.setMapPartsType(resolveMode());
    }

    @Override
    public void onRouteUpdated(RerouteType rerouteType, RouteGuidance routeGuidance) {
        RouteResultHolder holder = routeGuidance.getRouteResult();
        mapController.getRouteLayer().clear();
        mapController.getRouteLayer().setRoute(holder);
        locationLayer.clear();
        NavigationPrefs navigationPrefs = NavigationPrefs.getInstance(mapController);
        if (navigationPrefs.isShowCurrentSpot()) {
            NTGeoLocation currentLocation = currentLocation();
            locationLayer.showLocation(currentLocation);
        }
        displayLayer.updateSpots(false, true, true);
        List<ExtendedGuidePoint> gpInfoListFor = routeGuidance.getGpInfoListFor(routeGuidance.getSelectedIdentifier());
        displayLayer.clearMapSpots(GuidanceMarkerType.ORBIS);
        addOrbisPoints(gpInfoListFor);
        displayLayer.clearMapSpots(GuidanceMarkerType.STOP_SIGN);
        addStopLines(gpInfoListFor);
        displayLayer.clearMapSpots(GuidanceMarkerType.SIGNAL);
        routeStatus.getGuidanceOverlay().clear();
        // The regulation toast also appears on real-time reroutes, which then return before
        // dialogs, follow mode or the panel are touched.
        if (holder.isRouteSummaryValid()) {
            Toast.makeText(mapController.getMapActivity(), R.string.toast_regulation_route_message, Toast.LENGTH_LONG).show();
        }
        if (rerouteType == RerouteType.REAL_TIME_REROUTE) {
            return;
        }
        messageDispatcher.dismissAllDialogs();
        if (!navState.hasFollowMode()) {
            changeMode(true, false);
        }
        // With parts hidden, the panel is left as it is.
        if (routeStatus.isPartsHidden()) {
            return;
        }
        eventHub.setMapPartsType(resolveMode());
    }

    @Override
    public void onRerouteRequired(RerouteType rerouteType, NTRouteSection ntRouteSection, int i) {
        if (rerouteType == RerouteType.REAL_TIME_REROUTE) {
            return;
        }
        messageDispatcher.dismissDialog(RouteSearchDialogType.ROUTE_SEARCH_LOADING);
        if (rerouteType == RerouteType.ADD_VIA_REROUTE) {
            // For an added via point, code 1011 gets the error dialog and other codes keep
            // navigating with a toast; the base handler is not called.
            if (i == 1011) {
                messageDispatcher.showDialog(RouteSearchDialogType.ROUTE_SEARCH_ERROR);
            } else {
                Toast.makeText(mapController, R.string.toast_route_search_error_navigation_continue_message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        super.onRerouteRequired(rerouteType, ntRouteSection, i);
    }

    @Override
    public void onRouteRemoved(NTRouteSection ntRouteSection, RouteGuidance routeGuidance) {
        RouteResultHolder holder = routeGuidance.getRouteResult();
        mapController.getRouteLayer().clear();
        mapController.getRouteLayer().setRoute(holder);
        locationLayer.clear();
        NavigationPrefs navigationPrefs = NavigationPrefs.getInstance(mapController);
        if (navigationPrefs.isShowCurrentSpot()) {
            NTGeoLocation currentLocation = currentLocation();
            locationLayer.showLocation(currentLocation);
        }
        // Unlike onRouteUpdated, this also closes the loading dialog and reloads the normal map.
        displayLayer.updateSpots(true, true, true);
        List<ExtendedGuidePoint> gpInfoListFor = routeGuidance.getGpInfoListFor(routeGuidance.getSelectedIdentifier());
        displayLayer.clearMapSpots(GuidanceMarkerType.ORBIS);
        addOrbisPoints(gpInfoListFor);
        displayLayer.clearMapSpots(GuidanceMarkerType.STOP_SIGN);
        addStopLines(gpInfoListFor);
        displayLayer.clearMapSpots(GuidanceMarkerType.SIGNAL);
        routeStatus.getGuidanceOverlay().clear();
        messageDispatcher.dismissDialog(RouteSearchDialogType.ROUTE_SEARCH_LOADING);
        NormalMapController normalMapController = (NormalMapController) mapController.getMapLayer();
        normalMapController.reloadMap();
        if (!navState.hasFollowMode()) {
            changeMode(true, false);
        }
        if (holder.isRouteSummaryValid()) {
            Toast.makeText(mapController.getMapActivity(), R.string.toast_regulation_route_message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSectionChanged(NTRouteSection ntRouteSection, int i) {
        messageDispatcher.dismissDialog(RouteSearchDialogType.ROUTE_SEARCH_LOADING);
        // Code 1011 shows the route search error dialog; any other code shows the connection error
        // dialog.
        if (i == 1011) {
            messageDispatcher.showDialog(RouteSearchDialogType.ROUTE_SEARCH_ERROR);
        } else {
            messageDispatcher.showDialog(RouteSearchDialogType.ROUTE_SEARCH_CONNECTION_ERROR);
        }
    }
}
