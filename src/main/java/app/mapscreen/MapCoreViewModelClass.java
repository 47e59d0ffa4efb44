/*
 * Returns MapCoreViewModelName's class name, passed through checkNotNullFromProvides, which fails
 * on null.
 */
package app.mapscreen;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class MapCoreViewModelClass implements Factory {
    public static String getMapCoreViewModelClass() {
        return Preconditions.checkNotNullFromProvides(MapCoreViewModelName.getMapCoreViewModelName());
    }
}
