/*
 * Tracks whether heading-up tracking is enabled and exposes it merged with the map theme and
 * positioning streams as one flow. setEnabled writes both a plain flag, read by isEnabled, and the
 * tracking bit of a shared state flow whose distinct tracking values feed headingUpFlow.
 * refreshHeadingUpSetting checks the flag first and, only when enabled, folds the fetched setting
 * into that state with a compare-and-set retry loop.
 */
package app.map.state

import app.location2.GetLatestSelfLocation
import app.location2.ObservePositioningUseCase
import app.map.contract.HeadingUpStateSource
import app.settings.ConfigFetcher
import app.settings.MapThemeSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import map.ui.MapFrontWideUiState
import map.ui.MapPositionTrackingUiState
import map.ui.MapPositionTrackingUiState.Companion as MapPositionTrackingUiStateCompanion

class HeadingUpController(
    observePositioning: ObservePositioningUseCase,
    observeHeadingUp: MapThemeSource,
    private val getLatestSelfLocation: GetLatestSelfLocation,
    private val getHeadingUpSetting: ConfigFetcher
) : HeadingUpStateSource {
    /**
     * Holds the tracking and heading-up values; setEnabled and refreshHeadingUpSetting are the
     * only writers.
     */
    private val headingUpState = MutableStateFlow(MapPositionTrackingUiStateCompanion.getDefault())
    /**
     * Emits only when isTracking flips, so repeated setEnabled calls with the same value do not
     * re-trigger headingUpFlow.
     */
    private val enabledFlow = headingUpState
        .map { it.isTracking }
        .distinctUntilChanged()

    override fun isEnabled(): Boolean = _enabled

    /**
     * Emits nothing until all three sources have emitted once; after that, a change in any one
     * re-emits with the latest values of the others.
     */
    override val headingUpFlow: Flow<MapFrontWideUiState> =
        combine(
            enabledFlow,
            observeHeadingUp.observeMapTheme(),
            observePositioning.observe()
        ) { tracking, headingUp, positioning ->
            MapFrontWideUiState(tracking, headingUp as Boolean, positioning)
        }

    suspend fun refreshHeadingUpSetting(): MapPositionTrackingUiState {
        // When disabled, returns a fixed all-false state without fetching the setting or touching
        // headingUpState.
        if (!isEnabled()) {
            return MapPositionTrackingUiState(false, false)
        }
        // If setEnabled changes the state between the read and compareAndSet, the swap fails and
        // the loop retries on the new snapshot, fetching the setting again, so the concurrent
        // tracking change is kept.
        while (true) {
            val snapshot = headingUpState.value
            val updated = snapshot.withHeadingUp(getHeadingUpSetting.fetch() as Boolean)
            if (headingUpState.compareAndSet(snapshot, updated)) {
                return updated
            }
        }
    }

    /**
     * Suspends until every source of headingUpFlow has produced a value.
     */
    suspend fun awaitFirstState(): Boolean {
        return headingUpFlow.first().isAllActive
    }

    /**
     * isEnabled reads the flag, not headingUpState, so this method is what keeps the two in step.
     */
    fun setEnabled(value: Boolean) {
        _enabled = value
        headingUpState.update { snapshot ->
            snapshot.withTracking(value)
        }
    }

    private var _enabled = false
}
