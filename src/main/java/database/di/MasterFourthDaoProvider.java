/*
 * Supplies the TelvaNiaDao of a MasterRoomDatabase through DaoModule, and throws if the module
 * returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.TelvaNiaDao;
import biz.sysazo.fleet.infra.database.database.MasterRoomDatabase;

abstract public class MasterFourthDaoProvider implements javax.inject.Provider {

    public static TelvaNiaDao get(MasterRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideMasterFourthDao(database));
    }
}
