package app.mapscreen;

import app.inject2.Preconditions2;
import dagger.internal.Factory;

public abstract class MapViewModelClass implements Factory {
    public static String getMapViewModelClass() {
        // The key is returned through a not-null check, which fails fast if the name ever becomes
        // null.
        return (String) Preconditions2.checkNotNullReturn(MapViewModelName.getMapViewModelName());
    }
}
