/*
 * Builds and drives the navigation map on top of the host's LifecycleMapFragment, and forwards map
 * events to the host's map controller (eventListener). onCreate fills in the default state
 * (following on, north-up, an empty center) and calls initMap, which attaches a base layout, sets
 * up NTMapOptions, initializes the map, registers the listeners, and then applies the stored
 * center, follow state, orientation and display mode. onResume calls initMap again, so the
 * listeners and the saved center and follow state are applied a second time. Orientation and
 * follow state are combined in updateFollowState to pick the tracking mode, and most other public
 * methods hand their call straight to mapController. onCreate has to run before anything else,
 * because mapManager, eventListener and mapController are all set during it.
 */
package app.map.layer2;

import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import animation.AnimationTiming;
import app.geo.CameraPositionOptions;
import app.geo.LocationBuilder;
import app.geo.LocationFix;
import app.map.control.MapController;
import app.map.location.LocationCache;
import app.map.overlay2.DistanceMarker;
import app.mapaccess.MapAccessFactory;
import app.overlay3.FloorLayerOverlay;
import app.overlay3.Marker;
import app.overlay3.Overlay;
import app.route.items.RouteOverlayItem;
import app.traffic.model.MapTypes;
import biz.sysazo.fleet.R;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationCondition;
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallCondition;
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoCondition;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficInfoCondition;
import com.sysazo.components.map3.render.manager.typhoon.NTTyphoonCondition;
import app.mapcommon.MapConstants;
import app.mapcommon.MapFeatureHost;
import app.mapcommon.MapOrientation;
import map2.LifecycleMapFragment;

