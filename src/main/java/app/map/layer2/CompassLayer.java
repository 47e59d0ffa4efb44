/*
 * Shows a compass icon on the map, switched on only while two separate flags, visible and enabled,
 * are both true. onCreate gets the layer manager from the host's guidance module, builds the
 * marker and attaches it, and onRefresh attaches it again. Each attach also sets visible to the
 * opposite of the manager's follow mode, so a setVisible call holds only until the next refresh.
 */
package app.map.layer2;

import biz.sysazo.fleet.R;

import app.mapcommon.MapFeatureHost;
import app.map.overlay2.DistanceMarker;

public class CompassLayer extends BaseMapController {

    private boolean visible = false;
    private NavMapParts layerManager;
    private DistanceMarker locationIndicator;
    private boolean enabled = true;

    public CompassLayer(MapFeatureHost host) {
        super(host);
    }

    private DistanceMarker createIndicator() {
        DistanceMarker indicator = new DistanceMarker(host);
        indicator.setNormalResId(R.drawable.map_compass);
        return indicator;
    }

    /**
     * Both flags must be true for the marker to show. For example, setEnabled(false) hides it even
     * while visible is true, and turning enabled back on shows it again only if visible is still
     * true.
     */
    private void applyVisibility() {
        if (visible && enabled) {
            locationIndicator.setEnabled(true);
        } else {
            locationIndicator.setEnabled(false);
        }
    }

    @Override
    public void onCreate() {
        layerManager = host.getGuidanceModule();
        locationIndicator = createIndicator();
        attachIndicator();
    }

    private void attachIndicator() {
        layerManager.setOverlayCondition(locationIndicator);
        setVisible(!layerManager.hasFollowMode());
    }

    @Override
    public void onRefresh() {
        attachIndicator();
    }

    /**
     * Needs onCreate to have run first, because locationIndicator is null until then.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        applyVisibility();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        applyVisibility();
    }
}
