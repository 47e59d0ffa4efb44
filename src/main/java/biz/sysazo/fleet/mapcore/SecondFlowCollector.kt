/*
 * Forwards each zoom state's shouldZoomOut flag to the wrapped Boolean collector, once per input
 * state.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapZoomUiState

/**
 * [MapZoomUiState.shouldZoomOut] の値を [Boolean] として中継先へ出力する [FlowCollector] 実装クラス。
 */
class SecondFlowCollector(

    /** 中継先の [FlowCollector]。 */
    private val collector: FlowCollector<Boolean>,

) : FlowCollector<MapZoomUiState> {

    override suspend fun emit(value: MapZoomUiState) {
        val isZoomOut = value.shouldZoomOut
        collector.emit(isZoomOut)
    }

}
