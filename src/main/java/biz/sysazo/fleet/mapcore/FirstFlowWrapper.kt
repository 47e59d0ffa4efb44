package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapZoomUiState

/**
 * [MapZoomUiState] の [Flow] を、`shouldZoomIn` の値を流す [Boolean] の [Flow] として再提供するラッパー。
 */
class FirstFlowWrapper(

    /** 地図ズーム状態を保持する [Flow]。 */
    private val source: Flow<MapZoomUiState>,

) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A new collector per collect call keeps separate collections independent.
        val wrapper = FirstFlowCollector(collector)
        source.collect(wrapper)
    }

}
