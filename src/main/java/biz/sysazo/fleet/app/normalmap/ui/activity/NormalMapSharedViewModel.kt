/*
 * Holds map state shared by the normal map screens: the footer UI state, the chosen goal spot and
 * the route tracking UI state, each exposed read-only. On creation it follows the location
 * tracking state and copies each change of isTracking into the footer state. Most other methods
 * forward calls to the map operator, the tracking controller or the car-type sync.
 * observeRouteAfterDelay passes each non-null status to the map and flags a download error for
 * null.
 */
package biz.sysazo.fleet.app.normalmap.ui.activity

import app.map.core.LocationTrackingController
import app.map.core.MapStateOperator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import biz.sysazo.fleet.R
import app.ralsavan.RalsaVanCarTypeSync
import app.ralsavan.RalsaVanStatusSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation3.NavigationGoalSpot
import app.visit2.Visit
import normalmap.NormalMapCommonFooterUiState
import normalmap.NormalMapRalsaVanUiState
import map.layout.BorderWidth

class NormalMapSharedViewModel(
    private val mapStateOperator: MapStateOperator,
    private val mapLocationTrackingStateOperator: LocationTrackingController,
    private val saveRalsaVanGeoJsonKeyUseCase: RalsaVanCarTypeSync,
    private val getRalsaVanGeoJsonStreamUseCase: RalsaVanStatusSource
) : ViewModel() {

    private val mutableMapState = MutableStateFlow(NormalMapCommonFooterUiState())

    val mapState: StateFlow<NormalMapCommonFooterUiState> = mutableMapState.asStateFlow()

    private val mutableGoalSpot = MutableStateFlow<NavigationGoalSpot?>(null)

    val goalSpot: StateFlow<NavigationGoalSpot?> = mutableGoalSpot.asStateFlow()

    private val mutableTrackingState = MutableStateFlow(NormalMapRalsaVanUiState())

    val trackingState: StateFlow<NormalMapRalsaVanUiState> = mutableTrackingState.asStateFlow()

    init {
        // distinctUntilChanged lets only real flips of isTracking update the footer state. The
        // collection lasts as long as viewModelScope.
        mapLocationTrackingStateOperator.observeState()
            .map { it.isTracking }
            .distinctUntilChanged()
            .onEach { isTracking -> mutableMapState.update { it.withHidesWorkerStatusInLandscape(isTracking) } }
            .launchIn(viewModelScope)
    }

    fun setGoalSpot(goalSpot: NavigationGoalSpot) {
        // Replaces any earlier goal. StateFlow does not re-emit a value equal to the current one.
        mutableGoalSpot.value = goalSpot
    }

    fun refreshMap() {
        viewModelScope.launch {
            // Saves the zoom level in a coroutine. releaseMap restores it.
            mapStateOperator.saveMapZoomLevel()
        }
    }

    fun releaseMap() {
        viewModelScope.launch {
            mapStateOperator.restoreMapZoomLevel()
        }
    }

    fun stopTracking() {
        mapLocationTrackingStateOperator.resetTracking()
    }

    fun updateFooterHeight() {
        mapStateOperator.setMargin(BorderWidth.ResourceBorderWidth(R.dimen.common_footer_height))
    }

    fun resetTrackingState() {
        // Clears the error dialog flag that observeRouteAfterDelay sets when a null status
        // arrives.
        mutableTrackingState.update { it.withoutDownloadErrorDialog() }
    }

    fun saveRouteKey(str: String?, list: List<String>?) {
        // Both arguments may be null and are passed to updateCarTypes unchanged.
        saveRalsaVanGeoJsonKeyUseCase.updateCarTypes(str, list)
    }

    fun showVisitLocation(visit: Visit) {
        mapStateOperator.setCenter(visit.coordinate)
    }

    fun observeRouteAfterDelay() {
        viewModelScope.launch {
            // Waits 300 ms before collecting. Each call launches its own collector, so two calls
            // make every status get handled twice.
            delay(300L)
            getRalsaVanGeoJsonStreamUseCase.getStatuses().collect { geoJson ->
                // A missing route means the download failed
                if (geoJson != null) {
                    mapStateOperator.queryRainfall(geoJson)
                } else {
                    mutableTrackingState.update { it.withDownloadErrorDialog() }
                }
            }
        }
    }
}
