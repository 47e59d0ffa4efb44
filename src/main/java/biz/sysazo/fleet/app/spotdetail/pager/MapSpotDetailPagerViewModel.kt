/*
 * Drives a map-backed pager of spot or visit details, starting from the list saved in the
 * SavedStateHandle, where a visit list wins over a POI list and otherwise the result is empty. The
 * init collectors turn each new result into a marker list, center the map on its first marker and
 * pass every list on to the marker controller. Marker clicks call back into selectPage and the
 * popup helpers, so the map and the pager stay on the same item. Markers for the root visit are
 * built once, cached and added again whenever a later list leaves them out.
 */
package biz.sysazo.fleet.app.spotdetail.pager

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.map.core.MapStateOperator
import app.map.core.MarkerController
import app.map.marker.LargeCarSpotMarkerData
import app.map.marker.MapMarkerData
import app.map.marker.ParkingStatusMarkerData
import app.map.marker.PopupMarkerData
import app.map.marker.SimpleSpotMarkerData
import app.map.marker.SimpleVisitMarkerData
import app.map.marker.VisitMarkerData
import app.map.marker.VisitParkingMarkerData
import app.poi.Poi
import app.poi.SpotType
import app.visit2.Visit
import app.visitdetail.RootVisitDetail
import obvinor.ScrollToPage
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import map.traffic.Priority

