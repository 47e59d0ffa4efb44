/*
 * Supplies the VisitDataOperations DAO of a ScheduleRoomDatabase through DaoModule, and throws if
 * the module returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.VisitDataOperations;
import biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase;

abstract public class ScheduleDaoProvider implements javax.inject.Provider {

    public static VisitDataOperations get(ScheduleRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideScheduleDao(database));
    }
}
