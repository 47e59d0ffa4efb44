/*
 * Wraps a MapLocationTrackingStateHolder so callers can reset tracking and watch the tracking mode
 * without handling the holder directly.
 */
package app.map.core;

import biz.sysazo.fleet.mapcore.MapLocationTrackingStateHolder;

import kotlinx.coroutines.flow.Flow;

import map.ui.MapPositionTrackingUiState;

/**
 * マップの位置追従状態を担当します。
 */
public final class LocationTrackingController {

    private final MapLocationTrackingStateHolder locationTrackingStateHolder;

    public LocationTrackingController(MapLocationTrackingStateHolder mapLocationTrackingStateHolder) {
        this.locationTrackingStateHolder = mapLocationTrackingStateHolder;
    }

    /**
     * 位置追従をリセットする。
     */
    public void resetTracking() {
        // Resetting is done by turning on heading tracking in the holder.
        locationTrackingStateHolder.enableHeadingTracking();
    }

    /**
     * 位置追従状態を監視する。
     */
    public Flow<MapPositionTrackingUiState> observeState() {
        // Returns the holder's mode state flow itself, with no mapping, so collectors see exactly
        // what the holder emits.
        return locationTrackingStateHolder.getModeStateFlow();
    }
}
