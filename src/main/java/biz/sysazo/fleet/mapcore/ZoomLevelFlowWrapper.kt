package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapZoomUiState

/**
 * [MapZoomUiState] の [Flow] を、`specifiedZoomIndex` の値を流す [Float] の [Flow] として再提供するラッパー。
 */
class ZoomLevelFlowWrapper(

    /** 地図ズーム状態を保持する [Flow]。 */
    private val source: Flow<MapZoomUiState>,

) : Flow<Float?> {

    override suspend fun collect(collector: FlowCollector<Float?>) {
        // A new collector per collect call keeps separate collections independent.
        val wrapper = ZoomLevelFlowCollector(collector)
        source.collect(wrapper)
    }

}
