/*
 * Stores and reads ScheduleEntity rows in the SQLite table schedule_data_t through Room. Each
 * operation is exposed as a coroutine-style method that takes a Continuation and returns Object,
 * and one method returns a Flow instead. Writes go through CoroutinesRoom.execute with its
 * transaction flag set, and each wraps its statement in an explicit begin, commit and end block.
 * Reads bind their arguments on the calling thread, then query and map cursor rows to entities
 * inside the Callable handed to Room. All methods share the single RoomDatabase given to the
 * constructor, and the two statement holders built there are reused across calls. Every full-row
 * read maps the same twenty columns, so a column change must be mirrored in the insert SQL, the
 * bind indexes and each cursor mapping.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.ScheduleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements WeatherDataSource over the table schedule_data_t. The unchecked warning is suppressed
 * because insertionAdapter is held as a raw EntityInsertionAdapter while the anonymous subclass
 * assigned to it is typed to ScheduleEntity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleDataDaoImpl implements WeatherDataSource {
    // The one database that every query, transaction and shared statement in this class runs
    // against. Both statement holders are bound to it in the constructor, so they cannot be
    // pointed at a different database afterwards.
    private final RoomDatabase db;

    // Holds the INSERT OR REPLACE statement used by insertAll. Its insert call on a list reuses
    // one compiled statement for the whole batch and runs bind once per entity before each
    // execution.
    private final EntityInsertionAdapter insertionAdapter;

    // Reusable compiled statement that deletes every row with _id below one bound value.
    // deleteByPriority acquires it, binds that single parameter and hands it back with release
    // after each use.
    private final SharedSQLiteStatement deleteAdapter;

    // Builds the two statement holders from db and stores the database for the query methods. The
    // SQL each holder returns from createQuery is fixed here, so a column rename in
    // schedule_data_t must be made in these strings and in the cursor lookups of every read
    // method.
    public ScheduleDataDaoImpl(@NonNull final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<ScheduleEntity>(db) {
            @Override
            @NonNull
            public String createQuery() {
                // With INSERT OR REPLACE, a row that collides with an existing row on a uniqueness
                // constraint replaces that row instead of failing, so insertAll behaves as an
                // upsert. The twenty placeholders map one-to-one, in order, to the listed columns
                // and to the indexes used in bind.
                return "INSERT OR REPLACE INTO `schedule_data_t` (`_id`,`_dlvorder`,`_dlvstarttime`,`_cartypecode`,`_traffic`,`_smartic`,`_expertroute`,`_searchPriority`,`_orvofid`,`_orvtime`,`_dnvofid`,`_dnvtime`,`_totaltime`,`_totaldistance`,`_templateid`,`_spRegisterFlg`,`_deliveryStatus`,`_scheduleLatestRequestDatetime`,`_routesetid`,`_routeLineInfoList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the twenty 1-based placeholders from one entity. Positions 1 and 2 are bound
            // directly. Every other getter is checked for null first, so a missing value is stored
            // as SQL NULL instead of throwing NullPointerException during unboxing. For example, a
            // null getDeliveryStartTime binds NULL at index 3, while a value of 900 binds the
            // integer 900.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ScheduleEntity entity) {
                // The value from getTargetDate is written into the _id column. Every read method
                // reads _id back into the first constructor argument, so this pairing has to stay
                // the same on both sides.
                statement.bindLong(1, entity.getTargetDate());
                statement.bindLong(2, entity.getDeliveryOrder());
                if (entity.getDeliveryStartTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getDeliveryStartTime());
                }
                if (entity.getCarTypeCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCarTypeCode());
                }
                if (entity.getTraffic() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTraffic());
                }
                if (entity.getSmartIc() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getSmartIc());
                }
                if (entity.getExpertRoute() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getExpertRoute());
                }
                if (entity.getSearchPriority() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getSearchPriority());
                }
                // The office ids and date-times at indexes 9 to 12 are widened to 64-bit integers
                // by bindLong. They are read back as Long values, so any value the getters return
                // fits unchanged.
                if (entity.getOrvOfficeId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getOrvOfficeId());
                }
                if (entity.getOrvDateTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getOrvDateTime());
                }
                if (entity.getDnvOfficeId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getDnvOfficeId());
                }
                if (entity.getDnvDateTime() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getDnvDateTime());
                }
                // Totals are written with bindLong but read back with getInt into an Integer. Only
                // values within the int range therefore come back unchanged.
                if (entity.getTotalTime() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getTotalTime());
                }
                if (entity.getTotalDistance() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getTotalDistance());
                }
                if (entity.getTemplateId() == null) {
                    statement.bindNull(15);
                } else {
                    // String columns are stored as given, so an empty string stays an empty string
                    // and is read back as "" rather than null. Only a null getter result produces
                    // SQL NULL.
                    statement.bindString(15, entity.getTemplateId());
                }
                if (entity.getSpRegisterFlag() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getSpRegisterFlag());
                }
                if (entity.getDeliveryStatus() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getDeliveryStatus());
                }
                // The latest request date-time is stored as text, not as a number, so SQLite
                // compares or sorts it as a string.
                if (entity.getLatestRequestDatetime() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getLatestRequestDatetime());
                }
                if (entity.getRalsaVanSetId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getRalsaVanSetId());
                }
                // Index 20 must stay paired with the twentieth column name. Adding a column means
                // extending the column list in createQuery, its placeholder count, this chain of
                // binds, every cursor lookup and every constructor call.
                if (entity.getRouteLineInfoList() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getRouteLineInfoList());
                }
            }
        };
        // Deletes by strict comparison. Binding 5 removes rows whose _id is 4 or lower and keeps
        // the rows with _id 5 and above. A row whose _id is NULL is never removed, because NULL <
        // 5 is not true in SQL.
        this.deleteAdapter = new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM schedule_data_t WHERE _id < ?";
            }
        };
    }

    // Returns Collections.emptyList(), an immutable shared list, so any attempt to add to it
    // throws UnsupportedOperationException. It reads no database state and needs no instance.
    public static List<Class<?>> getEmptyList() {
        return Collections.emptyList();
    }

    // Upserts every entity in samples as one all-or-nothing batch. CoroutinesRoom.execute with
    // true runs the Callable on Room's transaction dispatcher and hands back the suspend result.
    // That is why the return type is Object and the Continuation is passed straight through.
    @Override
    public Object insertAll(final List<ScheduleEntity> samples,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The explicit transaction makes the batch atomic. If insert throws on, say, the
                // third of five entities, setTransactionSuccessful is skipped and endTransaction
                // in finally rolls back, so none of the five rows remain. An empty list commits a
                // transaction that changes nothing.
                db.beginTransaction();
                try {
                    insertionAdapter.insert(samples);
                    // Marking success has to come after insert and before endTransaction. Without
                    // this call, endTransaction would roll back even a batch that inserted
                    // cleanly.
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    // Deletes every row whose _id appears in removeIds, inside a transaction. The SQL is rebuilt
    // on each call because the number of placeholders follows the size of the list.
    @Override
    public Object updateAll(final List<Integer> removeIds,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // For removeIds [3, 7, 9], the text becomes "DELETE FROM schedule_data_t WHERE _id
                // IN (?,?,?)". The loop below then binds 3, 7 and 9 at indexes 1, 2 and 3.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM schedule_data_t WHERE _id IN (");
                final int _inputSize = removeIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // Compiled fresh on every call instead of being reused, because the SQL text
                // changes with the length of the list.
                final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
                int _argIndex = 1;
                for (Integer _item : removeIds) {
                    // A null element binds NULL, which matches no _id under SQL comparison rules,
                    // so it deletes nothing. A duplicate id binds the same value twice and still
                    // removes its row only once.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // The statement is compiled and bound before the transaction begins, and only its
                // execution sits inside the transaction. A failure during execution rolls back
                // through endTransaction in finally.
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    // Reads, without changing anything, every row whose _id appears in targetIds and returns the
    // rows as ScheduleEntity objects. The query is built and bound on the calling thread, and only
    // the cursor work runs inside the Callable.
    @Override
    public Object deleteAll(final List<Integer> targetIds,
            Continuation<? super List<ScheduleEntity>> $completion) {
        // Uses the same placeholder expansion as updateAll, so two ids give "IN (?,?)". Each
        // stored row appears once however often its id is repeated in the list. There is no ORDER
        // BY, so the order of the result is whatever SQLite returns.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM schedule_data_t WHERE _id IN (");
        final int _inputSize = targetIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // _argCount equals the number of placeholders. RoomSQLiteQuery.acquire takes a query
        // object able to hold that many arguments from Room's pool, and the finally block in the
        // Callable returns it with release.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : targetIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The signal is handed to CoroutinesRoom.execute, which ties it to cancellation of the
        // calling coroutine.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag opens no transaction for this read, and the query object bound above is
        // captured by the Callable.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ScheduleEntity>>() {
            @Override
            public List<ScheduleEntity> call() {
                // DBUtil.query runs the already bound query against db. The null argument gives
                // the query itself no cancellation signal.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query instead of once per
                    // row. getColumnIndexOrThrow throws IllegalArgumentException when a name is
                    // absent, and that exception reaches the caller through the coroutine.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
                    final int _cursorIndexOfDeliveryStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvstarttime");
                    final int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
                    final int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
                    final int _cursorIndexOfSmartIc = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
                    final int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
                    final int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
                    final int _cursorIndexOfOrvOfficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "_orvofid");
                    final int _cursorIndexOfOrvDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_orvtime");
                    final int _cursorIndexOfDnvOfficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "_dnvofid");
                    final int _cursorIndexOfDnvDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_dnvtime");
                    final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_totaltime");
                    final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "_totaldistance");
                    final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "_templateid");
                    final int _cursorIndexOfSpRegisterFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_spRegisterFlg");
                    final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_deliveryStatus");
                    final int _cursorIndexOfScheduleLatestRequestDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_scheduleLatestRequestDatetime");
                    final int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
                    final int _cursorIndexOfRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
                    // The list is sized from the cursor's row count. No matching rows gives an
                    // empty list, never null.
                    final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ScheduleEntity _item_1;
                        final int _tmpTargetDate;
                        // The int read from _id becomes the first constructor argument, named
                        // target date, and every read method uses this same pairing.
                        _tmpTargetDate = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpDeliveryOrder;
                        _tmpDeliveryOrder = _cursor.getInt(_cursorIndexOfDeliveryOrder);
                        final Long _tmpDeliveryStartTime;
                        // isNull is checked before getLong because Android's getLong returns 0 for
                        // SQL NULL. Without the check, a missing start time would come back as 0
                        // instead of null.
                        if (_cursor.isNull(_cursorIndexOfDeliveryStartTime)) {
                            _tmpDeliveryStartTime = null;
                        } else {
                            _tmpDeliveryStartTime = _cursor.getLong(_cursorIndexOfDeliveryStartTime);
                        }
                        final String _tmpCarTypeCode;
                        if (_cursor.isNull(_cursorIndexOfCarTypeCode)) {
                            _tmpCarTypeCode = null;
                        } else {
                            _tmpCarTypeCode = _cursor.getString(_cursorIndexOfCarTypeCode);
                        }
                        final String _tmpTraffic;
                        if (_cursor.isNull(_cursorIndexOfTraffic)) {
                            _tmpTraffic = null;
                        } else {
                            _tmpTraffic = _cursor.getString(_cursorIndexOfTraffic);
                        }
                        final String _tmpSmartIc;
                        if (_cursor.isNull(_cursorIndexOfSmartIc)) {
                            _tmpSmartIc = null;
                        } else {
                            _tmpSmartIc = _cursor.getString(_cursorIndexOfSmartIc);
                        }
                        final String _tmpExpertRoute;
                        if (_cursor.isNull(_cursorIndexOfExpertRoute)) {
                            _tmpExpertRoute = null;
                        } else {
                            _tmpExpertRoute = _cursor.getString(_cursorIndexOfExpertRoute);
                        }
                        final String _tmpSearchPriority;
                        if (_cursor.isNull(_cursorIndexOfSearchPriority)) {
                            _tmpSearchPriority = null;
                        } else {
                            _tmpSearchPriority = _cursor.getString(_cursorIndexOfSearchPriority);
                        }
                        // Office ids and date-times come back as Long, keeping null apart from 0
                        // for the same reason as above.
                        final Long _tmpOrvOfficeId;
                        if (_cursor.isNull(_cursorIndexOfOrvOfficeId)) {
                            _tmpOrvOfficeId = null;
                        } else {
                            _tmpOrvOfficeId = _cursor.getLong(_cursorIndexOfOrvOfficeId);
                        }
                        final Long _tmpOrvDateTime;
                        if (_cursor.isNull(_cursorIndexOfOrvDateTime)) {
                            _tmpOrvDateTime = null;
                        } else {
                            _tmpOrvDateTime = _cursor.getLong(_cursorIndexOfOrvDateTime);
                        }
                        final Long _tmpDnvOfficeId;
                        if (_cursor.isNull(_cursorIndexOfDnvOfficeId)) {
                            _tmpDnvOfficeId = null;
                        } else {
                            _tmpDnvOfficeId = _cursor.getLong(_cursorIndexOfDnvOfficeId);
                        }
                        final Long _tmpDnvDateTime;
                        if (_cursor.isNull(_cursorIndexOfDnvDateTime)) {
                            _tmpDnvDateTime = null;
                        } else {
                            _tmpDnvDateTime = _cursor.getLong(_cursorIndexOfDnvDateTime);
                        }
                        // The totals come back as Integer through getInt. A NULL column yields
                        // null, and a stored 42 yields 42.
                        final Integer _tmpTotalTime;
                        if (_cursor.isNull(_cursorIndexOfTotalTime)) {
                            _tmpTotalTime = null;
                        } else {
                            _tmpTotalTime = _cursor.getInt(_cursorIndexOfTotalTime);
                        }
                        final Integer _tmpTotalDistance;
                        if (_cursor.isNull(_cursorIndexOfTotalDistance)) {
                            _tmpTotalDistance = null;
                        } else {
                            _tmpTotalDistance = _cursor.getInt(_cursorIndexOfTotalDistance);
                        }
                        final String _tmpTemplateId;
                        if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                            _tmpTemplateId = null;
                        } else {
                            _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
                        }
                        final String _tmpSpRegisterFlag;
                        if (_cursor.isNull(_cursorIndexOfSpRegisterFlag)) {
                            _tmpSpRegisterFlag = null;
                        } else {
                            _tmpSpRegisterFlag = _cursor.getString(_cursorIndexOfSpRegisterFlag);
                        }
                        final String _tmpDeliveryStatus;
                        if (_cursor.isNull(_cursorIndexOfDeliveryStatus)) {
                            _tmpDeliveryStatus = null;
                        } else {
                            _tmpDeliveryStatus = _cursor.getString(_cursorIndexOfDeliveryStatus);
                        }
                        final String _tmpLatestRequestDatetime;
                        if (_cursor.isNull(_cursorIndexOfScheduleLatestRequestDatetime)) {
                            _tmpLatestRequestDatetime = null;
                        } else {
                            _tmpLatestRequestDatetime = _cursor.getString(_cursorIndexOfScheduleLatestRequestDatetime);
                        }
                        final String _tmpRalsaVanSetId;
                        if (_cursor.isNull(_cursorIndexOfRalsaVanSetId)) {
                            _tmpRalsaVanSetId = null;
                        } else {
                            _tmpRalsaVanSetId = _cursor.getString(_cursorIndexOfRalsaVanSetId);
                        }
                        final String _tmpRouteLineInfoList;
                        if (_cursor.isNull(_cursorIndexOfRouteLineInfoList)) {
                            _tmpRouteLineInfoList = null;
                        } else {
                            _tmpRouteLineInfoList = _cursor.getString(_cursorIndexOfRouteLineInfoList);
                        }
                        // The argument order must match ScheduleEntity's constructor and the
                        // lookups above. Swapping two arguments of the same type would still
                        // compile but would silently mix the fields.
                        _item_1 = new ScheduleEntity(_tmpTargetDate,_tmpDeliveryOrder,_tmpDeliveryStartTime,_tmpCarTypeCode,_tmpTraffic,_tmpSmartIc,_tmpExpertRoute,_tmpSearchPriority,_tmpOrvOfficeId,_tmpOrvDateTime,_tmpDnvOfficeId,_tmpDnvDateTime,_tmpTotalTime,_tmpTotalDistance,_tmpTemplateId,_tmpSpRegisterFlag,_tmpDeliveryStatus,_tmpLatestRequestDatetime,_tmpRalsaVanSetId,_tmpRouteLineInfoList);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    // Both the cursor close and the release of the pooled query sit in finally, so
                    // they happen even when mapping throws. The query must not be used after
                    // release, which is why it is released here and not earlier.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // Returns a Flow that emits the full list of rows whose _id equals ownerId when it is
    // collected, and again whenever Room sees schedule_data_t change. The id is bound once here,
    // so every emission uses the same ownerId.
    @Override
    public Flow observeByPriority(final int ownerId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM schedule_data_t WHERE _id = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        // The table array is what Room watches for invalidation. Writes to any other table do not
        // rerun the query.
        return CoroutinesRoom.createFlow(db, false, new String[] {"schedule_data_t"}, new Callable<List<ScheduleEntity>>() {
            @Override
            public List<ScheduleEntity> call() {
                // Each emission opens a fresh cursor over the same bound query object.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
                    final int _cursorIndexOfDeliveryStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvstarttime");
                    final int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
                    final int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
                    final int _cursorIndexOfSmartIc = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
                    final int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
                    final int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
                    final int _cursorIndexOfOrvOfficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "_orvofid");
                    final int _cursorIndexOfOrvDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_orvtime");
                    final int _cursorIndexOfDnvOfficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "_dnvofid");
                    final int _cursorIndexOfDnvDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_dnvtime");
                    final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_totaltime");
                    final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "_totaldistance");
                    final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "_templateid");
                    final int _cursorIndexOfSpRegisterFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_spRegisterFlg");
                    final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_deliveryStatus");
                    final int _cursorIndexOfScheduleLatestRequestDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_scheduleLatestRequestDatetime");
                    final int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
                    final int _cursorIndexOfRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
                    final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
                    // An emission with no matching rows is an empty list, not null, so collectors
                    // see the drop to zero rows as an ordinary value.
                    while (_cursor.moveToNext()) {
                        final ScheduleEntity _item;
                        final int _tmpTargetDate;
                        _tmpTargetDate = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpDeliveryOrder;
                        _tmpDeliveryOrder = _cursor.getInt(_cursorIndexOfDeliveryOrder);
                        final Long _tmpDeliveryStartTime;
                        if (_cursor.isNull(_cursorIndexOfDeliveryStartTime)) {
                            _tmpDeliveryStartTime = null;
                        } else {
                            _tmpDeliveryStartTime = _cursor.getLong(_cursorIndexOfDeliveryStartTime);
                        }
                        final String _tmpCarTypeCode;
                        if (_cursor.isNull(_cursorIndexOfCarTypeCode)) {
                            _tmpCarTypeCode = null;
                        } else {
                            _tmpCarTypeCode = _cursor.getString(_cursorIndexOfCarTypeCode);
                        }
                        final String _tmpTraffic;
                        if (_cursor.isNull(_cursorIndexOfTraffic)) {
                            _tmpTraffic = null;
                        } else {
                            _tmpTraffic = _cursor.getString(_cursorIndexOfTraffic);
                        }
                        final String _tmpSmartIc;
                        if (_cursor.isNull(_cursorIndexOfSmartIc)) {
                            _tmpSmartIc = null;
                        } else {
                            _tmpSmartIc = _cursor.getString(_cursorIndexOfSmartIc);
                        }
                        final String _tmpExpertRoute;
                        if (_cursor.isNull(_cursorIndexOfExpertRoute)) {
                            _tmpExpertRoute = null;
                        } else {
                            _tmpExpertRoute = _cursor.getString(_cursorIndexOfExpertRoute);
                        }
                        final String _tmpSearchPriority;
                        if (_cursor.isNull(_cursorIndexOfSearchPriority)) {
                            _tmpSearchPriority = null;
                        } else {
                            _tmpSearchPriority = _cursor.getString(_cursorIndexOfSearchPriority);
                        }
                        final Long _tmpOrvOfficeId;
                        if (_cursor.isNull(_cursorIndexOfOrvOfficeId)) {
                            _tmpOrvOfficeId = null;
                        } else {
                            _tmpOrvOfficeId = _cursor.getLong(_cursorIndexOfOrvOfficeId);
                        }
                        final Long _tmpOrvDateTime;
                        if (_cursor.isNull(_cursorIndexOfOrvDateTime)) {
                            _tmpOrvDateTime = null;
                        } else {
                            _tmpOrvDateTime = _cursor.getLong(_cursorIndexOfOrvDateTime);
                        }
                        final Long _tmpDnvOfficeId;
                        if (_cursor.isNull(_cursorIndexOfDnvOfficeId)) {
                            _tmpDnvOfficeId = null;
                        } else {
                            _tmpDnvOfficeId = _cursor.getLong(_cursorIndexOfDnvOfficeId);
                        }
                        final Long _tmpDnvDateTime;
                        if (_cursor.isNull(_cursorIndexOfDnvDateTime)) {
                            _tmpDnvDateTime = null;
                        } else {
                            _tmpDnvDateTime = _cursor.getLong(_cursorIndexOfDnvDateTime);
                        }
                        final Integer _tmpTotalTime;
                        if (_cursor.isNull(_cursorIndexOfTotalTime)) {
                            _tmpTotalTime = null;
                        } else {
                            _tmpTotalTime = _cursor.getInt(_cursorIndexOfTotalTime);
                        }
                        final Integer _tmpTotalDistance;
                        if (_cursor.isNull(_cursorIndexOfTotalDistance)) {
                            _tmpTotalDistance = null;
                        } else {
                            _tmpTotalDistance = _cursor.getInt(_cursorIndexOfTotalDistance);
                        }
                        final String _tmpTemplateId;
                        if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                            _tmpTemplateId = null;
                        } else {
                            _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
                        }
                        final String _tmpSpRegisterFlag;
                        if (_cursor.isNull(_cursorIndexOfSpRegisterFlag)) {
                            _tmpSpRegisterFlag = null;
                        } else {
                            _tmpSpRegisterFlag = _cursor.getString(_cursorIndexOfSpRegisterFlag);
                        }
                        final String _tmpDeliveryStatus;
                        if (_cursor.isNull(_cursorIndexOfDeliveryStatus)) {
                            _tmpDeliveryStatus = null;
                        } else {
                            _tmpDeliveryStatus = _cursor.getString(_cursorIndexOfDeliveryStatus);
                        }
                        final String _tmpLatestRequestDatetime;
                        if (_cursor.isNull(_cursorIndexOfScheduleLatestRequestDatetime)) {
                            _tmpLatestRequestDatetime = null;
                        } else {
                            _tmpLatestRequestDatetime = _cursor.getString(_cursorIndexOfScheduleLatestRequestDatetime);
                        }
                        final String _tmpRalsaVanSetId;
                        if (_cursor.isNull(_cursorIndexOfRalsaVanSetId)) {
                            _tmpRalsaVanSetId = null;
                        } else {
                            _tmpRalsaVanSetId = _cursor.getString(_cursorIndexOfRalsaVanSetId);
                        }
                        final String _tmpRouteLineInfoList;
                        if (_cursor.isNull(_cursorIndexOfRouteLineInfoList)) {
                            _tmpRouteLineInfoList = null;
                        } else {
                            _tmpRouteLineInfoList = _cursor.getString(_cursorIndexOfRouteLineInfoList);
                        }
                        _item = new ScheduleEntity(_tmpTargetDate,_tmpDeliveryOrder,_tmpDeliveryStartTime,_tmpCarTypeCode,_tmpTraffic,_tmpSmartIc,_tmpExpertRoute,_tmpSearchPriority,_tmpOrvOfficeId,_tmpOrvDateTime,_tmpDnvOfficeId,_tmpDnvDateTime,_tmpTotalTime,_tmpTotalDistance,_tmpTemplateId,_tmpSpRegisterFlag,_tmpDeliveryStatus,_tmpLatestRequestDatetime,_tmpRalsaVanSetId,_tmpRouteLineInfoList);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The query object is kept so the next rerun
                    // can use it again.
                    _cursor.close();
                }
            }

            // The flow re-runs the query on every change, so the query is only released once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // One-shot counterpart of observeByPriority, with the same query and mapping. It runs once,
    // returns the list through the continuation, and releases the query right afterwards.
    @Override
    public Object loadByPriority(final int ownerId,
            Continuation<? super List<ScheduleEntity>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM schedule_data_t WHERE _id = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ScheduleEntity>>() {
            @Override
            public List<ScheduleEntity> call() {
                // The query is bound before execute, and the Callable runs it exactly once.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
                    final int _cursorIndexOfDeliveryStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvstarttime");
                    final int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
                    final int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
                    final int _cursorIndexOfSmartIc = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
                    final int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
                    final int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
                    final int _cursorIndexOfOrvOfficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "_orvofid");
                    final int _cursorIndexOfOrvDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_orvtime");
                    final int _cursorIndexOfDnvOfficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "_dnvofid");
                    final int _cursorIndexOfDnvDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_dnvtime");
                    final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_totaltime");
                    final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "_totaldistance");
                    final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "_templateid");
                    final int _cursorIndexOfSpRegisterFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_spRegisterFlg");
                    final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_deliveryStatus");
                    final int _cursorIndexOfScheduleLatestRequestDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_scheduleLatestRequestDatetime");
                    final int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
                    final int _cursorIndexOfRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
                    // With no row whose _id equals ownerId, the list stays empty and is returned
                    // as is.
                    final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ScheduleEntity _item;
                        final int _tmpTargetDate;
                        _tmpTargetDate = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpDeliveryOrder;
                        _tmpDeliveryOrder = _cursor.getInt(_cursorIndexOfDeliveryOrder);
                        final Long _tmpDeliveryStartTime;
                        if (_cursor.isNull(_cursorIndexOfDeliveryStartTime)) {
                            _tmpDeliveryStartTime = null;
                        } else {
                            _tmpDeliveryStartTime = _cursor.getLong(_cursorIndexOfDeliveryStartTime);
                        }
                        final String _tmpCarTypeCode;
                        if (_cursor.isNull(_cursorIndexOfCarTypeCode)) {
                            _tmpCarTypeCode = null;
                        } else {
                            _tmpCarTypeCode = _cursor.getString(_cursorIndexOfCarTypeCode);
                        }
                        final String _tmpTraffic;
                        if (_cursor.isNull(_cursorIndexOfTraffic)) {
                            _tmpTraffic = null;
                        } else {
                            _tmpTraffic = _cursor.getString(_cursorIndexOfTraffic);
                        }
                        final String _tmpSmartIc;
                        if (_cursor.isNull(_cursorIndexOfSmartIc)) {
                            _tmpSmartIc = null;
                        } else {
                            _tmpSmartIc = _cursor.getString(_cursorIndexOfSmartIc);
                        }
                        final String _tmpExpertRoute;
                        if (_cursor.isNull(_cursorIndexOfExpertRoute)) {
                            _tmpExpertRoute = null;
                        } else {
                            _tmpExpertRoute = _cursor.getString(_cursorIndexOfExpertRoute);
                        }
                        final String _tmpSearchPriority;
                        if (_cursor.isNull(_cursorIndexOfSearchPriority)) {
                            _tmpSearchPriority = null;
                        } else {
                            _tmpSearchPriority = _cursor.getString(_cursorIndexOfSearchPriority);
                        }
                        final Long _tmpOrvOfficeId;
                        if (_cursor.isNull(_cursorIndexOfOrvOfficeId)) {
                            _tmpOrvOfficeId = null;
                        } else {
                            _tmpOrvOfficeId = _cursor.getLong(_cursorIndexOfOrvOfficeId);
                        }
                        final Long _tmpOrvDateTime;
                        if (_cursor.isNull(_cursorIndexOfOrvDateTime)) {
                            _tmpOrvDateTime = null;
                        } else {
                            _tmpOrvDateTime = _cursor.getLong(_cursorIndexOfOrvDateTime);
                        }
                        final Long _tmpDnvOfficeId;
                        if (_cursor.isNull(_cursorIndexOfDnvOfficeId)) {
                            _tmpDnvOfficeId = null;
                        } else {
                            _tmpDnvOfficeId = _cursor.getLong(_cursorIndexOfDnvOfficeId);
                        }
                        final Long _tmpDnvDateTime;
                        if (_cursor.isNull(_cursorIndexOfDnvDateTime)) {
                            _tmpDnvDateTime = null;
                        } else {
                            _tmpDnvDateTime = _cursor.getLong(_cursorIndexOfDnvDateTime);
                        }
                        final Integer _tmpTotalTime;
                        if (_cursor.isNull(_cursorIndexOfTotalTime)) {
                            _tmpTotalTime = null;
                        } else {
                            _tmpTotalTime = _cursor.getInt(_cursorIndexOfTotalTime);
                        }
                        final Integer _tmpTotalDistance;
                        if (_cursor.isNull(_cursorIndexOfTotalDistance)) {
                            _tmpTotalDistance = null;
                        } else {
                            _tmpTotalDistance = _cursor.getInt(_cursorIndexOfTotalDistance);
                        }
                        final String _tmpTemplateId;
                        if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                            _tmpTemplateId = null;
                        } else {
                            _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
                        }
                        final String _tmpSpRegisterFlag;
                        if (_cursor.isNull(_cursorIndexOfSpRegisterFlag)) {
                            _tmpSpRegisterFlag = null;
                        } else {
                            _tmpSpRegisterFlag = _cursor.getString(_cursorIndexOfSpRegisterFlag);
                        }
                        final String _tmpDeliveryStatus;
                        if (_cursor.isNull(_cursorIndexOfDeliveryStatus)) {
                            _tmpDeliveryStatus = null;
                        } else {
                            _tmpDeliveryStatus = _cursor.getString(_cursorIndexOfDeliveryStatus);
                        }
                        final String _tmpLatestRequestDatetime;
                        if (_cursor.isNull(_cursorIndexOfScheduleLatestRequestDatetime)) {
                            _tmpLatestRequestDatetime = null;
                        } else {
                            _tmpLatestRequestDatetime = _cursor.getString(_cursorIndexOfScheduleLatestRequestDatetime);
                        }
                        final String _tmpRalsaVanSetId;
                        if (_cursor.isNull(_cursorIndexOfRalsaVanSetId)) {
                            _tmpRalsaVanSetId = null;
                        } else {
                            _tmpRalsaVanSetId = _cursor.getString(_cursorIndexOfRalsaVanSetId);
                        }
                        final String _tmpRouteLineInfoList;
                        if (_cursor.isNull(_cursorIndexOfRouteLineInfoList)) {
                            _tmpRouteLineInfoList = null;
                        } else {
                            _tmpRouteLineInfoList = _cursor.getString(_cursorIndexOfRouteLineInfoList);
                        }
                        _item = new ScheduleEntity(_tmpTargetDate,_tmpDeliveryOrder,_tmpDeliveryStartTime,_tmpCarTypeCode,_tmpTraffic,_tmpSmartIc,_tmpExpertRoute,_tmpSearchPriority,_tmpOrvOfficeId,_tmpOrvDateTime,_tmpDnvOfficeId,_tmpDnvDateTime,_tmpTotalTime,_tmpTotalDistance,_tmpTemplateId,_tmpSpRegisterFlag,_tmpDeliveryStatus,_tmpLatestRequestDatetime,_tmpRalsaVanSetId,_tmpRouteLineInfoList);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // Counts the rows whose _id equals ownerId. A count(*) without GROUP BY always yields exactly
    // one row, so moveToFirst succeeds and column 0 holds the count, which is 0 when nothing
    // matches.
    @Override
    public Object countByPriority(final int ownerId, Continuation<? super Long> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM schedule_data_t WHERE _id = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Long>() {
            @Override
            public Long call() {
                // Opens the query without a transaction. The finally block below releases the
                // query object even if reading the count fails.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final Long _result;
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        // count(*) never produces NULL, so this branch and the empty-cursor branch
                        // only guard the general cursor case. In practice a number is returned.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // Removes every row whose _id is strictly below ownerId, using the shared delete statement
    // built in the constructor. For ownerId 10, rows with _id 1 to 9 are deleted and the row with
    // _id 10 stays.
    @Override
    public Object deleteByPriority(final int ownerId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // acquire hands out the shared compiled statement, and the bind below overwrites
                // whatever argument a previous call left on it.
                final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, ownerId);
                // Only the execution runs inside the transaction. If the delete throws,
                // endTransaction rolls it back because success was never marked.
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs before release, so the statement goes back to its holder
                    // only after the transaction has ended. Because release sits in finally, a
                    // failing delete still returns the statement for the next call.
                    db.endTransaction();
                    deleteAdapter.release(_stmt);
                }
            }
        }, $completion);
    }

    // Looks up a single row matching both ownerId in _id and targetId in _dlvorder. It returns
    // null when no row matches, and when several rows match only the first one the cursor yields
    // is mapped.
    @Override
    public Object loadRange(final int ownerId, final int targetId,
            Continuation<? super ScheduleEntity> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM schedule_data_t WHERE _id = ? AND _dlvorder = ?", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        // The second placeholder takes targetId. The two indexes must stay in the same order as
        // the conditions in the SQL.
        _argIndex = 2;
        _statement.bindLong(_argIndex, targetId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ScheduleEntity>() {
            @Nullable
            @Override
            public ScheduleEntity call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // The column lookups run even when no row matches, so a missing column throws
                    // before the empty case is reached.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
                    final int _cursorIndexOfDeliveryStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvstarttime");
                    final int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
                    final int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
                    final int _cursorIndexOfSmartIc = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
                    final int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
                    final int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
                    final int _cursorIndexOfOrvOfficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "_orvofid");
                    final int _cursorIndexOfOrvDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_orvtime");
                    final int _cursorIndexOfDnvOfficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "_dnvofid");
                    final int _cursorIndexOfDnvDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_dnvtime");
                    final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_totaltime");
                    final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "_totaldistance");
                    final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "_templateid");
                    final int _cursorIndexOfSpRegisterFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_spRegisterFlg");
                    final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_deliveryStatus");
                    final int _cursorIndexOfScheduleLatestRequestDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_scheduleLatestRequestDatetime");
                    final int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
                    final int _cursorIndexOfRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
                    final ScheduleEntity _result;
                    // moveToFirst decides between one entity and null, and any further rows are
                    // never read. For example, two stored rows with _id 3 and _dlvorder 1 yield
                    // only the first.
                    if (_cursor.moveToFirst()) {
                        final int _tmpTargetDate;
                        _tmpTargetDate = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpDeliveryOrder;
                        _tmpDeliveryOrder = _cursor.getInt(_cursorIndexOfDeliveryOrder);
                        final Long _tmpDeliveryStartTime;
                        if (_cursor.isNull(_cursorIndexOfDeliveryStartTime)) {
                            _tmpDeliveryStartTime = null;
                        } else {
                            _tmpDeliveryStartTime = _cursor.getLong(_cursorIndexOfDeliveryStartTime);
                        }
                        final String _tmpCarTypeCode;
                        if (_cursor.isNull(_cursorIndexOfCarTypeCode)) {
                            _tmpCarTypeCode = null;
                        } else {
                            _tmpCarTypeCode = _cursor.getString(_cursorIndexOfCarTypeCode);
                        }
                        final String _tmpTraffic;
                        if (_cursor.isNull(_cursorIndexOfTraffic)) {
                            _tmpTraffic = null;
                        } else {
                            _tmpTraffic = _cursor.getString(_cursorIndexOfTraffic);
                        }
                        final String _tmpSmartIc;
                        if (_cursor.isNull(_cursorIndexOfSmartIc)) {
                            _tmpSmartIc = null;
                        } else {
                            _tmpSmartIc = _cursor.getString(_cursorIndexOfSmartIc);
                        }
                        final String _tmpExpertRoute;
                        if (_cursor.isNull(_cursorIndexOfExpertRoute)) {
                            _tmpExpertRoute = null;
                        } else {
                            _tmpExpertRoute = _cursor.getString(_cursorIndexOfExpertRoute);
                        }
                        final String _tmpSearchPriority;
                        if (_cursor.isNull(_cursorIndexOfSearchPriority)) {
                            _tmpSearchPriority = null;
                        } else {
                            _tmpSearchPriority = _cursor.getString(_cursorIndexOfSearchPriority);
                        }
                        final Long _tmpOrvOfficeId;
                        if (_cursor.isNull(_cursorIndexOfOrvOfficeId)) {
                            _tmpOrvOfficeId = null;
                        } else {
                            _tmpOrvOfficeId = _cursor.getLong(_cursorIndexOfOrvOfficeId);
                        }
                        final Long _tmpOrvDateTime;
                        if (_cursor.isNull(_cursorIndexOfOrvDateTime)) {
                            _tmpOrvDateTime = null;
                        } else {
                            _tmpOrvDateTime = _cursor.getLong(_cursorIndexOfOrvDateTime);
                        }
                        final Long _tmpDnvOfficeId;
                        if (_cursor.isNull(_cursorIndexOfDnvOfficeId)) {
                            _tmpDnvOfficeId = null;
                        } else {
                            _tmpDnvOfficeId = _cursor.getLong(_cursorIndexOfDnvOfficeId);
                        }
                        final Long _tmpDnvDateTime;
                        if (_cursor.isNull(_cursorIndexOfDnvDateTime)) {
                            _tmpDnvDateTime = null;
                        } else {
                            _tmpDnvDateTime = _cursor.getLong(_cursorIndexOfDnvDateTime);
                        }
                        final Integer _tmpTotalTime;
                        if (_cursor.isNull(_cursorIndexOfTotalTime)) {
                            _tmpTotalTime = null;
                        } else {
                            _tmpTotalTime = _cursor.getInt(_cursorIndexOfTotalTime);
                        }
                        final Integer _tmpTotalDistance;
                        if (_cursor.isNull(_cursorIndexOfTotalDistance)) {
                            _tmpTotalDistance = null;
                        } else {
                            _tmpTotalDistance = _cursor.getInt(_cursorIndexOfTotalDistance);
                        }
                        final String _tmpTemplateId;
                        if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                            _tmpTemplateId = null;
                        } else {
                            _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
                        }
                        final String _tmpSpRegisterFlag;
                        if (_cursor.isNull(_cursorIndexOfSpRegisterFlag)) {
                            _tmpSpRegisterFlag = null;
                        } else {
                            _tmpSpRegisterFlag = _cursor.getString(_cursorIndexOfSpRegisterFlag);
                        }
                        final String _tmpDeliveryStatus;
                        if (_cursor.isNull(_cursorIndexOfDeliveryStatus)) {
                            _tmpDeliveryStatus = null;
                        } else {
                            _tmpDeliveryStatus = _cursor.getString(_cursorIndexOfDeliveryStatus);
                        }
                        final String _tmpLatestRequestDatetime;
                        if (_cursor.isNull(_cursorIndexOfScheduleLatestRequestDatetime)) {
                            _tmpLatestRequestDatetime = null;
                        } else {
                            _tmpLatestRequestDatetime = _cursor.getString(_cursorIndexOfScheduleLatestRequestDatetime);
                        }
                        final String _tmpRalsaVanSetId;
                        if (_cursor.isNull(_cursorIndexOfRalsaVanSetId)) {
                            _tmpRalsaVanSetId = null;
                        } else {
                            _tmpRalsaVanSetId = _cursor.getString(_cursorIndexOfRalsaVanSetId);
                        }
                        final String _tmpRouteLineInfoList;
                        if (_cursor.isNull(_cursorIndexOfRouteLineInfoList)) {
                            _tmpRouteLineInfoList = null;
                        } else {
                            _tmpRouteLineInfoList = _cursor.getString(_cursorIndexOfRouteLineInfoList);
                        }
                        _result = new ScheduleEntity(_tmpTargetDate,_tmpDeliveryOrder,_tmpDeliveryStartTime,_tmpCarTypeCode,_tmpTraffic,_tmpSmartIc,_tmpExpertRoute,_tmpSearchPriority,_tmpOrvOfficeId,_tmpOrvDateTime,_tmpDnvOfficeId,_tmpDnvDateTime,_tmpTotalTime,_tmpTotalDistance,_tmpTemplateId,_tmpSpRegisterFlag,_tmpDeliveryStatus,_tmpLatestRequestDatetime,_tmpRalsaVanSetId,_tmpRouteLineInfoList);
                    } else {
                        // No matching row gives null here. The Callable is marked @Nullable, so
                        // the continuation resumes with null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the query in finally returns the pooled
                    // query even when the entity constructor throws, so repeated failing calls do
                    // not keep query objects out of the pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
