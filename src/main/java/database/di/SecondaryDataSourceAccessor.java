/*
 * Hands out a new SettingsStore built by DataSourceModule, and throws if that result is null.
 */
package database.di;

import dagger.internal.Preconditions;
import repository.SettingsStore;

abstract public class SecondaryDataSourceAccessor {

    public static SettingsStore get() {
        return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.createSecondaryDataSource());
    }
}
