/*
 * Adapts a MapLayerUiState flow into a Boolean flow; every collect collects upstream again through
 * SelectionCollector.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapLayerUiState

class SelectionFlow(private val upstream: Flow<MapLayerUiState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SelectionCollector(collector))
    }
}
