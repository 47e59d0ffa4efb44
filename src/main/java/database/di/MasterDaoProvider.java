/*
 * Supplies the AppLinkSendDao of a MasterRoomDatabase through DaoModule, and throws if the module
 * returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.AppLinkSendDao;
import biz.sysazo.fleet.infra.database.database.MasterRoomDatabase;

abstract public class MasterDaoProvider implements javax.inject.Provider {

    public static AppLinkSendDao get(MasterRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideMasterDao(database));
    }
}
