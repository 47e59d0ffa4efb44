/*
 * Stores and reads visit_data_t rows as VisitEntity objects. Two helpers built in the constructor
 * hold the write SQL and bind each entity's 24 fields to numbered placeholders: one inserts or
 * replaces rows, the other updates the row matched by _vid. insertAll and deleteAll run those
 * helpers inside an explicit transaction through CoroutinesRoom.execute. deleteById reads back at
 * most one row for an id, and observeAll returns a Flow that re-queries the rows for a set of ids
 * whenever visit_data_t changes. Column order in the SQL strings, the binders and the readers must
 * stay in step.
 */
package app.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.entity.VisitEntity;
import app.room.BindableStatement;
import androidx.room.CoroutinesRoom;
import app.room.InsertHelper;
import app.room.IterableInsertHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VisitDataDaoImpl implements AppLinkWriteDao {
  // Database shared by both helpers and by every query; it is set once in the constructor.
  private final RoomDatabase database;

  // Helper whose statement is the INSERT OR REPLACE built below; only insertAll uses it.
  private final InsertHelper insertionAdapter;

  // Helper whose statement is the UPDATE OR REPLACE built below; only deleteAll uses it.
  private final IterableInsertHelper updateAdapter;

  public VisitDataDaoImpl(RoomDatabase database) {
    this.database = database;
    // createQuery supplies the SQL and bind fills its 24 placeholders for one entity. Under OR
    // REPLACE, SQLite deletes a row that conflicts with the new one on a unique or primary key
    // constraint before writing it, so writing an existing key overwrites that row rather than
    // failing.
    this.insertionAdapter = new InsertHelper(database) {
      @Override
      public String createQuery() {
        // The 24 columns listed here fix placeholder positions 1 to 24 used by bindVisit, so this
        // list and the binder must change together.
        return "INSERT OR REPLACE INTO `visit_data_t` (`_vid`,`_vcode`,`_vname`,`_vnamekana`,`_vcustomerid`,`_vaddr`,`_vzip`,`_vtel`,`_vlat`,`_vlon`,`_vaddresscode`,`_vaccuracy`,`_vspecial`,`_vpname`,`_vpnamekana`,`_vplat`,`_vplon`,`_vpaccuracy`,`_vdsflg`,`_vtrflg`,`_vuptime`,`_vdefinitiveflg`,`_vjudgedistance`,`_vjudgestoptime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Untyped entry point; delegates to the typed binder.
      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        // If anything other than a VisitEntity reaches the helper, the cast throws
        // ClassCastException.
        bindVisit(statement, (VisitEntity) entity);
      }

      // Binds one entity in column order. Each reference-typed field is checked for null first, so
      // a missing value is stored as SQL NULL instead of being passed to bindString or unboxed for
      // bindLong, which would throw NullPointerException.
      public void bindVisit(SupportSQLiteStatement statement, VisitEntity entity) {
        // The visit id goes to bindLong with no null branch, so it is always written as a number.
        statement.bindLong(1, entity.getVisitId());
        if (entity.getVisitCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getVisitCode());
        }
        if (entity.getVisitName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVisitName());
        }
        if (entity.getVisitNameKana() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVisitNameKana());
        }
        // Customer id, the four coordinates and the update time go through bindLong; every other
        // field goes through bindString.
        if (entity.getCustomerId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getCustomerId());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAddress());
        }
        if (entity.getZipCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getZipCode());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPhoneNumber());
        }
        // Latitude and longitude are bound as 64-bit integers here, while the query methods below
        // read them back with getInt into Integer.
        if (entity.getLatitude() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getLongitude());
        }
        if (entity.getVisitAddressCode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getVisitAddressCode());
        }
        if (entity.getVisitAccuracy() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getVisitAccuracy());
        }
        if (entity.getSpecialInstruction() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSpecialInstruction());
        }
        if (entity.getParkingName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getParkingName());
        }
        if (entity.getParkingNameKana() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getParkingNameKana());
        }
        if (entity.getParkingLatitude() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getParkingLatitude());
        }
        if (entity.getParkingLongitude() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getParkingLongitude());
        }
        if (entity.getParkingAccuracy() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getParkingAccuracy());
        }
        if (entity.getAlongSideFlag() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getAlongSideFlag());
        }
        if (entity.getTollRoadType() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getTollRoadType());
        }
        // Update time is the last numeric field; positions 22 to 24 are all bound as strings.
        if (entity.getUpdateDatetime() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getUpdateDatetime());
        }
        if (entity.getDefinitiveFlag() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getDefinitiveFlag());
        }
        if (entity.getJudgeDistance() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getJudgeDistance());
        }
        if (entity.getJudgeStoptime() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getJudgeStoptime());
        }
      }
    };
    // Second helper, with the same 24 bindings plus a 25th placeholder for the WHERE clause.
    // UPDATE OR REPLACE rewrites the row whose _vid matches the entity's id. If the new values
    // clash with another row's unique constraint, SQLite deletes that other row instead of failing
    // the update.
    this.updateAdapter = new IterableInsertHelper(database) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 24 set the columns in the same order as the insert, and placeholder 25
        // is the WHERE value. For an entity with id 42, both position 1 and position 25 receive
        // 42.
        return "UPDATE OR REPLACE `visit_data_t` SET `_vid` = ?,`_vcode` = ?,`_vname` = ?,`_vnamekana` = ?,`_vcustomerid` = ?,`_vaddr` = ?,`_vzip` = ?,`_vtel` = ?,`_vlat` = ?,`_vlon` = ?,`_vaddresscode` = ?,`_vaccuracy` = ?,`_vspecial` = ?,`_vpname` = ?,`_vpnamekana` = ?,`_vplat` = ?,`_vplon` = ?,`_vpaccuracy` = ?,`_vdsflg` = ?,`_vtrflg` = ?,`_vuptime` = ?,`_vdefinitiveflg` = ?,`_vjudgedistance` = ?,`_vjudgestoptime` = ? WHERE `_vid` = ?";
      }

      // Untyped entry point; delegates to the typed binder.
      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        bindVisit(statement, (VisitEntity) entity);
      }

      // Binds field by field exactly as the insert helper's bindVisit does, so a column change has
      // to be made in both binders and both SQL strings.
      public void bindVisit(SupportSQLiteStatement statement, VisitEntity entity) {
        // Position 1 rewrites _vid with the same id that position 25 matches on, so an update
        // never moves a row to a different id.
        statement.bindLong(1, entity.getVisitId());
        if (entity.getVisitCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getVisitCode());
        }
        if (entity.getVisitName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVisitName());
        }
        if (entity.getVisitNameKana() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVisitNameKana());
        }
        if (entity.getCustomerId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getCustomerId());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAddress());
        }
        if (entity.getZipCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getZipCode());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPhoneNumber());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getLongitude());
        }
        if (entity.getVisitAddressCode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getVisitAddressCode());
        }
        if (entity.getVisitAccuracy() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getVisitAccuracy());
        }
        if (entity.getSpecialInstruction() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSpecialInstruction());
        }
        if (entity.getParkingName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getParkingName());
        }
        if (entity.getParkingNameKana() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getParkingNameKana());
        }
        if (entity.getParkingLatitude() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getParkingLatitude());
        }
        if (entity.getParkingLongitude() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getParkingLongitude());
        }
        if (entity.getParkingAccuracy() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getParkingAccuracy());
        }
        if (entity.getAlongSideFlag() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getAlongSideFlag());
        }
        if (entity.getTollRoadType() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getTollRoadType());
        }
        if (entity.getUpdateDatetime() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getUpdateDatetime());
        }
        if (entity.getDefinitiveFlag() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getDefinitiveFlag());
        }
        if (entity.getJudgeDistance() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getJudgeDistance());
        }
        if (entity.getJudgeStoptime() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getJudgeStoptime());
        }
        // Binds the id a second time for WHERE `_vid` = ?. SQLite treats an unbound parameter as
        // NULL, and a NULL here would match no row.
        statement.bindLong(25, entity.getVisitId());
      }
    };
  }

  // Returns Collections' shared immutable empty list; adding to it throws
  // UnsupportedOperationException.
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  // Writes every entity in the list in one transaction and returns Unit through the continuation
  // when done. An empty list still opens and commits a transaction.
  @Override
  public Object insertAll(final List<VisitEntity> entities, Continuation<? super Unit> continuation) {
    // The second argument true marks this Callable as a write that runs in a transaction.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Each beginTransaction is paired with the endTransaction in finally, so the transaction
        // is closed even when writing throws.
        database.beginTransaction();
        try {
          // If any entity fails to bind or write, the exception skips setTransactionSuccessful and
          // endTransaction rolls back, so nothing from the list is kept.
          insertionAdapter.insertAll(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits when setTransactionSuccessful was reached and rolls back
          // otherwise.
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Looks up the visit_data_t row with the given _vid and returns it as a VisitEntity through the
  // continuation, or null when no row matches. The SQL only reads.
  @Override
  public Object deleteById(final long id, Continuation continuation) {
    final String _sql = "SELECT * FROM visit_data_t WHERE _vid = ?";
    // There is one placeholder, and the id is bound before the Callable is created, so each call
    // works on its own statement that is already filled.
    final BindableStatement _stmt = BindableStatement.obtain(_sql, 1);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<VisitEntity>() {
      @Override
      public VisitEntity call() {
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
          // SELECT * gives no fixed column order, so every index is looked up by name once before
          // any row is read. getColumnIndexOrThrow throws if a column is absent from the result.
          final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
          final int _cursorIndexOfVisitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_vcode");
          final int _cursorIndexOfVisitName = CursorUtil.getColumnIndexOrThrow(_cursor, "_vname");
          final int _cursorIndexOfVisitNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "_vnamekana");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vcustomerid");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "_vaddr");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_vzip");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "_vtel");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vlat");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vlon");
          final int _cursorIndexOfVisitAddressCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_vaddresscode");
          final int _cursorIndexOfVisitAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "_vaccuracy");
          final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "_vspecial");
          final int _cursorIndexOfParkingName = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpname");
          final int _cursorIndexOfParkingNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpnamekana");
          final int _cursorIndexOfParkingLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplat");
          final int _cursorIndexOfParkingLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplon");
          final int _cursorIndexOfParkingAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpaccuracy");
          final int _cursorIndexOfAlongSideFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdsflg");
          final int _cursorIndexOfTollRoadType = CursorUtil.getColumnIndexOrThrow(_cursor, "_vtrflg");
          final int _cursorIndexOfUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vuptime");
          final int _cursorIndexOfDefinitiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdefinitiveflg");
          final int _cursorIndexOfJudgeDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgedistance");
          final int _cursorIndexOfJudgeStoptime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgestoptime");
          final VisitEntity _result;
          // Only the first row is read. When the _vid matches nothing, the cursor is empty,
          // moveToFirst returns false and the result is null.
          if(_cursor.moveToFirst()) {
            final long _tmpVisitId;
            // The id is read as a primitive long; every other column is null-checked so that SQL
            // NULL becomes a Java null.
            _tmpVisitId = _cursor.getLong(_cursorIndexOfVisitId);
            final String _tmpVisitCode;
            if (_cursor.isNull(_cursorIndexOfVisitCode)) {
              _tmpVisitCode = null;
            } else {
              _tmpVisitCode = _cursor.getString(_cursorIndexOfVisitCode);
            }
            final String _tmpVisitName;
            if (_cursor.isNull(_cursorIndexOfVisitName)) {
              _tmpVisitName = null;
            } else {
              _tmpVisitName = _cursor.getString(_cursorIndexOfVisitName);
            }
            final String _tmpVisitNameKana;
            if (_cursor.isNull(_cursorIndexOfVisitNameKana)) {
              _tmpVisitNameKana = null;
            } else {
              _tmpVisitNameKana = _cursor.getString(_cursorIndexOfVisitNameKana);
            }
            // Customer id is read into Long, matching the bindLong used when it is written.
            final Long _tmpCustomerId;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpZipCode;
            if (_cursor.isNull(_cursorIndexOfZipCode)) {
              _tmpZipCode = null;
            } else {
              _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            // Coordinates use the Integer wrapper, so a NULL column stays null instead of becoming
            // a number.
            final Integer _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getInt(_cursorIndexOfLatitude);
            }
            final Integer _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getInt(_cursorIndexOfLongitude);
            }
            final String _tmpVisitAddressCode;
            if (_cursor.isNull(_cursorIndexOfVisitAddressCode)) {
              _tmpVisitAddressCode = null;
            } else {
              _tmpVisitAddressCode = _cursor.getString(_cursorIndexOfVisitAddressCode);
            }
            final String _tmpVisitAccuracy;
            if (_cursor.isNull(_cursorIndexOfVisitAccuracy)) {
              _tmpVisitAccuracy = null;
            } else {
              _tmpVisitAccuracy = _cursor.getString(_cursorIndexOfVisitAccuracy);
            }
            final String _tmpSpecialInstruction;
            if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
              _tmpSpecialInstruction = null;
            } else {
              _tmpSpecialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            }
            final String _tmpParkingName;
            if (_cursor.isNull(_cursorIndexOfParkingName)) {
              _tmpParkingName = null;
            } else {
              _tmpParkingName = _cursor.getString(_cursorIndexOfParkingName);
            }
            final String _tmpParkingNameKana;
            if (_cursor.isNull(_cursorIndexOfParkingNameKana)) {
              _tmpParkingNameKana = null;
            } else {
              _tmpParkingNameKana = _cursor.getString(_cursorIndexOfParkingNameKana);
            }
            final Integer _tmpParkingLatitude;
            if (_cursor.isNull(_cursorIndexOfParkingLatitude)) {
              _tmpParkingLatitude = null;
            } else {
              _tmpParkingLatitude = _cursor.getInt(_cursorIndexOfParkingLatitude);
            }
            final Integer _tmpParkingLongitude;
            if (_cursor.isNull(_cursorIndexOfParkingLongitude)) {
              _tmpParkingLongitude = null;
            } else {
              _tmpParkingLongitude = _cursor.getInt(_cursorIndexOfParkingLongitude);
            }
            final String _tmpParkingAccuracy;
            if (_cursor.isNull(_cursorIndexOfParkingAccuracy)) {
              _tmpParkingAccuracy = null;
            } else {
              _tmpParkingAccuracy = _cursor.getString(_cursorIndexOfParkingAccuracy);
            }
            final String _tmpAlongSideFlag;
            if (_cursor.isNull(_cursorIndexOfAlongSideFlag)) {
              _tmpAlongSideFlag = null;
            } else {
              _tmpAlongSideFlag = _cursor.getString(_cursorIndexOfAlongSideFlag);
            }
            final String _tmpTollRoadType;
            if (_cursor.isNull(_cursorIndexOfTollRoadType)) {
              _tmpTollRoadType = null;
            } else {
              _tmpTollRoadType = _cursor.getString(_cursorIndexOfTollRoadType);
            }
            // Update time comes back as Long, matching bindLong at position 21 in both binders.
            final Long _tmpUpdateDatetime;
            if (_cursor.isNull(_cursorIndexOfUpdateDatetime)) {
              _tmpUpdateDatetime = null;
            } else {
              _tmpUpdateDatetime = _cursor.getLong(_cursorIndexOfUpdateDatetime);
            }
            final String _tmpDefinitiveFlag;
            if (_cursor.isNull(_cursorIndexOfDefinitiveFlag)) {
              _tmpDefinitiveFlag = null;
            } else {
              _tmpDefinitiveFlag = _cursor.getString(_cursorIndexOfDefinitiveFlag);
            }
            final String _tmpJudgeDistance;
            if (_cursor.isNull(_cursorIndexOfJudgeDistance)) {
              _tmpJudgeDistance = null;
            } else {
              _tmpJudgeDistance = _cursor.getString(_cursorIndexOfJudgeDistance);
            }
            final String _tmpJudgeStoptime;
            if (_cursor.isNull(_cursorIndexOfJudgeStoptime)) {
              _tmpJudgeStoptime = null;
            } else {
              _tmpJudgeStoptime = _cursor.getString(_cursorIndexOfJudgeStoptime);
            }
            // The 24 values reach the constructor in the same order as the column list of the
            // insert statement.
            _result = new VisitEntity(_tmpVisitId,_tmpVisitCode,_tmpVisitName,_tmpVisitNameKana,_tmpCustomerId,_tmpAddress,_tmpZipCode,_tmpPhoneNumber,_tmpLatitude,_tmpLongitude,_tmpVisitAddressCode,_tmpVisitAccuracy,_tmpSpecialInstruction,_tmpParkingName,_tmpParkingNameKana,_tmpParkingLatitude,_tmpParkingLongitude,_tmpParkingAccuracy,_tmpAlongSideFlag,_tmpTollRoadType,_tmpUpdateDatetime,_tmpDefinitiveFlag,_tmpJudgeDistance,_tmpJudgeStoptime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement sit in finally, so both happen even
          // when reading a row throws; here the statement serves this single call.
          _cursor.close();
          _stmt.release();
        }
      }
    }, continuation);
  }

  // Hands the whole list to updateAdapter, whose statement is the UPDATE OR REPLACE keyed on _vid,
  // inside one transaction. An entity whose id matches no row changes nothing in the table.
  @Override
  public Object deleteAll(final List<VisitEntity> entities, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          // Same commit-or-rollback pattern as insertAll: a failure on any entity also undoes the
          // updates already made for earlier entities in the list.
          updateAdapter.insertAll(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns a Flow that emits the rows whose _vid is in ids, and runs the query again each time
  // Room reports a change to visit_data_t. The SQL and its bindings are fixed when this method
  // runs, so later changes to the ids list do not affect the flow.
  @Override
  public Flow observeAll(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per id, because SQLite cannot bind a whole list to a single
    // placeholder.
    _stringBuilder.append("SELECT * FROM visit_data_t WHERE _vid IN (");
    final int _inputSize = ids.size();
    // For ids [3, null, 7] this builds "SELECT * FROM visit_data_t WHERE _vid IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The placeholder count equals the number of ids, since the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final BindableStatement _stmt = BindableStatement.obtain(_sql, _argCount);
    int _argIndex = 1;
    // Positions start at 1 and follow list order, so for [3, null, 7] position 1 gets 3, position
    // 2 gets NULL and position 3 gets 7. A NULL inside IN never equals any _vid, so a null id adds
    // no row.
    for (Long _item : ids) {
      // Elements are Long objects; passing a null one to bindLong would unbox it and throw
      // NullPointerException, so it is bound with bindNull instead.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Naming visit_data_t as the observed table makes Room run the Callable again after writes to
    // that table. The false argument means each run reads without a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[]{"visit_data_t"}, new Callable<List<VisitEntity>>() {
      @Override
      public List<VisitEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
          // As in deleteById, indices are looked up by name because of SELECT *, once per run
          // before the loop.
          final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
          final int _cursorIndexOfVisitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_vcode");
          final int _cursorIndexOfVisitName = CursorUtil.getColumnIndexOrThrow(_cursor, "_vname");
          final int _cursorIndexOfVisitNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "_vnamekana");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vcustomerid");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "_vaddr");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_vzip");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "_vtel");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vlat");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vlon");
          final int _cursorIndexOfVisitAddressCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_vaddresscode");
          final int _cursorIndexOfVisitAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "_vaccuracy");
          final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "_vspecial");
          final int _cursorIndexOfParkingName = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpname");
          final int _cursorIndexOfParkingNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpnamekana");
          final int _cursorIndexOfParkingLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplat");
          final int _cursorIndexOfParkingLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplon");
          final int _cursorIndexOfParkingAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpaccuracy");
          final int _cursorIndexOfAlongSideFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdsflg");
          final int _cursorIndexOfTollRoadType = CursorUtil.getColumnIndexOrThrow(_cursor, "_vtrflg");
          final int _cursorIndexOfUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vuptime");
          final int _cursorIndexOfDefinitiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdefinitiveflg");
          final int _cursorIndexOfJudgeDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgedistance");
          final int _cursorIndexOfJudgeStoptime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgestoptime");
          // The list is pre-sized from the row count. Ids that match nothing give an empty list,
          // and without ORDER BY the order follows the cursor. A repeated id does not repeat a
          // row, because IN only tests membership.
          final List<VisitEntity> _result = new ArrayList<VisitEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VisitEntity _item_1;
            final long _tmpVisitId;
            // Each row is mapped field by field the same way as in deleteById, so a change to the
            // column set must be made in both readers.
            _tmpVisitId = _cursor.getLong(_cursorIndexOfVisitId);
            final String _tmpVisitCode;
            if (_cursor.isNull(_cursorIndexOfVisitCode)) {
              _tmpVisitCode = null;
            } else {
              _tmpVisitCode = _cursor.getString(_cursorIndexOfVisitCode);
            }
            final String _tmpVisitName;
            if (_cursor.isNull(_cursorIndexOfVisitName)) {
              _tmpVisitName = null;
            } else {
              _tmpVisitName = _cursor.getString(_cursorIndexOfVisitName);
            }
            final String _tmpVisitNameKana;
            if (_cursor.isNull(_cursorIndexOfVisitNameKana)) {
              _tmpVisitNameKana = null;
            } else {
              _tmpVisitNameKana = _cursor.getString(_cursorIndexOfVisitNameKana);
            }
            final Long _tmpCustomerId;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpZipCode;
            if (_cursor.isNull(_cursorIndexOfZipCode)) {
              _tmpZipCode = null;
            } else {
              _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final Integer _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getInt(_cursorIndexOfLatitude);
            }
            final Integer _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getInt(_cursorIndexOfLongitude);
            }
            final String _tmpVisitAddressCode;
            if (_cursor.isNull(_cursorIndexOfVisitAddressCode)) {
              _tmpVisitAddressCode = null;
            } else {
              _tmpVisitAddressCode = _cursor.getString(_cursorIndexOfVisitAddressCode);
            }
            final String _tmpVisitAccuracy;
            if (_cursor.isNull(_cursorIndexOfVisitAccuracy)) {
              _tmpVisitAccuracy = null;
            } else {
              _tmpVisitAccuracy = _cursor.getString(_cursorIndexOfVisitAccuracy);
            }
            final String _tmpSpecialInstruction;
            if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
              _tmpSpecialInstruction = null;
            } else {
              _tmpSpecialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            }
            final String _tmpParkingName;
            if (_cursor.isNull(_cursorIndexOfParkingName)) {
              _tmpParkingName = null;
            } else {
              _tmpParkingName = _cursor.getString(_cursorIndexOfParkingName);
            }
            final String _tmpParkingNameKana;
            if (_cursor.isNull(_cursorIndexOfParkingNameKana)) {
              _tmpParkingNameKana = null;
            } else {
              _tmpParkingNameKana = _cursor.getString(_cursorIndexOfParkingNameKana);
            }
            final Integer _tmpParkingLatitude;
            if (_cursor.isNull(_cursorIndexOfParkingLatitude)) {
              _tmpParkingLatitude = null;
            } else {
              _tmpParkingLatitude = _cursor.getInt(_cursorIndexOfParkingLatitude);
            }
            final Integer _tmpParkingLongitude;
            if (_cursor.isNull(_cursorIndexOfParkingLongitude)) {
              _tmpParkingLongitude = null;
            } else {
              _tmpParkingLongitude = _cursor.getInt(_cursorIndexOfParkingLongitude);
            }
            final String _tmpParkingAccuracy;
            if (_cursor.isNull(_cursorIndexOfParkingAccuracy)) {
              _tmpParkingAccuracy = null;
            } else {
              _tmpParkingAccuracy = _cursor.getString(_cursorIndexOfParkingAccuracy);
            }
            final String _tmpAlongSideFlag;
            if (_cursor.isNull(_cursorIndexOfAlongSideFlag)) {
              _tmpAlongSideFlag = null;
            } else {
              _tmpAlongSideFlag = _cursor.getString(_cursorIndexOfAlongSideFlag);
            }
            final String _tmpTollRoadType;
            if (_cursor.isNull(_cursorIndexOfTollRoadType)) {
              _tmpTollRoadType = null;
            } else {
              _tmpTollRoadType = _cursor.getString(_cursorIndexOfTollRoadType);
            }
            final Long _tmpUpdateDatetime;
            if (_cursor.isNull(_cursorIndexOfUpdateDatetime)) {
              _tmpUpdateDatetime = null;
            } else {
              _tmpUpdateDatetime = _cursor.getLong(_cursorIndexOfUpdateDatetime);
            }
            final String _tmpDefinitiveFlag;
            if (_cursor.isNull(_cursorIndexOfDefinitiveFlag)) {
              _tmpDefinitiveFlag = null;
            } else {
              _tmpDefinitiveFlag = _cursor.getString(_cursorIndexOfDefinitiveFlag);
            }
            final String _tmpJudgeDistance;
            if (_cursor.isNull(_cursorIndexOfJudgeDistance)) {
              _tmpJudgeDistance = null;
            } else {
              _tmpJudgeDistance = _cursor.getString(_cursorIndexOfJudgeDistance);
            }
            final String _tmpJudgeStoptime;
            if (_cursor.isNull(_cursorIndexOfJudgeStoptime)) {
              _tmpJudgeStoptime = null;
            } else {
              _tmpJudgeStoptime = _cursor.getString(_cursorIndexOfJudgeStoptime);
            }
            _item_1 = new VisitEntity(_tmpVisitId,_tmpVisitCode,_tmpVisitName,_tmpVisitNameKana,_tmpCustomerId,_tmpAddress,_tmpZipCode,_tmpPhoneNumber,_tmpLatitude,_tmpLongitude,_tmpVisitAddressCode,_tmpVisitAccuracy,_tmpSpecialInstruction,_tmpParkingName,_tmpParkingNameKana,_tmpParkingLatitude,_tmpParkingLongitude,_tmpParkingAccuracy,_tmpAlongSideFlag,_tmpTollRoadType,_tmpUpdateDatetime,_tmpDefinitiveFlag,_tmpJudgeDistance,_tmpJudgeStoptime);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; it belongs to this one run, while the bound statement
          // is kept for the next emission.
          _cursor.close();
        }
      }

      // The statement is shared by every run of the flow, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _stmt.release();
      }
    });
  }
}
