package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapPositionTrackingUiState

/**
 * [MapPositionTrackingUiState] の [Flow] を、`isNotTracking` の値を流す [Boolean] の [Flow] として再提供するラッパー。
 */
class ActiveStateFlowWrapper(

    /** 地図位置を保持する [Flow]。 */
    private val source: Flow<MapPositionTrackingUiState>,

) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A new collector per collect call keeps separate collections independent.
        val wrapper = ActiveStateCollector(collector)
        source.collect(wrapper)
    }

}
