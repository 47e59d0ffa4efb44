/*
 * Stores the given MapViewLifecycleBinder directly in a MapFragment's mapViewOperator field.
 */
package app.mapscreen;

import app.map.core.MapViewLifecycleBinder;

public abstract class MapViewModelBinder {
    public static void bindMapViewModel(MapFragment instance, MapViewLifecycleBinder mapViewModel) {
        instance.mapViewOperator = mapViewModel;
    }
}
