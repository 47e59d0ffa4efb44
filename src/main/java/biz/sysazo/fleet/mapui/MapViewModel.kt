package biz.sysazo.fleet.mapui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.map.core.MapCoreOperations
import app.map.core.MapStateOperator
import app.settings.MapStyleSource
import app.settings.OverlayFetcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MapViewModel(
    private val mapStateOperator: MapStateOperator,
    private val mapPositioningHelper: MapCoreOperations,
    private val initializeSelfLocation: OverlayFetcher,
    observeBackLightAlwaysEnabledUseCase: MapStyleSource,
) : ViewModel() {

    /**
     * Holds the pending delayed reset. It is non-null only while a reset is scheduled, so extra
     * schedule calls made during that time neither stack nor restart the timer.
     */
    private var job: Job? = null

    val layerUiState = mapStateOperator.observeLayerState()

    val copyrightState = mapStateOperator.observeCopyrightState()

    val offsetState = mapStateOperator.observeOffsetState()

    val regulationState = mapStateOperator.observeRegulationState()

    /**
     * Eagerly starts collecting when the ViewModel is created and keeps running until
     * viewModelScope is cancelled; readers see true until the source first emits.
     */
    val backLightAlwaysEnabled: StateFlow<Boolean> = observeBackLightAlwaysEnabledUseCase
        .observeMapStyle()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = true,
        )

    private fun launchStopJob(delayMillis: Long) {
        // Example: scheduleStopAfter(3000), then scheduleStopAfter(500) one second later; the
        // second call is ignored and the reset still fires at about 3000 ms.
        if (job == null) {
            job = viewModelScope.launch {
                delay(delayMillis)
                // Cleared before resetRegulationState so that any scheduling from this point
                // starts a new job.
                job = null
                mapStateOperator.resetRegulationState()
            }
        }
    }

    fun setCopyrightHeight(height: Int) {
        mapStateOperator.setCopyrightHeight(height)
    }

    fun startPositioning() {
        mapPositioningHelper.release()
    }

    fun initialize() {
        viewModelScope.launch {
            // These three calls run one after another in this coroutine, so the listener is
            // attached only after both fetch calls have returned.
            mapPositioningHelper.fetchMapData()

            // 自車地点の取得
            initializeSelfLocation.fetch()

            mapPositioningHelper.attachListener(viewModelScope)
        }
    }

    fun resume() {
        mapStateOperator.clearDefinedRegulation()
    }

    fun dispose() {
        // Cancelling here keeps a pending reset from running after dispose, and setting job to
        // null lets a later schedule start a new job.
        job?.cancel()
        job = null

        mapStateOperator.clearSoldaVo()
    }

    fun pause() {
        mapStateOperator.clearTrafficCongestion()
    }

    fun start() {
        mapStateOperator.clearTrafficRegulation()
    }

    fun stop() {
        mapStateOperator.resetRequestFlags()
    }

    fun reset() {
        mapStateOperator.clearRequestErrors()
    }

    fun refresh() {
        mapStateOperator.hideTyphoonMapRequestError()
    }

    fun scheduleStopAfter(delayMillis: Long) {
        launchStopJob(delayMillis)
    }

    fun release() {
        mapStateOperator.clearTyphoonErrors()
    }
}