class MapSpotDetailPagerViewModel(
    private val mapStateOperator: MapStateOperator,
    private val mapMarkerStateOperator: MarkerController,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    companion object;

    /**
     * Read lazily, so the saved category is only fetched when getSelectedCategory is first called.
     */
    private val category = lazy { savedStateHandle.get<SpotType>("category") }
    /**
     * Checks only whether the key exists, once at construction, so later setVisitList or
     * setPoiList calls do not change the list mode.
     */
    private val hasVisitList = savedStateHandle.contains("visit_list")
    private val state = MutableStateFlow(createInitialState())
    val stateFlow = state.asStateFlow()
    /**
     * With no replay, one extra slot and DROP_OLDEST, tryEmit always succeeds and keeps only the
     * newest pending scroll, which collectors only see if they are subscribed at the time.
     */
    private val events = MutableSharedFlow<ScrollToPage>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val eventFlow = events.asSharedFlow()
    private val markers = MutableStateFlow<List<MapMarkerData>>(emptyList())
    val mapStateFlow = mapStateOperator.observeCoordinateEvents()
    /**
     * Holds the cached root visit markers, or stays empty when there is no root visit.
     */
    private var previousMarkers = emptyList<MapMarkerData>()
    private val rootVisit = savedStateHandle.get<RootVisitDetail>("root_visit")

    init {
        // Only a change in the result rebuilds markers, so a change of page position alone leaves
        // the map untouched.
        stateFlow
            .map { it.peltaRiaResult }
            .distinctUntilChanged()
            .onEach { peltaRiaResult ->
                if (previousMarkers.isEmpty() && rootVisit != null) {
                    previousMarkers = buildRootVisitItems(rootVisit)
                }
                when (peltaRiaResult) {
                    is MapSpotDetailPagerUiState.PoiSearchResult -> {
                        // POI markers come first, so the map centers on the first POI, or on the
                        // root visit marker when the POI list is empty.
                        markers.value = buildPoiItems(peltaRiaResult.poiList) + previousMarkers
                        markers.value.firstOrNull()?.let {
                            mapStateOperator.setCenter(it.coordinate)
                        }
                    }

                    is MapSpotDetailPagerUiState.CalriVelResult -> {
                        // Root visit markers are not added here, because buildVisitItems appends
                        // them itself when needed.
                        markers.value = buildVisitItems(peltaRiaResult.visitList)
                        markers.value.firstOrNull()?.let {
                            mapStateOperator.setCenter(it.coordinate)
                        }
                    }

                    // An empty result shows only the root visit markers, which may be none at all.
                    MapSpotDetailPagerUiState.EmptySearchResult.INSTANCE -> {
                        markers.value = previousMarkers
                    }
                }
            }
            .launchIn(viewModelScope)

        // Each new marker list is pushed to the controller, and the StateFlow skips a list that
        // equals the current one.
        markers
            .onEach { markers ->
                mapMarkerStateOperator.showMarkers(markers)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Looks up the marker on the map that matches the clicked one and does nothing unless that
     * marker can show a popup. A shown popup is hidden; otherwise all popups are hidden first, so
     * at most one popup is open among the current markers.
     */
    private fun updateMarkerSelection(clicked: MapMarkerData) {
        val popupMarker =
            mapMarkerStateOperator.findMarker { (it as MapMarkerData).isSameAs(clicked) } as? PopupMarkerData
                ?: return
        mapStateOperator.setCenter(clicked.coordinate)
        if (popupMarker.isPopupShown) {
            mapMarkerStateOperator.hidePopup(popupMarker)
        } else {
            releaseMarkers()
            mapMarkerStateOperator.showPopup(popupMarker)
        }
    }

    /**
     * The list index matches the pager page, so clicking the marker for item 2 selects page 2
     * after closing any open popup.
     */
    private fun buildPoiItems(poiList: List<Poi>) = poiList.mapIndexed { index, poi ->
        val parkingStatus = poi.parkingStatus
        when {
            // A parking spot gets a status marker only if it has a status; otherwise a special tag
            // gives a large car marker, and everything else gets a simple marker.
            poi.category?.type == SpotType.PARKING && parkingStatus != null -> {
                ParkingStatusMarkerData(poi.coordinate, parkingStatus) {
                    releaseMarkers()
                    selectPage(index)
                }
            }

            poi.specialTag -> LargeCarSpotMarkerData(poi.coordinate) {
                releaseMarkers()
                selectPage(index)
            }

            else -> SimpleSpotMarkerData(poi.coordinate) {
                releaseMarkers()
                selectPage(index)
            }
        }
    }

    /**
     * Root visit markers toggle their popup on click rather than changing the page; a missing
     * parking name becomes an empty label.
     */
    private fun buildRootVisitItems(rootVisit: RootVisitDetail) = buildList {
        add(
            VisitMarkerData(
                rootVisit.id,
                rootVisit.coordinate,
                rootVisit.name,
                rootVisit.name,
                false,
                { clicked -> updateMarkerSelection(clicked as MapMarkerData) },
            )
        )
        // A missing or invalid parking coordinate adds no parking marker.
        rootVisit.parkingCoordinate
            ?.takeIf { it.isValid() }
            ?.let { parkingCoordinate ->
                add(
                    VisitParkingMarkerData(
                        rootVisit.id,
                        parkingCoordinate,
                        rootVisit.parkingName ?: "",
                        rootVisit.parkingName ?: "",
                        Priority.HIGH,
                        false,
                        { clicked -> updateMarkerSelection(clicked as MapMarkerData) },
                    )
                )
            }
    }

    /**
     * Example: for visits [A, R, B] with R as the root visit, A and B get simple markers and R
     * gets a popup marker, each followed by its parking marker. The cached root markers are then
     * left out, because R is already in the list.
     */
    private fun buildVisitItems(visitList: List<Visit>) = buildList {
        var isFocusedVisitLoaded = false
        visitList.forEachIndexed { index, visit ->
            when (rootVisit != null && visit.visitId == rootVisit.id) {
                true -> {
                    isFocusedVisitLoaded = true
                    add(
                        VisitMarkerData(
                            visit.visitId,
                            visit.coordinate,
                            visit.visitName,
                            visit.visitName,
                            false,
                            { clicked ->
                                selectPage(index)
                                // The page is selected first, then the popup is toggled, so the
                                // pager moves even when the click closes the popup.
                                updateMarkerSelection(clicked as MapMarkerData)
                            },
                        )
                    )
                }
                false -> {
                    add(
                        SimpleVisitMarkerData(
                            visit.visitId,
                            visit.coordinate,
                            {
                                releaseMarkers()
                                selectPage(index)
                            },
                        )
                    )
                }
            }
            // Parking markers from the list get the lowest priority, below the high priority of
            // the root visit's own parking marker.
            visit.parkingCoordinate
                .takeIf { it.isValid() }
                ?.let { parkingCoordinate ->
                    add(
                        VisitParkingMarkerData(
                            visit.visitId,
                            parkingCoordinate,
                            visit.parkingName,
                            visit.parkingName,
                            Priority.LOWEST,
                            false,
                            {
                                releaseMarkers()
                                selectPage(index)
                            },
                        )
                    )
                }
        }
        // Root visit markers are kept when the root visit is not in the list
        if (!isFocusedVisitLoaded) {
            addAll(previousMarkers)
        }
    }

    /**
     * Only markers that can show a popup are affected; other markers are skipped.
     */
    private fun releaseMarkers() {
        markers.value.forEach { marker ->
            (marker as? PopupMarkerData)?.let { mapMarkerStateOperator.hidePopup(it) }
        }
    }

    /**
     * The page position always starts at 0, whichever list was found.
     */
    private fun createInitialState(): MapSpotDetailPagerUiState {
        val visitList = savedStateHandle.get<List<Visit>>("visit_list")
        val peltaRiaResult = if (visitList != null) {
            MapSpotDetailPagerUiState.CalriVelResult(visitList)
        } else {
            val poiList = savedStateHandle.get<List<Poi>>("poi_list")
            if (poiList != null) {
                MapSpotDetailPagerUiState.PoiSearchResult(poiList)
            } else {
                MapSpotDetailPagerUiState.EmptySearchResult.INSTANCE
            }
        }
        return MapSpotDetailPagerUiState(peltaRiaResult, 0)
    }

    fun getSelectedCategory(): SpotType?  = category.value

    fun isVisitListMode(): Boolean = hasVisitList

    /**
     * Selecting the page that is already shown emits a scroll event instead, so a repeated click
     * still reaches the pager.
     */
    fun selectPage(position: Int) {
        if (position == state.value.showingItemPosition) {
            events.tryEmit(ScrollToPage(position))
        } else {
            state.update { it.withShowingItemPosition(position) }
        }
    }

    fun setPoiList(poiList: List<Poi>) {
        // Replacing the result makes the init collector rebuild the markers and center the map
        // again.
        state.update { it.withPoiList(poiList) }
    }

    fun setVisitList(visitList: List<Visit>) {
        state.update { it.withVisitList(visitList) }
    }

    /**
     * Unlike selectPage, this always writes the position and never emits a scroll event.
     */
    fun moveToPage(position: Int) {
        state.update { it.withShowingItemPosition(position) }
    }

    override fun onCleared() {
        super.onCleared()
        // Takes the last marker list off the map so that none of its markers stay behind once this
        // ViewModel is gone.
        mapMarkerStateOperator.removeMarkers(markers.value)
    }
}
