/*
 * Reads and writes CustomerEntity rows in customer_data_t through the Room database given to the
 * constructor. The constructor builds two reusable statement adapters, one for insert-or-replace
 * and one for update, and both bind the same four columns in the same order. insert and update
 * each pass a whole list to one adapter inside a single transaction run through CoroutinesRoom, so
 * a failure part way through rolls back every row of that call. observeByIds builds its IN query
 * on each call and reads the cursor on the calling thread, and getByIds forwards to it.
 */
package app.storage;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.CustomerEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CustomerDataDao implements VisitDataOperations {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCustomerEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCustomerEntity;

  public CustomerDataDao(final RoomDatabase __db) {
    this.__db = __db;
    // Binds id, code, name and kana to placeholders 1 to 4. Each nullable string is bound as SQL
    // NULL instead of being passed to bindString.
    this.__insertionAdapterOfCustomerEntity = new EntityInsertionAdapter<CustomerEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a unique or primary key constraint deletes the
        // existing row and the new row is written, instead of the insert failing.
        return "INSERT OR REPLACE INTO `customer_data_t` (`_id`,`_ccode`,`_cname`,`_cnamekana`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CustomerEntity value) {
        statement.bindLong(1, value.getCustomerId());
        if (value.getCustomerCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCustomerCode());
        }
        if (value.getCustomerName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCustomerName());
        }
        if (value.getCustomerNameKana() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCustomerNameKana());
        }
      }
    };
    this.__updateAdapterOfCustomerEntity = new EntityDeletionOrUpdateAdapter<CustomerEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET id and the WHERE key are both bound to the same getCustomerId value, so an
        // update never moves a row to another id. OR REPLACE lets a constraint clash on the other
        // columns remove the conflicting row instead of aborting.
        return "UPDATE OR REPLACE `customer_data_t` SET `_id` = ?,`_ccode` = ?,`_cname` = ?,`_cnamekana` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CustomerEntity value) {
        statement.bindLong(1, value.getCustomerId());
        if (value.getCustomerCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCustomerCode());
        }
        if (value.getCustomerName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCustomerName());
        }
        if (value.getCustomerNameKana() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCustomerNameKana());
        }
        // Placeholder 5 is the WHERE key. If it were left unbound it would read as NULL and match
        // no row.
        statement.bindLong(5, value.getCustomerId());
      }
    };
  }

  @Nullable
  @Override
  public Object insert(final List<CustomerEntity> customers,
      @NonNull final Continuation<? super Unit> continuation) {
    // The true flag runs the work as a transaction. The returned Object is either Unit or the
    // coroutine suspension marker, as with any Kotlin suspend function called from Java.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      public Unit call() throws Exception {
        // endTransaction in finally commits only if setTransactionSuccessful was reached. An
        // exception from any entity therefore rolls back the whole list.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCustomerEntity.insert(customers);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Nullable
  @Override
  public Object update(final List<CustomerEntity> customers,
      @NonNull final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the UPDATE once per entity. An id with no matching row changes
          // nothing and raises no error.
          __updateAdapterOfCustomerEntity.handleMultiple(customers);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @NonNull
  @Override
  public List<CustomerEntity> observeByIds(final List<Long> customerIds) {
    // Example: three ids give SELECT * FROM customer_data_t WHERE _id IN (?,?,?) with three bind
    // slots, so the SQL text changes with the list size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM customer_data_t WHERE _id IN (");
    final int _inputSize = customerIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (Long _item : customerIds) {
      // A null id is bound as NULL, which never equals any _id under IN, so it adds no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // This query blocks the caller's thread. The assertion guards against calling it from inside a
    // suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * fixes no column order. A missing column
      // throws here before any row is read.
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCustomerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_ccode");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "_cname");
      final int _cursorIndexOfCustomerNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "_cnamekana");
      // Rows come back in SQLite's order, not in the order of customerIds. An id listed twice
      // still yields its row only once.
      final List<CustomerEntity> _result = new ArrayList<CustomerEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomerEntity _item_1;
        final long _tmpCustomerId;
        _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
        final String _tmpCustomerCode;
        if (_cursor.isNull(_cursorIndexOfCustomerCode)) {
          _tmpCustomerCode = null;
        } else {
          _tmpCustomerCode = _cursor.getString(_cursorIndexOfCustomerCode);
        }
        final String _tmpCustomerName;
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _tmpCustomerName = null;
        } else {
          _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        }
        final String _tmpCustomerNameKana;
        if (_cursor.isNull(_cursorIndexOfCustomerNameKana)) {
          _tmpCustomerNameKana = null;
        } else {
          _tmpCustomerNameKana = _cursor.getString(_cursorIndexOfCustomerNameKana);
        }
        _item_1 = new CustomerEntity(_tmpCustomerId,_tmpCustomerCode,_tmpCustomerName,_tmpCustomerNameKana);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally keeps both from leaking
      // when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  @Override
  public List<CustomerEntity> getByIds(final List<Long> customerIds) {
    // Gives the same result as observeByIds, and the query likewise runs synchronously on the
    // caller's thread.
    return observeByIds(customerIds);
  }

  // No type converters are needed by this DAO.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