import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NavMapParts extends BaseMapController {
    private LifecycleMapFragment mapManager;
    private MapController mapController;
    /**
     * Mirrors whether the map's follow mode is anything other than NONE; the follow listener keeps
     * it current and initMap reapplies it.
     */
    private boolean followingLocation;
    private boolean headingFixed;
    /**
     * Only NORTH_UP or HEADING_UP is set here; updateFollowState and setNorthUp read it to choose
     * the tracking mode or reset the bearing.
     */
    private MapOrientation orientation;
    private map.MapController eventListener;
    /**
     * Updated by the render-result listener with the last reported center, so a later initMap
     * moves the camera back to that spot.
     */
    private LocationFix mapCenter;
    private MapTypes.MapType displayMode;
    private SavedScale savedScale;
    NTRainfallCondition rainfallCondition;
    NTTyphoonCondition typhoonCondition;
    boolean restored;
    /**
     * Cached by setPivot so getCenterOffsetX and getCenterOffsetY can report the offset without
     * asking the map controller.
     */
    private int centerOffsetX;
    private int centerOffsetY;
    private boolean fullScreen;

    // Scale to restore once follow mode is turned back on after navigation starts.
    private static class SavedScale {
        private float scale;

        public SavedScale(float mapScale) {
            this.scale = mapScale;
        }
    }

    public NavMapParts(MapFeatureHost logicController) {
        super(logicController);
    }

    /**
     * The EnumMap is keyed by SnowCover depth and holds drawable ids; initMap passes it to
     * setSnowCoverResources.
     */
    private Map snowCoverIcons() {
        Map map = new EnumMap<>(MapTypes.SnowCover.class);
        map.put(MapTypes.SnowCover.COVER_1CM, R.drawable.snow_cover_icon_1cm);
        map.put(MapTypes.SnowCover.COVER_3CM, R.drawable.snow_cover_icon_3cm);
        map.put(MapTypes.SnowCover.COVER_5CM, R.drawable.snow_cover_icon_5cm);
        map.put(MapTypes.SnowCover.COVER_20CM, R.drawable.snow_cover_icon_20cm);
        map.put(MapTypes.SnowCover.COVER_50CM, R.drawable.snow_cover_icon_50cm);
        map.put(MapTypes.SnowCover.COVER_100CM, R.drawable.snow_cover_icon_100cm);
        map.put(MapTypes.SnowCover.COVER_200CM, R.drawable.snow_cover_icon_200cm);
        return map;
    }

    /**
     * Maps each cyclone class to its drawable id; onCreate passes this to the NTTyphoonCondition
     * constructor.
     */
    private Map<MapTypes.CycloneType, Integer> typhoonClassIcons() {
        Map<MapTypes.CycloneType, Integer> map = new HashMap<>();
        map.put(MapTypes.CycloneType.TYPHOON, R.drawable.typhoon_class_typhoon);
        map.put(MapTypes.CycloneType.HURRICANE, R.drawable.typhoon_class_hurricane);
        map.put(MapTypes.CycloneType.TROPICAL_DEPRESSION, R.drawable.typhoon_class_tropical_depression);
        map.put(MapTypes.CycloneType.EXTRA_TROPICAL_CYCLONE, R.drawable.typhoon_class_extra_tropical_cyclone);
        return map;
    }

    private void initMap() {
        // The FrameLayout gets the R.id.base_parts_layout id, which is the container
        // MapFragmentParts puts its "map_parts" fragment into.
        View baseLayout = new FrameLayout(host);
        baseLayout.setId(R.id.base_parts_layout);

        mapManager.attachView(baseLayout);
        // The map opens centered on the share module's current location, and then setLocation
        // below moves it to the cached mapCenter.
        NTGeoLocation centerLocation = host.getShareModule().getCurrentLocation();

        // Access results go through createAccessListener to eventListener, so eventListener has to
        // be set before this runs.
        NTMapAccess accessKey = MapAccessFactory.createMapAccessWithListener(this.host, this.createAccessListener());

        NTMapOptions mapOptions = new NTMapOptions(accessKey);
        mapOptions.setBaseDatum(NTDatum.TOKYO);
        mapOptions.setCenterLocation(centerLocation);
        mapOptions.setScaleVisible(true);
        // A negative y offset the size of the common footer moves the scale indicator up by that
        // height.
        mapOptions.setScaleOffset(new PointF(0, -host.getResources().getDimension(R.dimen.common_footer_height)));
        mapOptions.setIsClearScrollOffset(true);
        mapOptions.setZoomTable(MapConstants.zoomLevels, 11.0F);
        mapOptions.setSnowCoverResources(snowCoverIcons());
        mapOptions.setRainfallIsDetail(false);

        mapManager.initMap(mapOptions);

        // mapController is only available once initMap on the fragment has returned, so every
        // delegating method in this class depends on this line.
        mapController = mapManager.getMap();
        mapController.setMapMode(MapTypes.MapMode.NORMAL, MapTypes.DisplayTheme.AUTOMATIC);
        mapController.setLocationAnimationDuration(1000);
        mapController.setRenderResultListener(createCenterListener());
        mapController.setFollowModeListener(createFollowListener());
        mapController.setMapTouchListener(createGestureListener());
        mapController.setMapLayoutListener(createScrollListener());
        mapController.setTouchDirectionEnabled(false);
        mapController.setTouchTiltEnabled(false);
        mapController.setPoiSelectionListener(createCopyrightListener());
        // Restores the state kept in fields in a fixed order: center, then follow mode, then
        // orientation; setNorthUp runs updateFollowState again when following is on.
        this.setLocation(mapCenter, null, null);
        // Passes animatable false so the restore does not animate.
        this.updateFollowState(followingLocation, false);
        this.setNorthUp(isNorthUp(), false);
        // Every initMap call, including the one from onResume, sets the display mode back to
        // NORMAL.
        this.setDisplayMode(MapTypes.MapType.NORMAL);

    }

    private NTOnAccessRequestListener createAccessListener() {
        return new NTOnAccessRequestListener() {
            @Override
            public void onAccessFailure(NTMapRequestType type) {
                eventListener.handleMapRequest(type);
            }

            @Override
            public void onAccessSuccess(NTMapRequestType type) {
                eventListener.onMapRequestFinished(type);
            }
        };
    }

    private MapController.SetListener createCopyrightListener() {
        return new MapController.SetListener() {
            @Override
            public void onChange(Set copyrights) {
                if (copyrights == null) {
                    return;
                }
                eventListener.setSelectedItems(copyrights);
            }
        };
    }

    private MapController.TrafficInfoListener createCenterListener() {
        return new MapController.TrafficInfoListener() {
            @Override
            public void onLocationChanged(LocationFix locationBuilder) {
                mapCenter = locationBuilder;
                eventListener.onEvent(locationBuilder);
            }
        };
    }

    private MapController.ModeListener createFollowListener() {
        return new MapController.ModeListener() {
            @Override
            public void onModeChanged(MapTypes.FollowMode mapMode) {
                // Turns the follow mode into a boolean; FOLLOW_NORTHING and FOLLOW_HEADINGUP both
                // become true.
                final boolean flag = mapMode != MapTypes.FollowMode.NONE;
                // Only an actual change is reported: a second callback with the same on or off
                // state does not reach setLocationEnabled.
                if (followingLocation == flag) {
                    return;
                }
                followingLocation = flag;
                eventListener.setLocationEnabled(flag);
            }
        };
    }

    private MapController.GestureListener createGestureListener() {
        return new MapController.GestureListener() {
            @Override
            public boolean onFling(float lat, float lon) {
                // The boolean that eventListener returns goes straight back to the map's gesture
                // handling.
                return eventListener.isCoordinateVisible(lat, lon);
            }

            @Override
            public boolean onDoubleTap() {
                // Double taps always return false and never reach eventListener.
                return false;
            }

            @Override
            public boolean onScroll(float lat, float lon) {
                return eventListener.isCoordinateOnScreen(lat, lon);
            }

            @Override
            public boolean onTap() {
                return eventListener.isMapReady();
            }
        };
    }

    public NTGeoLocation getCameraLocation() {
        return mapController.getCenterLocation();
    }

    public int getCenterPixelX() {
        return mapController.getCenterPixelX();
    }

    public int getCenterPixelY() {
        return mapController.getCenterPixelY();
    }

    public Set getCopyright() {
        return mapController.getCopyrights();
    }

    public float getRotation() {
        return mapController.getRotation();
    }

    public int getViewHeight() {
        return (int) mapController.getViewHeight();
    }

    public int getViewWidth() {
        return (int) mapController.getViewWidth();
    }

    public float getZoomLevel() {
        return mapController.getZoomLevel();
    }

    public MapTypes.FollowMode getFollowMode() {
        return mapController.getMapState();
    }

    Date getUpdateTime() {
        return mapController.getLastUpdateDate();
    }

    public LocationBuilder getVisibleRegion() {
        return mapController.getCurrentSpot();
    }

    public float getTilt() {
        return mapController.getTilt();
    }

    public boolean isScrollable() {
        return mapController.isAtMinScale();
    }

    public boolean isZoomable() {
        return mapController.isAtMaxScale();
    }

    public boolean isNorthUp() {
        return orientation == MapOrientation.NORTH_UP;
    }

    public boolean isHeadingFixed() {
        return headingFixed;
    }

    public boolean hasFollowMode() {
        return mapController.getMapState() != MapTypes.FollowMode.NONE;
    }

    /**
     * A null timing and null listener are passed through unchanged; initMap calls this with both
     * null.
     */
    public void setLocation(LocationFix LocationFix, AnimationTiming AnimationTiming, MapController.StateListener StateListener) {
        mapController.animateTo(LocationFix, AnimationTiming, StateListener);
    }

    public void setMapListener(Overlay MapListener) {
        mapController.removeOverlay(MapListener);
    }

    /**
     * RouteSpotOverlays calls this to take spot markers off the map; it is the counterpart of
     * addLayer.
     */
    public void setRouteLayer(Marker Marker) {
        mapController.removeMarker(Marker);
    }

    public void setCameraListener(RouteOverlayItem RouteOverlayItem) {
        mapController.removeFigure(RouteOverlayItem);
    }

    public void moveCenter(NTGeoLocation centerLocation, boolean patternType) {
        mapController.moveToLocation(centerLocation, patternType);
    }

    /**
     * Stores the offset before applying it, so the getters report the requested value even while
     * an animated change is still running.
     */
    public void setPivot(int x, int y, boolean animate) {
        centerOffsetX = x;
        centerOffsetY = y;
        mapController.setCenterOffset(x, y, animate);
    }

    void setDefinedRegulation(NTDefinedRegulationCondition definedRegulationCondition) {
        mapController.setDefinedRegulationCondition(definedRegulationCondition);
    }

    public void setBearing(float changeAngleDeg, boolean animatable) {
        // No completion listener is attached to the rotation.
        mapController.setDirectionWithListener(changeAngleDeg, animatable, null);
    }

    public void setDisplayMode(MapTypes.MapType mapType) {
        displayMode = mapType;
        mapController.setMapMode(mapType);
    }

    @Override
    public void onCreate() {
        // The listener and fragment have to be set before initMap, which uses mapManager and
        // registers callbacks that call eventListener.
        eventListener = host.getMapController();
        mapManager = host.getMapFragment();
        followingLocation = true;
        // Starts from an empty LocationFix; the render listener replaces it once the map reports a
        // center.
        mapCenter = LocationFix.builder().build();
        orientation = MapOrientation.NORTH_UP;
        rainfallCondition = new NTRainfallCondition();
        typhoonCondition = new NTTyphoonCondition(host, typhoonClassIcons());
        restored = false;
        initMap();
    }

    /**
     * Example: if follow mode is not NONE and northUp is false, orientation becomes HEADING_UP and
     * updateFollowState chooses FOLLOW_HEADINGUP; if follow mode is NONE, north-up turns the
     * bearing back to 0, and heading-up leaves the rotation unchanged.
     */
    public void setNorthUp(boolean northUp, boolean animatable) {
        if (northUp) {
            orientation = MapOrientation.NORTH_UP;
        } else {
            orientation = MapOrientation.HEADING_UP;
        }

        // Checks the live map state rather than the followingLocation field.
        if (mapController.getMapState() != MapTypes.FollowMode.NONE) {
            updateFollowState(true, animatable);
        } else if (orientation == MapOrientation.NORTH_UP) {
            setBearing(0, animatable);
        }
    }

    void setEventListener(MapController.DefinedRegulationListener NumberListener) {
        mapController.setDefinedRegulationClickListener(NumberListener);
    }

    void setTouchListener(MapController.SoldaVoListener SoldaVoListener) {
        mapController.setSoldaVoClickListener(SoldaVoListener);
    }

    public void startNavigation(com.sysazo.components.common.location.GeoRegion bounds, CameraPositionOptions options) {
        savedScale = new SavedScale(getTilt());
        // Moves to the bounds without animation and with no state listener, then turns zooming on.
        startLocationUpdates(bounds, options, false, null);
        mapController.setZoomEnabled(true);
    }

    public void setMapUpdateMode(MapTypes.DisplayTheme mode) {
        // Keeps the current map mode and changes only the display theme.
        mapController.setMapMode(mapController.getMapMode(), mode);
    }

    public void startLocationUpdates(com.sysazo.components.common.location.GeoRegion bounds, CameraPositionOptions options, boolean animation, MapController.StateListener stateListener) {
        mapController.moveTo(bounds, options, animation, stateListener);
    }

    void setSoldaVo(NTSoldaVoCondition condition) {
        mapController.setSoldaVoCondition(condition);
    }

    @Override
    public void onResume() {
        // Runs the whole map initialization again, including a new base layout, new options and
        // new listeners, reusing the cached center and follow flag.
        initMap();
    }

    public void setOverlayCondition(DistanceMarker distanceMarker) {
        mapController.setMapLayerStyle(distanceMarker);
    }

    public void updateFollowState(boolean mapMode, boolean animatable) {
        if (mapMode) {
            // The saved value is applied with setScale at most once, then cleared; zooming is
            // turned off at the same moment.
            if (savedScale != null) {
                setScale(savedScale.scale, false);
                savedScale = null;
                mapController.setZoomEnabled(false);
            }

            // Example: orientation NORTH_UP with mapMode true gives FOLLOW_NORTHING; mapMode false
            // always gives NONE, whatever the orientation.
            if (orientation == MapOrientation.NORTH_UP) {
                setFollowMode(MapTypes.FollowMode.FOLLOW_NORTHING, animatable);
            } else {
                setFollowMode(MapTypes.FollowMode.FOLLOW_HEADINGUP, animatable);
            }
        } else {
            setFollowMode(MapTypes.FollowMode.NONE, animatable);
        }
    }

    public void setFollowMode(MapTypes.FollowMode mapMode, boolean animatable) {
        mapController.setTrackingMode(mapMode, animatable);
    }

    public void setMapTapListener(MapController.TrafficRegulationListener TrafficRegulationListener) {
        // Makes traffic congestion clickable before the click listener is registered.
        mapController.setTrafficCongestionClickable(true);
        mapController.setTrafficInfoClickListener(TrafficRegulationListener);
    }

    public void setTrafficInfoCondition(NTTrafficInfoCondition condition) {
        mapController.setTrafficInfoCondition(condition);
    }

    public void addOverlay(Overlay overlay) {
        mapController.addOverlay(overlay);
    }

    public void setLayerOptions(FloorLayerOverlay overlay) {
        mapController.addUserMarker(overlay);
    }

    /**
     * RouteSpotOverlays calls this to show spot markers, both when one is added and when all of
     * them are re-added in onResume.
     */
    public void addLayer(Marker layer) {
        mapController.addMarker(layer);
    }

    public void moveToLocation(LocationBuilder location, boolean animate) {
        mapController.updateUserLocation(location, animate);
    }

    public void addMarker(RouteOverlayItem classicMapMarker) {
        mapController.addFigure(classicMapMarker);
    }

    public void setScale(float mapScale, boolean animate) {
        mapController.setZoomLevel(mapScale, animate);
    }

    public void addPin(LocationCache cacheLocation) {
        mapController.addLayer(cacheLocation);
    }

    public void setTilt(float tilt) {
        mapController.setTilt(tilt);
    }

    void enableGesture() {
        mapController.setDefinedRegulationEnabled(true);
    }

    public NTGeoLocation getLocationFromScreen(float screenPointX, float screenPointY) {
        return mapController.groundToLocation(screenPointX, screenPointY);
    }

    void clearOverlays() {
        mapController.clearOverlays();
    }

    public void refreshTyphoon() {
        mapController.refreshTyphoon();
    }

    void disableGesture() {
        mapController.setDefinedRegulationEnabled(false);
    }

    /**
     * Stops map updates until resumeMap sets updating back to true.
     */
    void pauseMap() {
        mapController.setUpdating(false);
    }

    public void resumeMap() {
        mapController.setUpdating(true);
    }

    public MapController.SizeListener createScrollListener() {
        return new MapController.SizeListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                // Passes view size changes on to eventListener as the viewport size.
                eventListener.setViewportSize(width, height);
            }
        };
    }

    public void setScrollEnabled(boolean enableScroll) {
        mapController.setScrollEnabled(enableScroll);
    }

    public void setZoomEnabled(boolean enable) {
        mapController.setZoomEnabled(enable);
    }

    public int getCenterOffsetX() {
        return centerOffsetX;
    }

    public int getCenterOffsetY() {
        return centerOffsetY;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Does the same as getLocationFromScreen: screen pixels are converted to a geographic location
     * by groundToLocation.
     */
    public NTGeoLocation toMapPoint(float screenPointX, float screenPointY) {
        return getLocationFromScreen(screenPointX, screenPointY);
    }
}
