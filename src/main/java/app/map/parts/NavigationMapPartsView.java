/*
 * Navigation map overlay that swaps parts layouts by type and screen orientation and wires each
 * layout's widgets to the host's map modules. initManagers must run before any layout is applied,
 * since attachMapView and the widget setup read those module fields. applyMapPartsType removes the
 * current children, inflates the new layout, attaches it and moves the camera from the old type
 * and orientation to the new. Widgets absent from a layout leave their fields null, and the later
 * refresh methods check for that. Within this class, scroll status is computed as the inverse of
 * the guidance module's follow mode.
 */
package app.map.parts;

import android.view.View;
import android.widget.ImageButton;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.map.mapparts.widget.map.Copyright;
import biz.sysazo.fleet.app.map.mapparts.widget.map.MapCompass;
import biz.sysazo.fleet.app.map.mapparts.widget.map.MapZoomController;
import biz.sysazo.fleet.app.map.mapparts.widget.map.VicsView;
import biz.sysazo.fleet.value.CategoryValue;

import app.mapcommon.MapFeatureHost;

import guidance.RouteGuidanceList;

import app.map.layer2.CompassLayer;
import app.map.layer2.MapFragmentParts;
import app.map.layer2.MapViewController;
import app.map.layer2.NavMapParts;
import app.map.layer2.RouteGuidanceLayer;
import app.map.layer2.TrafficInfoLayer;
import app.navigation.map.NavigationMapFragment;
import app.mappart.MapPartsView;
import app.util2.AnalyticsLogger;

import map.MapController;

import java.util.Set;

public final class NavigationMapPartsView extends BaseMapPartsView {

    private NavMapParts mapManager;
    private MapController mapStateController;
    private RouteGuidanceLayer navigationManager;
    private TrafficInfoLayer trafficInformationManager;
    private CompassLayer scrollCursorManager;
    private MapViewController intersectionMapManager;

    /**
     * Reset to false whenever a new layout is attached; otherwise changed only through
     * setOutOfAreaParts.
     */
    private boolean outOfAreaParts = false;

    /**
     * Stored even before the space view exists, so initPartsControllerSpace can apply it when a
     * layout is attached.
     */
    private int controllerTopPadding;

    private ImageButton currentLocationButton;
    private MapZoomController zoomController;
    private MapCompass compass;
    private Copyright copyright;
    private ImageButton parkingButton;
    private ImageButton gasStationButton;
    private ImageButton overAllButton;
    private VicsView vicsView;

    /**
     * MapPartsViewのスペース用View
     */
    private View partsControllerSpace;

    private boolean guidanceImageShown;


    public NavigationMapPartsView(MapFeatureHost context) {
        super(context);

    }

    /**
     * Does nothing unless the host's current map fragment is a NavigationMapFragment, so the
     * category buttons have no effect under other fragments.
     */
    private void notifyCategorySearch(CategoryValue.CategoryType type) {
        NavigationMapFragment mapFragment = null;

        if (mapContext.getMapFragment() instanceof NavigationMapFragment) {
            mapFragment = (NavigationMapFragment) mapContext.getMapFragment();
        }

        if (mapFragment == null) {
            return;
        }

        mapFragment.applyCategory(type);
    }

