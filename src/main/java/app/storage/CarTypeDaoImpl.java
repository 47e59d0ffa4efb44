/*
 * Reads every row of car_type_t into a list of CarTypeEntity objects on a coroutine, using Room's
 * CoroutinesRoom and DBUtil helpers. getPendingLinks prepares a statement with no parameters. A
 * Callable passed to CoroutinesRoom.execute then opens a cursor and turns each row into one
 * entity, reading columns by fixed position. It closes the cursor and the statement before the
 * list goes back through the continuation. The only state is the RoomDatabase given to the
 * constructor.
 */
package app.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.entity.CarTypeEntity;
import app.room.BindableStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarTypeDaoImpl implements AppLinkQueryDao {
  // Database every query in this class runs against; it is set once in the constructor and never
  // replaced.
  private final RoomDatabase database;

  public CarTypeDaoImpl(RoomDatabase database) {
    this.database = database;
  }

  // Returns the shared immutable empty list from Collections, so a caller that tries to add to it
  // gets an UnsupportedOperationException.
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  // Suspending query: the list comes back through the continuation, and the returned Object is
  // whatever CoroutinesRoom.execute returns for that continuation. The list holds one entity per
  // row of car_type_t with no filter, and it is empty when the table is empty. There is no ORDER
  // BY, so rows come in whatever order SQLite returns them.
  @Override
  public Object getPendingLinks(Continuation continuation) {
    // The aliases fix the column order 0 to 19 that the loop below reads by index. Adding,
    // removing or reordering a column here means shifting every getString/getInt index and the
    // constructor arguments to match.
    final String _sql = "SELECT `car_type_t`.`_id` AS `_id`, `car_type_t`.`code` AS `code`, `car_type_t`.`name` AS `name`, `car_type_t`.`height` AS `height`, `car_type_t`.`width` AS `width`, `car_type_t`.`weight` AS `weight`, `car_type_t`.`regulation_type` AS `regulation_type`, `car_type_t`.`segment_toll` AS `segment_toll`, `car_type_t`.`default_flg` AS `default_flg`, `car_type_t`.`length` AS `length`, `car_type_t`.`max_loading_capacity` AS `max_loading_capacity`, `car_type_t`.`unwarranted_road` AS `unwarranted_road`, `car_type_t`.`wide_priority` AS `wide_priority`, `car_type_t`.`group_Id` AS `group_Id`, `car_type_t`.`has_dangerous_item` AS `has_dangerous_item`, `car_type_t`.`tractor_id` AS `tractor_id`, `car_type_t`.`tractor_name` AS `tractor_name`, `car_type_t`.`trailer_id` AS `trailer_id`, `car_type_t`.`trailer_name` AS `trailer_name`, `car_type_t`.`displacement` AS `displacement` FROM car_type_t";
    // The SQL has no placeholders, so the statement is obtained with zero arguments and nothing is
    // bound; it is released in the finally block once the cursor is closed.
    final BindableStatement _stmt = BindableStatement.obtain(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The second argument false means the read runs without a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<CarTypeEntity>>() {
      @Override
      public List<CarTypeEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
          // Sizing the list from getCount avoids regrowth while rows are added; an empty table
          // gives an empty list, never null.
          final List<CarTypeEntity> _result = new ArrayList<CarTypeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CarTypeEntity _item;
            final int _tmpAppId;
            // The _id column is read straight into a primitive int with no null check, unlike
            // every later column.
            _tmpAppId = _cursor.getInt(0);
            final String _tmpCode;
            // Each text column is checked with isNull first so that an SQL NULL becomes a Java
            // null. The same pattern repeats for every nullable column up to index 19.
            if (_cursor.isNull(1)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(1);
            }
            final String _tmpName;
            if (_cursor.isNull(2)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(2);
            }
            final String _tmpHeight;
            if (_cursor.isNull(3)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getString(3);
            }
            final String _tmpWidth;
            if (_cursor.isNull(4)) {
              _tmpWidth = null;
            } else {
              _tmpWidth = _cursor.getString(4);
            }
            final String _tmpWeight;
            if (_cursor.isNull(5)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getString(5);
            }
            // Columns 6, 7 and 12 are read into the Integer wrapper, so a NULL stays null instead
            // of being turned into a number.
            final Integer _tmpRegulationType;
            if (_cursor.isNull(6)) {
              _tmpRegulationType = null;
            } else {
              _tmpRegulationType = _cursor.getInt(6);
            }
            final Integer _tmpSegmentToll;
            if (_cursor.isNull(7)) {
              _tmpSegmentToll = null;
            } else {
              _tmpSegmentToll = _cursor.getInt(7);
            }
            final String _tmpDefaultFlg;
            if (_cursor.isNull(8)) {
              _tmpDefaultFlg = null;
            } else {
              _tmpDefaultFlg = _cursor.getString(8);
            }
            final String _tmpLength;
            if (_cursor.isNull(9)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getString(9);
            }
            final String _tmpMaxLoadingCapacity;
            if (_cursor.isNull(10)) {
              _tmpMaxLoadingCapacity = null;
            } else {
              _tmpMaxLoadingCapacity = _cursor.getString(10);
            }
            final String _tmpUnwarrantedRoad;
            if (_cursor.isNull(11)) {
              _tmpUnwarrantedRoad = null;
            } else {
              _tmpUnwarrantedRoad = _cursor.getString(11);
            }
            final Integer _tmpWidePriority;
            if (_cursor.isNull(12)) {
              _tmpWidePriority = null;
            } else {
              _tmpWidePriority = _cursor.getInt(12);
            }
            final String _tmpGroupId;
            if (_cursor.isNull(13)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(13);
            }
            final String _tmpHasDangerousItem;
            if (_cursor.isNull(14)) {
              _tmpHasDangerousItem = null;
            } else {
              _tmpHasDangerousItem = _cursor.getString(14);
            }
            final String _tmpTractorId;
            if (_cursor.isNull(15)) {
              _tmpTractorId = null;
            } else {
              _tmpTractorId = _cursor.getString(15);
            }
            final String _tmpTractorName;
            if (_cursor.isNull(16)) {
              _tmpTractorName = null;
            } else {
              _tmpTractorName = _cursor.getString(16);
            }
            final String _tmpTrailerId;
            if (_cursor.isNull(17)) {
              _tmpTrailerId = null;
            } else {
              _tmpTrailerId = _cursor.getString(17);
            }
            final String _tmpTrailerName;
            if (_cursor.isNull(18)) {
              _tmpTrailerName = null;
            } else {
              _tmpTrailerName = _cursor.getString(18);
            }
            final String _tmpDisplacement;
            if (_cursor.isNull(19)) {
              _tmpDisplacement = null;
            } else {
              _tmpDisplacement = _cursor.getString(19);
            }
            // Arguments follow the SELECT order. For example, the value read at index 9 (length)
            // is the tenth constructor argument, so the two lists must move together.
            _item = new CarTypeEntity(_tmpAppId,_tmpCode,_tmpName,_tmpHeight,_tmpWidth,_tmpWeight,_tmpRegulationType,_tmpSegmentToll,_tmpDefaultFlg,_tmpLength,_tmpMaxLoadingCapacity,_tmpUnwarrantedRoad,_tmpWidePriority,_tmpGroupId,_tmpHasDangerousItem,_tmpTractorId,_tmpTractorName,_tmpTrailerId,_tmpTrailerName,_tmpDisplacement);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the statement happens in finally, so neither is
          // left open when mapping a row throws.
          _cursor.close();
          _stmt.release();
        }
      }
    }, continuation);
  }
}
