/*
 * Supplies the ObservableDao of a ScheduleRoomDatabase through DaoModule, and throws if the module
 * returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.ObservableDao;
import biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase;

abstract public class ScheduleFourthDaoProvider implements javax.inject.Provider {

    public static ObservableDao get(ScheduleRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideScheduleFourthDao(database));
    }
}
