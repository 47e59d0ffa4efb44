/*
 * Loads one day's delivery schedule from saved state and shows it as map pins and office route
 * markers, keeping screen state in one state flow. A load starts only through onRefresh. When the
 * list arrives, the first matter's summary is loaded if no summary is set yet. A pin click centres
 * the map and loads that matter's summary. A summary click opens either a detail or a merged
 * matter list, and the two select methods clear these again. The padding methods push margin and
 * offset to the map operator, and clearing the view model empties all markers.
 */
package biz.sysazo.fleet.app.schedule.deliverymap

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import biz.sysazo.fleet.R
import deliverymap.DeliveryMapUiState
import deliverymap.MatterPinUiModel
import app.domain.schedule.ScheduleRemover
import app.domain.schedule.ScheduleWindowLoader
import map.layout.BorderWidth
import geo.GeoCoordinate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import app.map.core.MapStateOperator
import app.map.core.MarkerController
import app.map.marker.MapMarkerData
import map.traffic.MapRegionOptions
import schedule.ScheduleSummaryMatter
import java.time.LocalDate

class DeliveryMapViewModel(
    private val getDeliveryWithAssignedIxroVikVisits: ScheduleWindowLoader,
    private val getScheduleSummaryMatter: ScheduleRemover,
    private val mapStateOperator: MapStateOperator,
    private val mapMarkerStateOperator: MarkerController,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    companion object
    /**
     * Private mutable state that starts with no pins and an empty route; _uiStateFlow is its
     * public read-only view.
     */
    private val uiStateFlow =
        MutableStateFlow(DeliveryMapUiState(emptyList(), RoutePlan.EmptyRoute.INSTANCE))
    val _uiStateFlow: StateFlow<DeliveryMapUiState> = uiStateFlow.asStateFlow()

    private val mapStateFlow = mapStateOperator.observeLayerState()

    /** 初回ロードフラグ */
    var isFirstLoad = true
        /**
         * Set to false only by fitMapToMatters, and only when there are pins to fit.
         */
        private set

    /**
     * Fixed base padding for region fitting; fitMapToMatters swaps in the caller's horizontal
     * padding on each call.
     */
    private val paddingCalculator =
        MapRegionOptions(
            BorderWidth.Fixed(40),
            BorderWidth.Fixed(140),
            BorderWidth.Fixed(40),
            BorderWidth.Fixed(20),
        )

    /**
     * 指定した案件IDにマーカーセレクトを設定する
     */
    private fun onClickDetail(matterSummaryMatter: ScheduleSummaryMatter) {
        // A merged summary opens its list of matters; a single one opens the detail for its matter
        // ID.
        if (matterSummaryMatter.isMultipleMatters) {
            uiStateFlow.update { it.withIxroVikList(matterSummaryMatter.mergeMatterSummaryList) }
        } else {
            uiStateFlow.update { it.withMatterIdToShowDetail(matterSummaryMatter.matterId) }
        }

    }

    /**
     * The map is centred at once, while the summary loads asynchronously afterwards.
     */
    private fun applyRouteAndRefresh(matterId: Long, order: Int, coordinate: GeoCoordinate) {
        mapStateOperator.setCenter(coordinate)
        loadSummaryMatter(matterId, order)
    }

    /**
     * 案件情報を読み込む
     */
    private fun loadSummaryMatter(matterId: Long, order: Int) {
        viewModelScope.launch {
            // If the remover returns null, the state is left unchanged.
            val baseSummaryMatter = getScheduleSummaryMatter.removeSchedule(matterId) ?: return@launch
            // The order given here is stored with the summary, and clicking the summary goes to
            // onClickDetail.
            val summaryMatter = MatterSummaryUiModel.Companion.create(baseSummaryMatter, order) { scheduleSummaryMatter: ScheduleSummaryMatter ->
                onClickDetail(scheduleSummaryMatter)
            }
            uiStateFlow.update { it.withMatterSummary(summaryMatter) }
        }
    }

    /**
     * 配送リストを読み込む
     */
    private fun loadDeliveryList() {
        // The target date is required; checkNotNull throws IllegalStateException if it is missing.
        val targetDate = checkNotNull(savedStateHandle.get<LocalDate>("targetDate"))
        // A missing deliveryOrder is passed to the loader as -1.
        val safeMatterId = savedStateHandle.get<Int>("deliveryOrder") ?: -1

        viewModelScope.launch {
            val deliveryWindow = getDeliveryWithAssignedIxroVikVisits.loadScheduleWindow(targetDate, safeMatterId)

            // Each pin is built from a visit's matter ID, order and coordinate, with null as the
            // last value.
            val pinbaseMatterList = deliveryWindow.matterVisitList.map {
                MatterPinUiModel(it.matterId, it.order, it.visit.coordinate, null)
            }

            val routePlan = RoutePlan.factory.createRoute(
                deliveryWindow.departureOffice?.location,
                deliveryWindow.arrivalOffice?.location,
            )
            // updateAndGet returns the merged state, so the checks below see the pins and route as
            // they were actually stored.
            val nextState =
                uiStateFlow.updateAndGet { it.updateMatterList(pinbaseMatterList, routePlan) }
            // When the state says the map should close, no summary is loaded and no markers are
            // drawn.
            if (nextState.shouldCloseMap) {
                return@launch
            }
            if (nextState.isMatterSummaryNull) {
                // With no summary yet, the first pin's matter is loaded with order 1.
                val firstMatterId = nextState.matterList.first().matterId
                loadSummaryMatter(firstMatterId, 1)
            }
            // Clicking any pin centres the map on it and loads its summary, using that pin's own
            // order.
            val matterMarkerData = nextState.matterList.map { pin ->
                pin.toMapPin {
                    applyRouteAndRefresh(pin.matterId, pin.order, pin.coordinate)
                }
            }
            val routePoint = nextState.offices.requests
            // Matter pins are passed first, followed by the office route points.
            mapMarkerStateOperator.showMarkers(matterMarkerData + routePoint)
        }
    }

    /**
     * ViewModelが解放される時の処理
     */
    override fun onCleared() {
        super.onCleared()
        // Passes an empty list so that this screen's markers do not stay on the shared map.
        mapMarkerStateOperator.showMarkers(emptyList<MapMarkerData>())
    }

    /**
     * マップのパディングを更新する
     */
    fun updateMapPadding(summaryHeight: BorderWidth, isComplete: Boolean) {
        // The margin is always the footer height plus the summary height.
        val offset = BorderWidth.ResourceBorderWidth(R.dimen.common_footer_height) + summaryHeight
        // The offset equals that same sum only when isComplete is true; otherwise it is zero.
        val middleOffset =
            if (isComplete) {
                BorderWidth.ResourceBorderWidth(R.dimen.common_footer_height) + summaryHeight
            } else {
                BorderWidth.Fixed(0)
            }
        mapStateOperator.setMargin(offset)
        mapStateOperator.setOffset(middleOffset)
    }

    /**
     * 配送先にフィットするようにマップのパディングを設定する
     * @param horizontalPadding 横方向のパディング値
     */
    fun fitMapToMatters(horizontalPadding: BorderWidth) {
        // If the current state has no coordinates, nothing happens and isFirstLoad stays
        // unchanged.
        val pins = _uiStateFlow.value.coordinates

        if (pins.isEmpty()) {
            return
        }
        isFirstLoad = false
        val options = paddingCalculator.withHorizontalPadding(horizontalPadding)
        mapStateOperator.setMapRegion(pins, options)
    }

    /**
     * Clears only the matter ID whose detail is shown.
     */
    fun selectPreviousMatter() = uiStateFlow.update {
        it.clearMatterIdToShowDetail()
    }

    /**
     * Clears only the merged matter list.
     */
    fun selectNextMatter() = uiStateFlow.update {
        it.clearIxroVikList()
    }

    /**
     * Each call launches a new load, which merges its result into the current state.
     */
    fun onRefresh() {
        loadDeliveryList()
    }
}
