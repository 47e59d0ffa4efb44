package mapstate

import app.map.state.HeadingUpController
import kotlinx.coroutines.flow.Flow
import map.ui.MapLayerUiState

/**
 * The map state the screens share: whether self-location tracking is on, read from the heading-up
 * controller each time, and the flow of the map's layer state.
 */
class CacheState(
    private val headingUpController: HeadingUpController,
    val layerFlow: Flow<MapLayerUiState>,
) {
    val isEnabled: Boolean
        get() = headingUpController.isEnabled()

    val wideUiStateFlow get() = headingUpController.headingUpFlow
}
