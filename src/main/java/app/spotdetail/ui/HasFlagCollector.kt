package app.spotdetail.ui

import kotlinx.coroutines.flow.FlowCollector

internal class HasFlagCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<MapSpotDetailContentUiState> {

    override suspend fun emit(value: MapSpotDetailContentUiState) {
        // Each upstream state yields exactly one isFocusParkingSpot emission, repeats included.
        collector.emit(value.isFocusParkingSpot)
    }
}
