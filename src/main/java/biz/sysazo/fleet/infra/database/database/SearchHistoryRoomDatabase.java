/*
 * Declares the Room database stored in search_history.db, which exposes one search-history DAO. It
 * shares one lazily built instance through double-checked locking on a volatile field. The builder
 * registers MIGRATION_1_2, an empty step from version 1 to 2, so a version 1 file is upgraded in
 * place and keeps its rows. Room still validates the table shape after the step runs.
 */
package biz.sysazo.fleet.infra.database.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.migration.Migration;

import app.storage.SearchHistoryDao;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class SearchHistoryRoomDatabase extends RoomDatabase {
    public abstract SearchHistoryDao getSearchHistoryDao();

    private static volatile SearchHistoryRoomDatabase INSTANCE;

    /**
     * Registering an empty step tells Room that the version 1 and 2 schemas match. Without it,
     * opening a version 1 file would fail, because no migration path exists and no destructive
     * fallback is set.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // No schema changes are applied for this version step.
            Intrinsics.checkNotNullParameter(database, "database");
        }
    };

    public static final SearchHistoryDatabaseProvider provider = new SearchHistoryDatabaseProvider();

    public static final class SearchHistoryDatabaseProvider {
        private SearchHistoryDatabaseProvider() {
        }

        public final SearchHistoryRoomDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Fast path without the lock. Only callers that find INSTANCE null synchronize.
            SearchHistoryRoomDatabase instance = SearchHistoryRoomDatabase.getInstance();

            if (instance == null) {
                synchronized (this) {
                    // Read again under the lock so that two racing threads never build two
                    // databases on the same file.
                    instance = SearchHistoryRoomDatabase.getInstance();

                    if (instance == null) {
                        // The migration comes through the provider, which returns the same
                        // MIGRATION_1_2 object as the static getter. The first caller's context is
                        // the one the database keeps.
                        RoomDatabase build = Room.databaseBuilder(context,
                                SearchHistoryRoomDatabase.class,
                                "search_history.db"
                        ).addMigrations(SearchHistoryRoomDatabase.provider.getMigration()).build();

                        SearchHistoryRoomDatabase.setInstance((SearchHistoryRoomDatabase) build);

                        // Throws if the builder returned null. The result has already been stored
                        // in INSTANCE by then.
                        Intrinsics.checkNotNullExpressionValue(
                                build,
                                "databaseBuilder(\n       \u2026  .also { INSTANCE = it }");

                        instance = (SearchHistoryRoomDatabase) build;
                    }
                }
            }

            return instance;
        }

        /**
         * Delegates to the static getter, so both paths hand out one shared Migration object.
         */
        public final Migration getMigration() {
            return SearchHistoryRoomDatabase.getMigration();
        }
    }

    public static final Migration getMigration() {
        return SearchHistoryRoomDatabase.MIGRATION_1_2;
    }

    public static final SearchHistoryRoomDatabase getInstance() {
        return SearchHistoryRoomDatabase.INSTANCE;
    }

    /**
     * Writes the volatile field directly without taking the provider's lock.
     */
    public static final void setInstance(SearchHistoryRoomDatabase searchHistoryRoomDatabase) {
        SearchHistoryRoomDatabase.INSTANCE = searchHistoryRoomDatabase;
    }

    public SearchHistoryRoomDatabase() {
        super();
    }

    public static final SearchHistoryRoomDatabase getDatabase(Context context) {
        return provider.getDatabase(context);
    }
}
