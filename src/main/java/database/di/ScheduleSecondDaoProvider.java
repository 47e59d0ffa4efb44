/*
 * Supplies the RouteSetDao of a ScheduleRoomDatabase through DaoModule, and throws if the module
 * returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.RouteSetDao;
import biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase;

abstract public class ScheduleSecondDaoProvider implements javax.inject.Provider {

    public static RouteSetDao get(ScheduleRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideScheduleSecondDao(database));
    }
}
