/*
 * Opens the single location_history.db Room database. It upgrades older files through two fixed
 * migrations and seeds one default location row when the file is first created. The companion
 * builds the database once under a lock and keeps it in the volatile INSTANCE. The seed callback
 * reads that instance back to reach the DAO, and writes through the shared cached thread pool.
 */
package biz.sysazo.fleet.infra.database.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.entity.LocationEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.storage.LocationHistoryDao;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class LocationRoomDatabase extends RoomDatabase {
    public static final LocationRoomDatabaseCompanion Companion =
            new LocationRoomDatabaseCompanion(null);

    /**
     * Shared by every caller of getExecutor; a cached pool creates threads on demand and reuses
     * idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static volatile LocationRoomDatabase INSTANCE;
    private static final androidx.room.migration.Migration MIGRATION_1_3 = new androidx.room.migration.Migration(1, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // Adds the nullable INTEGER column _org_dir to location_history_t; existing rows get
            // null in that column.
            database.execSQL(
                    "ALTER TABLE " + "location_history_t" + " " + "ADD " + "_org_dir" + " " + "INTEGER");
        }
    };
    /**
     * A version 2 file reaches 3 with no schema change, unlike version 1, which gets the new
     * column.
     */
    private static final androidx.room.migration.Migration MIGRATION_2_3 = new androidx.room.migration.Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
        }
    };

    public static final void setInstance(LocationRoomDatabase aLocationRoomDatabase) {
        LocationRoomDatabase.INSTANCE = aLocationRoomDatabase;
    }

    public static final LocationRoomDatabase getDatabase(Context context) {
        return LocationRoomDatabase.Companion.getDatabase(context);
    }

    public abstract LocationHistoryDao locationDao();

    public static final ExecutorService getExecutor() {
        return executor;
    }

    public static final LocationRoomDatabase getInstance() {
        return INSTANCE;
    }

    public static final androidx.room.migration.Migration getMigration1To3() {
        return MIGRATION_1_3;
    }

    public static final androidx.room.migration.Migration getMigration2To3() {
        return MIGRATION_2_3;
    }

    public static final class LocationRoomDatabaseCompanion {

        public final LocationRoomDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Checked once without the lock and again inside it, so two threads that both see null
            // still build only one database.
            LocationRoomDatabase temp = getInstance();
            if (temp == null) {
                synchronized (this) {
                    temp = getInstance();
                    if (temp == null) {
                        LocationRoomDatabase instance = Room
                                .databaseBuilder(context, LocationRoomDatabase.class, "location_history.db")
                                .addMigrations(getMigration1To3(), getMigration2To3())
                                .addCallback(new LocationSeedCallback()).build();
                        LocationRoomDatabase.setInstance(instance);
                        temp = instance;
                    }

                }
            }

            return temp;
        }

        public final androidx.room.migration.Migration getMigration1To3() {
            return LocationRoomDatabase.getMigration1To3();
        }

        public final androidx.room.migration.Migration getMigration2To3() {
            return LocationRoomDatabase.getMigration2To3();
        }

        private LocationRoomDatabaseCompanion() {
        }

        public /* synthetic */ LocationRoomDatabaseCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

    }

    /**
     * DB作成時に初期の位置情報を登録する
     */
    public static final class LocationSeedCallback extends RoomDatabase.Callback {

        private final void seedLocations(LocationHistoryDao locationDao) {
            // The insert runs on a pool thread rather than inside onCreate, which is still in the
            // middle of opening the database.
            getExecutor().execute(() -> insertSeedLocation(locationDao));
        }

        private static final void insertSeedLocation(LocationHistoryDao locationDao) {
            Intrinsics.checkNotNullParameter(locationDao, "$locationDao");
            locationDao.insert(LocationEntity.Companion.getDefault());
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            // Room calls this only when the database file is first created, not on every open, so
            // the seed is written once per new file.
            Intrinsics.checkNotNullParameter(db, "db");
            super.onCreate(db);
            LocationRoomDatabase database = getInstance();
            // If no instance has been stored, no seed row is written.
            if (database != null) {
                seedLocations(database.locationDao());
            }

        }
    }


}
