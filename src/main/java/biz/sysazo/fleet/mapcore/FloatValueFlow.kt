/*
 * Adapts a MapFontUiState flow into a Float flow; every collect collects upstream again through
 * FloatValueCollector.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapFontUiState

class FloatValueFlow(private val upstream: Flow<MapFontUiState>) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(FloatValueCollector(collector))
    }
}
