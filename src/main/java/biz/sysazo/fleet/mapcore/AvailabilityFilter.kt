/*
 * Singleton predicate that returns a self-location marker state's isPositioning flag unchanged.
 */
package biz.sysazo.fleet.mapcore

import map.ui.SelfLocationMarkerUiState

/**
 * [SelfLocationMarkerUiState.isPositioning] の値を返す関数オブジェクト。
 */
internal object AvailabilityFilter : (SelfLocationMarkerUiState) -> Boolean {
    override fun invoke(it: SelfLocationMarkerUiState): Boolean = it.isPositioning
}
