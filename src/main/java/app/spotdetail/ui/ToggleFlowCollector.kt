package app.spotdetail.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards canAddVisit once per state, repeats included; nothing is filtered here.
 */
internal class ToggleFlowCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<MapSpotDetailContentUiState> {

    override suspend fun emit(value: MapSpotDetailContentUiState) {
        collector.emit(value.canAddVisit)
    }
}
