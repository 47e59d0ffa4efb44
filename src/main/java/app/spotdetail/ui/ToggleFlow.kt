package app.spotdetail.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect starts a new collection of source, mapped to canAddVisit.
 */
internal class ToggleFlow(private val source: Flow<MapSpotDetailContentUiState>) :
    Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ToggleFlowCollector(collector))
    }
}
