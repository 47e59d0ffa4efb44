/*
 * Treats two MapLayerUiState values as the same when both their snow cover and typhoon flags
 * match, ignoring every other field. As a function of that type, it can be passed anywhere a
 * two-state equivalence test is expected.
 */
package biz.sysazo.fleet.mapcore

import map.ui.MapLayerUiState

object ItemComparator : (MapLayerUiState, MapLayerUiState) -> Boolean {
    fun isSameState(old: MapLayerUiState, new: MapLayerUiState): Boolean {
        return old.isSnowCoverEnabledState == new.isSnowCoverEnabledState &&
            old.isTyphoonEnabledState == new.isTyphoonEnabledState
    }

    override fun invoke(old: MapLayerUiState, new: MapLayerUiState): Boolean = isSameState(old, new)
}
