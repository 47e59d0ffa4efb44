/*
 * Supplies the MatterPreferTimezoneDao of a ScheduleRoomDatabase through DaoModule, and throws if
 * the module returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.MatterPreferTimezoneDao;
import biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase;

abstract public class ScheduleSixthDaoProvider implements javax.inject.Provider {

    public static MatterPreferTimezoneDao get(ScheduleRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideScheduleSixthDao(database));
    }
}
