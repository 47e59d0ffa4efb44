/*
 * Hands out a new ProfileStore built by DataSourceModule, and throws if that result is null.
 */
package database.di;

import dagger.internal.Preconditions;
import repository.ProfileStore;

abstract public class TertiaryDataSourceAccessor {

    public static ProfileStore get() {
        return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.createTertiaryDataSource());
    }
}
