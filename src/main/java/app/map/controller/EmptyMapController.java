/*
 * Map controller whose five overrides all do nothing, so callers can hold a controller without
 * null checks; the inherited handleTap forwards to updateLocation and so also has no effect.
 */
package app.map.controller;

import biz.sysazo.fleet.value.CategoryValue;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;

import app.geo.LocationFix;
import app.mapcommon.MapFeatureHost;

public class EmptyMapController extends MapController {

    // Constructor
    public EmptyMapController(final MapFeatureHost host) {
        // The host is kept in the base class, but no method here reads it.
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
        // Do Nothing.
    }
}
