/*
 * Loads the visit whose id is saved under "visit_id", shows a spot marker for it plus a parking
 * marker when it has parking, and centers the map according to the mode. The mode comes from
 * "modify_type" and decides whether a chosen coordinate replaces the visit location or the parking
 * location. setCoordinate and resetCoordinate set the state to loading, then applyNewCoordinate
 * launches the update, which works only after the initial load has stored loadedVisit. The update
 * result is written into state.
 */
package biz.sysazo.fleet.app.modifymap.ui.fragment

import app.map.core.MapStateOperator
import app.map.core.MarkerController
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.map.modify.ModifyMapMode
import app.map.modify.ModifyMapUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.map.marker.SimpleSpotMarkerData
import app.map.marker.VisitParkingMarkerData
import app.result.Result
import app.visit3.Visit
import app.visit3.VisitId
import visit.args.VisitUpdateLocationArgs
import app.datasource2.LoadByIdUseCase
import app.datasource2.UpdateRecordUseCase
import geo.GeoCoordinate

class ModifyMapViewModel(
    private val getVisit: LoadByIdUseCase,
    private val updateVisitLocationUseCase: UpdateRecordUseCase,
    private val mapStateOperator: MapStateOperator,
    private val mapMarkerStateOperator: MarkerController,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val mutableState = MutableStateFlow(ModifyMapUiState(false, false, null))

    val state: StateFlow<ModifyMapUiState> = mutableState.asStateFlow()

    /**
     * Read lazily. It is null when the saved state has no "visit_id", and then init loads nothing
     * and updates never start.
     */
    private val visitId: VisitId? by lazy {
        savedStateHandle.get<VisitId>("visit_id")
    }

    /**
     * Public so the UI can read the mode. A missing key falls back to VISIT.
     */
    val modifyType: ModifyMapMode by lazy {
        savedStateHandle.get<ModifyMapMode>("modify_type") ?: ModifyMapMode.VISIT
    }

    /**
     * Stays null until the load in init finds a visit. applyNewCoordinate needs it to build the
     * request.
     */
    private var loadedVisit: Visit? = null

    /**
     * Non-null while an update coroutine runs, and cleared at the end of that coroutine.
     */
    private var updateJob: Job? = null

    /**
     * Read from a fresh map state snapshot on each access, so it gives the center at the moment of
     * the call.
     */
    val currentLocation: GeoCoordinate
        get() = mapStateOperator.mapStateSnapshot.centerCoordinate

    companion object {}

    init {
        val visitId = visitId
        if (visitId != null) {
            val id = visitId.value
            viewModelScope.launch {
                // A null result leaves the markers, the center and loadedVisit untouched.
                val visit = getVisit.loadById(id) as Visit?
                if (visit != null) {
                    val markers = buildList {
                        add(SimpleSpotMarkerData(visit.coordinate, null, 2, null))
                        val parking = visit.parking
                        if (parking != null) {
                            add(VisitParkingMarkerData(visit.id, parking.coordinate, parking.name, parking.name, null, false, null, 0x70, null))
                        }
                    }
                    mapMarkerStateOperator.showMarkers(markers)
                    // Center on the parking spot when it is being modified, otherwise on the visit itself
                    val center = if (modifyType == ModifyMapMode.MODIFY_PARKING) {
                        // In MODIFY_PARKING mode a visit without parking falls back to the visit
                        // coordinate.
                        visit.parking?.coordinate ?: visit.coordinate
                    } else {
                        visit.coordinate
                    }
                    mapStateOperator.setCenter(center)
                    // Assigned only after the markers and the center are set. Until then,
                    // applyNewCoordinate returns early.
                    loadedVisit = visit
                }
            }
        }
    }

    // The new coordinate replaces the visit location or the parking location, depending on the mode
    private fun buildRequest(visit: Visit, coordinate: GeoCoordinate): VisitUpdateLocationArgs {
        return when (modifyType) {
            ModifyMapMode.VISIT -> VisitUpdateLocationArgs(
                visit.id,
                coordinate,
                visit.parking?.coordinate ?: GeoCoordinate.empty()
            )
            // Both parking modes keep the visit coordinate. For example, choosing point P in
            // ADD_PARKING sends (visit.id, visit.coordinate, P).
            ModifyMapMode.ADD_PARKING, ModifyMapMode.MODIFY_PARKING -> VisitUpdateLocationArgs(
                visit.id,
                visit.coordinate,
                coordinate
            )
        }
    }

    private fun applyNewCoordinate(coordinate: GeoCoordinate) {
        val visit = loadedVisit ?: return
        // Only one update runs at a time
        if (updateJob != null) {
            return
        }
        updateJob = viewModelScope.launch {
            val request = buildRequest(visit, coordinate)
            when (val result = updateVisitLocationUseCase.updateRecord(request) as Result<*>) {
                is Result.Success<*> -> mutableState.update { it.withCompleted() }
                is Result.Error<*> -> mutableState.update { it.withError(result.cause) }
                // Loading and Empty leave the UI state unchanged.
                is Result.Loading<*> -> {}
                is Result.Empty<*> -> {}
            }
            // Cleared only after the state update, so a call made while the request is running is
            // dropped, not queued.
            updateJob = null
        }
    }

    fun resetCoordinate() {
        // Only MODIFY_PARKING mode acts here: it sends GeoCoordinate.empty() as the new parking
        // coordinate. Other modes do nothing.
        if (modifyType == ModifyMapMode.MODIFY_PARKING) {
            mutableState.update { it.withLoading() }
            applyNewCoordinate(GeoCoordinate.empty())
        }
    }

    fun setCoordinate(newCoordinate: GeoCoordinate) {
        mutableState.update { it.withLoading() }
        applyNewCoordinate(newCoordinate)
    }
}
