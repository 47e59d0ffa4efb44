/*
 * Forwards the rainfallTime TimeOffset of each MapLayerUiState to the wrapped collector and drops
 * the rest of the state.
 */
package biz.sysazo.fleet.mapcore

import app.display.TimeOffset
import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapLayerUiState

class HandleCollector(private val collector: FlowCollector<TimeOffset>) : FlowCollector<MapLayerUiState> {
    override suspend fun emit(value: MapLayerUiState) {
        collector.emit(value.rainfallTime)
    }
}
