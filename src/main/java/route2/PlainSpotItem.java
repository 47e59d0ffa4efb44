package route2;

import com.sysazo.components.common.location.NTGeoLocation;

import app.mapcommon.MapFeatureHost;

/**
 * A spot marker with nothing but its icon (the numbered visit popups of the matter map).
 */
public class PlainSpotItem extends SpotItem {
    public PlainSpotItem(MapFeatureHost host, int iconResId, NTGeoLocation location) {
        super(host, iconResId, location);
    }
}
