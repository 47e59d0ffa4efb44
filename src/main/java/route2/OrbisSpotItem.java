package route2;

import app.mapcommon.MapFeatureHost;
import guidance.ExtendedGuidePoint;
import route.marker.GuidanceMarkerType;

/**
 * The marker of a guide point of the route (a camera or a signal): it keeps the index of its guide
 * point, so a nearer point can replace it.
 */
public class OrbisSpotItem extends BaseSpotItem {
    private final int spotIndex;

    public OrbisSpotItem(MapFeatureHost host, GuidanceMarkerType spotType, int iconResId, ExtendedGuidePoint sourcePoint) {
        super(host, spotType, iconResId, sourcePoint.getLocation());
        this.spotIndex = sourcePoint.getGuidePointIndex();
    }

    public int getSpotIndex() {
        return spotIndex;
    }
}
