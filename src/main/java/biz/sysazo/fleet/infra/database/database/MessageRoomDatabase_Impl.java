/*
 * Implements the Room plumbing for a database with one table, message_data_t, on top of
 * MessageRoomDatabase. createOpenHelper gives Room a delegate that creates, drops, opens and
 * validates that table at schema version 92. It wraps the delegate in a SupportSQLiteOpenHelper
 * made by the configured factory. createInvalidationTracker registers the same table so observers
 * hear of writes to it. clearAllTables empties the table in a transaction, then checkpoints the
 * write-ahead log and vacuums the file. The table name appears in the DDL, the tracker, the
 * validator and the delete, so a rename must change all four.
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

import app.storage.BaseDao;
import storage.MessageDao;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MessageRoomDatabase_Impl extends MessageRoomDatabase {
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and the tracker watches
    // only the table named in the last argument.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message_data_t");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 92 is the schema version Room compares with the version stored in the file. The two strings
    // after the delegate are the identity hash and the legacy hash, which RoomOpenHelper checks
    // against room_master_table when the file is opened.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(92) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must match the TableInfo built in
        // onValidateSchema exactly, or validation fails on every open. Only _id is NOT NULL, and
        // it alone forms the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_data_t` (`_id` INTEGER NOT NULL, `_sid` INTEGER, `_sname` TEXT, `_fmsg` TEXT, `_msg` TEXT, `_sdate` TEXT, `_sread` TEXT, `_sreturn` TEXT, `_rmsg` TEXT, `_vid` INTEGER, `_vcode` TEXT, `_vname` TEXT, `_vnamekana` TEXT, `_vaddr` TEXT, `_vzip` TEXT, `_vtel` TEXT, `_vlat` INTEGER, `_vlon` INTEGER, `_vaddresscode` TEXT, `_vaccuracy` TEXT, `_vspecial` TEXT, `_vpname` TEXT, `_vpnamekana` TEXT, `_vplat` INTEGER, `_vplon` INTEGER, `_vpaccuracy` INTEGER, `_vdsflg` TEXT, `_vtrflg` TEXT, `_vuptime` INTEGER, `_vdefinitiveflg` TEXT, `_vjudgedistance` TEXT, `_vjudgestoptime` TEXT, `_vcustomerid` INTEGER, `_ccode` TEXT, `_cname` TEXT, `_cnamekana` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under the fixed row id 42. INSERT OR REPLACE keeps a single row
        // even if creation runs again. The value must equal the first hash passed to
        // RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a78a53fdf5206d83bea9731dcfdd9731')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the user table. mCallbacks is null when the builder registered no callbacks,
        // which is why it is checked before the loop.
        _db.execSQL("DROP TABLE IF EXISTS `message_data_t`");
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
        // Records this connection as the one RoomDatabase uses, then sets up the invalidation
        // tracker on it. This happens before user callbacks run, so a query issued from a callback
        // is already tracked.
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
        // Removes any FTS sync triggers left in the file after a migration. No FTS tables are
        // declared here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Builds the expected table shape and compares it with what TableInfo.read finds in the
        // file. Capacity 36 matches the 36 columns added below. In each Column, the third argument
        // is notNull and the fourth is the position in the primary key. _id is true/1, and every
        // other column is false/0: nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsMessageDataT = new HashMap<String, TableInfo.Column>(36);
        _columnsMessageDataT.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_sid", new TableInfo.Column("_sid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_sname", new TableInfo.Column("_sname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_fmsg", new TableInfo.Column("_fmsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_msg", new TableInfo.Column("_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_sdate", new TableInfo.Column("_sdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_sread", new TableInfo.Column("_sread", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_sreturn", new TableInfo.Column("_sreturn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_rmsg", new TableInfo.Column("_rmsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vid", new TableInfo.Column("_vid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vcode", new TableInfo.Column("_vcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vname", new TableInfo.Column("_vname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vnamekana", new TableInfo.Column("_vnamekana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vaddr", new TableInfo.Column("_vaddr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vzip", new TableInfo.Column("_vzip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vtel", new TableInfo.Column("_vtel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vlat", new TableInfo.Column("_vlat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vlon", new TableInfo.Column("_vlon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vaddresscode", new TableInfo.Column("_vaddresscode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vaccuracy", new TableInfo.Column("_vaccuracy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vspecial", new TableInfo.Column("_vspecial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vpname", new TableInfo.Column("_vpname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vpnamekana", new TableInfo.Column("_vpnamekana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vplat", new TableInfo.Column("_vplat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vplon", new TableInfo.Column("_vplon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vpaccuracy", new TableInfo.Column("_vpaccuracy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vdsflg", new TableInfo.Column("_vdsflg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vtrflg", new TableInfo.Column("_vtrflg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vuptime", new TableInfo.Column("_vuptime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vdefinitiveflg", new TableInfo.Column("_vdefinitiveflg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vjudgedistance", new TableInfo.Column("_vjudgedistance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vjudgestoptime", new TableInfo.Column("_vjudgestoptime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_vcustomerid", new TableInfo.Column("_vcustomerid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_ccode", new TableInfo.Column("_ccode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_cname", new TableInfo.Column("_cname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDataT.put("_cnamekana", new TableInfo.Column("_cnamekana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the table declares neither foreign keys nor indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageDataT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageDataT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageDataT = new TableInfo("message_data_t", _columnsMessageDataT, _foreignKeysMessageDataT, _indicesMessageDataT);
        final TableInfo _existingMessageDataT = TableInfo.read(_db, "message_data_t");
        // On a mismatch the message shows the expected and found shapes side by side.
        // RoomOpenHelper turns an invalid result into an exception, so the database does not open.
        if (!_infoMessageDataT.equals(_existingMessageDataT)) {
          return new RoomOpenHelper.ValidationResult(false, "message_data_t(biz.sysazo.fleet.infra.database.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessageDataT + "\n"
                  + " Found:\n" + _existingMessageDataT);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a78a53fdf5206d83bea9731dcfdd9731", "967f8467ecc74c6e9fe437e48e8a0963");
    // The helper uses the configured context and file name and has RoomOpenHelper as its callback.
    // Create, upgrade and open events therefore go through the delegate above.
    final SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(config);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
    // No automatic migrations are declared, so version changes depend on manual migrations or the
    // builder's fallback setting.
    return Arrays.asList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration spec classes are needed.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room uses this map to check that every type converter a DAO lists is available.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MessageDao.class, BaseDao.emptyList());
    return _typeConvertersMap;
  }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete, checkpoint and vacuum below
        // all do disk work.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through RoomDatabase so the invalidation tracker sees the
            // delete and notifies observers.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `message_data_t`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if the delete throws, so the connection is never left in a transaction. If
            // setTransactionSuccessful was not reached, the delete is rolled back.
            super.endTransaction();
            // A full checkpoint moves the write-ahead log into the main file before VACUUM
            // rewrites it. The cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection, for example when this is called inside
            // runInTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
