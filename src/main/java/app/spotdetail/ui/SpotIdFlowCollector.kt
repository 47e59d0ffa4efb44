/*
 * Forwards each state's streetViewCoordinate downstream once per state. Null values and repeats
 * pass through unfiltered.
 */
package app.spotdetail.ui

import geo.GeoCoordinate
import kotlinx.coroutines.flow.FlowCollector

internal class SpotIdFlowCollector(private val collector: FlowCollector<GeoCoordinate?>) :
    FlowCollector<MapSpotDetailContentUiState> {

    override suspend fun emit(value: MapSpotDetailContentUiState) {
        collector.emit(value.streetViewCoordinate)
    }
}
