package app.map.contract

import geo.GeoCoordinate
import kotlinx.coroutines.flow.StateFlow
import map.ui.MapLayerUiState

/**
 * Takes tapped coordinates and serves the map layer screen state.
 */
interface MapStateEventReceiver {
    fun emitCoordinate(coordinate: GeoCoordinate)

    fun getScreenStateFlow(): StateFlow<MapLayerUiState>
}
