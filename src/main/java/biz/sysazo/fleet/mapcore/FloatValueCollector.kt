/*
 * Emits the fontRatio of each MapFontUiState to the wrapped Float collector, with no filtering.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapFontUiState

class FloatValueCollector(private val collector: FlowCollector<Float>) : FlowCollector<MapFontUiState> {
    override suspend fun emit(value: MapFontUiState) {
        collector.emit(value.fontRatio)
    }
}
