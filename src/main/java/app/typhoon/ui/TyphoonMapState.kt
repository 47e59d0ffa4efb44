package app.typhoon.ui

import map.ui.MapLayerUiState
import typhoon2.TyphoonInfo

/**
 * The typhoon detail pages, one per typhoon of the map's typhoon information at the time the
 * detail screen was opened.
 */
class TyphoonMapState(uiState: MapLayerUiState) {
    @Suppress("UNCHECKED_CAST")
    val pages: List<TyphoonInfo> = uiState.typhoonInfoList as List<TyphoonInfo>
}
