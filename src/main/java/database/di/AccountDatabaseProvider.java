/*
 * Opens the AccountRoomDatabase for a Context through DatabaseModule, and throws if the module
 * returns null instead of a database.
 */
package database.di;

import android.content.Context;

import dagger.internal.Preconditions;
import biz.sysazo.fleet.infra.database.database.AccountRoomDatabase;

abstract public class AccountDatabaseProvider implements javax.inject.Provider {

    public static AccountRoomDatabase get(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAccountDatabase(context));
    }
}
