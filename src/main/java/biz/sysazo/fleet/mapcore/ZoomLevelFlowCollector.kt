/*
 * Forwards each zoom state's specifiedZoomIndex to the wrapped collector once per input; because
 * the downstream type is Float?, any null index is passed on as null.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapZoomUiState

/**
 * [MapZoomUiState.specifiedZoomIndex] の値を中継先へ出力する [FlowCollector] 実装クラス。
 */
class ZoomLevelFlowCollector(

    /** 中継先の [FlowCollector]。 */
    private val collector: FlowCollector<Float?>,

) : FlowCollector<MapZoomUiState> {

    override suspend fun emit(value: MapZoomUiState) {
        val index = value.specifiedZoomIndex
        collector.emit(index)
    }

}
