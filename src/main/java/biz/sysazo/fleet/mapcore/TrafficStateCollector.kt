/*
 * Forwards each layer state's mapMode, as a MapType, to the wrapped collector, once per incoming
 * state and without filtering.
 */
package biz.sysazo.fleet.mapcore

import app.map.MapType
import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapLayerUiState

/**
 * [MapLayerUiState] から地図モードを抽出して [FlowCollector] へ出力するコレクター。
 */
class TrafficStateCollector(

    /** 中継先の [FlowCollector]。 */
    private val collector: FlowCollector<MapType>,

) : FlowCollector<MapLayerUiState> {

    override suspend fun emit(value: MapLayerUiState) {
        collector.emit(value.mapMode)
    }

}
