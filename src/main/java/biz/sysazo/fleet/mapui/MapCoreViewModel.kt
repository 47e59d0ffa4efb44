/*
 * Feeds the map UI with combined GPS and positioning state, font size, backlight and a single
 * regulation state. Every setter overwrites regulationState outright, so the last call wins.
 * startTimer schedules a reset to none, and refreshRegulation applies the display check before
 * setting the state. stop cancels any pending timer before resetting.
 */
package biz.sysazo.fleet.mapui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cartype.CarTypeProvider
import location.ObserveGpsGotState
import app.location2.ObservePositioningUseCase
import location.ObserveSelfLocation
import app.soldavo.SoldaVo
import app.settings.MapStyleSource
import app.settings.MapThemeSource
import app.settings.StyleFetcher
import app.settings.ThemeFetcher
import repository.SyncStore
import app.settings.TrafficLayerSource
import app.settings.TyphoonLayerSource
import regulation.DefinedRegulationDetail
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import map.traffic.TrafficCongestionDetail
import map.traffic.TrafficRegulationDetail
import map.ui.MapFontUiState
import map.ui.RegulationUiState
import map.ui.SelfLocationMarkerUiState
import map.ui.RegulationUiState.Companion as RegulationUiStateCompanion

class MapCoreViewModel(
    observeBackLightAlwaysEnabledUseCase: MapStyleSource,
    observeGpsGotState: ObserveGpsGotState,
    observePositioning: ObservePositioningUseCase,
    observeMapFontSize: TyphoonLayerSource,
    updateSoldaVoDisplayCount: StyleFetcher,
    canDisplaySoldaVo: ThemeFetcher,
    val getUserCarType: CarTypeProvider,
    val observeHeadingUp: MapThemeSource,
    val observeSelfLocation: ObserveSelfLocation,
    val observePalletMode: SyncStore,
    observeMapTrackingLogMarkVisible: TrafficLayerSource
) : ViewModel() {
    /**
     * Non-null only while a reset timer is pending; launchTimer checks it so that only one timer
     * runs at a time.
     */
    private var regulationJob: Job? = null
    private val soldaVoDisplayCountUpdater = updateSoldaVoDisplayCount
    private val canDisplaySoldaVo = canDisplaySoldaVo

    /**
     * Starts at none, which is also what every clear method, stop and the timer restore.
     */
    private val regulationState = MutableStateFlow(RegulationUiStateCompanion.none())
    val regulationFlow = regulationState.asStateFlow()

    /**
     * GPSの取得状況、自車位置情報の変更を統合して管理する
     */
    val positioningFlow: Flow<SelfLocationMarkerUiState> =
        combine(
            observeGpsGotState.invoke(),
            observePositioning.invoke(),
        ) { gpsGotState, positioning ->
            SelfLocationMarkerUiState(gpsGotState, positioning)
        }

    /**
     * Only the value is carried over; the second MapFontUiState field is always null.
     */
    val mapFontSizeFlow: Flow<MapFontUiState> = observeMapFontSize.observeTyphoonLayer().map {
        MapFontUiState(it.value, null)
    }

    val trackingLogMarkVisible = observeMapTrackingLogMarkVisible

    private fun launchTimer(timeMillis: Long) {
        // A call while a timer is pending is ignored, not restarted: startTimer(5000) followed by
        // startTimer(1000) two seconds later still resets at the five-second mark.
        if (regulationJob == null) {
            regulationJob = viewModelScope.launch {
                delay(timeMillis)
                // Cleared before the reset so a later startTimer can schedule again; the reset
                // then replaces whatever any setter wrote during the delay.
                regulationJob = null

                regulationState.value = RegulationUiStateCompanion.none()
            }
        }
    }

    private fun updateRegulationState(soldaVo: SoldaVo?) {
        regulationState.value = if (soldaVo != null) {
            RegulationUiStateCompanion.ofSoldaVo(soldaVo)
        } else RegulationUiStateCompanion.none()
    }

    private suspend fun evaluateRegulation(soldaVo: SoldaVo?) {
        // Runs on every refresh, before the display check and regardless of its result.
        soldaVoDisplayCountUpdater.fetch()
        // 表示できない場合は規制の内容を出さない
        updateRegulationState(
            if (canDisplaySoldaVo.fetch()) {
                soldaVo
            } else {
                SoldaVo.UnknownRegulation.instance
            }
        )
    }

    fun startTimer(timeMillis: Long) {
        launchTimer(timeMillis)
    }

    fun setDefinedRegulation(definedRegulationDetail: DefinedRegulationDetail) {
        regulationState.value = RegulationUiStateCompanion.ofDefinedRegulation(definedRegulationDetail)
    }

    fun refreshRegulation(soldaVo: SoldaVo?) {
        // Each call launches its own coroutine, so when refreshes overlap, the one that finishes
        // last sets the state.
        viewModelScope.launch {
            evaluateRegulation(soldaVo)
        }
    }

    fun setTrafficCongestion(trafficCongestionDetail: TrafficCongestionDetail) {
        regulationState.value = RegulationUiStateCompanion.ofTrafficCongestion(trafficCongestionDetail)
    }

    fun setTrafficRegulation(trafficRegulationDetail: TrafficRegulationDetail) {
        regulationState.value = RegulationUiStateCompanion.ofTrafficRegulation(trafficRegulationDetail)
    }

    fun clearToNoRegulation() {
        regulationState.value = RegulationUiStateCompanion.none()
    }

    fun stop() {
        // Unlike clearDetail and clearState, this also cancels a pending timer, so no later reset
        // fires.
        regulationJob?.cancel()
        regulationJob = null
        regulationState.value = RegulationUiStateCompanion.none()
    }

    fun clearDetail() {
        this@MapCoreViewModel.regulationState.value = RegulationUiStateCompanion.none()
    }

    fun clearState() {
        this@MapCoreViewModel.regulationState.value = RegulationUiStateCompanion.none()
    }

    /**
     * Eagerly collects from construction until viewModelScope ends, and reads true until the
     * source first emits.
     */
    val backLightFlow: StateFlow<Boolean> = observeBackLightAlwaysEnabledUseCase
        .observeMapStyle()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = true
        )
}
