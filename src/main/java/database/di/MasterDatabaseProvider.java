/*
 * Opens the MasterRoomDatabase for a Context through DatabaseModule, and throws if the module
 * returns null instead of a database.
 */
package database.di;

import android.content.Context;

import dagger.internal.Preconditions;
import biz.sysazo.fleet.infra.database.database.MasterRoomDatabase;

abstract public class MasterDatabaseProvider implements javax.inject.Provider {

    public static MasterRoomDatabase get(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideMasterDatabase(context));
    }
}
