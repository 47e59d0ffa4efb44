package app.mapscreen;

import app.inject2.Preconditions2;
import dagger.internal.Factory;

public abstract class MapCoreSharedViewModelClass implements Factory {
    /**
     * The key is returned through a not-null check, which fails fast if the name ever becomes
     * null.
     */
    public static String getMapCoreSharedViewModelClass() {
        return (String) Preconditions2.checkNotNullReturn(MapCoreSharedViewModelName.getMapCoreSharedViewModelName());
    }
}
