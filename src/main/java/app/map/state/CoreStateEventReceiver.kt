package app.map.state

import geo.GeoCoordinate
import java.util.Date
import map.ui.MapPositionUiState
import map.ui.MapZoomUiState

/**
 * The map core's events that move the map state: camera position, a tapped coordinate, zoom,
 * min scale, rainfall and typhoon layers, and the map being enabled or disabled.
 */
interface CoreStateEventReceiver {
    fun notifyPositionChanged(mapPosition: MapPositionUiState, mapZoomUiState: MapZoomUiState, date: Date?)

    fun emitCoordinate(coordinate: GeoCoordinate)

    fun notifyZoomStart()

    fun notifyZoomEnd()

    suspend fun syncZoomLevel(zoom: Float)

    fun notifyRainfallOn()

    fun notifyRainfallOff()

    fun notifyTyphoonOn()

    fun notifyTyphoonOff()

    fun notifyEnabled()

    fun notifyDisabled()
}
