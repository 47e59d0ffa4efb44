package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.traffic.GpsStatus2
import map.ui.SelfLocationMarkerUiState

/**
 * Cold flow: every collect starts a new upstream collection emitting gpsState.
 */
class ItemKeyFlow(private val upstream: Flow<SelfLocationMarkerUiState>) : Flow<GpsStatus2> {
    override suspend fun collect(collector: FlowCollector<GpsStatus2>) {
        upstream.collect(ItemKeyCollector(collector))
    }
}
