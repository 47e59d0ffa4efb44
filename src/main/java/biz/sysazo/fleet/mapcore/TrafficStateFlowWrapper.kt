package biz.sysazo.fleet.mapcore

import app.map.MapType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapLayerUiState

/**
 * [MapLayerUiState] の [Flow] を、地図モードを示す [MapType] の [Flow] として再提供するラッパー。
 */
class TrafficStateFlowWrapper(

    /** 地図レイヤーを保持する [Flow]。 */
    private val source: Flow<MapLayerUiState>,

) : Flow<MapType> {

    override suspend fun collect(collector: FlowCollector<MapType>) {
        // A new collector per collect call keeps separate collections independent.
        val wrapper = TrafficStateCollector(collector)
        source.collect(wrapper)
    }

}
