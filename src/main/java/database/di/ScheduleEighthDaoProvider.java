/*
 * Supplies the AppLinkWriteDao of a ScheduleRoomDatabase through DaoModule, and throws if the
 * module returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.AppLinkWriteDao;
import biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase;

abstract public class ScheduleEighthDaoProvider implements javax.inject.Provider {

    public static AppLinkWriteDao get(ScheduleRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideScheduleEighthDao(database));
    }
}
