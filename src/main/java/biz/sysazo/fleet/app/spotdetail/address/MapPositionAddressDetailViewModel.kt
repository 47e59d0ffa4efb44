/*
 * Shows and looks up one stored coordinate for a detail screen: the coordinate sits in the
 * SavedStateHandle under "coordinate", and each new value puts a spot marker there, centers the
 * map on it and starts an address lookup whose outcome lands in uiStateFlow. A second collector
 * compares the map's reported center with that coordinate to flag scrolling. setCoordinate is the
 * way to change the target, and moveMapToCoordinate and searchCurrentCoordinate reuse the stored
 * value.
 */
package biz.sysazo.fleet.app.spotdetail.address

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.map.core.MapStateOperator
import app.map.core.MarkerController
import app.map.marker.SimpleSpotMarkerData
import app.mapposition.MapPositionAddressDetailUiState
import app.result.Result
import app.settings.LocationSaver
import geo.GeoCoordinate
import app.address.Address
import map.ui.MapPositionUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 地図中央位置の住所を検索するVM.
 *
 *
 * @property mapStateOperator [MapStateOperator]
 * @property searchMapLocationAddress 住所を検索するクラス
 * @property mapMarkerStateOperator [MarkerController]
 * @property savedStateHandle [SavedStateHandle]
 */
class MapPositionAddressDetailViewModel(
    private val mapStateOperator: MapStateOperator,
    private val searchMapLocationAddress: LocationSaver,
    private val mapMarkerStateOperator: MarkerController,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    companion object

    val addressFlow = mapStateOperator.observeCoordinateEvents()

    /**
     * Being a StateFlow, it skips a value equal to the current one, so setting the same coordinate
     * again starts no new lookup; searchCurrentCoordinate is the retry path.
     */
    private val coordinateState = savedStateHandle.getStateFlow<GeoCoordinate>("coordinate", GeoCoordinate.defaultValue())

    private val uiState = MutableStateFlow(MapPositionAddressDetailUiState(null, false, false, false, false, 31, null))
    val uiStateFlow = uiState.asStateFlow()

    init {
        observeMapState()
        // The coordinate flow emits its current value when collection starts, so creating the view
        // model at once shows the restored or default coordinate and looks it up.
        observeCoordinate()
    }

    /**
     * Shows the spot marker for this coordinate while the screen is shown; onCleared takes it off.
     */
    private fun showCoordinate(coordinate: GeoCoordinate) {
        val markerData = SimpleSpotMarkerData(coordinate, null, 2, null)
        mapMarkerStateOperator.showMarkers(listOf(markerData))
        mapStateOperator.setCenter(coordinate)
    }

    private fun observeCoordinate() {
        coordinateState
            .onEach { coordinate ->
                showCoordinate(coordinate)
                requestAddress(coordinate)
            }
            .launchIn(viewModelScope)
    }

    private fun observeMapState() {
        (mapStateOperator.observePositionState() as Flow<MapPositionUiState>).onEach { mapState ->
            // mapをスクロールしたことを検知
            val isScrolled = coordinateState.value != mapState.centerCoordinate
            uiState.update { it.withMapScrolled(isScrolled) }
        }.launchIn(viewModelScope)
    }

    private fun requestAddress(coordinate: GeoCoordinate) {
        // Each call launches its own coroutine and nothing cancels an earlier one, so with
        // overlapping requests the last to finish sets the address.
        viewModelScope.launch {
            uiState.update { state ->
                state.withLoading()
            }
            // 座標から住所を取得
            when (val result = searchMapLocationAddress.saveLocation(coordinate)) {
                is Result.Success<*> -> {
                    uiState.update { state -> state.withAddress(result.value as Address) }
                }

                is Result.Error<*> -> {
                    uiState.update { state -> state.withSearchResultError() }
                }

                // A lookup that ends as Loading or Empty asks the screen to close instead of
                // showing a result.
                Result.Loading.INSTANCE, Result.Empty.INSTANCE -> {
                    uiState.update { state -> state.withShouldClose() }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Takes off the marker that showCoordinate showed, using the last stored coordinate.
        mapMarkerStateOperator.removeMarkers(listOf(SimpleSpotMarkerData(coordinateState.value, null, 2, null)))
    }

    /**
     * 住所を検索する座標に戻す
     */
    fun moveMapToCoordinate() {
        // Recentering makes the map report a new center, which observeMapState then compares again
        // for the scrolled flag.
        mapStateOperator.setCenter(coordinateState.value)
    }

    /**
     * 現在の座標を使って住所を再検索
     */
    fun searchCurrentCoordinate() {
        requestAddress(coordinateState.value)
    }

    /**
     * 検索する座標を変更
     */
    fun setCoordinate(coordinate: GeoCoordinate) {
        // The write flows through coordinateState into observeCoordinate, which moves the marker
        // target, recenters and searches.
        savedStateHandle["coordinate"] = coordinate
    }
}
