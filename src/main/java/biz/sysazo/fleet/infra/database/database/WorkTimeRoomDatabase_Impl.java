/*
 * Room's open-helper code for a single-table database at schema version 1. createOpenHelper hands
 * the SQLite helper factory a RoomOpenHelper whose delegate creates work_time_data_t on a new file
 * and validates it on an existing one. The delegate forwards lifecycle events to registered
 * callbacks, and onOpen connects the invalidation tracker to the opened database. clearAllTables
 * deletes every row in a transaction, then checkpoints and compacts the file.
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

/**
 * Database over work_time_data_t at version 1: one row (_id 1) of the work-timer settings that
 * WorkTimeValue writes and reads.
 */
public final class WorkTimeRoomDatabase_Impl extends WorkTimeRoomDatabase {
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps are empty; work_time_data_t is the only
        // table observers can be notified about.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "work_time_data_t");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // _id is the primary key and the only NOT NULL column, so a write with an existing
                // _id conflicts with that row. Every other column, including the seven weekday
                // INTEGER columns, accepts NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `work_time_data_t` (`_id` INTEGER NOT NULL, `_tflag` INTEGER, `_stime` TEXT, `_etime` TEXT, `_statusid` TEXT, `_sunday` INTEGER, `_monday` INTEGER, `_tuesday` INTEGER, `_wednesday` INTEGER, `_thursday` INTEGER, `_friday` INTEGER, `_saturday` INTEGER, PRIMARY KEY(`_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored in row 42 is the same one passed twice to RoomOpenHelper below,
                // and RoomOpenHelper checks the stored value against it on each open. REPLACE
                // keeps the row unique when tables are recreated.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e0aa56238a856b2aa55745c2869a653b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // room_master_table survives the drop, and createAllTables rewrites its row
                // afterwards. Callbacks are told only after the table is gone.
                db.execSQL("DROP TABLE IF EXISTS `work_time_data_t`");
                if (WorkTimeRoomDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : WorkTimeRoomDatabase_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks stays null when the builder registered no callback, so every hook
                // checks for null before iterating.
                if (WorkTimeRoomDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : WorkTimeRoomDatabase_Impl.this.mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection and the tracker are set up before any callback's onOpen runs, so
                // callbacks see a usable database.
                WorkTimeRoomDatabase_Impl.this.mDatabase = db;
                WorkTimeRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (WorkTimeRoomDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : WorkTimeRoomDatabase_Impl.this.mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers ahead of migration; this schema declares no FTS
                // table.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(12);
                // Only _id has primary-key position 1; every column with position 0 is outside the
                // key. Each column's type and nullability must match the CREATE statement.
                columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("_tflag", new TableInfo.Column("_tflag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("_stime", new TableInfo.Column("_stime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("_etime", new TableInfo.Column("_etime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("_statusid", new TableInfo.Column("_statusid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("_sunday", new TableInfo.Column("_sunday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("_monday", new TableInfo.Column("_monday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("_tuesday", new TableInfo.Column("_tuesday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("_wednesday", new TableInfo.Column("_wednesday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("_thursday", new TableInfo.Column("_thursday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("_friday", new TableInfo.Column("_friday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("_saturday", new TableInfo.Column("_saturday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("work_time_data_t", columns, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, "work_time_data_t");
                // A table on disk that differs in any column, for example one where _monday was
                // declared NOT NULL, fails equals. The returned message lists the expected and
                // found layouts so the failed open can report the difference.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "work_time_data_t.\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e0aa56238a856b2aa55745c2869a653b", "e0aa56238a856b2aa55745c2869a653b");
        // The factory builds the actual SQLite helper with Room's helper as its callback, so the
        // delegate's hooks fire on first open.
        SupportSQLiteOpenHelper.Configuration sqlConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(sqlConfig);
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto migrations, specs or type converters are declared, so these return empty
        // collections.
        return Arrays.asList(new androidx.room.migration.Migration[0]);
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return new HashMap();
    }

    @Override
    public void clearAllTables() {
        // Rejects a call on the main thread unless main-thread queries were enabled on the
        // builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete commits only if setTransactionSuccessful is reached; an exception leaves
            // it rolled back by endTransaction.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `work_time_data_t`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint flushes the WAL into the main file before compaction. VACUUM is
            // skipped while an outer transaction is still open, since SQLite forbids it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
