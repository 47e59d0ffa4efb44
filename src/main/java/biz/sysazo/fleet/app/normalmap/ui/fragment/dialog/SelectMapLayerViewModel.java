/*
 * ViewModel for the map layer selection dialog that sends every choice on to a MapStateOperator
 * and exposes the operator's layer state as a flow. The rainfall, snow cover and typhoon overlays
 * each get their own visibility flag. The satellite and traffic methods instead share one call,
 * setMapMode, and differ only in the MapType they pass.
 */
package biz.sysazo.fleet.app.normalmap.ui.fragment.dialog;

import app.map.core.MapStateOperator;
import app.map.MapType;
import map.ui.MapLayerUiState;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.internal.Intrinsics;

final public class SelectMapLayerViewModel extends ViewModel {

    private final MapStateOperator mapStateOperator;
    /**
     * Obtained once from observeLayerState at construction, so every getMapStateFlow call returns
     * this same flow instance.
     */
    private final Flow<MapLayerUiState> mapStateFlow;

    public SelectMapLayerViewModel(MapStateOperator mapStateOperator) {
        super();

        Intrinsics.checkNotNullParameter(mapStateOperator, "mapStateOperator");

        this.mapStateOperator = mapStateOperator;

        this.mapStateFlow = mapStateOperator.observeLayerState();
    }

    public final Flow<MapLayerUiState> getMapStateFlow() {
        return this.mapStateFlow;
    }

    public final void setRainfallVisible(boolean isVisible) {
        this.mapStateOperator.setRainfallVisible(isVisible);
    }

    public final void setSnowCoverVisible(boolean isVisible) {
        this.mapStateOperator.setSnowCoverVisible(isVisible);
    }

    public final void setTyphoonVisible(boolean isVisible) {
        this.mapStateOperator.setTyphoonVisible(isVisible);
    }

    /**
     * Satellite and traffic are two values of the same map mode setting, unlike the separate
     * overlay flags above.
     */
    public final void showSatelliteLayer() {
        this.mapStateOperator.setMapMode(MapType.SATELLITE);
    }

    public final void showTrafficLayer() {
        this.mapStateOperator.setMapMode(MapType.TRAFFIC);
    }
}
