/*
 * Derives a TimeOffset flow from MapLayerUiState; each collect starts a new upstream collection
 * through HandleCollector, so values arrive in upstream order.
 */
package biz.sysazo.fleet.mapcore

import app.display.TimeOffset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapLayerUiState

class HandleFlow(private val upstream: Flow<MapLayerUiState>) : Flow<TimeOffset> {
    override suspend fun collect(collector: FlowCollector<TimeOffset>) {
        upstream.collect(HandleCollector(collector))
    }
}
