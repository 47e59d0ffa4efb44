/*
 * Room's implementation of the login-edit database: two tables with the same three-column layout
 * at schema version 92, and no DAO accessor. Room calls createInvalidationTracker and
 * createOpenHelper while building. The delegate creates both tables on a new file and checks both
 * after migrations. onOpen records the open handle before any callback runs. clearAllTables
 * empties both tables together and then compacts the file.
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

public final class LoginEditRoomDatabase_Impl extends LoginEditRoomDatabase {
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Both tables are watched, so a write to either one notifies its observers.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "company_id_t", "user_id_t");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 92 is the end version of every RebuildMigration and of MIGRATION_90_92. An older file
        // needs a migration path that ends at this number.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(92) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Same definitions RebuildMigration creates, so a migrated database passes
                // validation in onValidateSchema
                db.execSQL("CREATE TABLE IF NOT EXISTS `company_id_t` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_edit` TEXT, `_time` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_id_t` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_edit` TEXT, `_time` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row 42 holds the same string that is passed as the first hash after
                // the delegate. INSERT OR REPLACE keeps this to one row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2b9f4432ee55275ec7f67721f827a4e0')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Both tables are dropped before any callback is notified; with mCallbacks null none runs
                db.execSQL("DROP TABLE IF EXISTS `company_id_t`");
                db.execSQL("DROP TABLE IF EXISTS `user_id_t`");
                if (LoginEditRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = LoginEditRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) LoginEditRoomDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Only callbacks run here; the tables already exist from createAllTables.
                if (LoginEditRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = LoginEditRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) LoginEditRoomDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored before internalInitInvalidationTracker and the callbacks run
                LoginEditRoomDatabase_Impl.this.mDatabase = db;
                // This attaches the tracker for the two watched tables to this handle.
                LoginEditRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (LoginEditRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = LoginEditRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) LoginEditRoomDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Room's FTS sync triggers are dropped before migration steps such as
                // RebuildMigration run.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Three entries mirror the CREATE statements in createAllTables; both tables share one layout
                // but each is checked with its own map
                HashMap companyIdColumns = new HashMap(3);
                // _id is not null and is primary-key column 1. _edit and _time are nullable and
                // outside the key.
                companyIdColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                companyIdColumns.put("_edit", new TableInfo.Column("_edit", "TEXT", false, 0, null, 1));
                companyIdColumns.put("_time", new TableInfo.Column("_time", "INTEGER", false, 0, null, 1));
                HashSet companyIdForeignKeys = new HashSet(0);
                HashSet companyIdIndices = new HashSet(0);
                TableInfo companyIdExpected = new TableInfo("company_id_t", companyIdColumns, companyIdForeignKeys, companyIdIndices);
                TableInfo companyIdExisting = TableInfo.read(db, "company_id_t");
                // The first mismatch returns at once. If company_id_t fails, user_id_t is never
                // read and the message names only company_id_t.
                if (!companyIdExpected.equals(companyIdExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "company_id_t(biz.sysazo.fleet.infra.database.entity.CompanyCodeHistoryEntity).\n Expected:\n" + companyIdExpected + "\n Found:\n" + companyIdExisting);
                }
                HashMap userIdColumns = new HashMap(3);
                userIdColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                userIdColumns.put("_edit", new TableInfo.Column("_edit", "TEXT", false, 0, null, 1));
                userIdColumns.put("_time", new TableInfo.Column("_time", "INTEGER", false, 0, null, 1));
                HashSet userIdForeignKeys = new HashSet(0);
                HashSet userIdIndices = new HashSet(0);
                TableInfo userIdExpected = new TableInfo("user_id_t", userIdColumns, userIdForeignKeys, userIdIndices);
                TableInfo userIdExisting = TableInfo.read(db, "user_id_t");
                if (!userIdExpected.equals(userIdExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_id_t(biz.sysazo.fleet.infra.database.entity.UserCodeHistoryEntity).\n Expected:\n" + userIdExpected + "\n Found:\n" + userIdExisting);
                }
                // A true result needs both tables to match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "2b9f4432ee55275ec7f67721f827a4e0", "621bd2264b87ee3444801b552678c2b3");
        // The RoomOpenHelper is wrapped as the SQLite callback, and the factory from the
        // configuration builds the actual helper.
        SupportSQLiteOpenHelper.Configuration sqlConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(sqlConfig);
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations exist; every upgrade goes through the migrations added in
        // LoginEditRoomDatabase.
        return Arrays.asList(new androidx.room.migration.Migration[0]);
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // No DAO here needs type converters, so the map is empty.
        return new HashMap();
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Both deletes share one transaction. Either both tables are emptied or, if one throws
            // before setTransactionSuccessful, neither is.
            _db.execSQL("DELETE FROM `company_id_t`");
            _db.execSQL("DELETE FROM `user_id_t`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint runs first. VACUUM is skipped while an enclosing transaction is
            // still open, because SQLite rejects it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
