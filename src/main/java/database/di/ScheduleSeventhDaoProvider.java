/*
 * Supplies the WeatherDataSource DAO of a ScheduleRoomDatabase through DaoModule, and throws if
 * the module returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.WeatherDataSource;
import biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase;

abstract public class ScheduleSeventhDaoProvider implements javax.inject.Provider {

    public static WeatherDataSource get(ScheduleRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideScheduleSeventhDao(database));
    }
}
