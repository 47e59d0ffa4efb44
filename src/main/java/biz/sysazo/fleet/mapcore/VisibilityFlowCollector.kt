/*
 * Forwards each layer state's isMapModeOverlay flag to the wrapped Boolean collector, emitting
 * once per input with no deduplication.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapLayerUiState

/**
 * [MapLayerUiState.isMapModeOverlay] の値を [Boolean] として中継先へ出力するコレクター。
 */
class VisibilityFlowCollector(

    /** 中継先の [FlowCollector]。 */
    private val collector: FlowCollector<Boolean>,

) : FlowCollector<MapLayerUiState> {

    override suspend fun emit(value: MapLayerUiState) {
        val isMapModeOverlay = value.isMapModeOverlay
        collector.emit(isMapModeOverlay)
    }

}
