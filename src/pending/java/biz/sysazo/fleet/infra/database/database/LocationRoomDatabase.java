package biz.sysazo.fleet.infra.database.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.entity.LocationEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pq.j_2;
import pq.r_2;

import app.storage.LocationHistoryDao;

import t1.i_2;

/**
 * Room database stored in location_history.db. A default location row is inserted when it is first
 * created.
 */
public abstract class LocationRoomDatabase extends RoomDatabase {
    public static final LocationRoomDatabaseCompanion Companion =
            new LocationRoomDatabaseCompanion(null);

    /**
     * Cached pool, so the seed insert runs off the thread that opens the database.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static volatile LocationRoomDatabase INSTANCE;
    /**
     * Adds the nullable _org_dir INTEGER column. SQLite rejects adding a column that already
     * exists, so this must only run from version 1.
     */
    private static final q1.a_2 MIGRATION_1_3 = new q1.a_2(1, 3) {
        @Override
        public void a(i_2 database) {
            r_2.g(database, "database");
            database.t(
                    "ALTER TABLE " + "location_history_t" + " " + "ADD " + "_org_dir" + " " + "INTEGER");
        }
    };
    /**
     * Runs no SQL. Version 2 moves to 3 with the table left as is.
     */
    private static final q1.a_2 MIGRATION_2_3 = new q1.a_2(2, 3) {
        @Override
        public void a(i_2 database) {
            r_2.g(database, "database");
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

    public static final q1.a_2 getMigration1To3() {
        return MIGRATION_1_3;
    }

    public static final q1.a_2 getMigration2To3() {
        return MIGRATION_2_3;
    }

    public static final class LocationRoomDatabaseCompanion {

        public final LocationRoomDatabase getDatabase(Context context) {
            r_2.g(context, "context");
            LocationRoomDatabase temp = getInstance();
            if (temp == null) {
                // Second check under the lock, so only one database is built.
                synchronized (this) {
                    temp = getInstance();
                    if (temp == null) {
                        // Both migrations and the seed callback are registered before the database
                        // is built.
                        LocationRoomDatabase instance = (LocationRoomDatabase) Room
                                .a(context, LocationRoomDatabase.class, "location_history.db")
                                .b(getMigration1To3(), getMigration2To3())
                                .a(new LocationSeedCallback()).c();
                        LocationRoomDatabase.setInstance(instance);
                        temp = instance;
                    }

                }
            }

            return temp;
        }

        public final q1.a_2 getMigration1To3() {
            return LocationRoomDatabase.getMigration1To3();
        }

        public final q1.a_2 getMigration2To3() {
            return LocationRoomDatabase.getMigration2To3();
        }

        private LocationRoomDatabaseCompanion() {
        }

        public /* synthetic */ LocationRoomDatabaseCompanion(j_2 defaultConstructorMarker) {
            this();
        }

    }

    /**
     * DB作成時に初期の位置情報を登録する
     */
    public static final class LocationSeedCallback extends RoomDatabase.Callback {

        private final void seedLocations(LocationHistoryDao locationDao) {
            // The insert is queued, so this returns before the seed row exists; a read right after
            // creation may not see it.
            getExecutor().execute(() -> insertSeedLocation(locationDao));
        }

        private static final void insertSeedLocation(LocationHistoryDao locationDao) {
            r_2.g(locationDao, "$locationDao");
            locationDao.insert(LocationEntity.Companion.getDefault());
        }

        @Override
        public void a(i_2 db) {
            r_2.g(db, "db");
            super.a(db);
            // If this runs before getDatabase has stored the instance, getInstance() is null and
            // no seed row is inserted.
            LocationRoomDatabase database = getInstance();
            if (database != null) {
                seedLocations(database.locationDao());
            }

        }
    }


}
