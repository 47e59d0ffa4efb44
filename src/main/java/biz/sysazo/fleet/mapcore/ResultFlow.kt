/*
 * Derives a BorderWidth flow from MapPositionUiState; each collect wraps the downstream collector
 * in ResultCollector and collects upstream with it.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.layout.BorderWidth
import map.ui.MapPositionUiState

class ResultFlow(private val upstream: Flow<MapPositionUiState>) : Flow<BorderWidth> {
    override suspend fun collect(collector: FlowCollector<BorderWidth>) {
        upstream.collect(ResultCollector(collector))
    }
}
