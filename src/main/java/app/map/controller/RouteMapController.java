/*
 * Map controller for the route map fragment: only dispatchEvent acts, handing the event to the
 * fragment's listener through onInteraction, while the other four overrides, and so the inherited
 * handleTap, do nothing.
 */
package app.map.controller;

import biz.sysazo.fleet.value.CategoryValue;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;

import app.geo.LocationFix;
import app.mapcommon.MapFeatureHost;
import app.routemap3.RouteMapFragment;

public class RouteMapController extends MapController {

    // Constructor
    public RouteMapController(final MapFeatureHost host) {
        super(host);
    }

    // Method
    @Override
    public void showCategory(final ArrayList spotList, final CategoryValue.CategoryType categoryType) {
        // Do Nothing.
    }

    @Override
    public void updateLocation(final NTGeoLocation location) {
        // Do Nothing.
    }

    @Override
    public void clearOverlays() {
        // Do Nothing.
    }

    @Override
    public void refreshOverlays() {
        // Do Nothing.
    }

    @Override
    public void dispatchEvent(final LocationFix useCase) {
        // The cast throws if the host's map fragment is not an app.routemap3 RouteMapFragment; a
        // null fragment fails at getListener().
        final RouteMapFragment fragment = (RouteMapFragment) host.getMapFragment();
        fragment.getListener().onInteraction(useCase);
    }
}
