/*
 * Supplies the RalsaVanDao of a MasterRoomDatabase through DaoModule, and throws if the module
 * returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.RalsaVanDao;
import biz.sysazo.fleet.infra.database.database.MasterRoomDatabase;

abstract public class MasterThirdDaoProvider implements javax.inject.Provider {

    public static RalsaVanDao get(MasterRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideMasterThirdDao(database));
    }
}
