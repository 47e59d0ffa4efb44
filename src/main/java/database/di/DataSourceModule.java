/*
 * Builds the objects behind the AuthStore, SettingsStore and ProfileStore interfaces. Every call
 * constructs a new object, so any sharing of one instance is left to the caller.
 */
package database.di;

import app.state.CachedValueStore;
import app.state.DetailStateStore;
import app.state.StatusStore;
import repository.AuthStore;
import repository.ProfileStore;
import repository.SettingsStore;

public final class DataSourceModule  {

    public static final DataSourceModule INSTANCE = new DataSourceModule();
    private DataSourceModule() {}

    public final AuthStore createPrimaryDataSource ()  {
        return new CachedValueStore();
    }

    public final SettingsStore createSecondaryDataSource ()  {
        return new StatusStore();
    }

    public final ProfileStore createTertiaryDataSource ()  {
        return new DetailStateStore();
    }
}
