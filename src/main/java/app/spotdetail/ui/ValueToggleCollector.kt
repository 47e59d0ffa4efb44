package app.spotdetail.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes canAddVisit through once per state, with no filtering of repeated values.
 */
internal class ValueToggleCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<MapSpotDetailContentUiState> {

    override suspend fun emit(value: MapSpotDetailContentUiState) {
        collector.emit(value.canAddVisit)
    }
}
