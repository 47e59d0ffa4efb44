/*
 * Supplies Room's implementation of SearchHistoryRoomDatabase for a single table,
 * search_history_t. That table is keyed by the search word and has an optional time column. The
 * open-helper delegate creates, drops, opens and validates the table at schema version 2, which
 * matches the 1-to-2 step the builder registers. The DAO is created lazily and cached, and the
 * invalidation tracker watches the same table. clearAllTables empties the table and then compacts
 * the file.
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

import androidx.room.migration.Migration;

import app.storage.SearchHistoryDao;
import app.storage.SearchHistoryDaoImpl;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SearchHistoryRoomDatabase_Impl extends SearchHistoryRoomDatabase {
  /**
   * Volatile so the unsynchronized null check in the getter sees a DAO fully built by another
   * thread.
   */
  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    // Returns the cached DAO when present. Otherwise the null check is repeated under this
    // database's monitor, so at most one DAO is ever created.
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views exist, so the tracker watches only search_history_t.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_history_t");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 must match the end version of MIGRATION_1_2. A version 1 file is migrated first
    // and then checked by onValidateSchema. The two strings after the delegate are the identity
    // and legacy hashes checked on open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _word is NOT NULL and is the whole primary key, so each word can be stored only once.
        // _time may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history_t` (`_word` TEXT NOT NULL, `_time` INTEGER, PRIMARY KEY(`_word`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash row uses the fixed id 42 and must equal the first hash passed to
        // RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d4a650c44606ddb7f594870637757ca')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered on the builder, hence the guard.
        _db.execSQL("DROP TABLE IF EXISTS `search_history_t`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the connection for RoomDatabase, then initializes the tracker before user
        // callbacks, so queries from callbacks are already tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers left after a migration. No FTS tables are declared here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Expected shape: _word is TEXT, not null, primary-key position 1; _time is INTEGER,
        // nullable, position 0, outside the key. A file upgraded by the empty step must already
        // have exactly this shape, or the result below is invalid.
        final HashMap<String, TableInfo.Column> _columnsSearchHistoryT = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchHistoryT.put("_word", new TableInfo.Column("_word", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistoryT.put("_time", new TableInfo.Column("_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistoryT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistoryT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistoryT = new TableInfo("search_history_t", _columnsSearchHistoryT, _foreignKeysSearchHistoryT, _indicesSearchHistoryT);
        final TableInfo _existingSearchHistoryT = TableInfo.read(_db, "search_history_t");
        // An invalid result makes RoomOpenHelper throw, so the database does not open. The message
        // shows the expected and found shapes.
        if (!_infoSearchHistoryT.equals(_existingSearchHistoryT)) {
          return new RoomOpenHelper.ValidationResult(false, "search_history_t(biz.sysazo.fleet.infra.database.entity.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchHistoryT + "\n"
                  + " Found:\n" + _existingSearchHistoryT);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6d4a650c44606ddb7f594870637757ca", "11ea04491a52231d637a7e29343560d8");
    // RoomOpenHelper is the callback, so create, upgrade and open events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(config);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
    // No automatic migrations, so the manual MIGRATION_1_2 is the only upgrade path.
    return Arrays.asList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room uses this map to check that every type converter a DAO lists is available.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDaoImpl.emptyList());
    return _typeConvertersMap;
  }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the work below touches the disk.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through RoomDatabase so the tracker notifies observers of the
            // delete.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `search_history_t`");
            super.setTransactionSuccessful();
        } finally {
            // Always ends the transaction. The delete is rolled back if it threw before
            // setTransactionSuccessful.
            super.endTransaction();
            // Moves the write-ahead log into the main file so VACUUM can shrink it. The cursor is
            // closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
