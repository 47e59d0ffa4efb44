/*
 * Extracts gpsState from each SelfLocationMarkerUiState and emits it to the wrapped collector, one
 * GpsState per incoming state.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.FlowCollector
import map.traffic.GpsState
import map.ui.SelfLocationMarkerUiState

class ItemKeyCollector(private val collector: FlowCollector<GpsState>) : FlowCollector<SelfLocationMarkerUiState> {
    override suspend fun emit(value: SelfLocationMarkerUiState) {
        collector.emit(value.gpsState)
    }
}
