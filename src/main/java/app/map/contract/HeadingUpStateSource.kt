package app.map.contract

import kotlinx.coroutines.flow.Flow
import map.ui.MapFrontWideUiState

/**
 * Whether heading-up tracking is on, and the combined tracking, heading-up and positioning state.
 */
interface HeadingUpStateSource {
    fun isEnabled(): Boolean
    val headingUpFlow: Flow<MapFrontWideUiState>
}
