/*
 * Room's implementation of the location database: one table, location_history_t, at schema version
 * 3, plus a lazily built DAO. Room calls createOpenHelper and createInvalidationTracker while it
 * builds the database. The delegate inside the open helper then receives the lifecycle calls. On a
 * new file it gets createAllTables and then onCreate. Around an upgrade it gets onPreMigrate,
 * onValidateSchema and onPostMigrate. It gets onOpen on every open, which stores the handle in
 * mDatabase before any callback runs. clearAllTables empties the table in its own transaction and
 * then compacts the file.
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

import app.storage.LocationHistoryDao;
import app.storage.LocationHistoryDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class LocationRoomDatabase_Impl extends LocationRoomDatabase {
    /**
     * Cached DAO. It is volatile so that a thread seeing it non-null in the unlocked check also
     * sees the fully built object.
     */
    private volatile LocationHistoryDao _locationDao;

    @Override
    public LocationHistoryDao locationDao() {
        LocationHistoryDao locationHistoryDao;
        // Double-checked locking: the fast path takes no lock. The second null check inside
        // synchronized means two threads racing on the first call still create only one
        // LocationHistoryDaoImpl.
        if (this._locationDao != null) {
            return this._locationDao;
        }
        synchronized (this) {
            if (this._locationDao == null) {
                this._locationDao = new LocationHistoryDaoImpl(this);
            }
            locationHistoryDao = this._locationDao;
        }
        return locationHistoryDao;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Both maps are empty because there are no FTS shadow tables and no views. Observers are
        // therefore notified only of writes to location_history_t.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "location_history_t");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The Delegate's 3 is the schema version this code creates and validates. The first of the
        // two strings after the delegate equals the value createAllTables writes into
        // room_master_table, so a file created here passes the identity check on later opens.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Columns and types here must match the map built in onValidateSchema, or a freshly created table
                // fails validation
                db.execSQL("CREATE TABLE IF NOT EXISTS `location_history_t` (`_id` INTEGER NOT NULL, `_lat` REAL, `_lon` REAL, `_time` INTEGER, `_acc` REAL, `_dir` INTEGER, `_org_dir` INTEGER, PRIMARY KEY(`_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 is the single fixed row. INSERT OR REPLACE overwrites it on a rerun
                // instead of failing on the duplicate key.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f7e9ff425f11021f26e9883c71e8f58')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the table first, then notifies each callback; with mCallbacks null no callback runs
                db.execSQL("DROP TABLE IF EXISTS `location_history_t`");
                if (LocationRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = LocationRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) LocationRoomDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Only the callbacks run here; the table already exists because the helper calls
                // createAllTables first.
                if (LocationRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = LocationRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) LocationRoomDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored before internalInitInvalidationTracker and the callbacks run, so they all run after it is
                // set
                LocationRoomDatabase_Impl.this.mDatabase = db;
                // This attaches the tracker to the open handle so that later writes through this
                // connection reach observers.
                LocationRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (LocationRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = LocationRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) LocationRoomDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Room's FTS sync triggers are removed before any migration step runs.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Seven entries, one per column of the CREATE statement in createAllTables; a column added there
                // needs an entry here too
                HashMap columns = new HashMap(7);
                // Column arguments are name, type, not-null and primary-key position. _id is not
                // null and is key column 1. Every other column is nullable with position 0,
                // meaning it is outside the key.
                columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                columns.put("_lat", new TableInfo.Column("_lat", "REAL", false, 0, null, 1));
                columns.put("_lon", new TableInfo.Column("_lon", "REAL", false, 0, null, 1));
                columns.put("_time", new TableInfo.Column("_time", "INTEGER", false, 0, null, 1));
                columns.put("_acc", new TableInfo.Column("_acc", "REAL", false, 0, null, 1));
                columns.put("_dir", new TableInfo.Column("_dir", "INTEGER", false, 0, null, 1));
                columns.put("_org_dir", new TableInfo.Column("_org_dir", "INTEGER", false, 0, null, 1));
                HashSet foreignKeys = new HashSet(0);
                HashSet indices = new HashSet(0);
                TableInfo expected = new TableInfo("location_history_t", columns, foreignKeys, indices);
                // This reads the table as it exists in the file and compares it with the expected
                // layout. A mismatch returns false with both descriptions, and the open helper
                // fails the open with that message.
                TableInfo existing = TableInfo.read(db, "location_history_t");
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "location_history_t(biz.sysazo.fleet.infra.database.entity.LocationEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5f7e9ff425f11021f26e9883c71e8f58", "18367b3242f73a1ea15162c61603bed3");
        // RoomOpenHelper becomes the SQLite callback, and the configured factory builds the real
        // helper around it. A null configuration name gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration sqlConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(sqlConfig);
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are defined, so the list is empty whatever specs are passed.
        return Arrays.asList(new androidx.room.migration.Migration[0]);
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // This maps the DAO class to the list from LocationHistoryDaoImpl.emptyList. The base
        // class uses it to find the type converters each DAO requires.
        hashMap.put(LocationHistoryDao.class, LocationHistoryDaoImpl.emptyList());
        return hashMap;
    }

    @Override
    public void clearAllTables() {
        // The call throws when made on the main thread, unless the builder allowed main-thread
        // queries.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows are deleted but the table and its schema stay.
            _db.execSQL("DELETE FROM `location_history_t`");
            super.setTransactionSuccessful();
        } finally {
            // In finally, so the transaction closes even if the DELETE throws. If
            // setTransactionSuccessful was not reached, the delete is rolled back.
            super.endTransaction();
            // The checkpoint copies the write-ahead log into the main file first. VACUUM runs only
            // outside an enclosing transaction, since SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
