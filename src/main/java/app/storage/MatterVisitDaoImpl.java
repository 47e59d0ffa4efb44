/*
 * Reads matter rows joined to their visit rows from a Room-managed SQLite database and turns each
 * cursor row into a MatterEntity key paired with a VisitEntity value. A separate query returns the
 * single visit linked to one matter. Each query method acquires a pooled RoomSQLiteQuery, binds
 * its arguments by 1-based position, runs it through DBUtil.query, and reads nullable columns by
 * name into boxed locals so SQL NULL stays null. The Flow methods hand their mapping to
 * CoroutinesRoom.createFlow, which reruns it whenever a listed table changes, so their statements
 * stay acquired until the callable is finalized. getMapByIds runs once on the caller's thread and
 * getById runs once as a suspend call; both release the statement as soon as that one run ends.
 */
package app.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.entity.MatterEntity;
import app.entity.VisitEntity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Implements ObservableDao with a hand-written row mapping for each query. The instance holds
 * nothing but the database handle, so each call acquires, binds and maps its own statement. Apart
 * from statements held by a live flow, no cursor or statement outlives the call that created it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MatterVisitDaoImpl implements ObservableDao {
  // The one shared dependency. Every query reads through it, and the flow methods also pass it to
  // CoroutinesRoom so that Room's invalidation tracking can rerun their callables after writes to
  // the tables they list.
  private final RoomDatabase __db;


  // Stores the database and nothing else. No statement is prepared and nothing is read until a
  // query method is called, so an instance can be created before the tables hold any data.
  public MatterVisitDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Builds an observable join of matters and visits, keyed by matter. The SQL text and its
  // bindings are fixed here from ids when the method is called, so later changes to the caller's
  // list do not affect the flow. Only writes to the two tables cause new emissions, and each
  // emission is a freshly built map.
  @Override
  public Flow<Map<MatterEntity, VisitEntity>> observeByIds(List<Long> ids) {
    // The SQL is assembled in a builder because the number of placeholders depends on the size of
    // ids. The fixed prefix and the closing parenthesis added below enclose the generated
    // placeholder list.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // This is an inner join, so a matter is returned only if its `_vid` equals some visit's
    // `_vid`. A matter whose `_vid` is NULL, or points at no visit row, is never returned,
    // whatever ids asks for. `SELECT *` returns the columns of both tables, so `_vid` appears
    // twice in the cursor.
    _stringBuilder.append("SELECT * FROM matter_data_t AS m INNER JOIN visit_data_t AS v ON m._vid = v._vid WHERE m._mid IN (");
    final int _inputSize = ids.size();
    // Writes one `?` per id, separated by commas: ids [5, 9, 12] give `... IN (?,?,?)`. An empty
    // list writes nothing and gives `IN ()`. SQLite accepts an empty list as matching no row, so
    // the flow then emits empty maps.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed parameters come before the list, so the argument count is just the list size. It
    // must equal the number of placeholders written above, which is three in the [5, 9, 12]
    // example.
    final int _argCount = 0 + _inputSize;
    // Takes a statement from Room's pool with room for every argument. The pooled object must be
    // handed back with release exactly once. Here that happens in finalize, because the flow
    // reruns this same bound statement on every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind positions start at 1, so the first id fills the first `?`. The counter advances
    // once per element, whether it is null or not, so positions stay aligned with the list.
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as SQL NULL instead of being unboxed, which would throw a
      // NullPointerException. `_mid IN (NULL)` is never true, so such an element matches no row
      // and changes nothing else in the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        // Unboxes the id and binds it at the current position. With [5, 9, 12] the bindings are
        // 1→5, 2→9 and 3→12.
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Wraps the mapping in a Flow that runs it when collected and again whenever Room reports a
    // write to matter_data_t or visit_data_t. Both tables are observed because a change to either
    // side of the join can alter the rows returned. The `false` runs each query outside a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"matter_data_t",
        "visit_data_t"}, new Callable<Map<MatterEntity, VisitEntity>>() {
      @Override
      public Map<MatterEntity, VisitEntity> call() throws Exception {
        // Runs the statement that was bound outside the callable, and every rerun reuses those
        // bindings unchanged. No cursor copy is requested and no cancellation signal is given, so
        // the cursor is read directly here and closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per run, before the row loop, so each
          // per-row read is a plain positional access. If a name is absent from the result, the
          // lookup throws instead of returning -1. A schema mismatch therefore fails the whole
          // emission instead of silently reading the wrong column.
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
          final int _cursorIndexOfMergeMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mergemid");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_yyyymmdd");
          final int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
          final int _cursorIndexOfMatterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcode");
          final int _cursorIndexOfMatterName = CursorUtil.getColumnIndexOrThrow(_cursor, "_mname");
          final int _cursorIndexOfMatterContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcontent");
          final int _cursorIndexOfWorkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_wtime");
          final int _cursorIndexOfAssignDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_assigndate");
          final int _cursorIndexOfPreferDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_predate");
          final int _cursorIndexOfPreferTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_pretime");
          final int _cursorIndexOfPreferDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "_predatetype");
          final int _cursorIndexOfRegisterDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_registerdatetime");
          final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_arvtime");
          final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "_sid");
          final int _cursorIndexOfMatterOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_morder");
          final int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
          final int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
          final int _cursorIndexOfSmartIC = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
          final int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
          final int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
          // The cursor carries `_vid` from both tables under the same name. This lookup and the
          // three that follow all ask for `_vid`, so all four receive the same index. The ON
          // clause requires the two `_vid` values to be equal on every returned row, so reading
          // either copy yields the same number.
          final int _cursorIndexOfMatterVid = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
          final int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
          final int _cursorIndexOfMatterRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
          final int _cursorIndexOfVid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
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
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpname");
          final int _cursorIndexOfLocationNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpnamekana");
          final int _cursorIndexOfParkingLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplat");
          final int _cursorIndexOfParkingLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplon");
          final int _cursorIndexOfParkingAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpaccuracy");
          final int _cursorIndexOfAlongSideFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdsflg");
          final int _cursorIndexOfTollRoadType = CursorUtil.getColumnIndexOrThrow(_cursor, "_vtrflg");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vuptime");
          final int _cursorIndexOfDefinitiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdefinitiveflg");
          final int _cursorIndexOfJudgeDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgedistance");
          final int _cursorIndexOfJudgeStoptime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgestoptime");
          // An insertion-ordered map, so keys follow the order of the cursor rows. The SQL has no
          // ORDER BY, so that order is not tied to the order of ids and should not be treated as
          // sorted.
          final Map<MatterEntity, VisitEntity> _result = new LinkedHashMap<MatterEntity, VisitEntity>();
          // Each cursor row yields one key. If there are no rows, the map stays empty and is still
          // returned and emitted.
          while (_cursor.moveToNext()) {
            final MatterEntity _tmpKey;
            final long _tmpMid;
            // The matter id is read as a primitive without a NULL test. A NULL here would come
            // back as 0, since Android cursors return 0 for NULL from getLong.
            _tmpMid = _cursor.getLong(_cursorIndexOfMid);
            final Long _tmpMergeMid;
            // Every nullable column is guarded the same way. getLong and getInt return 0 for SQL
            // NULL, so the isNull test is what lets a numeric field tell 'no value' apart from a
            // stored 0.
            if (_cursor.isNull(_cursorIndexOfMergeMid)) {
              _tmpMergeMid = null;
            } else {
              // `_mergemid` is read into a Long so that an unset merge id reaches MatterEntity as
              // null. The same column is the filter used by getById.
              _tmpMergeMid = _cursor.getLong(_cursorIndexOfMergeMid);
            }
            final Integer _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              // The `_yyyymmdd` column is read with getInt into an Integer. This is the column
              // observeByTargetDates filters on, where it is compared with bound integer values.
              _tmpDate = _cursor.getInt(_cursorIndexOfDate);
            }
            final Integer _tmpDeliveryOrder;
            if (_cursor.isNull(_cursorIndexOfDeliveryOrder)) {
              _tmpDeliveryOrder = null;
            } else {
              _tmpDeliveryOrder = _cursor.getInt(_cursorIndexOfDeliveryOrder);
            }
            // Text fields use getString. getString already returns null for SQL NULL, so for
            // strings the explicit null branch gives the same result and only keeps every field on
            // one pattern.
            final String _tmpMatterCode;
            if (_cursor.isNull(_cursorIndexOfMatterCode)) {
              _tmpMatterCode = null;
            } else {
              _tmpMatterCode = _cursor.getString(_cursorIndexOfMatterCode);
            }
            final String _tmpMatterName;
            if (_cursor.isNull(_cursorIndexOfMatterName)) {
              _tmpMatterName = null;
            } else {
              _tmpMatterName = _cursor.getString(_cursorIndexOfMatterName);
            }
            final String _tmpMatterContent;
            if (_cursor.isNull(_cursorIndexOfMatterContent)) {
              _tmpMatterContent = null;
            } else {
              _tmpMatterContent = _cursor.getString(_cursorIndexOfMatterContent);
            }
            final String _tmpWorkingTime;
            if (_cursor.isNull(_cursorIndexOfWorkingTime)) {
              _tmpWorkingTime = null;
            } else {
              _tmpWorkingTime = _cursor.getString(_cursorIndexOfWorkingTime);
            }
            final String _tmpAssignDate;
            if (_cursor.isNull(_cursorIndexOfAssignDate)) {
              _tmpAssignDate = null;
            } else {
              _tmpAssignDate = _cursor.getString(_cursorIndexOfAssignDate);
            }
            final String _tmpPreferDate;
            if (_cursor.isNull(_cursorIndexOfPreferDate)) {
              _tmpPreferDate = null;
            } else {
              _tmpPreferDate = _cursor.getString(_cursorIndexOfPreferDate);
            }
            final String _tmpPreferTime;
            if (_cursor.isNull(_cursorIndexOfPreferTime)) {
              _tmpPreferTime = null;
            } else {
              _tmpPreferTime = _cursor.getString(_cursorIndexOfPreferTime);
            }
            final String _tmpPreferDateType;
            if (_cursor.isNull(_cursorIndexOfPreferDateType)) {
              _tmpPreferDateType = null;
            } else {
              _tmpPreferDateType = _cursor.getString(_cursorIndexOfPreferDateType);
            }
            final String _tmpRegisterDatetime;
            if (_cursor.isNull(_cursorIndexOfRegisterDatetime)) {
              _tmpRegisterDatetime = null;
            } else {
              _tmpRegisterDatetime = _cursor.getString(_cursorIndexOfRegisterDatetime);
            }
            final String _tmpArrivalTime;
            if (_cursor.isNull(_cursorIndexOfArrivalTime)) {
              _tmpArrivalTime = null;
            } else {
              _tmpArrivalTime = _cursor.getString(_cursorIndexOfArrivalTime);
            }
            // `_sid` and `_morder` are integer columns boxed as Integer, so a missing value
            // reaches MatterEntity as null rather than 0.
            final Integer _tmpSid;
            if (_cursor.isNull(_cursorIndexOfSid)) {
              _tmpSid = null;
            } else {
              _tmpSid = _cursor.getInt(_cursorIndexOfSid);
            }
            final Integer _tmpMatterOrder;
            if (_cursor.isNull(_cursorIndexOfMatterOrder)) {
              _tmpMatterOrder = null;
            } else {
              _tmpMatterOrder = _cursor.getInt(_cursorIndexOfMatterOrder);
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
            final String _tmpSmartIC;
            if (_cursor.isNull(_cursorIndexOfSmartIC)) {
              _tmpSmartIC = null;
            } else {
              _tmpSmartIC = _cursor.getString(_cursorIndexOfSmartIC);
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
            // The matter's own `_vid`, taken from the shared `_vid` index. The ON clause keeps
            // only rows where the two `_vid` values are equal, so on every returned row the key's
            // visit id equals the id of the visit it is mapped to.
            final Long _tmpMatterVid;
            if (_cursor.isNull(_cursorIndexOfMatterVid)) {
              _tmpMatterVid = null;
            } else {
              _tmpMatterVid = _cursor.getLong(_cursorIndexOfMatterVid);
            }
            final String _tmpRalsaVanSetId;
            if (_cursor.isNull(_cursorIndexOfRalsaVanSetId)) {
              _tmpRalsaVanSetId = null;
            } else {
              _tmpRalsaVanSetId = _cursor.getString(_cursorIndexOfRalsaVanSetId);
            }
            // The route line list is stored in a single text column and reaches MatterEntity as a
            // raw string. Nothing in this mapping splits or parses it.
            final String _tmpMatterRouteLineInfoList;
            if (_cursor.isNull(_cursorIndexOfMatterRouteLineInfoList)) {
              _tmpMatterRouteLineInfoList = null;
            } else {
              _tmpMatterRouteLineInfoList = _cursor.getString(_cursorIndexOfMatterRouteLineInfoList);
            }
            if (!_cursor.isNull(_cursorIndexOfVid)) {
              _cursor.getLong(_cursorIndexOfVid);
            }
            // Passes the 24 matter values positionally. Many neighbouring parameters are all
            // String or all Integer, so swapping two arguments would still compile and quietly
            // misplace fields. Any change to MatterEntity's constructor must be mirrored here in
            // the same order.
            _tmpKey = new MatterEntity(_tmpMid,_tmpMergeMid,_tmpDate,_tmpDeliveryOrder,_tmpMatterCode,_tmpMatterName,_tmpMatterContent,_tmpWorkingTime,_tmpAssignDate,_tmpPreferDate,_tmpPreferTime,_tmpPreferDateType,_tmpRegisterDatetime,_tmpArrivalTime,_tmpSid,_tmpMatterOrder,_tmpCarTypeCode,_tmpTraffic,_tmpSmartIC,_tmpExpertRoute,_tmpSearchPriority,_tmpMatterVid,_tmpRalsaVanSetId,_tmpMatterRouteLineInfoList);
            // The visit counts as absent only when every visit column is NULL, with the shared
            // `_vid` index tested twice. A single non-NULL visit column is enough for this row to
            // build a VisitEntity instead.
            if (_cursor.isNull(_cursorIndexOfId)
                && _cursor.isNull(_cursorIndexOfVid_1)
                && _cursor.isNull(_cursorIndexOfVisitCode)
                && _cursor.isNull(_cursorIndexOfVisitName)
                && _cursor.isNull(_cursorIndexOfVisitNameKana)
                && _cursor.isNull(_cursorIndexOfCustomerId)
                && _cursor.isNull(_cursorIndexOfAddress)
                && _cursor.isNull(_cursorIndexOfZipCode)
                && _cursor.isNull(_cursorIndexOfPhoneNumber)
                && _cursor.isNull(_cursorIndexOfLatitude)
                && _cursor.isNull(_cursorIndexOfLongitude)
                && _cursor.isNull(_cursorIndexOfVisitAddressCode)
                && _cursor.isNull(_cursorIndexOfVisitAccuracy)
                && _cursor.isNull(_cursorIndexOfSpecialInstruction)
                && _cursor.isNull(_cursorIndexOfLocationName)
                && _cursor.isNull(_cursorIndexOfLocationNameKana)
                && _cursor.isNull(_cursorIndexOfParkingLatitude)
                && _cursor.isNull(_cursorIndexOfParkingLongitude)
                && _cursor.isNull(_cursorIndexOfParkingAccuracy)
                && _cursor.isNull(_cursorIndexOfAlongSideFlag)
                && _cursor.isNull(_cursorIndexOfTollRoadType)
                && _cursor.isNull(_cursorIndexOfUpdateTime)
                && _cursor.isNull(_cursorIndexOfDefinitiveFlag)
                && _cursor.isNull(_cursorIndexOfJudgeDistance)
                && _cursor.isNull(_cursorIndexOfJudgeStoptime)) {
              // Records the matter with no visit. A plain put is used, so it replaces any visit an
              // equal key already had, while the other branch never overwrites an existing entry.
              _result.put(_tmpKey, null);
            } else {
              final VisitEntity _tmpValue;
              final long _tmpVid;
              // The visit id is read as a primitive long from the shared `_vid` index. It is
              // therefore the same number already stored in the key as the matter's vid.
              _tmpVid = _cursor.getLong(_cursorIndexOfId);
              _cursor.getLong(_cursorIndexOfVid_1);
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
              // The customer id is held in a Long so that an unset customer stays null. Reading it
              // with getLong alone would turn NULL into 0.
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
              // Coordinates are read with getInt into Integer, so VisitEntity receives them as
              // whole numbers. A NULL coordinate stays null rather than becoming 0.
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
              final String _tmpLocationName;
              if (_cursor.isNull(_cursorIndexOfLocationName)) {
                _tmpLocationName = null;
              } else {
                _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
              }
              final String _tmpLocationNameKana;
              if (_cursor.isNull(_cursorIndexOfLocationNameKana)) {
                _tmpLocationNameKana = null;
              } else {
                _tmpLocationNameKana = _cursor.getString(_cursorIndexOfLocationNameKana);
              }
              // Parking coordinates use the same integer reading as the visit coordinates. Each is
              // checked for NULL on its own, so one can be null while the other is set.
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
              // The update time is read with getLong into a Long, which keeps the full 64-bit
              // value and leaves NULL as null.
              final Long _tmpUpdateTime;
              if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                _tmpUpdateTime = null;
              } else {
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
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
              // Passes the 24 visit values positionally, in VisitEntity's constructor order. As
              // with the key, many neighbouring String parameters mean a reordering would still
              // compile and silently misplace fields.
              _tmpValue = new VisitEntity(_tmpVid,_tmpVisitCode,_tmpVisitName,_tmpVisitNameKana,_tmpCustomerId,_tmpAddress,_tmpZipCode,_tmpPhoneNumber,_tmpLatitude,_tmpLongitude,_tmpVisitAddressCode,_tmpVisitAccuracy,_tmpSpecialInstruction,_tmpLocationName,_tmpLocationNameKana,_tmpParkingLatitude,_tmpParkingLongitude,_tmpParkingAccuracy,_tmpAlongSideFlag,_tmpTollRoadType,_tmpUpdateTime,_tmpDefinitiveFlag,_tmpJudgeDistance,_tmpJudgeStoptime);
              // Keeps the first visit seen for a key. Suppose two rows produce keys that are equal
              // under MatterEntity's equals and hashCode, with visits A and then B: the map holds
              // A, drops B, and keeps the first key object.
              if (!_result.containsKey(_tmpKey)) {
                _result.put(_tmpKey, _tmpValue);
              }
            }
          }
          // Returns a map built fresh for this run. The flow emits it, and the next rerun builds a
          // new map instead of updating this one.
          return _result;
        } finally {
          // Closes the cursor even when the mapping throws. The statement stays acquired, because
          // later reruns of this callable execute it again.
          _cursor.close();
        }
      }

      // Returns the statement to Room's pool when this callable is garbage-collected, which can
      // happen only after the flow no longer references it. Releasing it at the end of call would
      // hand it back to the pool while later reruns still need its bindings.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Uses the same join and row mapping as observeByIds, limited to one `_mid`. The SQL is a
  // constant with a single placeholder, so no builder is needed. The argument is a primitive long,
  // so NULL can never be bound.
  @Override
  public Flow<Map<MatterEntity, VisitEntity>> observeById(final long id) {
    // `IN (?)` with one value filters like `m._mid = ?`. The inner join still drops the matter if
    // it has no matching visit, and the flow then emits an empty map rather than null.
    final String _sql = "SELECT * FROM matter_data_t AS m INNER JOIN visit_data_t AS v ON m._vid = v._vid WHERE m._mid IN (?)";
    // A pooled statement sized for the one argument. It is bound once here and reused by every
    // rerun of the flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the id at position 1, the only placeholder.
    _statement.bindLong(_argIndex, id);
    // Both joined tables are observed, so an edit to the matter row or to its visit row triggers a
    // new query and a new map.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"matter_data_t",
        "visit_data_t"}, new Callable<Map<MatterEntity, VisitEntity>>() {
      @Override
      public Map<MatterEntity, VisitEntity> call() throws Exception {
        // Executes the shared bound statement. Each rerun opens and closes its own cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookups are repeated on every run, not cached across reruns, and each throws if
          // its column is missing from the result.
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
          final int _cursorIndexOfMergeMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mergemid");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_yyyymmdd");
          final int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
          final int _cursorIndexOfMatterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcode");
          final int _cursorIndexOfMatterName = CursorUtil.getColumnIndexOrThrow(_cursor, "_mname");
          final int _cursorIndexOfMatterContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcontent");
          final int _cursorIndexOfWorkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_wtime");
          final int _cursorIndexOfAssignDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_assigndate");
          final int _cursorIndexOfPreferDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_predate");
          final int _cursorIndexOfPreferTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_pretime");
          final int _cursorIndexOfPreferDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "_predatetype");
          final int _cursorIndexOfRegisterDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_registerdatetime");
          final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_arvtime");
          final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "_sid");
          final int _cursorIndexOfMatterOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_morder");
          final int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
          final int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
          final int _cursorIndexOfSmartIC = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
          final int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
          final int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
          // Four lookups in this block ask for `_vid`, so they resolve to one index. The join
          // guarantees that both tables' `_vid` values agree on each row, so it does not matter
          // which copy that index points to.
          final int _cursorIndexOfMatterVid = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
          final int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
          final int _cursorIndexOfMatterRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
          final int _cursorIndexOfVid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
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
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpname");
          final int _cursorIndexOfLocationNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpnamekana");
          final int _cursorIndexOfParkingLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplat");
          final int _cursorIndexOfParkingLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplon");
          final int _cursorIndexOfParkingAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpaccuracy");
          final int _cursorIndexOfAlongSideFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdsflg");
          final int _cursorIndexOfTollRoadType = CursorUtil.getColumnIndexOrThrow(_cursor, "_vtrflg");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vuptime");
          final int _cursorIndexOfDefinitiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdefinitiveflg");
          final int _cursorIndexOfJudgeDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgedistance");
          final int _cursorIndexOfJudgeStoptime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgestoptime");
          // The result is a map even for a single id. If several rows produce equal keys, only the
          // first visit is kept, as the guarded insert below shows.
          final Map<MatterEntity, VisitEntity> _result = new LinkedHashMap<MatterEntity, VisitEntity>();
          while (_cursor.moveToNext()) {
            final MatterEntity _tmpKey;
            final long _tmpMid;
            // A primitive read, so a NULL `_mid` would become 0.
            _tmpMid = _cursor.getLong(_cursorIndexOfMid);
            final Long _tmpMergeMid;
            // Nullable columns are checked before they are read, so NULL becomes null instead of
            // 0. The same guard repeats for each such column below.
            if (_cursor.isNull(_cursorIndexOfMergeMid)) {
              _tmpMergeMid = null;
            } else {
              _tmpMergeMid = _cursor.getLong(_cursorIndexOfMergeMid);
            }
            final Integer _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getInt(_cursorIndexOfDate);
            }
            final Integer _tmpDeliveryOrder;
            if (_cursor.isNull(_cursorIndexOfDeliveryOrder)) {
              _tmpDeliveryOrder = null;
            } else {
              _tmpDeliveryOrder = _cursor.getInt(_cursorIndexOfDeliveryOrder);
            }
            final String _tmpMatterCode;
            if (_cursor.isNull(_cursorIndexOfMatterCode)) {
              _tmpMatterCode = null;
            } else {
              _tmpMatterCode = _cursor.getString(_cursorIndexOfMatterCode);
            }
            final String _tmpMatterName;
            if (_cursor.isNull(_cursorIndexOfMatterName)) {
              _tmpMatterName = null;
            } else {
              _tmpMatterName = _cursor.getString(_cursorIndexOfMatterName);
            }
            final String _tmpMatterContent;
            if (_cursor.isNull(_cursorIndexOfMatterContent)) {
              _tmpMatterContent = null;
            } else {
              _tmpMatterContent = _cursor.getString(_cursorIndexOfMatterContent);
            }
            final String _tmpWorkingTime;
            if (_cursor.isNull(_cursorIndexOfWorkingTime)) {
              _tmpWorkingTime = null;
            } else {
              _tmpWorkingTime = _cursor.getString(_cursorIndexOfWorkingTime);
            }
            final String _tmpAssignDate;
            if (_cursor.isNull(_cursorIndexOfAssignDate)) {
              _tmpAssignDate = null;
            } else {
              _tmpAssignDate = _cursor.getString(_cursorIndexOfAssignDate);
            }
            final String _tmpPreferDate;
            if (_cursor.isNull(_cursorIndexOfPreferDate)) {
              _tmpPreferDate = null;
            } else {
              _tmpPreferDate = _cursor.getString(_cursorIndexOfPreferDate);
            }
            final String _tmpPreferTime;
            if (_cursor.isNull(_cursorIndexOfPreferTime)) {
              _tmpPreferTime = null;
            } else {
              _tmpPreferTime = _cursor.getString(_cursorIndexOfPreferTime);
            }
            final String _tmpPreferDateType;
            if (_cursor.isNull(_cursorIndexOfPreferDateType)) {
              _tmpPreferDateType = null;
            } else {
              _tmpPreferDateType = _cursor.getString(_cursorIndexOfPreferDateType);
            }
            final String _tmpRegisterDatetime;
            if (_cursor.isNull(_cursorIndexOfRegisterDatetime)) {
              _tmpRegisterDatetime = null;
            } else {
              _tmpRegisterDatetime = _cursor.getString(_cursorIndexOfRegisterDatetime);
            }
            final String _tmpArrivalTime;
            if (_cursor.isNull(_cursorIndexOfArrivalTime)) {
              _tmpArrivalTime = null;
            } else {
              _tmpArrivalTime = _cursor.getString(_cursorIndexOfArrivalTime);
            }
            final Integer _tmpSid;
            if (_cursor.isNull(_cursorIndexOfSid)) {
              _tmpSid = null;
            } else {
              _tmpSid = _cursor.getInt(_cursorIndexOfSid);
            }
            final Integer _tmpMatterOrder;
            if (_cursor.isNull(_cursorIndexOfMatterOrder)) {
              _tmpMatterOrder = null;
            } else {
              _tmpMatterOrder = _cursor.getInt(_cursorIndexOfMatterOrder);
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
            final String _tmpSmartIC;
            if (_cursor.isNull(_cursorIndexOfSmartIC)) {
              _tmpSmartIC = null;
            } else {
              _tmpSmartIC = _cursor.getString(_cursorIndexOfSmartIC);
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
            final Long _tmpMatterVid;
            if (_cursor.isNull(_cursorIndexOfMatterVid)) {
              _tmpMatterVid = null;
            } else {
              _tmpMatterVid = _cursor.getLong(_cursorIndexOfMatterVid);
            }
            final String _tmpRalsaVanSetId;
            if (_cursor.isNull(_cursorIndexOfRalsaVanSetId)) {
              _tmpRalsaVanSetId = null;
            } else {
              _tmpRalsaVanSetId = _cursor.getString(_cursorIndexOfRalsaVanSetId);
            }
            final String _tmpMatterRouteLineInfoList;
            if (_cursor.isNull(_cursorIndexOfMatterRouteLineInfoList)) {
              _tmpMatterRouteLineInfoList = null;
            } else {
              _tmpMatterRouteLineInfoList = _cursor.getString(_cursorIndexOfMatterRouteLineInfoList);
            }
            if (!_cursor.isNull(_cursorIndexOfVid)) {
              _cursor.getLong(_cursorIndexOfVid);
            }
            // Builds the key from all 24 matter values. The argument order must follow
            // MatterEntity's constructor.
            _tmpKey = new MatterEntity(_tmpMid,_tmpMergeMid,_tmpDate,_tmpDeliveryOrder,_tmpMatterCode,_tmpMatterName,_tmpMatterContent,_tmpWorkingTime,_tmpAssignDate,_tmpPreferDate,_tmpPreferTime,_tmpPreferDateType,_tmpRegisterDatetime,_tmpArrivalTime,_tmpSid,_tmpMatterOrder,_tmpCarTypeCode,_tmpTraffic,_tmpSmartIC,_tmpExpertRoute,_tmpSearchPriority,_tmpMatterVid,_tmpRalsaVanSetId,_tmpMatterRouteLineInfoList);
            // The matter is mapped to null only when every visit column on the row is NULL.
            if (_cursor.isNull(_cursorIndexOfId)
                && _cursor.isNull(_cursorIndexOfVid_1)
                && _cursor.isNull(_cursorIndexOfVisitCode)
                && _cursor.isNull(_cursorIndexOfVisitName)
                && _cursor.isNull(_cursorIndexOfVisitNameKana)
                && _cursor.isNull(_cursorIndexOfCustomerId)
                && _cursor.isNull(_cursorIndexOfAddress)
                && _cursor.isNull(_cursorIndexOfZipCode)
                && _cursor.isNull(_cursorIndexOfPhoneNumber)
                && _cursor.isNull(_cursorIndexOfLatitude)
                && _cursor.isNull(_cursorIndexOfLongitude)
                && _cursor.isNull(_cursorIndexOfVisitAddressCode)
                && _cursor.isNull(_cursorIndexOfVisitAccuracy)
                && _cursor.isNull(_cursorIndexOfSpecialInstruction)
                && _cursor.isNull(_cursorIndexOfLocationName)
                && _cursor.isNull(_cursorIndexOfLocationNameKana)
                && _cursor.isNull(_cursorIndexOfParkingLatitude)
                && _cursor.isNull(_cursorIndexOfParkingLongitude)
                && _cursor.isNull(_cursorIndexOfParkingAccuracy)
                && _cursor.isNull(_cursorIndexOfAlongSideFlag)
                && _cursor.isNull(_cursorIndexOfTollRoadType)
                && _cursor.isNull(_cursorIndexOfUpdateTime)
                && _cursor.isNull(_cursorIndexOfDefinitiveFlag)
                && _cursor.isNull(_cursorIndexOfJudgeDistance)
                && _cursor.isNull(_cursorIndexOfJudgeStoptime)) {
              // A plain put, which overwrites whatever an equal key held before.
              _result.put(_tmpKey, null);
            } else {
              final VisitEntity _tmpValue;
              final long _tmpVid;
              // The visit id comes from the shared `_vid` index, so it matches the key's matter
              // vid.
              _tmpVid = _cursor.getLong(_cursorIndexOfId);
              _cursor.getLong(_cursorIndexOfVid_1);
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
              final String _tmpLocationName;
              if (_cursor.isNull(_cursorIndexOfLocationName)) {
                _tmpLocationName = null;
              } else {
                _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
              }
              final String _tmpLocationNameKana;
              if (_cursor.isNull(_cursorIndexOfLocationNameKana)) {
                _tmpLocationNameKana = null;
              } else {
                _tmpLocationNameKana = _cursor.getString(_cursorIndexOfLocationNameKana);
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
              final Long _tmpUpdateTime;
              if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                _tmpUpdateTime = null;
              } else {
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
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
              // Builds the VisitEntity positionally from 24 values, which must stay in step with
              // its constructor.
              _tmpValue = new VisitEntity(_tmpVid,_tmpVisitCode,_tmpVisitName,_tmpVisitNameKana,_tmpCustomerId,_tmpAddress,_tmpZipCode,_tmpPhoneNumber,_tmpLatitude,_tmpLongitude,_tmpVisitAddressCode,_tmpVisitAccuracy,_tmpSpecialInstruction,_tmpLocationName,_tmpLocationNameKana,_tmpParkingLatitude,_tmpParkingLongitude,_tmpParkingAccuracy,_tmpAlongSideFlag,_tmpTollRoadType,_tmpUpdateTime,_tmpDefinitiveFlag,_tmpJudgeDistance,_tmpJudgeStoptime);
              // A guarded insert: the first visit for an equal key wins, and later rows for that
              // key are skipped.
              if (!_result.containsKey(_tmpKey)) {
                _result.put(_tmpKey, _tmpValue);
              }
            }
          }
          // Each emission is a new map built by this run.
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement outlives this run.
          _cursor.close();
        }
      }

      // The statement is released when the callable is garbage-collected, after which no rerun can
      // use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // A blocking, one-shot version of observeByIds. It builds and binds the same IN query, runs it
  // at once on the calling thread and returns the map, without observing later changes. Nothing
  // reruns the statement, so it is released in the finally block rather than in a finalizer.
  @Override
  public Map<MatterEntity, VisitEntity> getMapByIds(List<Long> ids) {
    // The placeholder list is built as in observeByIds: ids [5, 9, 12] give `IN (?,?,?)`. An empty
    // list gives `IN ()`, which returns no rows, so the result is an empty map.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM matter_data_t AS m INNER JOIN visit_data_t AS v ON m._vid = v._vid WHERE m._mid IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // This pooled statement is held only for this call and is released in the finally block after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each element binds at its own position. Null elements bind SQL NULL and match nothing.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Room's check that this blocking call is not being made from inside a suspending transaction.
    // If it is, an exception is thrown before the query runs.
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread. Room's query path rejects the main thread unless the database
    // was built to allow main-thread queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once for this single pass. A missing column throws before any
      // row is read.
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
      final int _cursorIndexOfMergeMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mergemid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_yyyymmdd");
      final int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
      final int _cursorIndexOfMatterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcode");
      final int _cursorIndexOfMatterName = CursorUtil.getColumnIndexOrThrow(_cursor, "_mname");
      final int _cursorIndexOfMatterContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcontent");
      final int _cursorIndexOfWorkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_wtime");
      final int _cursorIndexOfAssignDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_assigndate");
      final int _cursorIndexOfPreferDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_predate");
      final int _cursorIndexOfPreferTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_pretime");
      final int _cursorIndexOfPreferDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "_predatetype");
      final int _cursorIndexOfRegisterDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_registerdatetime");
      final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_arvtime");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "_sid");
      final int _cursorIndexOfMatterOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_morder");
      final int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
      final int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
      final int _cursorIndexOfSmartIC = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
      final int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
      final int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
      // This `_vid` lookup and the three below share one index, as in the flow methods.
      final int _cursorIndexOfMatterVid = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
      final int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
      final int _cursorIndexOfMatterRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
      final int _cursorIndexOfVid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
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
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpname");
      final int _cursorIndexOfLocationNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpnamekana");
      final int _cursorIndexOfParkingLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplat");
      final int _cursorIndexOfParkingLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplon");
      final int _cursorIndexOfParkingAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpaccuracy");
      final int _cursorIndexOfAlongSideFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdsflg");
      final int _cursorIndexOfTollRoadType = CursorUtil.getColumnIndexOrThrow(_cursor, "_vtrflg");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vuptime");
      final int _cursorIndexOfDefinitiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdefinitiveflg");
      final int _cursorIndexOfJudgeDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgedistance");
      final int _cursorIndexOfJudgeStoptime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgestoptime");
      // The map's row order follows the cursor. With no ORDER BY in the SQL, it need not follow
      // the order of ids.
      final Map<MatterEntity, VisitEntity> _result = new LinkedHashMap<MatterEntity, VisitEntity>();
      while (_cursor.moveToNext()) {
        final MatterEntity _tmpKey;
        final long _tmpMid;
        // A primitive read of `_mid`, with no NULL test.
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        final Long _tmpMergeMid;
        // The isNull guards keep absent values null, and the same guard repeats for every nullable
        // column below.
        if (_cursor.isNull(_cursorIndexOfMergeMid)) {
          _tmpMergeMid = null;
        } else {
          _tmpMergeMid = _cursor.getLong(_cursorIndexOfMergeMid);
        }
        final Integer _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getInt(_cursorIndexOfDate);
        }
        final Integer _tmpDeliveryOrder;
        if (_cursor.isNull(_cursorIndexOfDeliveryOrder)) {
          _tmpDeliveryOrder = null;
        } else {
          _tmpDeliveryOrder = _cursor.getInt(_cursorIndexOfDeliveryOrder);
        }
        final String _tmpMatterCode;
        if (_cursor.isNull(_cursorIndexOfMatterCode)) {
          _tmpMatterCode = null;
        } else {
          _tmpMatterCode = _cursor.getString(_cursorIndexOfMatterCode);
        }
        final String _tmpMatterName;
        if (_cursor.isNull(_cursorIndexOfMatterName)) {
          _tmpMatterName = null;
        } else {
          _tmpMatterName = _cursor.getString(_cursorIndexOfMatterName);
        }
        final String _tmpMatterContent;
        if (_cursor.isNull(_cursorIndexOfMatterContent)) {
          _tmpMatterContent = null;
        } else {
          _tmpMatterContent = _cursor.getString(_cursorIndexOfMatterContent);
        }
        final String _tmpWorkingTime;
        if (_cursor.isNull(_cursorIndexOfWorkingTime)) {
          _tmpWorkingTime = null;
        } else {
          _tmpWorkingTime = _cursor.getString(_cursorIndexOfWorkingTime);
        }
        final String _tmpAssignDate;
        if (_cursor.isNull(_cursorIndexOfAssignDate)) {
          _tmpAssignDate = null;
        } else {
          _tmpAssignDate = _cursor.getString(_cursorIndexOfAssignDate);
        }
        final String _tmpPreferDate;
        if (_cursor.isNull(_cursorIndexOfPreferDate)) {
          _tmpPreferDate = null;
        } else {
          _tmpPreferDate = _cursor.getString(_cursorIndexOfPreferDate);
        }
        final String _tmpPreferTime;
        if (_cursor.isNull(_cursorIndexOfPreferTime)) {
          _tmpPreferTime = null;
        } else {
          _tmpPreferTime = _cursor.getString(_cursorIndexOfPreferTime);
        }
        final String _tmpPreferDateType;
        if (_cursor.isNull(_cursorIndexOfPreferDateType)) {
          _tmpPreferDateType = null;
        } else {
          _tmpPreferDateType = _cursor.getString(_cursorIndexOfPreferDateType);
        }
        final String _tmpRegisterDatetime;
        if (_cursor.isNull(_cursorIndexOfRegisterDatetime)) {
          _tmpRegisterDatetime = null;
        } else {
          _tmpRegisterDatetime = _cursor.getString(_cursorIndexOfRegisterDatetime);
        }
        final String _tmpArrivalTime;
        if (_cursor.isNull(_cursorIndexOfArrivalTime)) {
          _tmpArrivalTime = null;
        } else {
          _tmpArrivalTime = _cursor.getString(_cursorIndexOfArrivalTime);
        }
        final Integer _tmpSid;
        if (_cursor.isNull(_cursorIndexOfSid)) {
          _tmpSid = null;
        } else {
          _tmpSid = _cursor.getInt(_cursorIndexOfSid);
        }
        final Integer _tmpMatterOrder;
        if (_cursor.isNull(_cursorIndexOfMatterOrder)) {
          _tmpMatterOrder = null;
        } else {
          _tmpMatterOrder = _cursor.getInt(_cursorIndexOfMatterOrder);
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
        final String _tmpSmartIC;
        if (_cursor.isNull(_cursorIndexOfSmartIC)) {
          _tmpSmartIC = null;
        } else {
          _tmpSmartIC = _cursor.getString(_cursorIndexOfSmartIC);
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
        final Long _tmpMatterVid;
        if (_cursor.isNull(_cursorIndexOfMatterVid)) {
          _tmpMatterVid = null;
        } else {
          _tmpMatterVid = _cursor.getLong(_cursorIndexOfMatterVid);
        }
        final String _tmpRalsaVanSetId;
        if (_cursor.isNull(_cursorIndexOfRalsaVanSetId)) {
          _tmpRalsaVanSetId = null;
        } else {
          _tmpRalsaVanSetId = _cursor.getString(_cursorIndexOfRalsaVanSetId);
        }
        final String _tmpMatterRouteLineInfoList;
        if (_cursor.isNull(_cursorIndexOfMatterRouteLineInfoList)) {
          _tmpMatterRouteLineInfoList = null;
        } else {
          _tmpMatterRouteLineInfoList = _cursor.getString(_cursorIndexOfMatterRouteLineInfoList);
        }
        if (!_cursor.isNull(_cursorIndexOfVid)) {
          _cursor.getLong(_cursorIndexOfVid);
        }
        // Builds the key from all 24 matter values in constructor order.
        _tmpKey = new MatterEntity(_tmpMid,_tmpMergeMid,_tmpDate,_tmpDeliveryOrder,_tmpMatterCode,_tmpMatterName,_tmpMatterContent,_tmpWorkingTime,_tmpAssignDate,_tmpPreferDate,_tmpPreferTime,_tmpPreferDateType,_tmpRegisterDatetime,_tmpArrivalTime,_tmpSid,_tmpMatterOrder,_tmpCarTypeCode,_tmpTraffic,_tmpSmartIC,_tmpExpertRoute,_tmpSearchPriority,_tmpMatterVid,_tmpRalsaVanSetId,_tmpMatterRouteLineInfoList);
        // The visit is null only when every visit column is NULL.
        if (_cursor.isNull(_cursorIndexOfId)
            && _cursor.isNull(_cursorIndexOfVid_1)
            && _cursor.isNull(_cursorIndexOfVisitCode)
            && _cursor.isNull(_cursorIndexOfVisitName)
            && _cursor.isNull(_cursorIndexOfVisitNameKana)
            && _cursor.isNull(_cursorIndexOfCustomerId)
            && _cursor.isNull(_cursorIndexOfAddress)
            && _cursor.isNull(_cursorIndexOfZipCode)
            && _cursor.isNull(_cursorIndexOfPhoneNumber)
            && _cursor.isNull(_cursorIndexOfLatitude)
            && _cursor.isNull(_cursorIndexOfLongitude)
            && _cursor.isNull(_cursorIndexOfVisitAddressCode)
            && _cursor.isNull(_cursorIndexOfVisitAccuracy)
            && _cursor.isNull(_cursorIndexOfSpecialInstruction)
            && _cursor.isNull(_cursorIndexOfLocationName)
            && _cursor.isNull(_cursorIndexOfLocationNameKana)
            && _cursor.isNull(_cursorIndexOfParkingLatitude)
            && _cursor.isNull(_cursorIndexOfParkingLongitude)
            && _cursor.isNull(_cursorIndexOfParkingAccuracy)
            && _cursor.isNull(_cursorIndexOfAlongSideFlag)
            && _cursor.isNull(_cursorIndexOfTollRoadType)
            && _cursor.isNull(_cursorIndexOfUpdateTime)
            && _cursor.isNull(_cursorIndexOfDefinitiveFlag)
            && _cursor.isNull(_cursorIndexOfJudgeDistance)
            && _cursor.isNull(_cursorIndexOfJudgeStoptime)) {
          // put overwrites here, unlike the containsKey-guarded insert used for non-null visits.
          _result.put(_tmpKey, null);
        } else {
          final VisitEntity _tmpValue;
          final long _tmpVid;
          // The visit id is read from the shared `_vid` index.
          _tmpVid = _cursor.getLong(_cursorIndexOfId);
          _cursor.getLong(_cursorIndexOfVid_1);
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
          final String _tmpLocationName;
          if (_cursor.isNull(_cursorIndexOfLocationName)) {
            _tmpLocationName = null;
          } else {
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
          }
          final String _tmpLocationNameKana;
          if (_cursor.isNull(_cursorIndexOfLocationNameKana)) {
            _tmpLocationNameKana = null;
          } else {
            _tmpLocationNameKana = _cursor.getString(_cursorIndexOfLocationNameKana);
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
          final Long _tmpUpdateTime;
          if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
            _tmpUpdateTime = null;
          } else {
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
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
          // Builds the value from all 24 visit values in constructor order.
          _tmpValue = new VisitEntity(_tmpVid,_tmpVisitCode,_tmpVisitName,_tmpVisitNameKana,_tmpCustomerId,_tmpAddress,_tmpZipCode,_tmpPhoneNumber,_tmpLatitude,_tmpLongitude,_tmpVisitAddressCode,_tmpVisitAccuracy,_tmpSpecialInstruction,_tmpLocationName,_tmpLocationNameKana,_tmpParkingLatitude,_tmpParkingLongitude,_tmpParkingAccuracy,_tmpAlongSideFlag,_tmpTollRoadType,_tmpUpdateTime,_tmpDefinitiveFlag,_tmpJudgeDistance,_tmpJudgeStoptime);
          // The first visit per equal key is kept, and later duplicates are ignored.
          if (!_result.containsKey(_tmpKey)) {
            _result.put(_tmpKey, _tmpValue);
          }
        }
      }
      // The map goes straight to the caller, and this DAO keeps no reference to it afterwards.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the statement is not returned to
      // the pool while a cursor over it is still open.
      _cursor.close();
      // Released here because no later run reuses this statement. In the flow methods, release
      // waits for finalize instead.
      _statement.release();
    }
  }

  // Observes the single visit linked to matter `mid`, emitting either a VisitEntity or null. The
  // subquery looks up the matter's `_vid`, and the outer query loads the visit with that id. Only
  // visit columns are selected, so `_vid` is unambiguous in this cursor.
  @Override
  public Flow<VisitEntity> observeByMid(final long mid) {
    // If no matter has this `_mid`, or its `_vid` is NULL, the subquery yields NULL. `v._vid =
    // NULL` is never true, so the query returns no rows, which maps to a null emission below.
    final String _sql = "SELECT * FROM visit_data_t AS v WHERE v._vid =  ( SELECT _vid    FROM matter_data_t AS m   WHERE m._mid = ?)";
    // A single argument. The statement is kept for the life of the flow and released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    // The matter table is listed as well as the visit table, so pointing a matter at a different
    // `_vid` also triggers a new emission, not only edits to the visit row.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"visit_data_t",
        "matter_data_t"}, new Callable<VisitEntity>() {
      @Override
      public VisitEntity call() throws Exception {
        // Each rerun queries again with the same bound mid.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only visit columns are looked up. There is a single `_vid` in this result, so this
          // index is the visit's own id.
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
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
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpname");
          final int _cursorIndexOfLocationNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpnamekana");
          final int _cursorIndexOfParkingLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplat");
          final int _cursorIndexOfParkingLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplon");
          final int _cursorIndexOfParkingAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpaccuracy");
          final int _cursorIndexOfAlongSideFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdsflg");
          final int _cursorIndexOfTollRoadType = CursorUtil.getColumnIndexOrThrow(_cursor, "_vtrflg");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vuptime");
          final int _cursorIndexOfDefinitiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdefinitiveflg");
          final int _cursorIndexOfJudgeDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgedistance");
          final int _cursorIndexOfJudgeStoptime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgestoptime");
          // A single-object result, assigned on both branches of the first-row test.
          final VisitEntity _result;
          // Only the first row is mapped, and any further rows returned by the query are ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpVid;
            // A primitive read of the visit id, with no NULL test.
            _tmpVid = _cursor.getLong(_cursorIndexOfVid);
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
            // The customer id is a Long guarded against NULL, so an unset value reaches
            // VisitEntity as null.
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
            // Integer coordinates, left null when unset.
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
            final String _tmpLocationName;
            if (_cursor.isNull(_cursorIndexOfLocationName)) {
              _tmpLocationName = null;
            } else {
              _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            }
            final String _tmpLocationNameKana;
            if (_cursor.isNull(_cursorIndexOfLocationNameKana)) {
              _tmpLocationNameKana = null;
            } else {
              _tmpLocationNameKana = _cursor.getString(_cursorIndexOfLocationNameKana);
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
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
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
            // Builds the visit from its 24 values in constructor order.
            _result = new VisitEntity(_tmpVid,_tmpVisitCode,_tmpVisitName,_tmpVisitNameKana,_tmpCustomerId,_tmpAddress,_tmpZipCode,_tmpPhoneNumber,_tmpLatitude,_tmpLongitude,_tmpVisitAddressCode,_tmpVisitAccuracy,_tmpSpecialInstruction,_tmpLocationName,_tmpLocationNameKana,_tmpParkingLatitude,_tmpParkingLongitude,_tmpParkingAccuracy,_tmpAlongSideFlag,_tmpTollRoadType,_tmpUpdateTime,_tmpDefinitiveFlag,_tmpJudgeDistance,_tmpJudgeStoptime);
          } else {
            // An empty result emits null, so collectors must accept a null VisitEntity, for
            // example when the matter has no linked visit.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on each run, and the statement stays acquired for later reruns.
          _cursor.close();
        }
      }

      // Returning the statement to the pool is deferred until the callable is garbage-collected,
      // as in the other flows.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // A suspending, one-shot join query. It returns every matter whose `_mergemid` equals the
  // argument, each mapped to its visit. The parameter is named mid, but it is bound against
  // `_mergemid`, not `_mid`, so the result can hold several matters.
  @Override
  public Object getById(final long mid, Continuation<? super Map<MatterEntity, VisitEntity>> continuation) {
    // Filtering on `_mergemid` with the same inner join means that a merge id with no matching
    // matters, or whose matters have no visits, yields an empty map.
    final String _sql = "SELECT * FROM matter_data_t AS m INNER JOIN visit_data_t AS v ON m._vid = v._vid WHERE m._mergemid = ?";
    // Held for one execution only and released in the callable's finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the argument to the only placeholder, the `_mergemid` comparison.
    _statement.bindLong(_argIndex, mid);
    // A cancellation signal for this call. execute cancels it if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the callable on Room's query executor, outside a transaction, and resumes the
    // continuation with the returned map. The continuation parameter is what makes this a suspend
    // call.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Map<MatterEntity, VisitEntity>>() {
      @Override
      public Map<MatterEntity, VisitEntity> call() throws Exception {
        // A single run of the bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookups work as in the other join queries. A missing column throws
          // IllegalArgumentException inside the callable, and the suspended caller receives it as
          // an exception.
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
          final int _cursorIndexOfMergeMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mergemid");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_yyyymmdd");
          final int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
          final int _cursorIndexOfMatterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcode");
          final int _cursorIndexOfMatterName = CursorUtil.getColumnIndexOrThrow(_cursor, "_mname");
          final int _cursorIndexOfMatterContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcontent");
          final int _cursorIndexOfWorkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_wtime");
          final int _cursorIndexOfAssignDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_assigndate");
          final int _cursorIndexOfPreferDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_predate");
          final int _cursorIndexOfPreferTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_pretime");
          final int _cursorIndexOfPreferDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "_predatetype");
          final int _cursorIndexOfRegisterDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_registerdatetime");
          final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_arvtime");
          final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "_sid");
          final int _cursorIndexOfMatterOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_morder");
          final int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
          final int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
          final int _cursorIndexOfSmartIC = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
          final int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
          final int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
          // Again, four lookups of `_vid` share one index, and the join keeps the matter and visit
          // ids equal on each row.
          final int _cursorIndexOfMatterVid = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
          final int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
          final int _cursorIndexOfMatterRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
          final int _cursorIndexOfVid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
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
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpname");
          final int _cursorIndexOfLocationNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpnamekana");
          final int _cursorIndexOfParkingLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplat");
          final int _cursorIndexOfParkingLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplon");
          final int _cursorIndexOfParkingAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpaccuracy");
          final int _cursorIndexOfAlongSideFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdsflg");
          final int _cursorIndexOfTollRoadType = CursorUtil.getColumnIndexOrThrow(_cursor, "_vtrflg");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vuptime");
          final int _cursorIndexOfDefinitiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdefinitiveflg");
          final int _cursorIndexOfJudgeDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgedistance");
          final int _cursorIndexOfJudgeStoptime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgestoptime");
          // Insertion order follows the cursor, since no ORDER BY is given.
          final Map<MatterEntity, VisitEntity> _result = new LinkedHashMap<MatterEntity, VisitEntity>();
          while (_cursor.moveToNext()) {
            final MatterEntity _tmpKey;
            final long _tmpMid;
            // A primitive read of `_mid`, where NULL would become 0.
            _tmpMid = _cursor.getLong(_cursorIndexOfMid);
            final Long _tmpMergeMid;
            // Merge ids can be NULL for matters in general. Rows here matched the `_mergemid`
            // comparison, so this value equals the bound argument on every returned row.
            if (_cursor.isNull(_cursorIndexOfMergeMid)) {
              _tmpMergeMid = null;
            } else {
              _tmpMergeMid = _cursor.getLong(_cursorIndexOfMergeMid);
            }
            final Integer _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getInt(_cursorIndexOfDate);
            }
            final Integer _tmpDeliveryOrder;
            if (_cursor.isNull(_cursorIndexOfDeliveryOrder)) {
              _tmpDeliveryOrder = null;
            } else {
              _tmpDeliveryOrder = _cursor.getInt(_cursorIndexOfDeliveryOrder);
            }
            final String _tmpMatterCode;
            if (_cursor.isNull(_cursorIndexOfMatterCode)) {
              _tmpMatterCode = null;
            } else {
              _tmpMatterCode = _cursor.getString(_cursorIndexOfMatterCode);
            }
            final String _tmpMatterName;
            if (_cursor.isNull(_cursorIndexOfMatterName)) {
              _tmpMatterName = null;
            } else {
              _tmpMatterName = _cursor.getString(_cursorIndexOfMatterName);
            }
            final String _tmpMatterContent;
            if (_cursor.isNull(_cursorIndexOfMatterContent)) {
              _tmpMatterContent = null;
            } else {
              _tmpMatterContent = _cursor.getString(_cursorIndexOfMatterContent);
            }
            final String _tmpWorkingTime;
            if (_cursor.isNull(_cursorIndexOfWorkingTime)) {
              _tmpWorkingTime = null;
            } else {
              _tmpWorkingTime = _cursor.getString(_cursorIndexOfWorkingTime);
            }
            final String _tmpAssignDate;
            if (_cursor.isNull(_cursorIndexOfAssignDate)) {
              _tmpAssignDate = null;
            } else {
              _tmpAssignDate = _cursor.getString(_cursorIndexOfAssignDate);
            }
            final String _tmpPreferDate;
            if (_cursor.isNull(_cursorIndexOfPreferDate)) {
              _tmpPreferDate = null;
            } else {
              _tmpPreferDate = _cursor.getString(_cursorIndexOfPreferDate);
            }
            final String _tmpPreferTime;
            if (_cursor.isNull(_cursorIndexOfPreferTime)) {
              _tmpPreferTime = null;
            } else {
              _tmpPreferTime = _cursor.getString(_cursorIndexOfPreferTime);
            }
            final String _tmpPreferDateType;
            if (_cursor.isNull(_cursorIndexOfPreferDateType)) {
              _tmpPreferDateType = null;
            } else {
              _tmpPreferDateType = _cursor.getString(_cursorIndexOfPreferDateType);
            }
            final String _tmpRegisterDatetime;
            if (_cursor.isNull(_cursorIndexOfRegisterDatetime)) {
              _tmpRegisterDatetime = null;
            } else {
              _tmpRegisterDatetime = _cursor.getString(_cursorIndexOfRegisterDatetime);
            }
            final String _tmpArrivalTime;
            if (_cursor.isNull(_cursorIndexOfArrivalTime)) {
              _tmpArrivalTime = null;
            } else {
              _tmpArrivalTime = _cursor.getString(_cursorIndexOfArrivalTime);
            }
            final Integer _tmpSid;
            if (_cursor.isNull(_cursorIndexOfSid)) {
              _tmpSid = null;
            } else {
              _tmpSid = _cursor.getInt(_cursorIndexOfSid);
            }
            final Integer _tmpMatterOrder;
            if (_cursor.isNull(_cursorIndexOfMatterOrder)) {
              _tmpMatterOrder = null;
            } else {
              _tmpMatterOrder = _cursor.getInt(_cursorIndexOfMatterOrder);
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
            final String _tmpSmartIC;
            if (_cursor.isNull(_cursorIndexOfSmartIC)) {
              _tmpSmartIC = null;
            } else {
              _tmpSmartIC = _cursor.getString(_cursorIndexOfSmartIC);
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
            final Long _tmpMatterVid;
            if (_cursor.isNull(_cursorIndexOfMatterVid)) {
              _tmpMatterVid = null;
            } else {
              _tmpMatterVid = _cursor.getLong(_cursorIndexOfMatterVid);
            }
            final String _tmpRalsaVanSetId;
            if (_cursor.isNull(_cursorIndexOfRalsaVanSetId)) {
              _tmpRalsaVanSetId = null;
            } else {
              _tmpRalsaVanSetId = _cursor.getString(_cursorIndexOfRalsaVanSetId);
            }
            final String _tmpMatterRouteLineInfoList;
            if (_cursor.isNull(_cursorIndexOfMatterRouteLineInfoList)) {
              _tmpMatterRouteLineInfoList = null;
            } else {
              _tmpMatterRouteLineInfoList = _cursor.getString(_cursorIndexOfMatterRouteLineInfoList);
            }
            if (!_cursor.isNull(_cursorIndexOfVid)) {
              _cursor.getLong(_cursorIndexOfVid);
            }
            // Builds the key from 24 matter values in constructor order.
            _tmpKey = new MatterEntity(_tmpMid,_tmpMergeMid,_tmpDate,_tmpDeliveryOrder,_tmpMatterCode,_tmpMatterName,_tmpMatterContent,_tmpWorkingTime,_tmpAssignDate,_tmpPreferDate,_tmpPreferTime,_tmpPreferDateType,_tmpRegisterDatetime,_tmpArrivalTime,_tmpSid,_tmpMatterOrder,_tmpCarTypeCode,_tmpTraffic,_tmpSmartIC,_tmpExpertRoute,_tmpSearchPriority,_tmpMatterVid,_tmpRalsaVanSetId,_tmpMatterRouteLineInfoList);
            // The matter maps to null only when every visit column is NULL.
            if (_cursor.isNull(_cursorIndexOfId)
                && _cursor.isNull(_cursorIndexOfVid_1)
                && _cursor.isNull(_cursorIndexOfVisitCode)
                && _cursor.isNull(_cursorIndexOfVisitName)
                && _cursor.isNull(_cursorIndexOfVisitNameKana)
                && _cursor.isNull(_cursorIndexOfCustomerId)
                && _cursor.isNull(_cursorIndexOfAddress)
                && _cursor.isNull(_cursorIndexOfZipCode)
                && _cursor.isNull(_cursorIndexOfPhoneNumber)
                && _cursor.isNull(_cursorIndexOfLatitude)
                && _cursor.isNull(_cursorIndexOfLongitude)
                && _cursor.isNull(_cursorIndexOfVisitAddressCode)
                && _cursor.isNull(_cursorIndexOfVisitAccuracy)
                && _cursor.isNull(_cursorIndexOfSpecialInstruction)
                && _cursor.isNull(_cursorIndexOfLocationName)
                && _cursor.isNull(_cursorIndexOfLocationNameKana)
                && _cursor.isNull(_cursorIndexOfParkingLatitude)
                && _cursor.isNull(_cursorIndexOfParkingLongitude)
                && _cursor.isNull(_cursorIndexOfParkingAccuracy)
                && _cursor.isNull(_cursorIndexOfAlongSideFlag)
                && _cursor.isNull(_cursorIndexOfTollRoadType)
                && _cursor.isNull(_cursorIndexOfUpdateTime)
                && _cursor.isNull(_cursorIndexOfDefinitiveFlag)
                && _cursor.isNull(_cursorIndexOfJudgeDistance)
                && _cursor.isNull(_cursorIndexOfJudgeStoptime)) {
              // A plain put that overwrites an equal key's earlier value.
              _result.put(_tmpKey, null);
            } else {
              final VisitEntity _tmpValue;
              final long _tmpVid;
              // The visit id comes from the shared `_vid` index.
              _tmpVid = _cursor.getLong(_cursorIndexOfId);
              _cursor.getLong(_cursorIndexOfVid_1);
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
              final String _tmpLocationName;
              if (_cursor.isNull(_cursorIndexOfLocationName)) {
                _tmpLocationName = null;
              } else {
                _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
              }
              final String _tmpLocationNameKana;
              if (_cursor.isNull(_cursorIndexOfLocationNameKana)) {
                _tmpLocationNameKana = null;
              } else {
                _tmpLocationNameKana = _cursor.getString(_cursorIndexOfLocationNameKana);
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
              final Long _tmpUpdateTime;
              if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                _tmpUpdateTime = null;
              } else {
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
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
              // Builds the value from 24 visit values in constructor order.
              _tmpValue = new VisitEntity(_tmpVid,_tmpVisitCode,_tmpVisitName,_tmpVisitNameKana,_tmpCustomerId,_tmpAddress,_tmpZipCode,_tmpPhoneNumber,_tmpLatitude,_tmpLongitude,_tmpVisitAddressCode,_tmpVisitAccuracy,_tmpSpecialInstruction,_tmpLocationName,_tmpLocationNameKana,_tmpParkingLatitude,_tmpParkingLongitude,_tmpParkingAccuracy,_tmpAlongSideFlag,_tmpTollRoadType,_tmpUpdateTime,_tmpDefinitiveFlag,_tmpJudgeDistance,_tmpJudgeStoptime);
              // The first visit per equal key is kept.
              if (!_result.containsKey(_tmpKey)) {
                _result.put(_tmpKey, _tmpValue);
              }
            }
          }
          // The map goes back to execute, which resumes the caller with it.
          return _result;
        } finally {
          // The cursor is closed before the statement is released.
          _cursor.close();
          // Released here because this callable runs only once.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Observes every matter whose `_yyyymmdd` value is in dates, each mapped to its visit. Unlike
  // the id queries, one date can match many matters, so an emitted map can hold several keys per
  // date. The statement is built and bound once and released in finalize.
  @Override
  public Flow<Map<MatterEntity, VisitEntity>> observeByTargetDates(List<Integer> dates) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Filters on the matter's date column with the same inner join, so a matter with no matching
    // visit is left out even when its date matches.
    _stringBuilder.append("SELECT * FROM matter_data_t AS m INNER JOIN visit_data_t AS v ON m._vid = v._vid WHERE m._yyyymmdd IN (");
    final int _inputSize = dates.size();
    // One `?` per date, so two dates give `IN (?,?)`. An empty list gives `IN ()`, which matches
    // no row and leads to empty maps.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of dates, which is two in the example above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Dates are bound in list order, starting at position 1.
    for (Integer _item : dates) {
      // A null date binds SQL NULL and matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        // The Integer is unboxed and widened to long for binding, and SQLite compares it with the
        // integer stored in `_yyyymmdd`.
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Reruns on writes to either table, so editing a visit changes the emitted map for matters on
    // the watched dates.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"matter_data_t",
        "visit_data_t"}, new Callable<Map<MatterEntity, VisitEntity>>() {
      @Override
      public Map<MatterEntity, VisitEntity> call() throws Exception {
        // Runs the shared bound statement again on each rerun.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up again on each run and throw if a column is missing.
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
          final int _cursorIndexOfMergeMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mergemid");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_yyyymmdd");
          final int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
          final int _cursorIndexOfMatterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcode");
          final int _cursorIndexOfMatterName = CursorUtil.getColumnIndexOrThrow(_cursor, "_mname");
          final int _cursorIndexOfMatterContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcontent");
          final int _cursorIndexOfWorkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_wtime");
          final int _cursorIndexOfAssignDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_assigndate");
          final int _cursorIndexOfPreferDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_predate");
          final int _cursorIndexOfPreferTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_pretime");
          final int _cursorIndexOfPreferDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "_predatetype");
          final int _cursorIndexOfRegisterDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_registerdatetime");
          final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_arvtime");
          final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "_sid");
          final int _cursorIndexOfMatterOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_morder");
          final int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
          final int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
          final int _cursorIndexOfSmartIC = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
          final int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
          final int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
          // This `_vid` lookup and the three below resolve to the same index.
          final int _cursorIndexOfMatterVid = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
          final int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
          final int _cursorIndexOfMatterRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
          final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
          final int _cursorIndexOfVid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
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
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpname");
          final int _cursorIndexOfLocationNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpnamekana");
          final int _cursorIndexOfParkingLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplat");
          final int _cursorIndexOfParkingLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "_vplon");
          final int _cursorIndexOfParkingAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "_vpaccuracy");
          final int _cursorIndexOfAlongSideFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdsflg");
          final int _cursorIndexOfTollRoadType = CursorUtil.getColumnIndexOrThrow(_cursor, "_vtrflg");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vuptime");
          final int _cursorIndexOfDefinitiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_vdefinitiveflg");
          final int _cursorIndexOfJudgeDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgedistance");
          final int _cursorIndexOfJudgeStoptime = CursorUtil.getColumnIndexOrThrow(_cursor, "_vjudgestoptime");
          // The order of keys follows the cursor. With no ORDER BY, matters from different dates
          // can be interleaved.
          final Map<MatterEntity, VisitEntity> _result = new LinkedHashMap<MatterEntity, VisitEntity>();
          // One iteration per joined row, and several rows can share a date.
          while (_cursor.moveToNext()) {
            final MatterEntity _tmpKey;
            final long _tmpMid;
            // A primitive read of `_mid`.
            _tmpMid = _cursor.getLong(_cursorIndexOfMid);
            final Long _tmpMergeMid;
            if (_cursor.isNull(_cursorIndexOfMergeMid)) {
              _tmpMergeMid = null;
            } else {
              _tmpMergeMid = _cursor.getLong(_cursorIndexOfMergeMid);
            }
            final Integer _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              // The date is read back as an Integer, the same form the filter binds.
              _tmpDate = _cursor.getInt(_cursorIndexOfDate);
            }
            final Integer _tmpDeliveryOrder;
            if (_cursor.isNull(_cursorIndexOfDeliveryOrder)) {
              _tmpDeliveryOrder = null;
            } else {
              _tmpDeliveryOrder = _cursor.getInt(_cursorIndexOfDeliveryOrder);
            }
            final String _tmpMatterCode;
            if (_cursor.isNull(_cursorIndexOfMatterCode)) {
              _tmpMatterCode = null;
            } else {
              _tmpMatterCode = _cursor.getString(_cursorIndexOfMatterCode);
            }
            final String _tmpMatterName;
            if (_cursor.isNull(_cursorIndexOfMatterName)) {
              _tmpMatterName = null;
            } else {
              _tmpMatterName = _cursor.getString(_cursorIndexOfMatterName);
            }
            final String _tmpMatterContent;
            if (_cursor.isNull(_cursorIndexOfMatterContent)) {
              _tmpMatterContent = null;
            } else {
              _tmpMatterContent = _cursor.getString(_cursorIndexOfMatterContent);
            }
            final String _tmpWorkingTime;
            if (_cursor.isNull(_cursorIndexOfWorkingTime)) {
              _tmpWorkingTime = null;
            } else {
              _tmpWorkingTime = _cursor.getString(_cursorIndexOfWorkingTime);
            }
            final String _tmpAssignDate;
            if (_cursor.isNull(_cursorIndexOfAssignDate)) {
              _tmpAssignDate = null;
            } else {
              _tmpAssignDate = _cursor.getString(_cursorIndexOfAssignDate);
            }
            final String _tmpPreferDate;
            if (_cursor.isNull(_cursorIndexOfPreferDate)) {
              _tmpPreferDate = null;
            } else {
              _tmpPreferDate = _cursor.getString(_cursorIndexOfPreferDate);
            }
            final String _tmpPreferTime;
            if (_cursor.isNull(_cursorIndexOfPreferTime)) {
              _tmpPreferTime = null;
            } else {
              _tmpPreferTime = _cursor.getString(_cursorIndexOfPreferTime);
            }
            final String _tmpPreferDateType;
            if (_cursor.isNull(_cursorIndexOfPreferDateType)) {
              _tmpPreferDateType = null;
            } else {
              _tmpPreferDateType = _cursor.getString(_cursorIndexOfPreferDateType);
            }
            final String _tmpRegisterDatetime;
            if (_cursor.isNull(_cursorIndexOfRegisterDatetime)) {
              _tmpRegisterDatetime = null;
            } else {
              _tmpRegisterDatetime = _cursor.getString(_cursorIndexOfRegisterDatetime);
            }
            final String _tmpArrivalTime;
            if (_cursor.isNull(_cursorIndexOfArrivalTime)) {
              _tmpArrivalTime = null;
            } else {
              _tmpArrivalTime = _cursor.getString(_cursorIndexOfArrivalTime);
            }
            final Integer _tmpSid;
            if (_cursor.isNull(_cursorIndexOfSid)) {
              _tmpSid = null;
            } else {
              _tmpSid = _cursor.getInt(_cursorIndexOfSid);
            }
            final Integer _tmpMatterOrder;
            if (_cursor.isNull(_cursorIndexOfMatterOrder)) {
              _tmpMatterOrder = null;
            } else {
              _tmpMatterOrder = _cursor.getInt(_cursorIndexOfMatterOrder);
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
            final String _tmpSmartIC;
            if (_cursor.isNull(_cursorIndexOfSmartIC)) {
              _tmpSmartIC = null;
            } else {
              _tmpSmartIC = _cursor.getString(_cursorIndexOfSmartIC);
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
            final Long _tmpMatterVid;
            if (_cursor.isNull(_cursorIndexOfMatterVid)) {
              _tmpMatterVid = null;
            } else {
              _tmpMatterVid = _cursor.getLong(_cursorIndexOfMatterVid);
            }
            final String _tmpRalsaVanSetId;
            if (_cursor.isNull(_cursorIndexOfRalsaVanSetId)) {
              _tmpRalsaVanSetId = null;
            } else {
              _tmpRalsaVanSetId = _cursor.getString(_cursorIndexOfRalsaVanSetId);
            }
            final String _tmpMatterRouteLineInfoList;
            if (_cursor.isNull(_cursorIndexOfMatterRouteLineInfoList)) {
              _tmpMatterRouteLineInfoList = null;
            } else {
              _tmpMatterRouteLineInfoList = _cursor.getString(_cursorIndexOfMatterRouteLineInfoList);
            }
            if (!_cursor.isNull(_cursorIndexOfVid)) {
              _cursor.getLong(_cursorIndexOfVid);
            }
            // Builds the key from 24 matter values in constructor order.
            _tmpKey = new MatterEntity(_tmpMid,_tmpMergeMid,_tmpDate,_tmpDeliveryOrder,_tmpMatterCode,_tmpMatterName,_tmpMatterContent,_tmpWorkingTime,_tmpAssignDate,_tmpPreferDate,_tmpPreferTime,_tmpPreferDateType,_tmpRegisterDatetime,_tmpArrivalTime,_tmpSid,_tmpMatterOrder,_tmpCarTypeCode,_tmpTraffic,_tmpSmartIC,_tmpExpertRoute,_tmpSearchPriority,_tmpMatterVid,_tmpRalsaVanSetId,_tmpMatterRouteLineInfoList);
            // The matter is mapped to null only when all visit columns are NULL.
            if (_cursor.isNull(_cursorIndexOfId)
                && _cursor.isNull(_cursorIndexOfVid_1)
                && _cursor.isNull(_cursorIndexOfVisitCode)
                && _cursor.isNull(_cursorIndexOfVisitName)
                && _cursor.isNull(_cursorIndexOfVisitNameKana)
                && _cursor.isNull(_cursorIndexOfCustomerId)
                && _cursor.isNull(_cursorIndexOfAddress)
                && _cursor.isNull(_cursorIndexOfZipCode)
                && _cursor.isNull(_cursorIndexOfPhoneNumber)
                && _cursor.isNull(_cursorIndexOfLatitude)
                && _cursor.isNull(_cursorIndexOfLongitude)
                && _cursor.isNull(_cursorIndexOfVisitAddressCode)
                && _cursor.isNull(_cursorIndexOfVisitAccuracy)
                && _cursor.isNull(_cursorIndexOfSpecialInstruction)
                && _cursor.isNull(_cursorIndexOfLocationName)
                && _cursor.isNull(_cursorIndexOfLocationNameKana)
                && _cursor.isNull(_cursorIndexOfParkingLatitude)
                && _cursor.isNull(_cursorIndexOfParkingLongitude)
                && _cursor.isNull(_cursorIndexOfParkingAccuracy)
                && _cursor.isNull(_cursorIndexOfAlongSideFlag)
                && _cursor.isNull(_cursorIndexOfTollRoadType)
                && _cursor.isNull(_cursorIndexOfUpdateTime)
                && _cursor.isNull(_cursorIndexOfDefinitiveFlag)
                && _cursor.isNull(_cursorIndexOfJudgeDistance)
                && _cursor.isNull(_cursorIndexOfJudgeStoptime)) {
              // A plain put that overwrites an equal key's value.
              _result.put(_tmpKey, null);
            } else {
              final VisitEntity _tmpValue;
              final long _tmpVid;
              // The visit id is read from the shared `_vid` index.
              _tmpVid = _cursor.getLong(_cursorIndexOfId);
              _cursor.getLong(_cursorIndexOfVid_1);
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
              final String _tmpLocationName;
              if (_cursor.isNull(_cursorIndexOfLocationName)) {
                _tmpLocationName = null;
              } else {
                _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
              }
              final String _tmpLocationNameKana;
              if (_cursor.isNull(_cursorIndexOfLocationNameKana)) {
                _tmpLocationNameKana = null;
              } else {
                _tmpLocationNameKana = _cursor.getString(_cursorIndexOfLocationNameKana);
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
              final Long _tmpUpdateTime;
              if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                _tmpUpdateTime = null;
              } else {
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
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
              // Builds the value from 24 visit values in constructor order.
              _tmpValue = new VisitEntity(_tmpVid,_tmpVisitCode,_tmpVisitName,_tmpVisitNameKana,_tmpCustomerId,_tmpAddress,_tmpZipCode,_tmpPhoneNumber,_tmpLatitude,_tmpLongitude,_tmpVisitAddressCode,_tmpVisitAccuracy,_tmpSpecialInstruction,_tmpLocationName,_tmpLocationNameKana,_tmpParkingLatitude,_tmpParkingLongitude,_tmpParkingAccuracy,_tmpAlongSideFlag,_tmpTollRoadType,_tmpUpdateTime,_tmpDefinitiveFlag,_tmpJudgeDistance,_tmpJudgeStoptime);
              // The first visit per equal key is kept.
              if (!_result.containsKey(_tmpKey)) {
                _result.put(_tmpKey, _tmpValue);
              }
            }
          }
          // A new map on every emission.
          return _result;
        } finally {
          // The cursor is closed, and the statement is kept for reruns.
          _cursor.close();
        }
      }

      // The statement is released to the pool when the callable is garbage-collected, once the
      // flow no longer needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // This DAO uses no type converters.
  public static List<Class<?>> getRequiredConverters() {
    // Returns the shared immutable empty list from Collections, so Room has nothing to supply and
    // any attempt to add to the list throws.
    return Collections.emptyList();
  }
}
