package app.map.state

import app.location2.GetLatestSelfLocation
import app.map.contract.MapStateEventReceiver
import app.settings.MapSettingFetcher
import app.settings.ZoomUpdater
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

class MapStateHolder(
    private val getLastMapZoomLevel: MapSettingFetcher,
    private val saveLatestMapZoomLevel: ZoomUpdater,
    private val getLatestSelfLocation: GetLatestSelfLocation
) : MapStateEventReceiver, CoreStateEventReceiver {
    /**
     * With no replay and a one-slot buffer that drops the oldest value, tryEmit never fails. A
     * slow collector sees only the newest pending coordinate, and values emitted with no collector
     * are lost.
     */
    private val coordinateEvents = MutableSharedFlow<GeoCoordinate>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val coordinateFlow: SharedFlow<GeoCoordinate> =
        coordinateEvents.asSharedFlow()
    private val mapPositionState = MutableStateFlow(MapPositionUiState.empty())
    private val mapPositionFlow: StateFlow<MapPositionUiState> =
        mapPositionState.asStateFlow()
    private val mapZoomState = MutableStateFlow(MapZoomUiState())
    private val mapZoomStateFlow: StateFlow<MapZoomUiState> =
        mapZoomState.asStateFlow()
    private val positioningState = MutableStateFlow(MapVicsUiState(false, null))
    private val positioningStateFlow: StateFlow<MapVicsUiState> =
        positioningState.asStateFlow()
    private val zoomUiState = MutableStateFlow(MapCopyrightUiState())
    private val zoomUiStateFlow: StateFlow<MapCopyrightUiState> =
        zoomUiState.asStateFlow()
    private val mapModeState = MutableStateFlow(RegulationUiState.empty())
    private val mapModeStateFlow: StateFlow<RegulationUiState> =
        mapModeState.asStateFlow()
    private val screenState = MutableStateFlow(MapLayerUiState())
    private val readOnlyScreenState: StateFlow<MapLayerUiState> =
        screenState.asStateFlow()
    /**
     * Set once and kept until clearPosition, so repeated onStart calls do not overwrite the
     * position captured first.
     */
    private var cachedPosition: MapPositionUiState? = null

    override fun onStart() {
        // Only the first onStart after construction or clearPosition records the position.
        if (cachedPosition == null) {
            cachedPosition = getMapPosition()
        }
        screenState.update { it.enableTyphoonAndZoom() }
    }

    override fun resetPositioning() {
        positioningState.value = MapVicsUiState.empty()
    }

    override fun emitCoordinate(coordinate: GeoCoordinate) {
        // The result is ignored. Under DROP_OLDEST this call never suspends and does not refuse a
        // value.
        coordinateEvents.tryEmit(coordinate)
    }

    override fun getScreenStateFlow(): StateFlow<MapLayerUiState> {
        return readOnlyScreenState
    }

    override fun pause() {
        screenState.update { it.withCurrentTime() }
    }

    override fun updateMapState(
        mapPosition: MapPositionUiState,
        mapZoomUiState: MapZoomUiState,
        date: Date?
    ) {
        mapPositionState.value = mapPosition
        mapZoomState.value = mapZoomUiState
        // update applies the change to the current value, so a concurrent change to
        // positioningState is not lost.
        positioningState.update { it.finishGettingTrafficInfo(date) }
    }

    override fun resume() {
        screenState.update { it.withDefaultZoom() }
    }

    override fun clearPosition() {
        cachedPosition = null
    }

    override fun updatePosition() {
        // Passes null when clearPosition ran, or when onStart has not run since then.
        screenState.update { state ->
            state.withZoomSpecification(cachedPosition)
        }
    }

    override fun onPositioningStopped() {
        positioningState.update { it.startGettingTrafficInfo() }
    }

    override fun onCameraIdle() {
        screenState.update { it.enableRainfall() }
    }

    override suspend fun saveZoomLevel(zoom: Float) {
        saveLatestMapZoomLevel.updateZoom(zoom)
    }

    // 地図中心の座標が有効ならそれを、無効なら最新の自己位置の座標を返す
    suspend fun getLatestCoordinate(): GeoCoordinate {
        // Suspends only when the map center is invalid and the self-location fallback is needed.
        val coordinate = getMapPosition().centerCoordinate
        if (coordinate.isValid()) {
            return coordinate
        } else {
            return getLatestSelfLocation.execute().coordinate
        }
    }

    fun getMapPosition(): MapPositionUiState = mapPositionState.value

    fun updateTime(time: LocalDateTime?) {
        screenState.update { it.withSnowCoverObservedTimeValue(time) }
    }
}
