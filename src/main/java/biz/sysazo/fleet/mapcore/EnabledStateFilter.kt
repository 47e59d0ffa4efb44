/*
 * Singleton predicate that returns a tracking state's isTracking flag, usable wherever a
 * (MapPositionTrackingUiState) -> Boolean is expected.
 */
package biz.sysazo.fleet.mapcore

import map.ui.MapPositionTrackingUiState

/**
 * [MapPositionTrackingUiState.isTracking] の値を返す関数オブジェクト。
 */
internal object EnabledStateFilter : (MapPositionTrackingUiState) -> Boolean {
    override fun invoke(it: MapPositionTrackingUiState): Boolean = it.isTracking
}
