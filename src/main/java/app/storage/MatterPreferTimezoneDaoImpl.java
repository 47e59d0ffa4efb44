/*
 * Stores and reads per-matter preferred time-zone rows. Writes go through a replace-on-conflict
 * insertion adapter or a built DELETE, each inside a transaction on Room's coroutine executor.
 * Reads share two helpers: byMids builds an IN query with one placeholder per id, and readAll maps
 * a cursor to entities by column name. One-shot reads go through query, which releases the
 * statement after use, while observeByMids keeps its statement for reruns.
 */
package app.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.MatterPreferTimezoneEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access over matter_prefer_timezone_data_t. row_id is left to the table on insert (a
 * row id of 0 is bound as NULL, so AUTOINCREMENT gives a new one); reads come in display order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MatterPreferTimezoneDaoImpl implements MatterPreferTimezoneDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertAll call.
  private final EntityInsertionAdapter<MatterPreferTimezoneEntity> __insertionAdapterOfMatterPreferTimezoneEntity;

  public MatterPreferTimezoneDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMatterPreferTimezoneEntity = new EntityInsertionAdapter<MatterPreferTimezoneEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `matter_prefer_timezone_data_t` (`row_id`,`_mid`,`_disporder`,`_startdate`,`_starttime`,`_enddate`,`_endtime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MatterPreferTimezoneEntity entity) {
        // Other values bind as given, so inserting an entity whose row_id already exists replaces
        // that row.
        if (entity.getRowId() == 0) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowId());
        }
        // The nullable matter id and display order are stored as NULL when absent.
        if (entity.getMatterId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getMatterId());
        }
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDisplayOrder());
        }
        bindText(statement, 4, entity.getStartDate());
        bindText(statement, 5, entity.getStartTime());
        bindText(statement, 6, entity.getEndDate());
        bindText(statement, 7, entity.getEndTime());
      }
    };
  }

  // Shared binder for the four text columns at positions 4 to 7: a null string becomes SQL NULL
  // instead of being passed to bindString.
  private static void bindText(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Object insertAll(final List<MatterPreferTimezoneEntity> entities, final Continuation<? super Unit> continuation) {
    // The true flag runs the callable in Room's transaction context. The explicit transaction
    // keeps the whole list atomic, so a row that throws leaves none of the list stored.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMatterPreferTimezoneEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns one matter's rows ordered by display order; an unknown mid gives an empty list.
  @Override
  public Object getByMid(final long mid, final Continuation<? super List<MatterPreferTimezoneEntity>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM matter_prefer_timezone_data_t WHERE _mid = ? ORDER BY _disporder", 1);
    _statement.bindLong(1, mid);
    return query(_statement, continuation);
  }

  // Rows of several matters are sorted by _disporder alone, not grouped by matter. For example,
  // mid 1 at order 2 and mid 2 at order 1 come back with mid 2's row first.
  @Override
  public Object getByMids(final List<Long> mids, final Continuation<? super List<MatterPreferTimezoneEntity>> continuation) {
    return query(byMids(mids), continuation);
  }

  @Override
  @NonNull
  public Flow<List<MatterPreferTimezoneEntity>> observeByMids(final List<Long> mids) {
    // The statement is built and bound once here and rerun by Room each time
    // matter_prefer_timezone_data_t changes, so it cannot be released after a single read.
    final RoomSQLiteQuery _statement = byMids(mids);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"matter_prefer_timezone_data_t"}, new Callable<List<MatterPreferTimezoneEntity>>() {
      @Override
      @NonNull
      public List<MatterPreferTimezoneEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release waits until the callable is garbage-collected, when no rerun can use the
        // statement any more.
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteByMids(final List<Long> mids, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // There is one placeholder per mid: three mids give "IN (?,?,?)".
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM matter_prefer_timezone_data_t WHERE _mid IN (");
        StringUtil.appendPlaceholders(_stringBuilder, mids.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long _item : mids) {
          // A null entry binds NULL, which matches no row under IN.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // The affected-row count is discarded; the suspend call completes with Unit whether or
          // not any row matched.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Shared by getByMids and observeByMids. RoomSQLiteQuery.acquire gets its argument count from
  // the list size, so placeholders and bindings stay in step.
  private static RoomSQLiteQuery byMids(final List<Long> mids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM matter_prefer_timezone_data_t WHERE _mid IN (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _disporder");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (Long _item : mids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return _statement;
  }

  // One-shot read: the cursor and the pooled statement are both released in finally, even when
  // mapping throws.
  private Object query(final RoomSQLiteQuery _statement, final Continuation<? super List<MatterPreferTimezoneEntity>> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MatterPreferTimezoneEntity>>() {
      @Override
      @NonNull
      public List<MatterPreferTimezoneEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Columns are found by name because the queries use SELECT *, and getColumnIndexOrThrow fails if
  // the table lacks one. row_id is read as a plain long, while the other columns keep NULL as
  // null.
  private static List<MatterPreferTimezoneEntity> readAll(final Cursor _cursor) {
    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
    final int _cursorIndexOfMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
    final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_disporder");
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_startdate");
    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_starttime");
    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_enddate");
    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_endtime");
    // Sized from the cursor's row count so the list does not grow while it fills.
    final List<MatterPreferTimezoneEntity> _result = new ArrayList<MatterPreferTimezoneEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new MatterPreferTimezoneEntity(
          _cursor.getLong(_cursorIndexOfRowId),
          _cursor.isNull(_cursorIndexOfMatterId) ? null : _cursor.getLong(_cursorIndexOfMatterId),
          _cursor.isNull(_cursorIndexOfDisplayOrder) ? null : _cursor.getInt(_cursorIndexOfDisplayOrder),
          _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getString(_cursorIndexOfStartDate),
          _cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getString(_cursorIndexOfStartTime),
          _cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getString(_cursorIndexOfEndDate),
          _cursor.isNull(_cursorIndexOfEndTime) ? null : _cursor.getString(_cursorIndexOfEndTime)));
    }
    return _result;
  }

  // No type converters are needed by this DAO.
  @NonNull
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
