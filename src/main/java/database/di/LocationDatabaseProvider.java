/*
 * Opens the LocationRoomDatabase for a Context through DatabaseModule, and throws if the module
 * returns null instead of a database.
 */
package database.di;

import android.content.Context;

import dagger.internal.Preconditions;
import biz.sysazo.fleet.infra.database.database.LocationRoomDatabase;

abstract public class LocationDatabaseProvider implements javax.inject.Provider {

    public static LocationRoomDatabase get(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideLocationDatabase(context));
    }
}
