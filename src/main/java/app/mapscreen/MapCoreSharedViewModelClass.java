/*
 * Returns the MapCoreSharedViewModel class name from MapCoreSharedViewModelName, with
 * checkNotNullFromProvides failing on a null result.
 */
package app.mapscreen;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class MapCoreSharedViewModelClass implements Factory {
    public static String getMapCoreSharedViewModelClass() {
        return Preconditions.checkNotNullFromProvides(MapCoreSharedViewModelName.getMapCoreSharedViewModelName());
    }
}
