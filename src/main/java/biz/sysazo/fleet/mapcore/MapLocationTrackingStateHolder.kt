/*
 * Holds the map's tracking mode (tracking and heading-up flags) and the self-location marker state
 * (GPS-got and positioning flags) as StateFlows, fed by collectors bound to a lifecycle owner.
 * Each onStart replaces the previous collectors with new ones in the owner's lifecycleScope, so
 * the state follows its sources only while that scope is alive. Callers change the mode through
 * the tracking setters and refreshHeadingUp, and read it through the getters or isFollowing. Self
 * location and the tracking-log mark visibility pass straight through from their sources without
 * being stored here.
 */
package biz.sysazo.fleet.mapcore

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.location2.GetLatestSelfLocation
import location.ObserveGpsGotState
import app.location2.ObservePositioningUseCase
import location.ObserveSelfLocation
import app.settings.ConfigFetcher
import app.settings.MapThemeSource
import app.settings.TrafficLayerSource
import app.traffic.model.MapTypes
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import map.settings.convert.MapSettingsConvertersKt.isRegulationEnabled
import map.ui.MapPositionTrackingUiState
import map.ui.SelfLocationMarkerUiState
import map.ui.MapPositionTrackingUiState.Companion as MapPositionTrackingUiStateCompanion

class MapLocationTrackingStateHolder(
    private val getLatestSelfLocation: GetLatestSelfLocation,
    private val observeSelfLocation: ObserveSelfLocation,
    private val observeGpsGotState: ObserveGpsGotState,
    private val observePositioning: ObservePositioningUseCase,
    private val observeHeadingUp: MapThemeSource,
    private val getHeadingUpSetting: ConfigFetcher,
    private val observeMapTrackingLogMarkVisible: TrafficLayerSource
) : DefaultLifecycleObserver {
    private val locationState = MutableStateFlow(SelfLocationMarkerUiState(false, false))
    private val modeState = MutableStateFlow(MapPositionTrackingUiStateCompanion.getDefault())
    /**
     * Only refreshHeadingUp checks this flag; the tracking setters below update the mode
     * regardless of it.
     */
    var isTrackingEnabled = false

    private val collectorJobs = mutableListOf<Job>()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Cancelling first keeps a repeated onStart from leaving two collectors writing the same
        // state.
        collectorJobs.forEach { it.cancel() }
        collectorJobs.clear()
        collectorJobs += observeHeadingUp.observeMapTheme().mapLatest { isEnabled ->
            modeState.update { it.withHeadingUp(isEnabled) }
        }.launchIn(owner.lifecycleScope)
        collectorJobs += observeGpsGotState.observe()
            .mapLatest { isGpsGot ->
                locationState.update { SelfLocationMarkerUiState.`copy$default`(it, isGpsGot, false, 2, null) }
            }
            .launchIn(owner.lifecycleScope)
        collectorJobs += observePositioning.observe().mapLatest { isPositioning ->
            locationState.update { SelfLocationMarkerUiState.`copy$default`(it, false, isPositioning, 1, null) }
        }.launchIn(owner.lifecycleScope)
    }

    suspend fun getLatestSelfLocation() = getLatestSelfLocation.execute()

    fun getModeStateFlow(): Flow<MapPositionTrackingUiState> = modeState.asStateFlow()

    fun getSelfLocationFlow() = observeSelfLocation.observe()

    fun getMapTrackingLogMarkVisibleFlow() = observeMapTrackingLogMarkVisible.observeTrafficLayer()

    fun getLocationStateFlow(): Flow<SelfLocationMarkerUiState> = locationState.asStateFlow()

    /**
     * When tracking is disabled, it returns a both-false state and leaves modeState unchanged.
     * Otherwise it fetches the heading-up setting, stores it and returns the updated state.
     */
    suspend fun refreshHeadingUp(): MapPositionTrackingUiState {
        if (!isTrackingEnabled) {
            return MapPositionTrackingUiState(false, false)
        }
        return modeState.updateAndGet {
            it.withHeadingUp(getHeadingUpSetting.fetch())
        }
    }

    /**
     * True only when tracking, heading-up and positioning all hold at the moment of the read.
     */
    val isFollowing: Boolean
        get() = modeState.value.isTracking &&
                modeState.value.isHeadingUp &&
                locationState.value.isPositioning

    fun getTrackingState() = modeState.value

    fun isTracking() = modeState.value.isTracking

    fun isHeadingUp() = modeState.value.isHeadingUp

    /**
     * Only the tracking flag changes, taken from isRegulationEnabled for the follow mode;
     * heading-up keeps its value.
     */
    fun setTrackingMode(trackingMode: MapTypes.FollowMode) {
        modeState.update {
            it.withTracking(isRegulationEnabled(trackingMode))
        }
    }

    fun enableAutoTracking() {
        modeState.update {
            it.withTracking(true)
        }
    }

    fun enableHeadingTracking() {
        modeState.update {
            it.withTracking(true)
        }
    }
}
