/*
 * Database over one table, emergency_t, at schema version 1. createOpenHelper supplies the steps
 * that the opener runs: creating the tables in a new file, dropping them on a destructive
 * migration, checking an existing table against the expected columns, and recording the handle on
 * open. getEmergencyDao builds its EmergencyDao lazily, once per database. clearAllTables deletes
 * the rows in a transaction and then checkpoints and vacuums the file.
 */
package biz.sysazo.fleet.infra.database.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.CarTypeOperations;
import app.storage.EmergencyDao;

/**
 * Database over emergency_t at version 1: the weather-emergency alerts, one row per fetch time.
 */
public final class SyneLioRoomDatabase_Impl extends SyneLioRoomDatabase {
    /**
     * volatile, so a DAO stored under the lock is seen by callers that return early without taking
     * it.
     */
    private volatile CarTypeOperations _emergencyDao;

    @Override
    public CarTypeOperations getEmergencyDao() {
        if (this._emergencyDao != null) {
            return this._emergencyDao;
        }
        synchronized (this) {
            // Checked again under the lock, because another thread may have built the DAO while
            // this one waited.
            if (this._emergencyDao == null) {
                this._emergencyDao = new EmergencyDao(this);
            }
            return this._emergencyDao;
        }
    }
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views, so the tracker watches only
        // emergency_t.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "emergency_t");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // timestamp is the primary key, so two alerts with the same timestamp cannot both
                // be stored.
                db.execSQL("CREATE TABLE IF NOT EXISTS `emergency_t` (`timestamp` INTEGER NOT NULL, `priority` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '665b2aec22b33506de24c0895158cbaa')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs when a version change has no migration; the destructive fallback set in
                // getDatabase leads here. Callbacks hear of it only after the table is gone.
                db.execSQL("DROP TABLE IF EXISTS `emergency_t`");
                if (SyneLioRoomDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : SyneLioRoomDatabase_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (SyneLioRoomDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : SyneLioRoomDatabase_Impl.this.mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored before the tracker starts and before the callbacks run, so
                // all of them see the open database.
                SyneLioRoomDatabase_Impl.this.mDatabase = db;
                SyneLioRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (SyneLioRoomDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : SyneLioRoomDatabase_Impl.this.mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Both columns are NOT NULL. timestamp has primary-key position 1, and priority
                // has position 0, so it is not part of the key.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
                columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("emergency_t", columns, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, "emergency_t");
                // Any difference, such as an extra column or a changed type, fails the open. The
                // message shows the expected and found tables side by side.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "emergency_t.\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "665b2aec22b33506de24c0895158cbaa", "665b2aec22b33506de24c0895158cbaa");
        // The open helper is the callback, so the factory's opener runs the steps above under the
        // configured file name.
        SupportSQLiteOpenHelper.Configuration sqlConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(sqlConfig);
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are declared, so version changes rely on the builder's migrations or
        // its destructive fallback.
        return Arrays.asList(new androidx.room.migration.Migration[0]);
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        // The DAO's type converters are listed so that Room can check them at build time.
        map.put(CarTypeOperations.class, EmergencyDao.getRequiredConverters());
        return map;
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `emergency_t`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // In finally, so this runs even if the delete fails. VACUUM is skipped inside an outer
            // transaction, since SQLite refuses it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
