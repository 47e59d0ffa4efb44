/*
 * Exposes map state flows to a map screen, forwards margin changes to the map operator, and places
 * navigation goal and nearby parking markers. The init block starts an observer that keeps
 * emergency visibility in a state flow for as long as the view model's scope lives. Parking marker
 * clicks reach the screen through a shared flow. Showing a goal passes goal and parking markers to
 * the marker controller, then resets the map to traffic and resets location tracking.
 */
package biz.sysazo.fleet.app.normalmap.ui.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import biz.sysazo.fleet.R
import map.layout.BorderWidth
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.map.core.LocationTrackingController
import app.map.core.MapStateOperator
import app.map.core.MarkerController
import app.map.marker.GoalParkingSpotMarkerData
import app.map.marker.GoalSpotMarkerData
import app.map.marker.GoalVisitSpotMarkerData
import app.map.marker.MapMarkerData
import app.map.marker.ParkingStatusMarkerData
import app.navigation3.NavigationGoalSpot
import parking.ParkingMarkerClickEvent
import weather.SyneLioObserver
import normalmap.MapSyneLioUiState

class NormalMapViewModel(
    private val mapStateOperator: MapStateOperator,
    private val mapLocationTrackingStateOperator: LocationTrackingController,
    private val mapMarkerStateOperator: MarkerController,
    observeSyneLio: SyneLioObserver,
) : ViewModel() {

    /** マップ状態を監視するFlow */
    val trackingStateFlow = mapStateOperator.observeLayerState()
    /**
     * Bound to the operator's coordinate event stream.
     */
    val markerStateFlow = mapStateOperator.observeCoordinateEvents()
    val offsetStateFlow = mapStateOperator.observeCopyrightState()

    /**
     * Replay is zero, so a click emitted while nothing collects is dropped. The single extra slot
     * with DROP_OLDEST lets tryEmit succeed without suspending and keeps only the newest click if
     * a collector lags.
     */
    private val navigationEvents = MutableSharedFlow<ParkingMarkerClickEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val navigationEventFlow: SharedFlow<ParkingMarkerClickEvent> = navigationEvents.asSharedFlow()

    private val _uiStateFlow: MutableStateFlow<MapSyneLioUiState> =
        MutableStateFlow(MapSyneLioUiState())
    val uiStateFlow = _uiStateFlow.asStateFlow()

    init {
        // distinctUntilChanged skips repeated equal emissions, so the UI state is only rebuilt
        // when the emergency data actually changes.
        observeSyneLio.observe()
            .distinctUntilChanged()
            .onEach { emergencies ->
                _uiStateFlow.update { it.updateEmergencyVisibility(emergencies) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * マップオフセットを更新する
     * @param offset 新しいオフセット値
     */
    fun updateOffset(offset: BorderWidth) {
        mapStateOperator.setMargin(offset)
    }

    /**
     * ナビゲーションのゴール地点と周辺の駐車場をマップに表示する
     * @param navigationGoalSpot ナビゲーションのゴール地点
     */
    fun showNavigationGoal(navigationGoalSpot: NavigationGoalSpot) {
        // ゴール座標の表示
        val markerDataList = mutableListOf<MapMarkerData>()
        // A goal with a parking coordinate shows two markers: the visit spot and its parking spot.
        // Without one, a single plain goal marker is shown.
        if (navigationGoalSpot.parkingCoordinate != null) {
            markerDataList.add(GoalVisitSpotMarkerData(navigationGoalSpot.coordinate))
            markerDataList.add(GoalParkingSpotMarkerData(navigationGoalSpot.parkingCoordinate))
        } else {
            markerDataList.add(GoalSpotMarkerData(navigationGoalSpot.coordinate))
        }
        // 近くの駐車場の表示
        val parkingMarkerDataList = mutableListOf<MapMarkerData>()
        // A nearby parking entry whose parkingStatus is null gets no marker and cannot be clicked.
        navigationGoalSpot.aroundParkingList.forEach { parking ->
            val newParkingMarker = parking.parkingStatus?.let { status ->
                ParkingStatusMarkerData(
                    parking.coordinate,
                    status,
                    {
                        // The click removes only the parking markers built in this call, which the
                        // lambda captures; the goal markers stay on the map.
                        mapMarkerStateOperator.removeMarkers(parkingMarkerDataList)
                        // The event carries the clicked parking and the full nearby list,
                        // including entries that had no marker.
                        ParkingMarkerClickEvent(parking, navigationGoalSpot.aroundParkingList)
                            .also {
                                navigationEvents.tryEmit(it)
                            }
                    }
                )
            }
            if (newParkingMarker != null) {
                parkingMarkerDataList.add(newParkingMarker)
            }
        }
        // Goal markers come first, followed by the parking markers.
        markerDataList.addAll(parkingMarkerDataList)
        // toList hands the controller a copy rather than the mutable builder list.
        mapMarkerStateOperator.showMarkers(markerDataList.toList())
        mapStateOperator.resetToTraffic()
        mapLocationTrackingStateOperator.resetTracking()
    }

    /**
     * Restores the margin to the shared footer height resource.
     */
    fun resetOffsetToFooter() {
        mapStateOperator.setMargin(BorderWidth.ResourceBorderWidth(R.dimen.common_footer_height))
    }
}
