package route2;

import com.sysazo.components.common.location.NTGeoLocation;

import app.mapcommon.MapFeatureHost;
import app.overlay3.Marker;
import route.marker.GuidanceMarkerType;

/**
 * A marker of the route overlays: one icon at one location, drawn in the order its kind's
 * priority gives, and filed under its kind.
 */
public class BaseSpotItem extends Marker {
    private GuidanceMarkerType spotType;

    public BaseSpotItem(MapFeatureHost host, GuidanceMarkerType spotType, int iconResId, NTGeoLocation location) {
        super(host);
        setNormalIconRes(iconResId);
        setMarkerLocation(location);
        setMarkerType(spotType);
    }

    public GuidanceMarkerType getSpotType() {
        return spotType;
    }

    public void setMarkerType(GuidanceMarkerType spotType) {
        this.spotType = spotType;
        setZOrder(spotType.priority);
    }
}
