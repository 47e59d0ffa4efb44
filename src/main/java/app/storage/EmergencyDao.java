/*
 * Stores and reads SyneLioEntity rows, each a timestamp and a priority, in emergency_t. search
 * inserts one entity and skips it on a constraint conflict, and deleteAll empties the table; both
 * run as transactions through CoroutinesRoom. observeAll and getAll read the newest rows by
 * timestamp. observeAll is a Flow that re-runs its query whenever emergency_t changes, while
 * getAll reads once as a suspending call.
 */
package app.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.SyneLioEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EmergencyDao implements CarTypeOperations {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSyneLioEntity;

  /**
   * A SharedSQLiteStatement compiles the DELETE once and reuses that statement across calls
   * instead of recompiling it each time.
   */
  private final SharedSQLiteStatement __deleteAdapterOfSyneLioEntity;

  public EmergencyDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyneLioEntity = new EntityInsertionAdapter<SyneLioEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that breaks a unique or primary key constraint is skipped silently
        // and the existing row is kept.
        return "INSERT OR IGNORE INTO `emergency_t` (`timestamp`,`priority`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SyneLioEntity value) {
        statement.bindLong(1, value.getTimestamp());
        statement.bindLong(2, value.getPriority());
      }
    };
    this.__deleteAdapterOfSyneLioEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from emergency_t";
        return _query;
      }
    };
  }

  @NonNull
  @Override
  public Object deleteAll(@NonNull final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released after endTransaction in
        // finally, so it goes back to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __deleteAdapterOfSyneLioEntity.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteAdapterOfSyneLioEntity.release(_stmt);
        }
      }
    }, continuation);
  }

  @NonNull
  @Override
  public Flow<List<SyneLioEntity>> observeAll() {
    // LIMIT 1 after ORDER BY timestamp DESC keeps only the newest row, so each emitted list has
    // zero or one element.
    final String _sql = "SELECT `emergency_t`.`timestamp` AS `timestamp`, `emergency_t`.`priority` AS `priority` from emergency_t ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells Room which table invalidates the flow. Every change to
    // emergency_t re-runs call and emits a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"emergency_t"}, new Callable<List<SyneLioEntity>>() {
      public List<SyneLioEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyneLioEntity> _result = new ArrayList<SyneLioEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyneLioEntity _item;
            // Columns follow the SELECT order: timestamp, priority.
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(0);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(1);
            _item = new SyneLioEntity(_tmpTimestamp,_tmpPriority);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // One statement serves every re-run of the flow, so it is not released after each query. It
      // is released only when this callable is finalized by the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Nullable
  @Override
  public Object getAll(@NonNull final Continuation<? super List<SyneLioEntity>> continuation) {
    // This is the same query as observeAll but with LIMIT 2. The result holds the newest and
    // second newest rows, or fewer when the table has fewer.
    final String _sql = "SELECT `emergency_t`.`timestamp` AS `timestamp`, `emergency_t`.`priority` AS `priority` from emergency_t ORDER BY timestamp DESC LIMIT 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal is passed on to the query so that cancelling the calling coroutine
    // can stop a read in progress.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SyneLioEntity>>() {
      public List<SyneLioEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final List<SyneLioEntity> _result = new ArrayList<SyneLioEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyneLioEntity _item;
            // Columns follow the SELECT order: timestamp, priority.
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(0);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(1);
            _item = new SyneLioEntity(_tmpTimestamp,_tmpPriority);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after one use, unlike the statement in observeAll, because this query runs
          // only once.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Nullable
  @Override
  public Object search(final SyneLioEntity entity,
      @NonNull final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The single row is written in its own transaction, so it commits or rolls back on its
          // own.
          __insertionAdapterOfSyneLioEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // No type converters are needed by this DAO.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