    private void initCompass() {
        compass = (MapCompass) findViewById(R.id.map_compass);
        if (compass == null) {
            return;
        }
        compass.setCompassClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the inverse of the current north-up state, so each tap flips that flag.
                final boolean toNorthUp = !mapManager.isNorthUp();
                mapStateController.updateMapOptions(toNorthUp, true, true);
                if (mapManager.isHeadingFixed()) {
                    mapContext.getMapController().setNightMode(true);
                }
            }
        });
        // Initial compass state mirrors the guidance module; setScrollStatus and
        // refreshMapControls repeat these three calls on later updates.
        compass.setCompassState(mapManager.isNorthUp());
        compass.setDirection(mapManager.getRotation());
        compass.setTilt(mapManager.getZoomLevel());
    }

    private void initCopyright() {
        copyright = (Copyright) findViewById(R.id.map_copyright);
        if (copyright == null) {
            return;
        }
        // コピーライトテキストを設定
        copyright.setCopyright(mapManager.getCopyright());
    }

    private void initCurrentLocation() {
        currentLocationButton = (ImageButton) findViewById(R.id.map_current);
        if (currentLocationButton == null) {
            return;
        }
        currentLocationButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mapManager.updateFollowState(true, false);
                AnalyticsLogger.logEvent(getContext(), getResources().getString(R.string.firebase_analytics_navigation_current_location));
            }
        });
    }

    private void initGasStation() {
        gasStationButton = (ImageButton) findViewById(R.id.map_around_search_gs);
        if (gasStationButton == null) {
            return;
        }

        gasStationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the category search first, then logs an analytics event named by a string
                // resource; the parking button follows the same pattern.
                NavigationMapPartsView.this.notifyCategorySearch(CategoryValue.CategoryType.GASSTATION);

                AnalyticsLogger.logEvent(getContext(), getResources().getString(R.string.firebase_analytics_navigation_search_gas_station));
            }
        });
    }

    private void initPartsControllerSpace() {
        partsControllerSpace = findViewById(R.id.map_parts_controller_space);
        if (partsControllerSpace == null) {
            return;
        }

        // Height comes from the padding stored by setMapPartsControllerTopPadding, which is zero
        // until that method is called.
        partsControllerSpace.getLayoutParams().height = controllerTopPadding;
        partsControllerSpace.requestLayout();
    }

    private void initOverAll() {
        overAllButton = ((ImageButton) findViewById(R.id.over_all_view));
        if (overAllButton == null) {
            return;
        }
        overAllButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mapContext.getMapController().moveToCurrentLocation();
            }
        });
    }

    private void initParking() {
        parkingButton = (ImageButton) findViewById(R.id.map_around_search_parking);
        if (parkingButton == null) {
            return;
        }

        parkingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationMapPartsView.this.notifyCategorySearch(CategoryValue.CategoryType.PARKING);

                AnalyticsLogger.logEvent(getContext(), getResources().getString(R.string.firebase_analytics_navigation_search_parking));
            }
        });
    }

    private void initVics() {
        vicsView = (VicsView) findViewById(R.id.map_vics);
        if (vicsView == null) {
            return;
        }

        // Shows the traffic module's last update time; refreshMapControls repeats this on later
        // refreshes.
        vicsView.setVicsTime(trafficInformationManager.getLastUpdated());
    }

    private void initZoom() {
        zoomController = (MapZoomController) findViewById(R.id.map_zoom);
        if (zoomController == null) {
            return;
        }

        zoomController.setOnZoomInClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mapManager.setScrollEnabled(true);
            }
        });
        zoomController.setOnZoomOutClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mapManager.setZoomEnabled(true);
            }
        });
        // Each enabled flag is the negation of a guidance module state, and refreshMapControls
        // recomputes both the same way.
        zoomController.setIsZoomInEnabled(!mapManager.isScrollable());
        zoomController.setIsZoomOutEnabled(!mapManager.isZoomable());
    }

    /**
     * With autoZoom false, the call is skipped when both type and orientation match the current
     * layout: the same type asked again in portrait while in portrait does nothing, while the same
     * type after rotating to landscape is rebuilt. The old contentView is shown before removal,
     * and the new one records its type and the device orientation so the next comparison works.
     */
    @Override
    public void applyMapPartsType(MapFragmentParts.MapPartsType type, boolean autoZoom) {
        if (contentView == null) {
            return;
        }

        // MapPartsTypeが同一かつ、OrientationChangeではない場合スキップ
        MapFragmentParts.MapPartsType currentType = contentView.getMapPartsType();
        int currentOrientation = contentView.getOrientation();
        int nextOrientation = mapContext.getResources().getConfiguration().orientation;
        if (!autoZoom && currentType == type && currentOrientation == nextOrientation) {
            return;
        }

        contentView.show();

        // パーツ生成・配置
        removeAllViews();

        // The previous type and orientation were captured above because the camera move below
        // still needs them after contentView is replaced.
        contentView = (MapPartsView) inflater.inflate(type.layoutRes, null);
        contentView.setMapPartsType(type);
        contentView.setOrientation(nextOrientation);
        attachMapView(contentView);

        // Runs after the new parts are attached, passing the new and previous type and
        // orientation.
        mapStateController.moveCameraBetween(type, currentType, nextOrientation, currentOrientation);
    }

    @Override
    public MapFragmentParts.MapPartsType getDefaultMapPartsType() {
        return MapFragmentParts.MapPartsType.NONE;
    }

    public MapViewController getIntersectionMapManager() {
        return intersectionMapManager;
    }

    public NavMapParts getMapManager() {
        return mapManager;
    }

    /**
     * @return the mapStateController
     */
    public MapController getMapStateController() {
        return mapStateController;
    }

    /**
     * @return the mapStateController
     */
    public MapController getMapStateListener() {
        return mapStateController;
    }

    public RouteGuidanceLayer getNavigationManager() {
        return navigationManager;
    }

    public CompassLayer getScrollCursorManager() {
        return scrollCursorManager;
    }

    public TrafficInfoLayer getTrafficInformationManager() {
        return trafficInformationManager;
    }

    /**
     * Must be called before applyMapPartsType or attachMapView, which dereference mapManager,
     * mapStateController and trafficInformationManager; the constructor does not call it.
     */
    public void initManagers() {

        mapManager = mapContext.getGuidanceModule();
        scrollCursorManager = mapContext.getSearchModule();
        trafficInformationManager = mapContext.getTrafficModule();
        mapStateController = mapContext.getMapController();
        navigationManager = mapContext.getRuleModule();
        intersectionMapManager = mapContext.getRouteModule();
    }

    public void attachMapView(MapPartsView mapPartsView) {
        // The inflated view has no parent, so getRootView returns that view itself and it becomes
        // this frame's child.
        addView(mapPartsView.getRootView());

        outOfAreaParts = false;

        // Each init looks up its widget through this frame, so the layout has to be added first or
        // every lookup would return null.
        initPartsControllerSpace();
        initCurrentLocation();
        initCompass();
        initZoom();
        initVics();
        initParking();
        initGasStation();
        initCopyright();
        initOverAll();

        // The parts view receives this instance only after all widget lookups and listeners are in
        // place.
        mapPartsView.setPartsData(this);

        setScrollStatus(!mapManager.hasFollowMode());
    }

    public boolean isOutOfAreaParts() {
        return outOfAreaParts;
    }

    public void setCopyright(Set<String> cps) {
        if (copyright == null) {
            return;
        }
        copyright.setCopyright(cps);
    }

    public void setIsShowGuidanceImage(boolean isShow) {
        this.guidanceImageShown = isShow;
    }

    /**
     * An unchanged value returns early, avoiding a needless relayout.
     */
    public void setMapPartsControllerTopPadding(int controllerTopPadding) {
        if (this.controllerTopPadding == controllerTopPadding) {
            return;
        }
        this.controllerTopPadding = controllerTopPadding;
        if (partsControllerSpace == null) {
            return;
        }

        partsControllerSpace.getLayoutParams().height = this.controllerTopPadding;
        partsControllerSpace.requestLayout();
    }

    public void setOutOfAreaParts(boolean outOfAreaParts) {
        this.outOfAreaParts = outOfAreaParts;
    }

    /**
     * The compass is refreshed on every call regardless of isScrolled; the flag itself goes only
     * to the parts view.
     */
    public void setScrollStatus(boolean isScrolled) {
        // カンパスにはマップの状態を必ず設定する
        if (compass != null) {
            compass.setCompassState(mapManager.isNorthUp());
            compass.setDirection(mapManager.getRotation());
            compass.setTilt(mapManager.getZoomLevel());
        }

        if (contentView != null) {
            contentView.setScrollStatus(isScrolled);
        }
    }

    /**
     * mapPartsView自体の準備が完了しているかを判断します。
     */
    public boolean isMapPartsReady() {
        // Relies on contentView being non-null, which the constructor sets and applyMapPartsType
        // keeps by assigning a freshly inflated view.
        return contentView.isExpanded();
    }


    public void onResumed() {
    }

    /**
     * ガイダンス情報をパーツに渡し、スクロール状態を更新します。
     */
    public void applyUpdate(RouteGuidanceList guidanceList) {
        // Guidance data goes to the parts view first, then scroll status is recomputed from follow
        // mode.
        if (contentView != null) {
            contentView.markScrolled(guidanceList);
        }

        setScrollStatus(!mapManager.hasFollowMode());
    }

    /**
     * Updates only widgets present in the current layout and leaves scroll status untouched.
     */
    public void refreshMapControls() {
        if (compass != null) {
            compass.setCompassState(mapManager.isNorthUp());
            compass.setDirection(mapManager.getRotation());
            compass.setTilt(mapManager.getZoomLevel());
        }

        if (zoomController != null) {
            zoomController.setIsZoomInEnabled(!mapManager.isScrollable());
            zoomController.setIsZoomOutEnabled(!mapManager.isZoomable());
        }

        if (vicsView != null) {
            vicsView.setVicsTime(trafficInformationManager.getLastUpdated());
        }
    }

    /**
     * True when the guidance module is not in follow mode, the same value this class passes to
     * setScrollStatus.
     */
    public boolean isScrollStatusOn() {
        return !mapManager.hasFollowMode();
    }

    public void refreshScrollStatus() {
        setScrollStatus(!mapManager.hasFollowMode());
    }
}
