/*
 * Singleton predicate that returns a tracking state's isHeadingUp flag unchanged.
 */
package biz.sysazo.fleet.mapcore

import map.ui.MapPositionTrackingUiState

/**
 * [MapPositionTrackingUiState.isHeadingUp] の値を返す関数オブジェクト。
 */
internal object VisibleStateFilter : (MapPositionTrackingUiState) -> Boolean {
    override fun invoke(it: MapPositionTrackingUiState): Boolean = it.isHeadingUp
}
