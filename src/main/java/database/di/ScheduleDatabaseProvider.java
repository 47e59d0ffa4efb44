/*
 * Opens the ScheduleRoomDatabase for a Context through DatabaseModule, and throws if the module
 * returns null instead of a database.
 */
package database.di;

import android.content.Context;

import dagger.internal.Preconditions;
import biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase;

abstract public class ScheduleDatabaseProvider implements javax.inject.Provider {

    public static ScheduleRoomDatabase get(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideScheduleDatabase(context));
    }
}
