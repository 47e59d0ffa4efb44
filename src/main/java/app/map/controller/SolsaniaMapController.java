package app.map.controller;

import biz.sysazo.fleet.value.CategoryValue;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;

import app.routemap.RouteMapFragment;
import app.geo.LocationFix;
import app.mapcommon.MapFeatureHost;

/**
 * Only dispatchEvent acts here. The other four overrides ignore their arguments, nulls included.
 */
public class SolsaniaMapController extends MapController {

    // Constructor
    public SolsaniaMapController(final MapFeatureHost host) {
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
        // The cast throws if the host's map fragment is not a RouteMapFragment. A null fragment
        // fails at getListener().
        final RouteMapFragment fragment = (RouteMapFragment) host.getMapFragment();
        fragment.getListener().onRouteSelected(useCase);
    }
}
