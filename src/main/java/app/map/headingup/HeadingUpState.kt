package app.map.headingup

import app.map.core.MapStateOperator
import headingup.CompassState
import app.settings.LayerFetcher
import app.settings.MapThemeSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan

/**
 * Exposes the heading-up marker flow and a state flow that is updated from the bearing and
 * tilt of each map state emitted by [MapStateOperator].
 */
class HeadingUpState(
    mapStateOperator: MapStateOperator,
    observeHeadingUp: MapThemeSource,
    private val changeHeadingUpSetting: LayerFetcher,
) {

    /**
     * Each theme value becomes a marker whose click handler is this instance's onClick, so
     * clicking it toggles the setting.
     */
    private val headingUpFlow = observeHeadingUp.observeMapTheme()
        .map { MapMarker(it as Boolean, ::onClick) }

    // Starts from the initial entry and folds in every emitted map state.
    private val stateFlow: Flow<CompassState> = mapStateOperator.observePositionState()
        .scan(CompassState.initial()) { entry, state ->
            entry.update(state.direction, state.tilt)
        }

    val cameraState: Flow<MapMarker> get() = headingUpFlow
    /**
     * The scan emits the initial entry first, then one updated entry per map state; each collector
     * restarts from the initial entry.
     */
    val mapStateSnapshot get() = stateFlow

    /** Toggles the heading-up setting. */
    suspend fun onClick() {
        changeHeadingUpSetting.fetch()
    }
}
