package app.mapscreen;

import app.inject2.Preconditions2;
import provider.ViewModelKeyHolder;

public abstract class MapViewModelClass implements ViewModelKeyHolder {
    public static String getMapViewModelClass() {
        // The key is returned through a not-null check, which fails fast if the name ever becomes
        // null.
        return (String) Preconditions2.checkNotNullReturn(MapViewModelName.getMapViewModelName());
    }
}
