/*
 * Forwards each state's isMapScrolled downstream once per state. Repeated values are not filtered.
 */
package app.spotdetail.ui

import kotlinx.coroutines.flow.FlowCollector

internal class StateFlagCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<MapSpotDetailContentUiState> {

    override suspend fun emit(value: MapSpotDetailContentUiState) {
        collector.emit(value.isMapScrolled)
    }
}
