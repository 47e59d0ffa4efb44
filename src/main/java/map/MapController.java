/*
 * Holds a host and a single map state, and turns each lifecycle, touch, route, navigation and
 * search call into a call on that state. The constructor asks the host for a mode and builds the
 * matching state once, and that choice is never replaced. A screen that needs another mode needs
 * another controller. Apart from those two fields the controller keeps nothing, checks nothing and
 * reorders nothing. Many public names differ from the state methods they reach, so a caller must
 * not assume, for example, that onPause here reaches onPause there.
 */
package map;

import android.content.res.Configuration;

import app.map.layer2.MapFragmentParts;
import app.map.state2.CyvaRexState;
import app.map.state2.MapState;
import app.map.state2.MatterSortMapState;
import app.map.state2.ModifyMapState;
import app.map.state2.NavigationMapScreen;
import app.map.state2.RouteMapScreen;
import app.geo.LocationFix;
import app.reroute.RerouteType;
import app.route.RouteGuidance;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.CarRouteRequestValue;
import biz.sysazo.fleet.value.CategoryValue;

import com.sysazo.components.map3.options.access.NTOnAccessRequestListener;
import com.sysazo.components.navi.navigation.GuideStatuses;
import com.sysazo.components.navi.navigation.RouteLocationState;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.search.NTRouteSection;

import app.mapcommon.AppErrorKind;
import app.mapcommon.MapFeatureHost;

import guidance.RouteGuidanceList;

import java.util.ArrayList;
import java.util.Set;

/* Forwards every map event to the state chosen for the current map mode. */
public class MapController {
    /**
     * The host decides the map mode, and it is also handed to the chosen state's constructor.
     */
    private final MapFeatureHost mapSettings;
    /**
     * Set once in the constructor; every public method below calls into it.
     */
    private final MapState mapLayer;

    public MapController(MapFeatureHost mapSettings) {
        this.mapSettings = mapSettings;
        // This must follow the assignment of mapSettings, because createLayer reads that field.
        mapLayer = createLayer();
    }

    private MapState createLayer() {
        MapState mapState = null;
        // Each of the five listed mode constants builds its own state class from the same host; a
        // value matching no case returns null.
        switch (mapSettings.createMapRenderer()) {
            case ROUTE_MAP:
                mapState = new RouteMapScreen(mapSettings);
                break;
            case DESIGNATED_ROUTE_MAP:
                mapState = new CyvaRexState(mapSettings);
                break;
            case NAVIGATION_MAP:
                mapState = new NavigationMapScreen(mapSettings);
                break;
            case MATTER_SORT_MAP:
                mapState = new MatterSortMapState(mapSettings);
                break;
            case MODIFY_MAP:
                mapState = new ModifyMapState(mapSettings);
                break;
        }
        return mapState;
    }

    public void showRouteSection(NTRouteSection routeSection) {
        mapLayer.onRouteEnd(routeSection);
    }

    public void clearRouteOverlay() {
        mapLayer.enableLocation();
    }

    public void resetMapOverlay() {
        mapLayer.resetLocation();
    }

    public void showRouteMarker(RerouteType rerouteType, NTRouteSection nearRoutesection) {
        mapLayer.onRouteSelected(rerouteType, nearRoutesection);
    }

    public void hideRouteSection(NTRouteSection destinationLatLong) {
        mapLayer.onRouteSectionSelected(destinationLatLong);
    }

    /**
     * The result comes from onTapAccepted for the screen point; nothing is computed here.
     */
    public boolean isCoordinateVisible(float x, float y) {
        return mapLayer.onTapAccepted(x, y);
    }

    public void setViewportSize(int width, int height) {
        mapLayer.onMapScrolled(width, height);
    }

    public void handleMapRequest(NTOnAccessRequestListener.NTMapRequestType type) {
        mapLayer.onMapRequestStart(type);
    }

    public void onMapRequestFinished(NTOnAccessRequestListener.NTMapRequestType type) {
        mapLayer.onMapRequestEnd(type);
    }

    /**
     * onStart reaches the state's onMapReady, not a start method.
     */
    public void onStart() {
        mapLayer.onMapReady();
    }

    /**
     * onStop reaches onMapPaused, while onPause further down reaches the state's onStop; keep this
     * pairing when changing lifecycle wiring.
     */
    public void onStop() {
        mapLayer.onMapPaused();
    }

    public void setZoom(int zoom) {
        mapLayer.onMapStateChanged(zoom);
    }

    /**
     * Returns the state's onLongPress result for the point, not a visibility test.
     */
    public boolean isCoordinateOnScreen(float x, float y) {
        return mapLayer.onLongPress(x, y);
    }

    /**
     * releaseMap reaches the state's onPause.
     */
    public void releaseMap() {
        mapLayer.onPause();
    }

    /**
     * Reports the state's isLocationEnabled value.
     */
    public boolean isMapReady() {
        return mapLayer.isLocationEnabled();
    }

    /**
     * refreshMap reaches onDestroyView, not a redraw.
     */
    public void refreshMap() {
        mapLayer.onDestroyView();
    }

