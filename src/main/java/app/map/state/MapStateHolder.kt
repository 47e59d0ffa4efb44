/*
 * Holds the map screen's UI state as a set of state flows and applies notifications from the map
 * to them. Most notify methods derive a flow's new value from its current one through update,
 * which retries on contention so concurrent changes to the same flow are not lost;
 * notifyPositionChanged instead replaces position and zoom whole. The typhoon pair shares
 * cachedPosition: the position taken by the first notifyTyphoonOn is handed to the screen state on
 * notifyTyphoonOff, and notifyZoomStart clears it. Zoom is persisted through syncZoomLevel, and
 * getLatestCoordinate falls back from the map centre to the latest self location.
 */
package app.map.state

import app.location2.GetLatestSelfLocation
import app.map.contract.MapStateEventReceiver
import app.settings.MapSettingFetcher
import app.settings.ZoomUpdater
import app.map.MapType
import geo.GeoCoordinate
import java.time.LocalDateTime
import java.util.Date
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import map.ui.MapCopyrightUiState
import map.ui.MapLayerUiState
import map.ui.MapPositionUiState
import map.ui.MapVicsUiState
import map.ui.MapZoomUiState
import map.ui.RegulationUiState
import map.ui.MapPositionUiState.Companion as MapPositionUiStateCompanion
import map.ui.MapVicsUiState.Companion as MapVicsUiStateCompanion
import map.ui.RegulationUiState.Companion as RegulationUiStateCompanion

class MapStateHolder(
    private val getLastMapZoomLevel: MapSettingFetcher,
    private val saveLatestMapZoomLevel: ZoomUpdater,
    private val getLatestSelfLocation: GetLatestSelfLocation
) : MapStateEventReceiver, CoreStateEventReceiver {
    /**
     * With no replay and a one-slot buffer that drops the oldest entry, tryEmit never fails; a
     * coordinate emitted while nobody collects is discarded, and a slow collector gets only the
     * newest pending one.
     */
    private val coordinateEvents = MutableSharedFlow<GeoCoordinate>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val coordinateFlow: SharedFlow<GeoCoordinate> =
        coordinateEvents.asSharedFlow()
    private val mapPositionState = MutableStateFlow(MapPositionUiStateCompanion.getDefault())
    private val mapPositionFlow: StateFlow<MapPositionUiState> =
        mapPositionState.asStateFlow()
    private val mapZoomState = MutableStateFlow(MapZoomUiState(false, false, false, false, null))
    private val mapZoomStateFlow: StateFlow<MapZoomUiState> =
        mapZoomState.asStateFlow()
    private val positioningState = MutableStateFlow(MapVicsUiState(false, null))
    private val positioningStateFlow: StateFlow<MapVicsUiState> =
        positioningState.asStateFlow()
    private val zoomUiState = MutableStateFlow(MapCopyrightUiState(emptySet<Any>()))
    private val zoomUiStateFlow: StateFlow<MapCopyrightUiState> =
        zoomUiState.asStateFlow()
    private val mapModeState = MutableStateFlow(RegulationUiStateCompanion.none())
    private val mapModeStateFlow: StateFlow<RegulationUiState> =
        mapModeState.asStateFlow()
    /**
     * Starting screen state; the typhoon, rainfall, zoom and time notifications all derive their
     * values from it.
     */
    private val screenState = MutableStateFlow(MapLayerUiState(MapType.PLANE, false, null, null, false, false, false, false, null, false, null, null, false, false, null, 0x7FFF, null))
    private val readOnlyScreenState: StateFlow<MapLayerUiState> =
        screenState.asStateFlow()
    /**
     * Set once and kept until notifyZoomStart, so repeated notifyTyphoonOn calls do not overwrite the
     * position captured first.
     */
    private var cachedPosition: MapPositionUiState? = null

    override fun notifyTyphoonOn() {
        // Only the first call after construction or notifyZoomStart records the position.
        if (cachedPosition == null) {
            cachedPosition = getMapPosition()
        }
        // The screen state changes on every call, even when a position is already cached.
        screenState.update { it.enableTyphoonAndZoom() }
    }

    override fun notifyDisabled() {
        // Replaces the traffic state with its default instead of deriving it, dropping whatever
        // notifyEnabled had set.
        positioningState.value = MapVicsUiStateCompanion.getDefault()
    }

    override fun emitCoordinate(coordinate: GeoCoordinate) {
        coordinateEvents.tryEmit(coordinate)
    }

    override fun getScreenStateFlow(): StateFlow<MapLayerUiState> {
        return readOnlyScreenState
    }

    override fun notifyRainfallOff() {
        screenState.update { it.withCurrentTime() }
    }

    override fun notifyPositionChanged(
        mapPosition: MapPositionUiState,
        mapZoomUiState: MapZoomUiState,
        date: Date?
    ) {
        // Position and zoom are overwritten as given; only the traffic state is derived from its
        // previous value, and a null date is passed through unchanged.
        mapPositionState.value = mapPosition
        mapZoomState.value = mapZoomUiState
        positioningState.update { it.finishGettingTrafficInfo(date) }
    }

    override fun notifyZoomEnd() {
        screenState.update { it.withDefaultZoom() }
    }

    override fun notifyZoomStart() {
        cachedPosition = null
    }

    override fun notifyTyphoonOff() {
        // Passes null when notifyZoomStart ran, or when notifyTyphoonOn has not run since then.
        screenState.update { state ->
            state.withZoomSpecification(cachedPosition)
        }
    }

    override fun notifyEnabled() {
        positioningState.update { it.startGettingTrafficInfo() }
    }

    override fun notifyRainfallOn() {
        screenState.update { it.enableRainfall() }
    }

    override suspend fun syncZoomLevel(zoom: Float) {
        // Only persists the value; mapZoomState is not changed here and follows
        // notifyPositionChanged instead.
        saveLatestMapZoomLevel.updateZoom(zoom)
    }

    // 地図中心の座標が有効ならそれを、無効なら最新の自己位置の座標を返す
    suspend fun getLatestCoordinate(): GeoCoordinate {
        // The self location is fetched only when the centre is invalid, so a valid centre returns
        // without calling it.
        val coordinate = getMapPosition().centerCoordinate
        if (coordinate.isValid()) {
            return coordinate
        } else {
            return getLatestSelfLocation.execute().coordinate
        }
    }

    /**
     * Returns the current snapshot rather than a flow; notifyTyphoonOn captures the position
     * through this method.
     */
    fun getMapPosition(): MapPositionUiState = mapPositionState.value

    fun updateTime(time: LocalDateTime?) {
        // A null time is handed to withSnowCoverObservedTimeValue as is.
        screenState.update { it.withSnowCoverObservedTimeValue(time) }
    }
}
