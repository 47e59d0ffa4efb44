/*
 * Implements the car-type lookup over designated_route_t with one parameterized query.
 * findByCarType binds the id, then runs the read off the caller's thread through CoroutinesRoom.
 * It maps every named column of each row into a RalsaVanEntity and returns the list sorted by
 * route_line_info. Nothing is shared between calls except the database handle.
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

import app.entity.RalsaVanEntity;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RalsaVanDaoImpl implements RalsaVanDao {
  private final RoomDatabase __db;

  public RalsaVanDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Nullable
  @Override
  public Object findByCarType(@Nullable final String carTypeId,
      @NonNull final Continuation<? super List<RalsaVanEntity>> continuation) {
    // If route_line_info holds text, the ORDER BY sorts it by character, so '10' comes before '2'.
    final String _sql = "SELECT * FROM designated_route_t WHERE car_type_id = ? ORDER BY route_line_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null carTypeId binds NULL. Since car_type_id = NULL is never true in SQL, the query then
    // returns an empty list, not the rows whose car type is null.
    if (carTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, carTypeId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction wraps this single SELECT. CoroutinesRoom runs call off
    // the caller's thread and resumes the continuation with the list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RalsaVanEntity>>() {
      public List<RalsaVanEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by name once per call, before the loop, because SELECT * fixes no
          // column order. A renamed column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "car_type_id");
          final int _cursorIndexOfEndEnableDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_enable_date");
          final int _cursorIndexOfStartEnableDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_enable_date");
          final int _cursorIndexOfStartVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "start_visit_id");
          final int _cursorIndexOfRouteLineInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "route_line_info");
          final int _cursorIndexOfViaPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "via_point");
          final int _cursorIndexOfEndVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "end_visit_id");
          final int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "search_priority");
          final int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "designated_route_set_id");
          // An unmatched id or an empty table gives an empty list, never null.
          final List<RalsaVanEntity> _result = new ArrayList<RalsaVanEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RalsaVanEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCarTypeId;
            if (_cursor.isNull(_cursorIndexOfCarTypeId)) {
              _tmpCarTypeId = null;
            } else {
              _tmpCarTypeId = _cursor.getString(_cursorIndexOfCarTypeId);
            }
            // Both date columns are read as nullable Long, so a missing date stays null instead of
            // becoming 0.
            final Long _tmpEndEnableDate;
            if (_cursor.isNull(_cursorIndexOfEndEnableDate)) {
              _tmpEndEnableDate = null;
            } else {
              _tmpEndEnableDate = _cursor.getLong(_cursorIndexOfEndEnableDate);
            }
            final Long _tmpStartEnableDate;
            if (_cursor.isNull(_cursorIndexOfStartEnableDate)) {
              _tmpStartEnableDate = null;
            } else {
              _tmpStartEnableDate = _cursor.getLong(_cursorIndexOfStartEnableDate);
            }
            final String _tmpStartVisitId;
            if (_cursor.isNull(_cursorIndexOfStartVisitId)) {
              _tmpStartVisitId = null;
            } else {
              _tmpStartVisitId = _cursor.getString(_cursorIndexOfStartVisitId);
            }
            final String _tmpRouteLineInfo;
            if (_cursor.isNull(_cursorIndexOfRouteLineInfo)) {
              _tmpRouteLineInfo = null;
            } else {
              _tmpRouteLineInfo = _cursor.getString(_cursorIndexOfRouteLineInfo);
            }
            final String _tmpViaPoint;
            if (_cursor.isNull(_cursorIndexOfViaPoint)) {
              _tmpViaPoint = null;
            } else {
              _tmpViaPoint = _cursor.getString(_cursorIndexOfViaPoint);
            }
            final String _tmpEndVisitId;
            if (_cursor.isNull(_cursorIndexOfEndVisitId)) {
              _tmpEndVisitId = null;
            } else {
              _tmpEndVisitId = _cursor.getString(_cursorIndexOfEndVisitId);
            }
            // search_priority is read as text, not as a number, and passes to the entity as a
            // String.
            final String _tmpSearchPriority;
            if (_cursor.isNull(_cursorIndexOfSearchPriority)) {
              _tmpSearchPriority = null;
            } else {
              _tmpSearchPriority = _cursor.getString(_cursorIndexOfSearchPriority);
            }
            final String _tmpRalsaVanSetId;
            if (_cursor.isNull(_cursorIndexOfRalsaVanSetId)) {
              _tmpRalsaVanSetId = null;
            } else {
              _tmpRalsaVanSetId = _cursor.getString(_cursorIndexOfRalsaVanSetId);
            }
            // The arguments follow the entity constructor's order, which puts end_enable_date
            // before start_enable_date. Swapping them here would compile and silently exchange the
            // two dates, since both are Long.
            _item = new RalsaVanEntity(_tmpId,_tmpCarTypeId,_tmpEndEnableDate,_tmpStartEnableDate,_tmpStartVisitId,_tmpRouteLineInfo,_tmpViaPoint,_tmpEndVisitId,_tmpSearchPriority,_tmpRalsaVanSetId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and statement are freed in finally, so a mapping error still returns the
          // statement to Room's pool.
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
