/*
 * Reads, watches, inserts and deletes file rows in file_upload_data_t, where each row is tied to a
 * matter through _mid or to a visit through _vid. Every read is built by byIds as a SELECT with
 * one bound parameter per id. One-shot reads run that statement once through query and then
 * release it. Watching methods pass it to observe, whose Flow re-runs it whenever Room reports
 * that the table changed. Deletes go through delete and inserts through the insertion adapter,
 * each inside its own transaction on the database given to the constructor.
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

import app.entity.FileUploadEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access over file_upload_data_t. A file row belongs to a matter (_mid) or to a visit
 * (_vid); writes replace a row with the same _id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileUploadDaoImpl implements RouteSetDao {
  // The table name shared by the SELECT and DELETE builders and by the table set the Flows watch.
  // The INSERT statement spells the table name out on its own.
  private static final String TABLE = "file_upload_data_t";

  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insertAll batch.
  private final EntityInsertionAdapter<FileUploadEntity> __insertionAdapterOfFileUploadEntity;

  public FileUploadDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileUploadEntity = new EntityInsertionAdapter<FileUploadEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With REPLACE, inserting an existing _id deletes the old row and inserts the new one
        // instead of failing on the key.
        return "INSERT OR REPLACE INTO `file_upload_data_t` (`_id`,`_fname`,`_comment`,`_fstatus`,`_fdescription`,`_regdate`,`_mid`,`_vid`,`_delflg`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final FileUploadEntity entity) {
        // Parameter indexes 1 to 9 follow the column order of the INSERT above. Reordering either
        // side without the other would store values in the wrong columns.
        statement.bindLong(1, entity.getFileId());
        bindText(statement, 2, entity.getFileName());
        bindText(statement, 3, entity.getComment());
        // The nullable Integer and Long fields are checked before bindLong, because unboxing a
        // null would throw NullPointerException. A null value becomes SQL NULL instead.
        if (entity.getFileStatus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getFileStatus());
        }
        bindText(statement, 5, entity.getFileStatusDescription());
        bindText(statement, 6, entity.getRegisterDate());
        if (entity.getMatterId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getMatterId());
        }
        if (entity.getVisitId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getVisitId());
        }
        bindText(statement, 9, entity.getDeleteFlag());
      }
    };
  }

  private static void bindText(final SupportSQLiteStatement statement, final int index, final String value) {
    // A null string is bound as SQL NULL; bindString is only called with a non-null value.
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  @NonNull
  public Flow<List<FileUploadEntity>> observeById(final long workerId) {
    // Watches the rows of one matter, using a one-element _mid list.
    return observe(byIds("_mid", Collections.singletonList(workerId)));
  }

  @Override
  public Object deleteById(final long workerId, @NonNull final Continuation<? super List<FileUploadEntity>> continuation) {
    // Runs a one-shot select of the matter's rows by _mid; no row is removed.
    return query(byIds("_mid", Collections.singletonList(workerId)), continuation);
  }

  @Override
  @NonNull
  public Flow<List<FileUploadEntity>> observeAll(@NonNull final List<Long> workerIds) {
    // Watches the rows of all the given visits by _vid.
    return observe(byIds("_vid", workerIds));
  }

  @Override
  public Object upsertAll(@NonNull final List<Long> entities, @NonNull final Continuation<? super List<FileUploadEntity>> continuation) {
    // Runs a one-shot select of the rows whose _vid is in the list; nothing is written.
    return query(byIds("_vid", entities), continuation);
  }

  @Override
  public Object deleteByIds(@NonNull final List<Long> workerIds, @NonNull final Continuation<? super Unit> continuation) {
    // Deletes every row whose _mid is in the list, in one transaction.
    return delete("_mid", workerIds, continuation);
  }

  @Override
  public Object insertAll(@NonNull final List<FileUploadEntity> entities, @NonNull final Continuation<? super Unit> continuation) {
    // The whole list is inserted under one transaction. If any row fails, endTransaction runs
    // without setTransactionSuccessful, which rolls back the rows already inserted.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFileUploadEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(@NonNull final List<Long> workerIds, @NonNull final Continuation<? super List<FileUploadEntity>> continuation) {
    // Runs a one-shot select by _mid for a list of matters; no row is removed.
    return query(byIds("_mid", workerIds), continuation);
  }

  @Override
  public Object updateAll(@NonNull final List<Long> entities, @NonNull final Continuation<? super Unit> continuation) {
    // Deletes every row whose _vid is in the list; no row is updated.
    return delete("_vid", entities, continuation);
  }

  @Override
  @NonNull
  public Flow<List<FileUploadEntity>> observeOne(final long workerId) {
    // Watches the rows of one visit, using a one-element _vid list.
    return observe(byIds("_vid", Collections.singletonList(workerId)));
  }

  @Override
  @NonNull
  public Flow<List<FileUploadEntity>> observeByIds(@NonNull final List<Long> matterIds) {
    return observe(byIds("_mid", matterIds));
  }

  @Override
  public Object getByMatterIds(@NonNull final List<Long> matterIds, @NonNull final Continuation<? super List<FileUploadEntity>> continuation) {
    return query(byIds("_mid", matterIds), continuation);
  }

  @Override
  public Object getByVisitIds(@NonNull final List<Long> visitIds, @NonNull final Continuation<? super List<FileUploadEntity>> continuation) {
    return query(byIds("_vid", visitIds), continuation);
  }

  // column is one of the two fixed key names above; the ids are bound as parameters.
  private static RoomSQLiteQuery byIds(final String column, final List<Long> ids) {
    // For ids [3, 5] this builds SELECT * FROM file_upload_data_t WHERE _mid IN (?,?) and binds 3
    // to parameter 1 and 5 to parameter 2. An empty list gives IN (), which SQLite matches against
    // no row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM " + TABLE + " WHERE " + column + " IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Acquired from Room's shared statement pool with one argument slot per id; the method that
    // runs it is responsible for releasing it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as SQL NULL, which no IN comparison matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return _statement;
  }

  private Object delete(final String column, final List<Long> ids, final Continuation<? super Unit> continuation) {
    // Runs as a write: the DELETE is compiled with one placeholder per id, bound and executed
    // inside a transaction, and a failure rolls it back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM " + TABLE + " WHERE " + column + " IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  private Object query(final RoomSQLiteQuery _statement, final Continuation<? super List<FileUploadEntity>> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Reads run outside a transaction. The cancellation signal lets a cancelled coroutine stop the
    // running SQLite query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FileUploadEntity>>() {
      @Override
      @NonNull
      public List<FileUploadEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
          // A one-shot statement returns to the pool after its single run, whether reading
          // succeeded or threw.
          _statement.release();
        }
      }
    }, continuation);
  }

  private Flow<List<FileUploadEntity>> observe(final RoomSQLiteQuery _statement) {
    // The Flow re-runs the callable each time Room invalidates the table, so the statement is kept
    // across runs. It is released only in finalize, when the callable is garbage-collected.
    return CoroutinesRoom.createFlow(__db, false, new String[] {TABLE}, new Callable<List<FileUploadEntity>>() {
      @Override
      @NonNull
      public List<FileUploadEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private static List<FileUploadEntity> readAll(final Cursor _cursor) {
    // Column indexes are looked up by name once per cursor, so the column order of SELECT * does
    // not matter. A missing column throws IllegalArgumentException.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "_fname");
    final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "_comment");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_fstatus");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "_fdescription");
    final int _cursorIndexOfRegDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_regdate");
    final int _cursorIndexOfMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
    final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
    final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_delflg");
    // Sized to the row count so the list does not have to grow while rows are added.
    final List<FileUploadEntity> _result = new ArrayList<FileUploadEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // Every column except _id is checked with isNull first, so SQL NULL comes back as a Java
      // null instead of 0 or an empty value.
      _result.add(new FileUploadEntity(
          _cursor.getLong(_cursorIndexOfId),
          _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
          _cursor.isNull(_cursorIndexOfComment) ? null : _cursor.getString(_cursorIndexOfComment),
          _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getInt(_cursorIndexOfStatus),
          _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription),
          _cursor.isNull(_cursorIndexOfRegDate) ? null : _cursor.getString(_cursorIndexOfRegDate),
          _cursor.isNull(_cursorIndexOfMatterId) ? null : _cursor.getLong(_cursorIndexOfMatterId),
          _cursor.isNull(_cursorIndexOfVisitId) ? null : _cursor.getLong(_cursorIndexOfVisitId),
          _cursor.isNull(_cursorIndexOfDeleteFlag) ? null : _cursor.getString(_cursorIndexOfDeleteFlag)));
    }
    return _result;
  }

  // No type converters are needed by this DAO.
  @NonNull
  public static List<Class<?>> emptyList() {
    // Returns the shared immutable empty list; callers cannot add to it.
    return Collections.emptyList();
  }
}
