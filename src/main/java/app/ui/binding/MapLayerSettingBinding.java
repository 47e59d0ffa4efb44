package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.normalmap.ui.widget.SelectMapModeItemView;
import biz.sysazo.fleet.app.normalmap.ui.widget.SwitchShowingMapLayerView;

/**
 * Binds three layer switches and two map mode items under a ScrollView root.
 */
public final class MapLayerSettingBinding implements androidx.viewbinding.ViewBinding {
    public final SwitchShowingMapLayerView rainfallLayer;
    public final SelectMapModeItemView satelliteMode;
    public final SwitchShowingMapLayerView snowCoverLayer;
    public final SelectMapModeItemView trafficMode;
    public final SwitchShowingMapLayerView typhoonLayer;
    private final ScrollView root;

    private MapLayerSettingBinding(ScrollView scrollView, SwitchShowingMapLayerView switchShowingMapLayerView, SelectMapModeItemView selectMapModeItemView, SwitchShowingMapLayerView switchShowingMapLayerView2, SelectMapModeItemView selectMapModeItemView2, SwitchShowingMapLayerView switchShowingMapLayerView3) {
        this.root = scrollView;
        this.rainfallLayer = switchShowingMapLayerView;
        this.satelliteMode = selectMapModeItemView;
        this.snowCoverLayer = switchShowingMapLayerView2;
        this.trafficMode = selectMapModeItemView2;
        this.typhoonLayer = switchShowingMapLayerView3;
    }

    /**
     * Resolves children in the order rainfall, satellite, snow cover, traffic, typhoon. The first
     * null result ends the chain, and the thrown message names that ID.
     */
    public static MapLayerSettingBinding bind(View view) {
        int id = R.id.map_layer_setting_rainfall;
        SwitchShowingMapLayerView switchShowingMapLayerView = (SwitchShowingMapLayerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (switchShowingMapLayerView != null) {
            id = R.id.map_layer_setting_satellite;
            SelectMapModeItemView selectMapModeItemView = (SelectMapModeItemView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (selectMapModeItemView != null) {
                id = R.id.map_layer_setting_snow_cover;
                SwitchShowingMapLayerView switchShowingMapLayerView2 = (SwitchShowingMapLayerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (switchShowingMapLayerView2 != null) {
                    id = R.id.map_layer_setting_traffic;
                    SelectMapModeItemView selectMapModeItemView2 = (SelectMapModeItemView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (selectMapModeItemView2 != null) {
                        id = R.id.map_layer_setting_typhoon;
                        SwitchShowingMapLayerView switchShowingMapLayerView3 = (SwitchShowingMapLayerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (switchShowingMapLayerView3 != null) {
                            // The root is cast here, after every child is found, so a root that is
                            // not a ScrollView fails with ClassCastException.
                            return new MapLayerSettingBinding((ScrollView) view, switchShowingMapLayerView, selectMapModeItemView, switchShowingMapLayerView2, selectMapModeItemView2, switchShowingMapLayerView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the view passed to bind, not a child.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.root;
    }
}
