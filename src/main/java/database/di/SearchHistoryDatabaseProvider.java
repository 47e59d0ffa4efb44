/*
 * Opens the SearchHistoryRoomDatabase for a Context through DatabaseModule, and throws if the
 * module returns null instead of a database.
 */
package database.di;

import android.content.Context;

import dagger.internal.Preconditions;
import biz.sysazo.fleet.infra.database.database.SearchHistoryRoomDatabase;

abstract public class SearchHistoryDatabaseProvider implements javax.inject.Provider {

    public static SearchHistoryRoomDatabase get(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSearchHistoryDatabase(context));
    }
}
