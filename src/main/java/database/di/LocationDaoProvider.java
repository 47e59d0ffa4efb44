/*
 * Supplies the LocationHistoryDao of a LocationRoomDatabase through DaoModule, and throws if the
 * module returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.LocationHistoryDao;
import biz.sysazo.fleet.infra.database.database.LocationRoomDatabase;

abstract public class LocationDaoProvider implements javax.inject.Provider {

    public static LocationHistoryDao get(LocationRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideLocationDao(database));
    }
}
