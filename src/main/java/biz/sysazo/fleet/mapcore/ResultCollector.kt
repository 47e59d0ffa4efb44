/*
 * Emits the specifiedCenteringAreaOffset BorderWidth of each MapPositionUiState to the wrapped
 * collector, one output per input.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.FlowCollector
import map.layout.BorderWidth
import map.ui.MapPositionUiState

class ResultCollector(private val collector: FlowCollector<BorderWidth>) : FlowCollector<MapPositionUiState> {
    override suspend fun emit(value: MapPositionUiState) {
        collector.emit(value.specifiedCenteringAreaOffset)
    }
}
