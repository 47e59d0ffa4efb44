package app.mapscreen;

import app.inject2.Preconditions2;
import dagger.internal.Factory;

public abstract class MapCoreViewModelClass implements Factory {
    public static String getMapCoreViewModelClass() {
        // The key is returned through a not-null check, which fails fast if the name ever becomes
        // null.
        return (String) Preconditions2.checkNotNullReturn(MapCoreViewModelName.getMapCoreViewModelName());
    }
}