    /**
     * The flag is passed to setCameraFollowing.
     */
    public void setLocationEnabled(boolean enabled) {
        mapLayer.setCameraFollowing(enabled);
    }

    public void refreshState() {
        mapLayer.refreshState();
    }

    public void showSpotDetail(AbsSpotDetailValue spot) {
        mapLayer.onSpotDetailSelected(spot);
    }

    public void showSpotSummary(CarRouteRequestValue spot) {
        mapLayer.onSpotSelected(spot);
    }

    public void updateMapOptions(boolean showTrafficLayer, boolean showTrafficJam, boolean showAccidentMark) {
        mapLayer.updateState(showTrafficLayer, showTrafficJam, showAccidentMark);
    }

    public void setCompassEnabled(boolean enabled) {
        mapLayer.onDisplayChanged(enabled);
    }

    public void moveToCurrentLocation() {
        mapLayer.onResumeMap();
    }

    public void setMapGestures(boolean rotationEnabled, boolean zoomEnabled) {
        mapLayer.changeMode(rotationEnabled, zoomEnabled);
    }

    public void setNightMode(boolean isNightMode) {
        mapLayer.onFooterChanged(isNightMode);
    }

    public void addMapListener(MapFragmentParts.MapPartsType type) {
        mapLayer.onLayerChanged(type);
    }

    /**
     * loadMap reaches onCreate, and unloadMap below reaches onStartMap.
     */
    public void loadMap() {
        mapLayer.onCreate();
    }

    public void unloadMap() {
        mapLayer.onStartMap();
    }

    /**
     * The raw list is passed on as given, together with the category.
     */
    public void showCategoryMarkers(ArrayList spots, CategoryValue.CategoryType targetCategory) {
        mapLayer.onSearchResults(spots, targetCategory);
    }

    /**
     * The error kind is handed to onServerEvent.
     */
    public void showSpotMarkers(AppErrorKind errorCode) {
        mapLayer.onServerEvent(errorCode);
    }

    public void selectCategory(CategoryValue.CategoryType currentCategory) {
        mapLayer.showSearchStart(currentCategory);
    }

    public void setSelectedItems(Set selectedIds) {
        mapLayer.onSetChanged(selectedIds);
    }

    public void moveCameraBetween(MapFragmentParts.MapPartsType current, MapFragmentParts.MapPartsType other, int currentMapId, int otherMapId) {
        mapLayer.onLayerPairChanged(current, other, currentMapId, otherMapId);
    }

    public void onEvent(LocationFix hit) {
        mapLayer.onItemSelected(hit);
    }

    public void onConfigurationChanged(Configuration config) {
        mapLayer.onConfigChanged(config);
    }

    /**
     * Pause is forwarded as the state's onStop, and onResume below as onRestart.
     */
    public void onPause() {
        mapLayer.onStop();
    }

    public void saveState() {
        mapLayer.onSaveState();
    }

    public void onResume() {
        mapLayer.onRestart();
    }

    public void bindNavigation(RouteGuidanceList routeGuidanceList, GuideStatuses.GuideStatus guideStatus) {
        mapLayer.onNaviEvent(routeGuidanceList, guideStatus);
    }

    public void updatePosition(NTPositioningData positioningData, boolean showAuxLine) {
        mapLayer.onLocationChanged(positioningData, showAuxLine);
    }

    public void clearNavigation() {
        mapLayer.onFinish();
    }

    public void showNavigationState(RouteLocationState routeLocationState, boolean isArriveDestination) {
        mapLayer.onNavigationLocationChanged(routeLocationState, isArriveDestination);
    }

    /**
     * startNavigation reaches onHide, and finishNavigation below reaches onShow.
     */
    public void startNavigation() {
        mapLayer.onHide();
    }

    public void finishNavigation() {
        mapLayer.onShow();
    }

    public void resetNavigation() {
        mapLayer.onReset();
    }

    public void showGuide(RerouteType rerouteType, RouteGuidance routeGuidance) {
        mapLayer.onRouteUpdated(rerouteType, routeGuidance);
    }

    public void showRouteGuidance(NTRouteSection offRouteSection) {
        mapLayer.onOffRoute(offRouteSection);
    }

    /**
     * reReqTime goes through unchanged with the reroute type and the off-route section.
     */
    public void showRouteAt(RerouteType rerouteType, NTRouteSection offRouteSection, int reReqTime) {
        mapLayer.onRerouteRequired(rerouteType, offRouteSection, reReqTime);
    }

    public void showRouteDetail(NTRouteSection reReqSection, RouteGuidance routeGuidance) {
        mapLayer.onRouteRemoved(reReqSection, routeGuidance);
    }

    public void highlightRouteSection(NTRouteSection passedRouteSection, int passedOverlayId) {
        mapLayer.onSectionChanged(passedRouteSection, passedOverlayId);
    }

    public void showSectionInfo(RerouteType rerouteType, NTRouteSection routeSection) {
        mapLayer.onRouteChangeBegin(rerouteType, routeSection);
    }
}
