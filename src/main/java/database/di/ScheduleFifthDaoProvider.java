/*
 * Supplies the OfficeDataDao of a ScheduleRoomDatabase through DaoModule, and throws if the module
 * returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.OfficeDataDao;
import biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase;

abstract public class ScheduleFifthDaoProvider implements javax.inject.Provider {

    public static OfficeDataDao get(ScheduleRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideScheduleFifthDao(database));
    }
}
