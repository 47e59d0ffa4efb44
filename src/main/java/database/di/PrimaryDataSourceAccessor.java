/*
 * Hands out a new AuthStore built by DataSourceModule, and throws if that result is null.
 */
package database.di;

import dagger.internal.Preconditions;
import repository.AuthStore;

abstract public class PrimaryDataSourceAccessor {

    public static AuthStore get() {
        return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.createPrimaryDataSource());
    }
}
