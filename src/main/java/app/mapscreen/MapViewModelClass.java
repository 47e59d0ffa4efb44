/*
 * Returns MapViewModelName's class name, with checkNotNullFromProvides rejecting a null result.
 */
package app.mapscreen;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class MapViewModelClass implements Factory {
    public static String getMapViewModelClass() {
        return Preconditions.checkNotNullFromProvides(MapViewModelName.getMapViewModelName());
    }
}
