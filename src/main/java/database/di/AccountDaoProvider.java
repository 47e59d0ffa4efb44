/*
 * Supplies the WeatherRefresher DAO of an AccountRoomDatabase through DaoModule, and throws if the
 * module returns null instead.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.WeatherRefresher;
import biz.sysazo.fleet.infra.database.database.AccountRoomDatabase;

abstract public class AccountDaoProvider implements javax.inject.Provider {

    public static WeatherRefresher get(AccountRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideAccountDao(database));
    }
}
