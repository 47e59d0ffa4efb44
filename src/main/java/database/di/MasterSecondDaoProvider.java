/*
 * Supplies the AppLinkQueryDao of a MasterRoomDatabase through DaoModule, and throws if the module
 * returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.AppLinkQueryDao;
import biz.sysazo.fleet.infra.database.database.MasterRoomDatabase;

abstract public class MasterSecondDaoProvider implements javax.inject.Provider {

    public static AppLinkQueryDao get(MasterRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideMasterSecondDao(database));
    }
}
