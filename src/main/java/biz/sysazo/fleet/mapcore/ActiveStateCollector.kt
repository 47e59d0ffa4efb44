/*
 * Maps each tracking UI state to its isNotTracking flag and forwards it to the wrapped Boolean
 * collector, once per input.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapPositionTrackingUiState

/**
 * [MapPositionTrackingUiState.isNotTracking] の値を [Boolean] として中継先へ出力するコレクター。
 */
class ActiveStateCollector(

    /** 中継先の [FlowCollector]。 */
    private val collector: FlowCollector<Boolean>,

) : FlowCollector<MapPositionTrackingUiState> {

    override suspend fun emit(value: MapPositionTrackingUiState) {
        // Suspends until the downstream collector accepts the value.
        collector.emit(value.isNotTracking)
    }

}
