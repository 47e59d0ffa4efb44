/*
 * Drives the map while a route result is shown: overlays start on ready and stop on pause if
 * started, and scrolls update the activity's progress. Defaults come from MapPreferences, and
 * starting shows the ROUTE_RESULT panel at scale 11 with the route display and location layer off.
 */
package app.map.state2;

import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;

import app.core.MapPreferences;

import app.mapcommon.MapFeatureHost;

import app.map.layer2.MapFragmentParts.MapPartsType;

import map.MapMode;

public class RouteMapScreen extends MapState {

    public RouteMapScreen(MapFeatureHost host) {
        super(host, MapMode.ROUTE_MAP);
    }

    @Override
    public void onMapScrolled(int i, int i2) {
        // Scroll values go straight to the activity's progress update; the cast requires a
        // RouteMapActivity.
        RouteMapActivity routeMapActivity = (RouteMapActivity) mapController.getMapActivity();
        routeMapActivity.updateResultProgress(i, i2);
    }

    @Override
    public void onMapReady() {
        routeOverlay.start();
        sectionOverlay.start();
        trafficOverlay.start();
    }

    @Override
    public void onMapPaused() {
        if (routeOverlay.isStarted()) {
            routeOverlay.stop();
        }
        if (sectionOverlay.isStarted()) {
            sectionOverlay.stop();
        }
        if (trafficOverlay.isStarted()) {
            trafficOverlay.stop();
        }
    }

    @Override
    protected void applyDefaults() {
        MapPreferences prefs = MapPreferences.getInstance(mapController);
        navState.setMapUpdateMode(prefs.getPalletType().getMapStyle());
        navState.setNorthUp(!prefs.isHeadingUp(), false);
        setKeepScreenOn(prefs.isBackLightOn());
    }

    @Override
    public void onStartMap() {
        super.onStartMap();

        eventHub.setMapPartsTypeWithFlag(MapPartsType.ROUTE_RESULT, true);

        navState.setScale(11.0f, false);

        routeDisplay.setVisible(false);
        locationLayer.setEnabled(false);
    }
}
