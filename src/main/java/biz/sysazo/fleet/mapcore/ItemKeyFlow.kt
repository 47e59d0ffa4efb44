/*
 * Turns a SelfLocationMarkerUiState flow into a GpsState flow. Collecting it collects upstream
 * through ItemKeyCollector, so values keep upstream order.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.traffic.GpsState
import map.ui.SelfLocationMarkerUiState

class ItemKeyFlow(private val upstream: Flow<SelfLocationMarkerUiState>) : Flow<GpsState> {
    override suspend fun collect(collector: FlowCollector<GpsState>) {
        upstream.collect(ItemKeyCollector(collector))
    }
}
