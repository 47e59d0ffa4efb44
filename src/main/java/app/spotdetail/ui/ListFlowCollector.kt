/*
 * Forwards each state's uiModelList downstream once per state. It does not filter repeats or check
 * element types.
 */
package app.spotdetail.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ListFlowCollector(private val collector: FlowCollector<List<*>>) :
    FlowCollector<MapSpotDetailContentUiState> {

    override suspend fun emit(value: MapSpotDetailContentUiState) {
        collector.emit(value.uiModelList)
    }
}
