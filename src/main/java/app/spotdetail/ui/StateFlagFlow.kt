package app.spotdetail.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each state to isMapScrolled; every collect starts a new collection of source.
 */
internal class StateFlagFlow(private val source: Flow<MapSpotDetailContentUiState>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(StateFlagCollector(collector))
    }
}
