/*
 * Map feature host for the route map screen: it supplies a route-specific map controller and
 * reports the ROUTE_MAP mode.
 */
package app.routemap2;

import android.content.Context;

import app.map.controller.MapController;
import app.mapcommon.MapFeatureHost;
import map.MapMode;

public class RouteMapController extends MapFeatureHost {

    public RouteMapController(Context context) {
        super(context);
    }

    @Override
    protected MapController createMapLayer() {
        // Fully qualified because the created class shares this class's simple name.
        return new app.map.controller.RouteMapController(this);
    }

    @Override
    public MapMode createMapRenderer() {
        return MapMode.ROUTE_MAP;
    }
}
