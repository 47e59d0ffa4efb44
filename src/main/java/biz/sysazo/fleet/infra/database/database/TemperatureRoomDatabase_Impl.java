/*
 * Room's open-helper code for a two-table database at schema version 1. createOpenHelper wraps a
 * RoomOpenHelper delegate in the configured SQLite helper factory. On a fresh file the delegate
 * creates the tables; on an existing file it checks their shape against the expected columns. It
 * also forwards create, open and destructive-migration events to any registered callbacks. onOpen
 * stores the live connection and starts the invalidation tracker that watches both tables, and
 * clearAllTables empties both tables in one transaction and then compacts the file.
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
 * Database over temperature_device_t (the registered BLE loggers, keyed by serial number) and
 * temperature_t (their readings) at version 1, with the columns TemperatureDevice and
 * TemperatureValue write and read.
 */
public final class TemperatureRoomDatabase_Impl extends TemperatureRoomDatabase {
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps declare no FTS shadow tables and no views. The trailing names are the
        // only tables observers are told about, so a table added to the schema must also be listed
        // here or its changes reach no observer.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "temperature_device_t", "temperature_t");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the delegate is the schema version this code creates and validates.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // serial_number is the sole primary key, so a second device with a serial already
                // stored conflicts with that row. Only mac_address and device_type accept NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `temperature_device_t` (`serial_number` INTEGER NOT NULL, `mac_address` TEXT, `device_type` TEXT, `range_id` INTEGER NOT NULL, `cool_time_start` INTEGER NOT NULL, `show_alert_area` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`serial_number`))");
                // SQLite assigns id when an insert supplies none. serial_number here has no
                // foreign key, so a reading may name a serial that has no device row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `temperature_t` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `temperature` TEXT, `serial_number` INTEGER NOT NULL, `battery` TEXT, `over` TEXT, `time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash that is also passed to RoomOpenHelper as both the
                // current and the legacy hash, and RoomOpenHelper compares the stored value with
                // it on open. INSERT OR REPLACE keeps a single row even when createAllTables runs
                // again after a destructive reset.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a4d9df042b8233e1551f941ace1b6d7c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // room_master_table is left in place because createAllTables overwrites its row
                // afterwards. Callbacks hear about the destructive migration only after both
                // drops.
                db.execSQL("DROP TABLE IF EXISTS `temperature_device_t`");
                db.execSQL("DROP TABLE IF EXISTS `temperature_t`");
                if (TemperatureRoomDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : TemperatureRoomDatabase_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is null when no callback was registered, hence the check here and in
                // the other hooks.
                if (TemperatureRoomDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : TemperatureRoomDatabase_Impl.this.mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored before the tracker is initialised and before callbacks
                // run, so a callback can already query the database and rely on the tracker.
                TemperatureRoomDatabase_Impl.this.mDatabase = db;
                TemperatureRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (TemperatureRoomDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : TemperatureRoomDatabase_Impl.this.mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops Room's FTS sync triggers before any migration step; no FTS table is
                // declared here.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns0 = new HashMap<>(6);
                // The arguments are name, declared type, NOT NULL, position in the primary key (1
                // for the first key column, 0 for none) and no default. They must agree exactly
                // with createAllTables.
                columns0.put("serial_number", new TableInfo.Column("serial_number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("mac_address", new TableInfo.Column("mac_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("device_type", new TableInfo.Column("device_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("range_id", new TableInfo.Column("range_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("cool_time_start", new TableInfo.Column("cool_time_start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("show_alert_area", new TableInfo.Column("show_alert_area", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected0 = new TableInfo("temperature_device_t", columns0, new HashSet(0), new HashSet(0));
                TableInfo existing0 = TableInfo.read(db, "temperature_device_t");
                // TableInfo.read describes the table as it exists on disk. Any difference, for
                // example a temperature_device_t created without show_alert_area, makes equals
                // false, and the message carries both descriptions so the failed open shows what
                // differs.
                if (!expected0.equals(existing0)) {
                    return new RoomOpenHelper.ValidationResult(false, "temperature_device_t.\n Expected:\n" + expected0 + "\n Found:\n" + existing0);
                }
                HashMap<String, TableInfo.Column> columns1 = new HashMap<>(8);
                columns1.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns1.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns1.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns1.put("temperature", new TableInfo.Column("temperature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns1.put("serial_number", new TableInfo.Column("serial_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns1.put("battery", new TableInfo.Column("battery", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns1.put("over", new TableInfo.Column("over", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns1.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The empty sets expect no foreign keys and no indices, so one present on disk but
                // not declared here fails the comparison.
                TableInfo expected1 = new TableInfo("temperature_t", columns1, new HashSet(0), new HashSet(0));
                TableInfo existing1 = TableInfo.read(db, "temperature_t");
                if (!expected1.equals(existing1)) {
                    return new RoomOpenHelper.ValidationResult(false, "temperature_t.\n Expected:\n" + expected1 + "\n Found:\n" + existing1);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a4d9df042b8233e1551f941ace1b6d7c", "a4d9df042b8233e1551f941ace1b6d7c");
        // Room's helper becomes the SQLite helper's callback, so the hooks above run when the file
        // is first opened. Context and file name come from the builder configuration.
        SupportSQLiteOpenHelper.Configuration sqlConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(sqlConfig);
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto migrations, specs or type converters exist for this database, so these three
        // methods return empty collections.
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
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes commit together. If either throws, setTransactionSuccessful is skipped
            // and endTransaction rolls both back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `temperature_device_t`");
            _db.execSQL("DELETE FROM `temperature_t`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The FULL checkpoint writes pending WAL content into the main file first. VACUUM runs
            // only when no transaction is open, because SQLite refuses it inside one, as when
            // clearAllTables is called from within an outer transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
