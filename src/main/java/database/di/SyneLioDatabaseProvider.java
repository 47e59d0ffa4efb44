/*
 * Opens the SyneLioRoomDatabase for a Context through DatabaseModule, and throws if the module
 * returns null instead of a database.
 */
package database.di;

import android.content.Context;

import dagger.internal.Preconditions;
import biz.sysazo.fleet.infra.database.database.SyneLioRoomDatabase;

abstract public class SyneLioDatabaseProvider implements javax.inject.Provider {

    public static SyneLioRoomDatabase get(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSyneLioDatabase(context));
    }
}
