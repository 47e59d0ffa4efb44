/*
 * Supplies the CarTypeOperations DAO of a SyneLioRoomDatabase through DaoModule, and throws if the
 * module returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.CarTypeOperations;
import biz.sysazo.fleet.infra.database.database.SyneLioRoomDatabase;

abstract public class SyneLioDaoProvider implements javax.inject.Provider {

    public static CarTypeOperations get(SyneLioRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideSyneLioDao(database));
    }
}
