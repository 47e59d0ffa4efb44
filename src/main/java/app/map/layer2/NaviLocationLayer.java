/*
 * Passes navigation events from the host's location provider to the host's map controller.
 * onCreate must run before onResume, because it fetches both objects and builds the observer.
 * onResume registers the observer and onPause removes it, so events reach the map only while the
 * layer is resumed. getCurrentLocation reads the latest stored location, and isGuiding asks the
 * provider.
 */
package app.map.layer2;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTPositioningData;

import app.mapcommon.MapConstants;
import app.mapcommon.MapFeatureHost;
import app.navigation2.NavigationListener;
import app.navigation2.NavigationObserver;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.value.LocationInfoValue;
import map.MapController;

public class NaviLocationLayer extends BaseMapController {

    private NavigationObserver guidanceListener;
    private NavigationListener navigationSession;
    private MapController navigationController;

    public NaviLocationLayer(MapFeatureHost host) {
        super(host);
    }

    /**
     * The anonymous observer reads navigationController through this accessor each time an event
     * arrives, so it uses whatever onCreate assigned.
     */
    static MapController getNavigationController(NaviLocationLayer layer) {
        return layer.navigationController;
    }

    /**
     * Each callback passes its arguments unchanged to one map controller method, and the listener
     * keeps no state of its own.
     */
    private NavigationObserver createGuidanceListener() {
        return new NavigationObserver() {
            @Override
            public void onNavigationState(com.sysazo.components.navi.navigation.RouteLocationState state, boolean z) {
                getNavigationController(NaviLocationLayer.this).showNavigationState(state, z);
            }

            @Override
            public void onNavigationEnd() {
                getNavigationController(NaviLocationLayer.this).resetMapOverlay();
            }

            @Override
            public void onLocationUpdate(NTPositioningData data, boolean z) {
                getNavigationController(NaviLocationLayer.this).updatePosition(data, z);
            }

            @Override
            public void onPositioningStopped() {
                getNavigationController(NaviLocationLayer.this).clearRouteOverlay();
            }
        };
    }

    @Override
    public void onCreate() {
        navigationController = host.getMapController();
        navigationSession = host.getLocationProvider();
        guidanceListener = createGuidanceListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the same instance that onResume added keeps at most one registration per resume
        // and pause cycle.
        navigationSession.removeListener(guidanceListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is added on every resume, and onPause removes it again.
        navigationSession.addListener(guidanceListener);
    }

    @Override
    public void onRefresh() {
    }

    public NTGeoLocation getCurrentLocation() {
        LocationInfoValue currentLocationInfo = LocationStore.getInstance().getLatest();
        // When nothing has been stored yet, MapConstants.tokyoLocation is returned instead of
        // null.
        if (currentLocationInfo == null) {
            return MapConstants.tokyoLocation;
        } else {
            return currentLocationInfo.getLocation();
        }
    }

    public boolean isGuiding() {
        return navigationSession.isGuidanceActive();
    }
}
