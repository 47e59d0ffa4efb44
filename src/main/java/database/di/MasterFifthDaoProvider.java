/*
 * Supplies the WorkerStatusDao of a MasterRoomDatabase through DaoModule, and throws if the module
 * returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.WorkerStatusDao;
import biz.sysazo.fleet.infra.database.database.MasterRoomDatabase;

abstract public class MasterFifthDaoProvider implements javax.inject.Provider {

    public static WorkerStatusDao get(MasterRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideMasterFifthDao(database));
    }
}
