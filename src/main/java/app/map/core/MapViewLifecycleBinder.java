/*
 * Connects the map view core and the location-tracking holder to a container view and to Android
 * lifecycles. attachMapView hands the container to the core as a coroutine-style call.
 * bindLifecycle enables tracking and registers the tracking holder as a lifecycle observer, and
 * unbindLifecycle registers the map view core as an observer.
 */
package app.map.core;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import biz.sysazo.fleet.mapcore.MapLocationTrackingStateHolder;
import biz.sysazo.fleet.mapcore.MapViewCore;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class MapViewLifecycleBinder {

    private final MapViewCore mapViewCore;

    private final MapLocationTrackingStateHolder locationTrackingStateHolder;

    public MapViewLifecycleBinder(MapViewCore mapViewCore, MapLocationTrackingStateHolder locationTrackingStateHolder) {
        this.mapViewCore = mapViewCore;
        this.locationTrackingStateHolder = locationTrackingStateHolder;
    }

    public Object attachMapView(ViewGroup group, Continuation continuation) {
        Object result = mapViewCore.attachMapView(group, continuation);
        // If the core suspends, the marker goes back to the caller; otherwise the core's result is
        // dropped and Unit is returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;

        return Unit.INSTANCE;
    }

    /**
     * 位置追従を有効にしてライフサイクルに登録する
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        // Tracking is enabled before the holder is added, so it is already on when addObserver
        // delivers the lifecycle's catch-up events up to the current state.
        locationTrackingStateHolder.setTrackingEnabled(true);
        lifecycle.addObserver(locationTrackingStateHolder);
    }

    /**
     * マップビューをライフサイクルに登録する
     */
    public void unbindLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(mapViewCore);
    }
}
