/*
 * Adapts a MapLayerUiState flow into a Boolean flow by collecting upstream through a
 * VisibilityFlowCollector that wraps the downstream collector.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapLayerUiState

class ForwardingFlow(private val upstream: Flow<MapLayerUiState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(VisibilityFlowCollector(collector))
    }
}
