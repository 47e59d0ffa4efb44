/*
 * Stores and reads offices. insertAll writes a list through a replace-on-conflict adapter in one
 * transaction. getById runs a one-shot query and observeByIds a rerunning Flow, and both map
 * cursor rows through readAll by column name. Latitude and longitude are integer columns on both
 * the write and the read path.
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

import app.entity.OfficeEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access over office_data_t. Writes replace a row with the same _id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OfficeDataDaoImpl implements OfficeDataDao {
  private final RoomDatabase __db;

  // Created once per DAO and reused for every insertAll batch.
  private final EntityInsertionAdapter<OfficeEntity> __insertionAdapterOfOfficeEntity;

  public OfficeDataDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfficeEntity = new EntityInsertionAdapter<OfficeEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `office_data_t` (`_id`,`_ocode`,`_oname`,`_onamekana`,`_oaddr`,`_ozip`,`_otel`,`_olat`,`_olon`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OfficeEntity entity) {
        // The id is always bound, so it acts as the replace key. The six text fields go through
        // bindText at positions 2 to 7.
        statement.bindLong(1, entity.getOfficeId());
        bindText(statement, 2, entity.getOfficeCode());
        bindText(statement, 3, entity.getOfficeName());
        bindText(statement, 4, entity.getOfficeNameKana());
        bindText(statement, 5, entity.getAddress());
        bindText(statement, 6, entity.getZipCode());
        bindText(statement, 7, entity.getTel());
        // Latitude and longitude are bound as integers with bindLong and stored as NULL when
        // absent.
        if (entity.getLatitude() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getLongitude());
        }
      }
    };
  }

  // A null string becomes SQL NULL instead of reaching bindString.
  private static void bindText(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Object insertAll(final List<OfficeEntity> entities, final Continuation<? super Unit> continuation) {
    // The true flag tells Room this callable writes within a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The whole list is inserted in one transaction: if any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfOfficeEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getById(final long id, final Continuation<? super OfficeEntity> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM office_data_t WHERE _id = ?", 1);
    _statement.bindLong(1, id);
    // The signal lets Room cancel the query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OfficeEntity>() {
      @Override
      public OfficeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<OfficeEntity> _list = readAll(_cursor);
          // The shared readAll maps the cursor. An empty result gives null; otherwise the first
          // row is returned.
          return _list.isEmpty() ? null : _list.get(0);
        } finally {
          _cursor.close();
          // The cursor and statement are released in finally, whether the mapping succeeds or
          // throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  @NonNull
  public Flow<List<OfficeEntity>> observeByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM office_data_t WHERE _id IN (");
    // There is one placeholder per id: ids [4, 9, 12] give "IN (?,?,?)" and an acquired query with
    // three arguments, bound in list order.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id binds NULL, which matches no row under IN.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The flow reruns the same bound statement whenever office_data_t is invalidated, so the
    // statement lives as long as the callable.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"office_data_t"}, new Callable<List<OfficeEntity>>() {
      @Override
      @NonNull
      public List<OfficeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release happens only when the callable is garbage-collected, after which no rerun can
        // use the statement.
        _statement.release();
      }
    });
  }

  private static List<OfficeEntity> readAll(final Cursor _cursor) {
    // Columns are looked up by name because the queries select *, and a missing column makes
    // getColumnIndexOrThrow throw.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_ocode");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "_oname");
    final int _cursorIndexOfNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "_onamekana");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "_oaddr");
    final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "_ozip");
    final int _cursorIndexOfTel = CursorUtil.getColumnIndexOrThrow(_cursor, "_otel");
    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "_olat");
    final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "_olon");
    // Capacity comes from the row count. Each nullable column maps NULL to null, and _olat and
    // _olon are read back with getInt.
    final List<OfficeEntity> _result = new ArrayList<OfficeEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new OfficeEntity(
          _cursor.getLong(_cursorIndexOfId),
          _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode),
          _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
          _cursor.isNull(_cursorIndexOfNameKana) ? null : _cursor.getString(_cursorIndexOfNameKana),
          _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress),
          _cursor.isNull(_cursorIndexOfZip) ? null : _cursor.getString(_cursorIndexOfZip),
          _cursor.isNull(_cursorIndexOfTel) ? null : _cursor.getString(_cursorIndexOfTel),
          _cursor.isNull(_cursorIndexOfLat) ? null : _cursor.getInt(_cursorIndexOfLat),
          _cursor.isNull(_cursorIndexOfLon) ? null : _cursor.getInt(_cursorIndexOfLon)));
    }
    return _result;
  }

  // No type converters are needed by this DAO.
  @NonNull
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
