package route2;

import com.sysazo.components.common.location.NTGeoLocation;

import app.mapcommon.MapFeatureHost;
import route.marker.GuidanceMarkerType;

/**
 * The marker of a spot (a visit, a search result, the pair spot of a parking place).
 */
public class SpotItem extends BaseSpotItem {
    public SpotItem(MapFeatureHost host, int iconResId, NTGeoLocation location) {
        super(host, GuidanceMarkerType.SPOT, iconResId, location);
    }
}
