/*
 * Emits the isRainfallEnabledState flag of each MapLayerUiState to the wrapped Boolean collector,
 * repeats included.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapLayerUiState

class SelectionCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<MapLayerUiState> {
    override suspend fun emit(value: MapLayerUiState) {
        collector.emit(value.isRainfallEnabledState)
    }
}
