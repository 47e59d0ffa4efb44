/*
 * Implements the account database for Room at schema version 92, with one table, account_info_t,
 * keyed by _cid and _uid. createOpenHelper wires up a delegate that Room calls while opening the
 * file. For a new file it creates the table and the identity hash row; it clears FTS sync triggers
 * before migrations, and afterwards it checks that the table matches the expected column map. The
 * DAO is created lazily and shared, and clearAllTables empties the table and then compacts the
 * file.
 */
package biz.sysazo.fleet.infra.database.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.TableInfo;

import app.storage.AccountInfoDaoImpl;
import app.storage.WeatherRefresher;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AccountRoomDatabase_Impl extends AccountRoomDatabase {
    /**
     * volatile so that the unlocked read in accountDao sees a fully published DAO.
     */
    private volatile WeatherRefresher _accountDao;

    @Override
    public WeatherRefresher accountDao() {
        // Fast path without locking. The null check is repeated inside the lock, so only one
        // AccountInfoDaoImpl is ever made per database object.
        if (this._accountDao != null) {
            return this._accountDao;
        } else {
            synchronized (this) {
                if (this._accountDao == null) {
                    this._accountDao = new AccountInfoDaoImpl(this);
                }

                return this._accountDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // The tracker watches only account_info_t; no shadow tables or views are mapped.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account_info_t");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 92 is the schema version this code expects; an older file goes through the registered
        // migrations first.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(92) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Columns, defaults and key must stay identical to the tables the migrations build
                // and to the expected map in onValidateSchema below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `account_info_t` (`_cid` INTEGER NOT NULL, `_uid` INTEGER NOT NULL, `_uname` TEXT, `_ucode` TEXT, `_spmail` TEXT, `_wstatus` TEXT DEFAULT '0', `_tel` TEXT, `_login` TEXT DEFAULT false, `_wtime` INTEGER DEFAULT 540, `_ccode` TEXT, PRIMARY KEY(`_cid`, `_uid`))");
                // room_master_table holds the identity hash. The same hash is passed to the
                // delegate below, and the stored value must equal it for Room to accept the file
                // on later opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '30d15a07c7adda270a01cfe009a9d2ba')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when Room falls back to a destructive migration; after the table is
                // dropped, each registered callback is told through onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `account_info_t`");
                if (AccountRoomDatabase_Impl.this.mCallbacks != null) {
                    int _size = AccountRoomDatabase_Impl.this.mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        (AccountRoomDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }

            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Registered callbacks get onCreate only when the file is first created, after
                // createAllTables has built the table.
                if (AccountRoomDatabase_Impl.this.mCallbacks != null) {
                    int _size = AccountRoomDatabase_Impl.this.mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        (AccountRoomDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is kept in mDatabase before the callbacks run.
                AccountRoomDatabase_Impl.this.mDatabase = _db;
                // Starts change tracking on this connection before any callback can run a query.
                AccountRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AccountRoomDatabase_Impl.this.mCallbacks != null) {
                    int _size = AccountRoomDatabase_Impl.this.mCallbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        (AccountRoomDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before migrations run.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsAccountInfoT = new HashMap(10);
                // The Column arguments are name, type, not-null, primary key position and default.
                // _cid and _uid take positions 1 and 2 of the composite key, and every other
                // column takes 0.
                _columnsAccountInfoT.put("_cid", new TableInfo.Column("_cid", "INTEGER", true, 1, null, 1));
                _columnsAccountInfoT.put("_uid", new TableInfo.Column("_uid", "INTEGER", true, 2, null, 1));
                _columnsAccountInfoT.put("_uname", new TableInfo.Column("_uname", "TEXT", false, 0, null, 1));
                _columnsAccountInfoT.put("_ucode", new TableInfo.Column("_ucode", "TEXT", false, 0, null, 1));
                _columnsAccountInfoT.put("_spmail", new TableInfo.Column("_spmail", "TEXT", false, 0, null, 1));
                // Defaults are written as they appear in the SQL: '0' with its quotes, and false
                // and 540 bare.
                _columnsAccountInfoT.put("_wstatus", new TableInfo.Column("_wstatus", "TEXT", false, 0, "'0'", 1));
                _columnsAccountInfoT.put("_tel", new TableInfo.Column("_tel", "TEXT", false, 0, null, 1));
                _columnsAccountInfoT.put("_login", new TableInfo.Column("_login", "TEXT", false, 0, "false", 1));
                _columnsAccountInfoT.put("_wtime", new TableInfo.Column("_wtime", "INTEGER", false, 0, "540", 1));
                _columnsAccountInfoT.put("_ccode", new TableInfo.Column("_ccode", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysAccountInfoT = new HashSet(0);
                HashSet _indicesAccountInfoT = new HashSet(0);
                TableInfo _infoAccountInfoT = new TableInfo("account_info_t", _columnsAccountInfoT, _foreignKeysAccountInfoT, _indicesAccountInfoT);
                // Reads the table as it actually exists in the file, after any migration has run.
                TableInfo _existingAccountInfoT = TableInfo.read(_db, "account_info_t");
                // A mismatch returns false with both layouts in the message, and Room then refuses
                // to open the database; a migration that leaves out a column or a default fails
                // here.
                if (!_infoAccountInfoT.equals(_existingAccountInfoT)) {
                    return new RoomOpenHelper.ValidationResult(false, "account_info_t(biz.sysazo.fleet.infra.database.entity.AccountEntity).\n Expected:\n" + _infoAccountInfoT + "\n Found:\n" + _existingAccountInfoT);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "30d15a07c7adda270a01cfe009a9d2ba", "66140424d5e492eb5600a468841d2b89");
        SupportSQLiteOpenHelper.Configuration _sqlDaoConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _sqlDao = config.sqliteOpenHelperFactory.create(_sqlDaoConfig);
        return _sqlDao;
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        return Arrays.asList(new androidx.room.migration.Migration[0]);
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(WeatherRefresher.class, AccountInfoDaoImpl.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction, so it either clears the whole table or changes
            // nothing.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `account_info_t`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint writes logged pages back into the main database file before
            // VACUUM runs.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an
            // outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
