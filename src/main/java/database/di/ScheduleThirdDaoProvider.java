/*
 * Supplies the FileUploadQueries DAO of a ScheduleRoomDatabase through DaoModule, and throws if
 * the module returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.FileUploadQueries;
import biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase;

abstract public class ScheduleThirdDaoProvider implements javax.inject.Provider {

    public static FileUploadQueries get(ScheduleRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideScheduleThirdDao(database));
    }
}
