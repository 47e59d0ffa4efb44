package app.spotdetail.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same canAddVisit mapping as ToggleFlow; each collect starts a new collection of source.
 */
internal class ValueToggleFlow(private val source: Flow<MapSpotDetailContentUiState>) :
    Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ValueToggleCollector(collector))
    }
}
