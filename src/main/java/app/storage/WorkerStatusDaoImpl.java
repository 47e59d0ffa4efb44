/*
 * Looks up one WorkerStatusEntity in worker_status_t by its integer _id. findById binds the id and
 * runs the read through CoroutinesRoom off the caller's thread, with a cancellation signal. It
 * maps at most the first row, and when no row matches the continuation receives null.
 */
package app.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.WorkerStatusEntity;
import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkerStatusDaoImpl implements WorkerStatusDao {
  private final RoomDatabase __db;

  public WorkerStatusDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Nullable
  @Override
  public Object findById(final int statusId, @NonNull final Continuation<? super WorkerStatusEntity> continuation) {
    final String _sql = "SELECT * FROM worker_status_t WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is widened to long for binding. There is no null case because statusId is a
    // primitive.
    _statement.bindLong(_argIndex, statusId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WorkerStatusEntity>() {
      public WorkerStatusEntity call() throws Exception {
        // Passing the cancellation signal lets a cancelled coroutine abort the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDispOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "dsp_odr");
          final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
          final WorkerStatusEntity _result;
          // Only the first row is read, so any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // dsp_odr is read as a nullable Integer, so an unset display order stays null instead
            // of becoming 0.
            final Integer _tmpDispOrder;
            if (_cursor.isNull(_cursorIndexOfDispOrder)) {
              _tmpDispOrder = null;
            } else {
              _tmpDispOrder = _cursor.getInt(_cursorIndexOfDispOrder);
            }
            // The private column is carried into the entity as text, without parsing.
            final String _tmpIsPrivate;
            if (_cursor.isNull(_cursorIndexOfPrivate)) {
              _tmpIsPrivate = null;
            } else {
              _tmpIsPrivate = _cursor.getString(_cursorIndexOfPrivate);
            }
            _result = new WorkerStatusEntity(_tmpId,_tmpCode,_tmpName,_tmpDispOrder,_tmpIsPrivate);
          } else {
            // When no row matches the result is null, which is why the result is nullable.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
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
