/*
 * Collects the five option widgets of a map layer settings panel held in a ScrollView: three
 * SwitchShowingMapLayerView widgets for rainfall, snow cover and typhoon and two
 * SelectMapModeItemView entries for satellite and traffic. bind resolves them in the order
 * rainfall, satellite, snow cover, traffic, typhoon and builds the binding only when all five
 * exist. Callers then read the public fields directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.normalmap.ui.widget.SelectMapModeItemView;
import biz.sysazo.fleet.app.normalmap.ui.widget.SwitchShowingMapLayerView;

public final class MapLayerSettingBinding implements androidx.viewbinding.ViewBinding {
    public final SwitchShowingMapLayerView rainfallLayer;
    public final SelectMapModeItemView satelliteMode;
    public final SwitchShowingMapLayerView snowCoverLayer;
    public final SelectMapModeItemView trafficMode;
    public final SwitchShowingMapLayerView typhoonLayer;
    /**
     * Private and reachable only through getRoot, which returns it typed as ScrollView rather than
     * plain View.
     */
    private final ScrollView root;

    private MapLayerSettingBinding(ScrollView root, SwitchShowingMapLayerView rainfallLayer, SelectMapModeItemView satelliteMode, SwitchShowingMapLayerView snowCoverLayer, SelectMapModeItemView trafficMode, SwitchShowingMapLayerView typhoonLayer) {
        this.root = root;
        this.rainfallLayer = rainfallLayer;
        this.satelliteMode = satelliteMode;
        this.snowCoverLayer = snowCoverLayer;
        this.trafficMode = trafficMode;
        this.typhoonLayer = typhoonLayer;
    }

    /**
     * Lookups stop at the first missing view. If the snow cover widget is absent, id still holds
     * its id, so the message names it, and traffic and typhoon are never searched. The cast to
     * ScrollView runs last, so a wrong root type surfaces as ClassCastException only after every
     * child was found.
     */
    public static MapLayerSettingBinding bind(View view) {
        int id = R.id.map_layer_setting_rainfall;
        SwitchShowingMapLayerView rainfallLayer = (SwitchShowingMapLayerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (rainfallLayer != null) {
            id = R.id.map_layer_setting_satellite;
            SelectMapModeItemView satelliteMode = (SelectMapModeItemView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (satelliteMode != null) {
                id = R.id.map_layer_setting_snow_cover;
                SwitchShowingMapLayerView snowCoverLayer = (SwitchShowingMapLayerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (snowCoverLayer != null) {
                    id = R.id.map_layer_setting_traffic;
                    SelectMapModeItemView trafficMode = (SelectMapModeItemView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (trafficMode != null) {
                        id = R.id.map_layer_setting_typhoon;
                        SwitchShowingMapLayerView typhoonLayer = (SwitchShowingMapLayerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (typhoonLayer != null) {
                            return new MapLayerSettingBinding((ScrollView) view, rainfallLayer, satelliteMode, snowCoverLayer, trafficMode, typhoonLayer);
                        }
                    }
                }
            }
        }
        // Reached from any failed null check; getResourceName turns the int id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.root;
    }
}
