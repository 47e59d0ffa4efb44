package route2;

import com.sysazo.components.routesearch.route.NTRouteSpotLocation;

import app.mapcommon.MapFeatureHost;
import route.marker.GuidanceMarkerType;

/**
 * The marker of a route point (departure, destination, via point, visit or parking place).
 */
public class RouteSpotItem extends BaseSpotItem {
    public RouteSpotItem(MapFeatureHost host, GuidanceMarkerType spotType, int iconResId, NTRouteSpotLocation location) {
        super(host, spotType, iconResId, location);
    }
}
