/*
 * Reads and writes rows of the matter_data_t table and maps each row to a MatterEntity with 24
 * fields. Writes go through two paths. The insert helper built in the constructor turns each
 * entity into an INSERT OR REPLACE, and deleteByIds builds its DELETE at run time; both run inside
 * an explicit transaction. One-shot reads hand a Callable and a Continuation to
 * CoroutinesRoom.execute, while the observe methods hand one to CoroutinesRoom.createFlow, which
 * runs the query again whenever matter_data_t changes. The one shared state is the database handle
 * plus the insert helper, and the bind positions in the helper must match the column list of its
 * INSERT statement.
 */
package app.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.MatterEntity;
import app.room.BindableStatement;
import androidx.room.CoroutinesRoom;
import app.room.InsertHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each method that returns Object and takes a Continuation is the Java form of a Kotlin suspend
 * function, so callers in Kotlin await the value instead of reading the returned Object. Every
 * reader finds columns by name rather than by position, so the column order of the table does not
 * matter to them. The insert helper, by contrast, depends entirely on the order of its own column
 * list.
 */
public final class MatterDataDao implements FileUploadQueries {
   /**
    * Shared by every method: it runs the queries, opens and ends the transactions for insertAll
    * and deleteByIds, compiles the delete statement, and is what the flows watch for changes to
    * matter_data_t.
    */
   private final RoomDatabase database;
   /**
    * Built once in the constructor and reused by every insertAll call, so the INSERT text and the
    * binding logic stay in a single place.
    */
   private final InsertHelper<MatterEntity> insertionAdapter;

   /**
    * Only stores the database and builds the insert helper; no query runs here, so constructing
    * the DAO does not touch the table.
    */
   public MatterDataDao(RoomDatabase __db) {
      super();
      this.database = __db;
      // The anonymous subclass pairs the SQL text from createQuery with the bind method below. The
      // helper is handed both, and the numbered placeholders in one must line up with the
      // positions used in the other.
      this.insertionAdapter = new InsertHelper<MatterEntity>(__db) {
         @Override
         public String createQuery() {
            // The text lists 24 columns and 24 placeholders in the same order. Under SQLite's OR
            // REPLACE rule, a row whose key clashes with an existing row deletes that row and
            // writes the new one in full, so reinserting an entity overwrites every column, nulls
            // included. To add a column, a maintainer has to extend this list, add a placeholder,
            // add a bind position, and add a reader in each SELECT * mapping. For example, _sid is
            // the 15th name, so bind position 15 fills it.
            return "INSERT OR REPLACE INTO `matter_data_t` (`_mid`,`_mergemid`,`_yyyymmdd`,`_dlvorder`,`_mcode`,`_mname`,`_mcontent`,`_wtime`,`_assigndate`,`_predate`,`_pretime`,`_predatetype`,`_registerdatetime`,`_arvtime`,`_sid`,`_morder`,`_cartypecode`,`_traffic`,`_smartic`,`_expertroute`,`_searchPriority`,`_vid`,`_routesetid`,`_routeLineInfoList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, MatterEntity entity) {
            // Position 1, the _mid column, is the only one bound without a null check. Its value
            // always goes in as a long.
            statement.bindLong(1, entity.getMatterId());
            // _mergemid at position 2 may be NULL. loadByMid later searches on this column, and a
            // NULL stored here never equals any bound id, so such rows never appear in that
            // search.
            if (entity.getMergeMatterId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, entity.getMergeMatterId());
            }

            // _yyyymmdd at position 3. The (long) cast widens the Integer value for bindLong; for
            // example, 7 becomes 7L. Several queries filter or sort on this column, and rows
            // stored with NULL here drop out of every equality, IN and less-than filter.
            if (entity.getTargetDate() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, (long) entity.getTargetDate());
            }

            // _dlvorder at position 4. It is the first sort key in observeByType and
            // loadCountByType, and an equality filter in loadPage and loadPageWithOffset.
            if (entity.getDeliveryOrder() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, (long) entity.getDeliveryOrder());
            }

            // From position 5 through 14 the text columns follow one pattern: NULL when the getter
            // returns null, otherwise the string as it stands. No trimming or conversion happens
            // here, so the readers get back exactly what was bound.
            if (entity.getMatterCode() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getMatterCode());
            }

            if (entity.getMatterName() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getMatterName());
            }

            if (entity.getMatterContent() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getMatterContent());
            }

            // _wtime at position 8 is stored as text. Any meaning in its format is left to the
            // code that builds and reads the entity.
            if (entity.getWorkingTime() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getWorkingTime());
            }

            if (entity.getAssignDate() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getAssignDate());
            }

            if (entity.getPreferDate() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getPreferDate());
            }

            if (entity.getPreferTime() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.getPreferTime());
            }

            if (entity.getPreferDateType() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entity.getPreferDateType());
            }

            // _registerdatetime at position 13 is stored as text, like the other date-like
            // strings, so this DAO never compares or sorts on it.
            if (entity.getRegisterDatetime() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, entity.getRegisterDatetime());
            }

            if (entity.getEstimateArrivalDatetime() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, entity.getEstimateArrivalDatetime());
            }

            // _sid at position 15 is filled from getTelvaNiaId. The (long) cast widens an Integer,
            // and on read the value comes back through getInt.
            if (entity.getTelvaNiaId() == null) {
               statement.bindNull(15);
            } else {
               statement.bindLong(15, (long) entity.getTelvaNiaId());
            }

            // _morder at position 16 is the last sort key in several reads. Rows that share date
            // and delivery order are arranged by this value, with NULLs first under SQLite's
            // ascending order.
            if (entity.getMatterOrder() == null) {
               statement.bindNull(16);
            } else {
               statement.bindLong(16, (long) entity.getMatterOrder());
            }

            // Positions 17 through 21 are further optional text columns, each bound the same way
            // as positions 5 to 14.
            if (entity.getCarTypeCode() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entity.getCarTypeCode());
            }

            if (entity.getTraffic() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getTraffic());
            }

            if (entity.getSmartIc() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, entity.getSmartIc());
            }

            if (entity.getExpertRoute() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, entity.getExpertRoute());
            }

            if (entity.getSearchPriority() == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, entity.getSearchPriority());
            }

            // _vid at position 22 takes a Long, so no cast is needed. observeByMids counts the
            // non-null values of this column, and observeByMidWithLimit lists them.
            if (entity.getVisitId() == null) {
               statement.bindNull(22);
            } else {
               statement.bindLong(22, entity.getVisitId());
            }

            // _routesetid at position 23 is filled from getRalsaVanSetId and stored as text.
            if (entity.getRalsaVanSetId() == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, entity.getRalsaVanSetId());
            }

            // Position 24 is the last. The highest bound index has to equal the number of
            // placeholders in createQuery, or the two will disagree about the column layout.
            if (entity.getRouteLineInfoList() == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, entity.getRouteLineInfoList());
            }

         }
      };
   }

   // This DAO needs no type converters.
   public static List getRequiredConverters() {
      // Collections.emptyList returns a shared immutable list, so callers can read it but cannot
      // add to it.
      return Collections.emptyList();
   }

   /**
    * Hands the entities to the insert helper as they are.
    */
   @Override
   public Object insertAll(final List<MatterEntity> entities, Continuation<? super Unit> continuation) {
      // Passing true tells Room's coroutine helper that the callable writes in a transaction, so
      // the work runs on its transaction context rather than on the caller's thread. The caller
      // then suspends until the Callable returns.
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // The transaction starts before any row is written, so the whole list commits as one
            // unit and observers see the change once rather than once per entity.
            MatterDataDao.this.database.beginTransaction();
            try {
               // An empty list writes nothing, and the transaction still commits. Because each
               // entity is an INSERT OR REPLACE, two entries with the same _mid leave only the one
               // written later.
               MatterDataDao.this.insertionAdapter.insertAll(entities);
               // This is reached only if every insert succeeded. When an insert throws, the call
               // is skipped, and endTransaction in the finally block rolls back every row from
               // this list, so no partial batch survives.
               MatterDataDao.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               // Runs on both the success path and the failure path, so the transaction never
               // stays open after the call. Whether it commits or rolls back depends only on
               // whether setTransactionSuccessful ran first.
               MatterDataDao.this.database.endTransaction();
            }
         }
      }, continuation);
   }

   @Override
   public Object loadById(long mid, Continuation<? super MatterEntity> continuation) {
      // The statement has one placeholder, so obtain is told to expect one argument, and
      // bindLong(1, …) fills it.
      final BindableStatement statement = BindableStatement.obtain("SELECT * FROM matter_data_t WHERE _mid = ?", 1);
      // The id is bound before the Callable is created. The Callable then captures this fully
      // bound statement, so nothing about the argument is read later.
      statement.bindLong(1, mid);
      // The signal is handed to execute so that cancelling the calling coroutine can be passed on
      // to the running work.
      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<MatterEntity>() {
         @Override
         public MatterEntity call() {
            // Opens the cursor with the bound statement. The false argument asks for the cursor
            // without a copy, and null means no cancellation signal is passed to the query itself.
            Cursor _cursor = DBUtil.query(MatterDataDao.this.database, statement, false, null);
            MatterEntity _result;
            try {
               // All 24 column indexes are looked up by name once, before any row is read. A
               // missing column makes getColumnIndexOrThrow throw, and because this happens inside
               // the try, the finally block still closes the cursor and releases the statement.
               int _cursorIndexOfMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
               int _cursorIndexOfMergeMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mergemid");
               int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_yyyymmdd");
               int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
               int _cursorIndexOfMatterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcode");
               int _cursorIndexOfMatterName = CursorUtil.getColumnIndexOrThrow(_cursor, "_mname");
               int _cursorIndexOfMatterContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcontent");
               int _cursorIndexOfWorkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_wtime");
               int _cursorIndexOfAssignDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_assigndate");
               int _cursorIndexOfPreferDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_predate");
               int _cursorIndexOfPreferTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_pretime");
               int _cursorIndexOfPreferDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "_predatetype");
               int _cursorIndexOfRegisterDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_registerdatetime");
               int _cursorIndexOfEstimateArrivalDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_arvtime");
               int _cursorIndexOfTelvaNiaId = CursorUtil.getColumnIndexOrThrow(_cursor, "_sid");
               int _cursorIndexOfMatterOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_morder");
               int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
               int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
               int _cursorIndexOfSmartIc = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
               int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
               int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
               int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
               int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
               int _cursorIndexOfRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
               // moveToFirst returns false on an empty cursor, which leads to the null result.
               // When several rows match, only the first one is mapped and the rest are ignored.
               if (_cursor.moveToFirst()) {
                  // _mid is read as a primitive long with no NULL check, which mirrors the insert
                  // side, where position 1 is always bound.
                  long _tmpMatterId = _cursor.getLong(_cursorIndexOfMatterId);
                  // Each nullable column is tested with isNull first. A stored NULL then stays a
                  // Java null, instead of becoming 0 from getLong or getInt.
                  Long _tmpMergeMatterId = _cursor.isNull(_cursorIndexOfMergeMatterId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMergeMatterId));
                  // The integer columns _yyyymmdd, _dlvorder, _sid and _morder come back through
                  // getInt as Integer, matching the widened Integer values written by bind.
                  Integer _tmpTargetDate = _cursor.isNull(_cursorIndexOfTargetDate) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTargetDate));
                  Integer _tmpDeliveryOrder = _cursor.isNull(_cursorIndexOfDeliveryOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDeliveryOrder));
                  String _tmpMatterCode = _cursor.isNull(_cursorIndexOfMatterCode) ? null : _cursor.getString(_cursorIndexOfMatterCode);
                  String _tmpMatterName = _cursor.isNull(_cursorIndexOfMatterName) ? null : _cursor.getString(_cursorIndexOfMatterName);
                  String _tmpMatterContent = _cursor.isNull(_cursorIndexOfMatterContent) ? null : _cursor.getString(_cursorIndexOfMatterContent);
                  String _tmpWorkingTime = _cursor.isNull(_cursorIndexOfWorkingTime) ? null : _cursor.getString(_cursorIndexOfWorkingTime);
                  String _tmpAssignDate = _cursor.isNull(_cursorIndexOfAssignDate) ? null : _cursor.getString(_cursorIndexOfAssignDate);
                  String _tmpPreferDate = _cursor.isNull(_cursorIndexOfPreferDate) ? null : _cursor.getString(_cursorIndexOfPreferDate);
                  String _tmpPreferTime = _cursor.isNull(_cursorIndexOfPreferTime) ? null : _cursor.getString(_cursorIndexOfPreferTime);
                  String _tmpPreferDateType = _cursor.isNull(_cursorIndexOfPreferDateType) ? null : _cursor.getString(_cursorIndexOfPreferDateType);
                  String _tmpRegisterDatetime = _cursor.isNull(_cursorIndexOfRegisterDatetime) ? null : _cursor.getString(_cursorIndexOfRegisterDatetime);
                  String _tmpEstimateArrivalDatetime = _cursor.isNull(_cursorIndexOfEstimateArrivalDatetime) ? null : _cursor.getString(_cursorIndexOfEstimateArrivalDatetime);
                  Integer _tmpTelvaNiaId = _cursor.isNull(_cursorIndexOfTelvaNiaId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTelvaNiaId));
                  Integer _tmpMatterOrder = _cursor.isNull(_cursorIndexOfMatterOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMatterOrder));
                  String _tmpCarTypeCode = _cursor.isNull(_cursorIndexOfCarTypeCode) ? null : _cursor.getString(_cursorIndexOfCarTypeCode);
                  String _tmpTraffic = _cursor.isNull(_cursorIndexOfTraffic) ? null : _cursor.getString(_cursorIndexOfTraffic);
                  String _tmpSmartIc = _cursor.isNull(_cursorIndexOfSmartIc) ? null : _cursor.getString(_cursorIndexOfSmartIc);
                  String _tmpExpertRoute = _cursor.isNull(_cursorIndexOfExpertRoute) ? null : _cursor.getString(_cursorIndexOfExpertRoute);
                  String _tmpSearchPriority = _cursor.isNull(_cursorIndexOfSearchPriority) ? null : _cursor.getString(_cursorIndexOfSearchPriority);
                  Long _tmpVisitId = _cursor.isNull(_cursorIndexOfVisitId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfVisitId));
                  String _tmpRalsaVanSetId = _cursor.isNull(_cursorIndexOfRalsaVanSetId) ? null : _cursor.getString(_cursorIndexOfRalsaVanSetId);
                  String _tmpRouteLineInfoList = _cursor.isNull(_cursorIndexOfRouteLineInfoList) ? null : _cursor.getString(_cursorIndexOfRouteLineInfoList);
                  // The arguments follow the same order as the INSERT column list. Many
                  // neighbouring arguments are Strings, so swapping two of them would still
                  // compile but would quietly store each value in the wrong field.
                  _result = new MatterEntity(
                     _tmpMatterId, _tmpMergeMatterId, _tmpTargetDate, _tmpDeliveryOrder, _tmpMatterCode, _tmpMatterName, _tmpMatterContent,
                     _tmpWorkingTime, _tmpAssignDate, _tmpPreferDate, _tmpPreferTime, _tmpPreferDateType, _tmpRegisterDatetime,
                     _tmpEstimateArrivalDatetime, _tmpTelvaNiaId, _tmpMatterOrder, _tmpCarTypeCode, _tmpTraffic, _tmpSmartIc,
                     _tmpExpertRoute, _tmpSearchPriority, _tmpVisitId, _tmpRalsaVanSetId, _tmpRouteLineInfoList
                  );
               } else {
                  _result = null;
               }
            } finally {
               // Closing the cursor and then releasing the statement happens on every path: a
               // found row, an empty result, or an exception thrown while reading.
               _cursor.close();
               statement.release();
            }

            // The return sits after the finally block, so the resources are already gone by the
            // time the entity or null reaches the caller.
            return _result;
         }
      }, continuation);
   }

   @Override
   public Object loadByMids(List<Long> mids, Continuation<? super List<MatterEntity>> continuation) {
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // The SQL is assembled per call because the number of placeholders depends on the list. For
      // three ids the text becomes "SELECT * FROM matter_data_t WHERE _mid IN (?,?,?)".
      _stringBuilder.append("SELECT * FROM matter_data_t WHERE _mid IN (");
      int _inputSize = mids.size();
      // An empty list leaves "IN ()", which SQLite accepts and which matches no row, so the result
      // is an empty list and no exception is thrown.
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      // The argument count equals the list size, one for each placeholder appended above.
      final BindableStatement _statement = BindableStatement.obtain(_sql, 0 + _inputSize);
      // Bind indexes start at 1, and each element advances the index by one. For the list [4, 9],
      // 4 goes to slot 1 and 9 to slot 2.
      int _argIndex = 1;
      for (Long _item : mids) {
         // A null element is bound as SQL NULL. Because NULL compares equal to nothing in an IN
         // list, it adds no row to the result.
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindLong(_argIndex, _item);
         }

         ++_argIndex;
      }

      // The signal lets cancellation of the calling coroutine reach the running query work, as in
      // loadById.
      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<MatterEntity>>() {
         @Override
         public List<MatterEntity> call() {
            // The cursor comes from the statement bound on the calling thread. Only the reading of
            // rows happens inside the Callable.
            Cursor _cursor = DBUtil.query(MatterDataDao.this.database, _statement, false, null);
            List<MatterEntity> _cursorResult;
            try {
               // Column indexes are resolved once for the whole cursor rather than once per row. A
               // missing column throws before any row is read.
               int _cursorIndexOfMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
               int _cursorIndexOfMergeMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mergemid");
               int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_yyyymmdd");
               int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
               int _cursorIndexOfMatterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcode");
               int _cursorIndexOfMatterName = CursorUtil.getColumnIndexOrThrow(_cursor, "_mname");
               int _cursorIndexOfMatterContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcontent");
               int _cursorIndexOfWorkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_wtime");
               int _cursorIndexOfAssignDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_assigndate");
               int _cursorIndexOfPreferDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_predate");
               int _cursorIndexOfPreferTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_pretime");
               int _cursorIndexOfPreferDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "_predatetype");
               int _cursorIndexOfRegisterDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_registerdatetime");
               int _cursorIndexOfEstimateArrivalDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_arvtime");
               int _cursorIndexOfTelvaNiaId = CursorUtil.getColumnIndexOrThrow(_cursor, "_sid");
               int _cursorIndexOfMatterOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_morder");
               int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
               int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
               int _cursorIndexOfSmartIc = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
               int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
               int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
               int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
               int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
               int _cursorIndexOfRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
               // The list is sized from getCount, so filling it causes no regrowth. An empty
               // cursor gives an empty list, never null.
               _cursorResult = new ArrayList<>(_cursor.getCount());
               // The cursor starts before the first row, so moveToNext visits each row exactly
               // once, and the loop ends when no rows are left.
               while (_cursor.moveToNext()) {
                  long _tmpMatterId = _cursor.getLong(_cursorIndexOfMatterId);
                  Long _tmpMergeMatterId = _cursor.isNull(_cursorIndexOfMergeMatterId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMergeMatterId));
                  Integer _tmpTargetDate = _cursor.isNull(_cursorIndexOfTargetDate) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTargetDate));
                  Integer _tmpDeliveryOrder = _cursor.isNull(_cursorIndexOfDeliveryOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDeliveryOrder));
                  String _tmpMatterCode = _cursor.isNull(_cursorIndexOfMatterCode) ? null : _cursor.getString(_cursorIndexOfMatterCode);
                  String _tmpMatterName = _cursor.isNull(_cursorIndexOfMatterName) ? null : _cursor.getString(_cursorIndexOfMatterName);
                  String _tmpMatterContent = _cursor.isNull(_cursorIndexOfMatterContent) ? null : _cursor.getString(_cursorIndexOfMatterContent);
                  String _tmpWorkingTime = _cursor.isNull(_cursorIndexOfWorkingTime) ? null : _cursor.getString(_cursorIndexOfWorkingTime);
                  String _tmpAssignDate = _cursor.isNull(_cursorIndexOfAssignDate) ? null : _cursor.getString(_cursorIndexOfAssignDate);
                  String _tmpPreferDate = _cursor.isNull(_cursorIndexOfPreferDate) ? null : _cursor.getString(_cursorIndexOfPreferDate);
                  String _tmpPreferTime = _cursor.isNull(_cursorIndexOfPreferTime) ? null : _cursor.getString(_cursorIndexOfPreferTime);
                  String _tmpPreferDateType = _cursor.isNull(_cursorIndexOfPreferDateType) ? null : _cursor.getString(_cursorIndexOfPreferDateType);
                  String _tmpRegisterDatetime = _cursor.isNull(_cursorIndexOfRegisterDatetime) ? null : _cursor.getString(_cursorIndexOfRegisterDatetime);
                  String _tmpEstimateArrivalDatetime = _cursor.isNull(_cursorIndexOfEstimateArrivalDatetime) ? null : _cursor.getString(_cursorIndexOfEstimateArrivalDatetime);
                  Integer _tmpTelvaNiaId = _cursor.isNull(_cursorIndexOfTelvaNiaId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTelvaNiaId));
                  Integer _tmpMatterOrder = _cursor.isNull(_cursorIndexOfMatterOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMatterOrder));
                  String _tmpCarTypeCode = _cursor.isNull(_cursorIndexOfCarTypeCode) ? null : _cursor.getString(_cursorIndexOfCarTypeCode);
                  String _tmpTraffic = _cursor.isNull(_cursorIndexOfTraffic) ? null : _cursor.getString(_cursorIndexOfTraffic);
                  String _tmpSmartIc = _cursor.isNull(_cursorIndexOfSmartIc) ? null : _cursor.getString(_cursorIndexOfSmartIc);
                  String _tmpExpertRoute = _cursor.isNull(_cursorIndexOfExpertRoute) ? null : _cursor.getString(_cursorIndexOfExpertRoute);
                  String _tmpSearchPriority = _cursor.isNull(_cursorIndexOfSearchPriority) ? null : _cursor.getString(_cursorIndexOfSearchPriority);
                  Long _tmpVisitId = _cursor.isNull(_cursorIndexOfVisitId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfVisitId));
                  String _tmpRalsaVanSetId = _cursor.isNull(_cursorIndexOfRalsaVanSetId) ? null : _cursor.getString(_cursorIndexOfRalsaVanSetId);
                  String _tmpRouteLineInfoList = _cursor.isNull(_cursorIndexOfRouteLineInfoList) ? null : _cursor.getString(_cursorIndexOfRouteLineInfoList);
                  // Each row becomes a new entity, added in cursor order, and the arguments follow
                  // the same order as the insert column list.
                  _cursorResult.add(new MatterEntity(
                     _tmpMatterId, _tmpMergeMatterId, _tmpTargetDate, _tmpDeliveryOrder, _tmpMatterCode, _tmpMatterName, _tmpMatterContent,
                     _tmpWorkingTime, _tmpAssignDate, _tmpPreferDate, _tmpPreferTime, _tmpPreferDateType, _tmpRegisterDatetime,
                     _tmpEstimateArrivalDatetime, _tmpTelvaNiaId, _tmpMatterOrder, _tmpCarTypeCode, _tmpTraffic, _tmpSmartIc,
                     _tmpExpertRoute, _tmpSearchPriority, _tmpVisitId, _tmpRalsaVanSetId, _tmpRouteLineInfoList
                  ));
               }
            } finally {
               // The cursor and the statement are both freed in the finally block, so a failure
               // partway through the rows does not leave either of them open.
               _cursor.close();
               _statement.release();
            }

            return _cursorResult;
         }
      }, continuation);
   }

   @Override
   public Flow observeByMids(List dates) {
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // count(_vid) counts only non-null _vid values. For example, three matching rows where one
      // has a NULL _vid give a count of 2. An empty dates list gives "IN ()", which yields a count
      // of 0.
      _stringBuilder.append("SELECT count(_vid) FROM matter_data_t WHERE _yyyymmdd IN (");
      int _inputSize = dates.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      // The statement is bound once, here on the calling thread, and every emission of the flow
      // runs this same bound statement.
      final BindableStatement _statement = BindableStatement.obtain(_sql, 0 + _inputSize);
      int _argIndex = 1;
      // Elements are bound in list order starting at index 1. A null element becomes SQL NULL and
      // matches no row.
      for (Integer _item : (List<Integer>) dates) {
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindLong(_argIndex, _item);
         }

         ++_argIndex;
      }

      // createFlow re-runs call whenever the tables named in the array are invalidated, for
      // example after insertAll or deleteByIds commits. The false argument means the query does
      // not run inside a transaction.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"matter_data_t"}, new Callable<Integer>() {
         // The query stays bound for the life of the flow and is released with the callable.
         @Override
         protected void finalize() {
            _statement.release();
         }

         @Override
         public Integer call() {
            // Because call may run many times over the life of the flow, it closes only the cursor
            // and never releases the statement, which keeps the statement ready for the next run.
            Cursor _cursor = DBUtil.query(MatterDataDao.this.database, _statement, false, null);

            Integer _result;
            try {
               // An aggregate query returns exactly one row. The guard still maps a missing row or
               // a NULL first column to null rather than reading 0, and otherwise reads the count
               // from column 0.
               if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                  _result = _cursor.getInt(0);
               } else {
                  _result = null;
               }
            } finally {
               // Only the cursor is closed in the finally block; the bound statement outlives this
               // run.
               _cursor.close();
            }

            return _result;
         }
      });
   }

   @Override
   public Object loadByMid(long mergeMid, Continuation<? super List<MatterEntity>> continuation) {
      // Same single-placeholder pattern as loadById, but the filter is on the merge column, so any
      // number of rows may come back.
      final BindableStatement statement = BindableStatement.obtain("SELECT * FROM matter_data_t WHERE _mergemid = ?", 1);
      statement.bindLong(1, mergeMid);
      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      // Runs off the caller's thread without a transaction. The signal lets cancellation of the
      // coroutine reach the running work.
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<MatterEntity>>() {
         @Override
         public List<MatterEntity> call() {
            Cursor _cursor = DBUtil.query(MatterDataDao.this.database, statement, false, null);
            List<MatterEntity> _cursorResult;
            try {
               // Index lookup by name happens once. A renamed or missing column fails here, inside
               // the try, so the cursor is still closed.
               int _cursorIndexOfMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
               int _cursorIndexOfMergeMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mergemid");
               int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_yyyymmdd");
               int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
               int _cursorIndexOfMatterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcode");
               int _cursorIndexOfMatterName = CursorUtil.getColumnIndexOrThrow(_cursor, "_mname");
               int _cursorIndexOfMatterContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcontent");
               int _cursorIndexOfWorkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_wtime");
               int _cursorIndexOfAssignDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_assigndate");
               int _cursorIndexOfPreferDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_predate");
               int _cursorIndexOfPreferTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_pretime");
               int _cursorIndexOfPreferDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "_predatetype");
               int _cursorIndexOfRegisterDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_registerdatetime");
               int _cursorIndexOfEstimateArrivalDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_arvtime");
               int _cursorIndexOfTelvaNiaId = CursorUtil.getColumnIndexOrThrow(_cursor, "_sid");
               int _cursorIndexOfMatterOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_morder");
               int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
               int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
               int _cursorIndexOfSmartIc = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
               int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
               int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
               int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
               int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
               int _cursorIndexOfRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
               // The list is pre-sized to the row count, and an empty cursor gives an empty list.
               _cursorResult = new ArrayList<>(_cursor.getCount());
               // Each row is mapped with the same null handling as loadById: nullable columns stay
               // null, and _mid is read as a primitive.
               while (_cursor.moveToNext()) {
                  long _tmpMatterId = _cursor.getLong(_cursorIndexOfMatterId);
                  Long _tmpMergeMatterId = _cursor.isNull(_cursorIndexOfMergeMatterId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMergeMatterId));
                  Integer _tmpTargetDate = _cursor.isNull(_cursorIndexOfTargetDate) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTargetDate));
                  Integer _tmpDeliveryOrder = _cursor.isNull(_cursorIndexOfDeliveryOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDeliveryOrder));
                  String _tmpMatterCode = _cursor.isNull(_cursorIndexOfMatterCode) ? null : _cursor.getString(_cursorIndexOfMatterCode);
                  String _tmpMatterName = _cursor.isNull(_cursorIndexOfMatterName) ? null : _cursor.getString(_cursorIndexOfMatterName);
                  String _tmpMatterContent = _cursor.isNull(_cursorIndexOfMatterContent) ? null : _cursor.getString(_cursorIndexOfMatterContent);
                  String _tmpWorkingTime = _cursor.isNull(_cursorIndexOfWorkingTime) ? null : _cursor.getString(_cursorIndexOfWorkingTime);
                  String _tmpAssignDate = _cursor.isNull(_cursorIndexOfAssignDate) ? null : _cursor.getString(_cursorIndexOfAssignDate);
                  String _tmpPreferDate = _cursor.isNull(_cursorIndexOfPreferDate) ? null : _cursor.getString(_cursorIndexOfPreferDate);
                  String _tmpPreferTime = _cursor.isNull(_cursorIndexOfPreferTime) ? null : _cursor.getString(_cursorIndexOfPreferTime);
                  String _tmpPreferDateType = _cursor.isNull(_cursorIndexOfPreferDateType) ? null : _cursor.getString(_cursorIndexOfPreferDateType);
                  String _tmpRegisterDatetime = _cursor.isNull(_cursorIndexOfRegisterDatetime) ? null : _cursor.getString(_cursorIndexOfRegisterDatetime);
                  String _tmpEstimateArrivalDatetime = _cursor.isNull(_cursorIndexOfEstimateArrivalDatetime) ? null : _cursor.getString(_cursorIndexOfEstimateArrivalDatetime);
                  Integer _tmpTelvaNiaId = _cursor.isNull(_cursorIndexOfTelvaNiaId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTelvaNiaId));
                  Integer _tmpMatterOrder = _cursor.isNull(_cursorIndexOfMatterOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMatterOrder));
                  String _tmpCarTypeCode = _cursor.isNull(_cursorIndexOfCarTypeCode) ? null : _cursor.getString(_cursorIndexOfCarTypeCode);
                  String _tmpTraffic = _cursor.isNull(_cursorIndexOfTraffic) ? null : _cursor.getString(_cursorIndexOfTraffic);
                  String _tmpSmartIc = _cursor.isNull(_cursorIndexOfSmartIc) ? null : _cursor.getString(_cursorIndexOfSmartIc);
                  String _tmpExpertRoute = _cursor.isNull(_cursorIndexOfExpertRoute) ? null : _cursor.getString(_cursorIndexOfExpertRoute);
                  String _tmpSearchPriority = _cursor.isNull(_cursorIndexOfSearchPriority) ? null : _cursor.getString(_cursorIndexOfSearchPriority);
                  Long _tmpVisitId = _cursor.isNull(_cursorIndexOfVisitId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfVisitId));
                  String _tmpRalsaVanSetId = _cursor.isNull(_cursorIndexOfRalsaVanSetId) ? null : _cursor.getString(_cursorIndexOfRalsaVanSetId);
                  String _tmpRouteLineInfoList = _cursor.isNull(_cursorIndexOfRouteLineInfoList) ? null : _cursor.getString(_cursorIndexOfRouteLineInfoList);
                  _cursorResult.add(new MatterEntity(
                     _tmpMatterId, _tmpMergeMatterId, _tmpTargetDate, _tmpDeliveryOrder, _tmpMatterCode, _tmpMatterName, _tmpMatterContent,
                     _tmpWorkingTime, _tmpAssignDate, _tmpPreferDate, _tmpPreferTime, _tmpPreferDateType, _tmpRegisterDatetime,
                     _tmpEstimateArrivalDatetime, _tmpTelvaNiaId, _tmpMatterOrder, _tmpCarTypeCode, _tmpTraffic, _tmpSmartIc,
                     _tmpExpertRoute, _tmpSearchPriority, _tmpVisitId, _tmpRalsaVanSetId, _tmpRouteLineInfoList
                  ));
               }
            } finally {
               // The cursor is closed and the statement released in the finally block, so the
               // statement cannot be reused after this call.
               _cursor.close();
               statement.release();
            }

            return _cursorResult;
         }
      }, continuation);
   }

   @Override
   public Flow observeByMidWithLimit(List dates, int limit) {
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT _vid FROM matter_data_t WHERE _yyyymmdd IN (");
      int _inputSize = dates.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      // Ties on the earlier sort keys are broken by the later ones, and any rows left tied come
      // out in an order SQLite chooses. Ascending order in SQLite puts NULLs first, so rows with a
      // NULL _dlvorder or _morder lead within their date.
      _stringBuilder.append(") ORDER BY _yyyymmdd, _dlvorder, _morder LIMIT ");
      // The limit is a bound parameter rather than text, so the SQL string depends only on the
      // size of the dates list.
      _stringBuilder.append("?");
      String _sql = _stringBuilder.toString();
      // There is one slot per date plus one for the limit. For example, dates [5, 7] give the SQL
      // "… IN (?,?) ORDER BY _yyyymmdd, _dlvorder, _morder LIMIT ?" and an argument count of 3.
      int _argCount = 0 + _inputSize + 1;
      final BindableStatement statement = BindableStatement.obtain(_sql, _argCount);
      int _argIndex = 1;
      // Dates fill slots 1 to n in list order, so in the example 5 goes to slot 1 and 7 to slot 2.
      for (Integer _item : (List<Integer>) dates) {
         if (_item == null) {
            statement.bindNull(_argIndex);
         } else {
            statement.bindLong(_argIndex, _item);
         }

         ++_argIndex;
      }

      // The limit goes in the last slot, index 3 in the example. A limit of 0 yields an empty
      // list, and a negative limit means no upper bound in SQLite, so every matching row is
      // returned.
      statement.bindLong(_argCount, limit);
      // Re-runs whenever matter_data_t is invalidated. Each run executes the same bound statement,
      // which is freed only in finalize, not after each run.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"matter_data_t"}, new Callable<List<Long>>() {
         @Override
         protected void finalize() {
            statement.release();
         }

         @Override
         public List<Long> call() {
            Cursor _cursor = DBUtil.query(MatterDataDao.this.database, statement, false, null);

            List<Long> _cursorResult;
            try {
               // The list is sized to the row count, which is at most limit.
               _cursorResult = new ArrayList<>(_cursor.getCount());

               while (_cursor.moveToNext()) {
                  Long _item;
                  // A NULL _vid is kept as a null element rather than skipped, so the list has one
                  // entry per returned row and keeps the SQL order.
                  if (_cursor.isNull(0)) {
                     _item = null;
                  } else {
                     _item = _cursor.getLong(0);
                  }

                  _cursorResult.add(_item);
               }
            } finally {
               // Only the cursor is closed here, because the statement has to stay bound for the
               // next emission.
               _cursor.close();
            }

            return _cursorResult;
         }
      });
   }

   @Override
   public Object loadCountByType(int yyyymmdd, Continuation<? super List<MatterEntity>> continuation) {
      // The SQL is the same as in observeByType, but here the query runs once instead of being
      // watched.
      final BindableStatement statement = BindableStatement.obtain("SELECT * FROM matter_data_t WHERE _yyyymmdd = ? ORDER BY _dlvorder, _morder", 1);
      // The int is widened to long for binding; for example, 12 is bound as 12L.
      statement.bindLong(1, (long) yyyymmdd);
      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      // Runs without a transaction, and the signal lets cancellation of the coroutine reach the
      // running work.
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<MatterEntity>>() {
         @Override
         public List<MatterEntity> call() {
            Cursor _cursor = DBUtil.query(MatterDataDao.this.database, statement, false, null);
            List<MatterEntity> _cursorResult;
            try {
               // Column positions are resolved by name, so the sort clause in the SQL does not
               // affect which index each field reads.
               int _cursorIndexOfMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
               int _cursorIndexOfMergeMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mergemid");
               int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_yyyymmdd");
               int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
               int _cursorIndexOfMatterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcode");
               int _cursorIndexOfMatterName = CursorUtil.getColumnIndexOrThrow(_cursor, "_mname");
               int _cursorIndexOfMatterContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcontent");
               int _cursorIndexOfWorkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_wtime");
               int _cursorIndexOfAssignDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_assigndate");
               int _cursorIndexOfPreferDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_predate");
               int _cursorIndexOfPreferTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_pretime");
               int _cursorIndexOfPreferDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "_predatetype");
               int _cursorIndexOfRegisterDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_registerdatetime");
               int _cursorIndexOfEstimateArrivalDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_arvtime");
               int _cursorIndexOfTelvaNiaId = CursorUtil.getColumnIndexOrThrow(_cursor, "_sid");
               int _cursorIndexOfMatterOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_morder");
               int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
               int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
               int _cursorIndexOfSmartIc = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
               int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
               int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
               int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
               int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
               int _cursorIndexOfRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
               // The list is pre-sized, and rows are appended in the SQL sort order, so the result
               // keeps the ordering by delivery order and then by matter order.
               _cursorResult = new ArrayList<>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  long _tmpMatterId = _cursor.getLong(_cursorIndexOfMatterId);
                  Long _tmpMergeMatterId = _cursor.isNull(_cursorIndexOfMergeMatterId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMergeMatterId));
                  Integer _tmpTargetDate = _cursor.isNull(_cursorIndexOfTargetDate) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTargetDate));
                  Integer _tmpDeliveryOrder = _cursor.isNull(_cursorIndexOfDeliveryOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDeliveryOrder));
                  String _tmpMatterCode = _cursor.isNull(_cursorIndexOfMatterCode) ? null : _cursor.getString(_cursorIndexOfMatterCode);
                  String _tmpMatterName = _cursor.isNull(_cursorIndexOfMatterName) ? null : _cursor.getString(_cursorIndexOfMatterName);
                  String _tmpMatterContent = _cursor.isNull(_cursorIndexOfMatterContent) ? null : _cursor.getString(_cursorIndexOfMatterContent);
                  String _tmpWorkingTime = _cursor.isNull(_cursorIndexOfWorkingTime) ? null : _cursor.getString(_cursorIndexOfWorkingTime);
                  String _tmpAssignDate = _cursor.isNull(_cursorIndexOfAssignDate) ? null : _cursor.getString(_cursorIndexOfAssignDate);
                  String _tmpPreferDate = _cursor.isNull(_cursorIndexOfPreferDate) ? null : _cursor.getString(_cursorIndexOfPreferDate);
                  String _tmpPreferTime = _cursor.isNull(_cursorIndexOfPreferTime) ? null : _cursor.getString(_cursorIndexOfPreferTime);
                  String _tmpPreferDateType = _cursor.isNull(_cursorIndexOfPreferDateType) ? null : _cursor.getString(_cursorIndexOfPreferDateType);
                  String _tmpRegisterDatetime = _cursor.isNull(_cursorIndexOfRegisterDatetime) ? null : _cursor.getString(_cursorIndexOfRegisterDatetime);
                  String _tmpEstimateArrivalDatetime = _cursor.isNull(_cursorIndexOfEstimateArrivalDatetime) ? null : _cursor.getString(_cursorIndexOfEstimateArrivalDatetime);
                  Integer _tmpTelvaNiaId = _cursor.isNull(_cursorIndexOfTelvaNiaId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTelvaNiaId));
                  Integer _tmpMatterOrder = _cursor.isNull(_cursorIndexOfMatterOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMatterOrder));
                  String _tmpCarTypeCode = _cursor.isNull(_cursorIndexOfCarTypeCode) ? null : _cursor.getString(_cursorIndexOfCarTypeCode);
                  String _tmpTraffic = _cursor.isNull(_cursorIndexOfTraffic) ? null : _cursor.getString(_cursorIndexOfTraffic);
                  String _tmpSmartIc = _cursor.isNull(_cursorIndexOfSmartIc) ? null : _cursor.getString(_cursorIndexOfSmartIc);
                  String _tmpExpertRoute = _cursor.isNull(_cursorIndexOfExpertRoute) ? null : _cursor.getString(_cursorIndexOfExpertRoute);
                  String _tmpSearchPriority = _cursor.isNull(_cursorIndexOfSearchPriority) ? null : _cursor.getString(_cursorIndexOfSearchPriority);
                  Long _tmpVisitId = _cursor.isNull(_cursorIndexOfVisitId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfVisitId));
                  String _tmpRalsaVanSetId = _cursor.isNull(_cursorIndexOfRalsaVanSetId) ? null : _cursor.getString(_cursorIndexOfRalsaVanSetId);
                  String _tmpRouteLineInfoList = _cursor.isNull(_cursorIndexOfRouteLineInfoList) ? null : _cursor.getString(_cursorIndexOfRouteLineInfoList);
                  _cursorResult.add(new MatterEntity(
                     _tmpMatterId, _tmpMergeMatterId, _tmpTargetDate, _tmpDeliveryOrder, _tmpMatterCode, _tmpMatterName, _tmpMatterContent,
                     _tmpWorkingTime, _tmpAssignDate, _tmpPreferDate, _tmpPreferTime, _tmpPreferDateType, _tmpRegisterDatetime,
                     _tmpEstimateArrivalDatetime, _tmpTelvaNiaId, _tmpMatterOrder, _tmpCarTypeCode, _tmpTraffic, _tmpSmartIc,
                     _tmpExpertRoute, _tmpSearchPriority, _tmpVisitId, _tmpRalsaVanSetId, _tmpRouteLineInfoList
                  ));
               }
            } finally {
               // The statement is released here because, unlike the flow variant, this query never
               // runs again.
               _cursor.close();
               statement.release();
            }

            return _cursorResult;
         }
      }, continuation);
   }

   @Override
   public Object loadByVidsAsync(List<Integer> dates, Continuation<? super List<MatterEntity>> continuation) {
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // The SQL is built per call with one placeholder for each date. For two dates the text ends
      // in "IN (?,?)".
      _stringBuilder.append("SELECT * FROM matter_data_t WHERE _yyyymmdd IN (");
      int _inputSize = dates.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      final BindableStatement _statement = BindableStatement.obtain(_sql, 0 + _inputSize);
      int _argIndex = 1;
      // Elements are typed Integer here and bound in list order from index 1. A null element
      // becomes SQL NULL and matches nothing.
      for (Integer _item : dates) {
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindLong(_argIndex, _item);
         }

         ++_argIndex;
      }

      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      // The bound statement is captured by the Callable and freed in its finally block after the
      // rows are read.
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<MatterEntity>>() {
         @Override
         public List<MatterEntity> call() {
            Cursor _cursor = DBUtil.query(MatterDataDao.this.database, _statement, false, null);
            List<MatterEntity> _cursorResult;
            try {
               int _cursorIndexOfMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
               int _cursorIndexOfMergeMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mergemid");
               int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_yyyymmdd");
               int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
               int _cursorIndexOfMatterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcode");
               int _cursorIndexOfMatterName = CursorUtil.getColumnIndexOrThrow(_cursor, "_mname");
               int _cursorIndexOfMatterContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcontent");
               int _cursorIndexOfWorkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_wtime");
               int _cursorIndexOfAssignDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_assigndate");
               int _cursorIndexOfPreferDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_predate");
               int _cursorIndexOfPreferTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_pretime");
               int _cursorIndexOfPreferDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "_predatetype");
               int _cursorIndexOfRegisterDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_registerdatetime");
               int _cursorIndexOfEstimateArrivalDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_arvtime");
               int _cursorIndexOfTelvaNiaId = CursorUtil.getColumnIndexOrThrow(_cursor, "_sid");
               int _cursorIndexOfMatterOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_morder");
               int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
               int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
               int _cursorIndexOfSmartIc = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
               int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
               int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
               int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
               int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
               int _cursorIndexOfRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
               // The list is pre-sized from the cursor count, and the rows are mapped one by one
               // into entities.
               _cursorResult = new ArrayList<>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  long _tmpMatterId = _cursor.getLong(_cursorIndexOfMatterId);
                  Long _tmpMergeMatterId = _cursor.isNull(_cursorIndexOfMergeMatterId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMergeMatterId));
                  Integer _tmpTargetDate = _cursor.isNull(_cursorIndexOfTargetDate) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTargetDate));
                  Integer _tmpDeliveryOrder = _cursor.isNull(_cursorIndexOfDeliveryOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDeliveryOrder));
                  String _tmpMatterCode = _cursor.isNull(_cursorIndexOfMatterCode) ? null : _cursor.getString(_cursorIndexOfMatterCode);
                  String _tmpMatterName = _cursor.isNull(_cursorIndexOfMatterName) ? null : _cursor.getString(_cursorIndexOfMatterName);
                  String _tmpMatterContent = _cursor.isNull(_cursorIndexOfMatterContent) ? null : _cursor.getString(_cursorIndexOfMatterContent);
                  String _tmpWorkingTime = _cursor.isNull(_cursorIndexOfWorkingTime) ? null : _cursor.getString(_cursorIndexOfWorkingTime);
                  String _tmpAssignDate = _cursor.isNull(_cursorIndexOfAssignDate) ? null : _cursor.getString(_cursorIndexOfAssignDate);
                  String _tmpPreferDate = _cursor.isNull(_cursorIndexOfPreferDate) ? null : _cursor.getString(_cursorIndexOfPreferDate);
                  String _tmpPreferTime = _cursor.isNull(_cursorIndexOfPreferTime) ? null : _cursor.getString(_cursorIndexOfPreferTime);
                  String _tmpPreferDateType = _cursor.isNull(_cursorIndexOfPreferDateType) ? null : _cursor.getString(_cursorIndexOfPreferDateType);
                  String _tmpRegisterDatetime = _cursor.isNull(_cursorIndexOfRegisterDatetime) ? null : _cursor.getString(_cursorIndexOfRegisterDatetime);
                  String _tmpEstimateArrivalDatetime = _cursor.isNull(_cursorIndexOfEstimateArrivalDatetime) ? null : _cursor.getString(_cursorIndexOfEstimateArrivalDatetime);
                  Integer _tmpTelvaNiaId = _cursor.isNull(_cursorIndexOfTelvaNiaId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTelvaNiaId));
                  Integer _tmpMatterOrder = _cursor.isNull(_cursorIndexOfMatterOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMatterOrder));
                  String _tmpCarTypeCode = _cursor.isNull(_cursorIndexOfCarTypeCode) ? null : _cursor.getString(_cursorIndexOfCarTypeCode);
                  String _tmpTraffic = _cursor.isNull(_cursorIndexOfTraffic) ? null : _cursor.getString(_cursorIndexOfTraffic);
                  String _tmpSmartIc = _cursor.isNull(_cursorIndexOfSmartIc) ? null : _cursor.getString(_cursorIndexOfSmartIc);
                  String _tmpExpertRoute = _cursor.isNull(_cursorIndexOfExpertRoute) ? null : _cursor.getString(_cursorIndexOfExpertRoute);
                  String _tmpSearchPriority = _cursor.isNull(_cursorIndexOfSearchPriority) ? null : _cursor.getString(_cursorIndexOfSearchPriority);
                  Long _tmpVisitId = _cursor.isNull(_cursorIndexOfVisitId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfVisitId));
                  String _tmpRalsaVanSetId = _cursor.isNull(_cursorIndexOfRalsaVanSetId) ? null : _cursor.getString(_cursorIndexOfRalsaVanSetId);
                  String _tmpRouteLineInfoList = _cursor.isNull(_cursorIndexOfRouteLineInfoList) ? null : _cursor.getString(_cursorIndexOfRouteLineInfoList);
                  _cursorResult.add(new MatterEntity(
                     _tmpMatterId, _tmpMergeMatterId, _tmpTargetDate, _tmpDeliveryOrder, _tmpMatterCode, _tmpMatterName, _tmpMatterContent,
                     _tmpWorkingTime, _tmpAssignDate, _tmpPreferDate, _tmpPreferTime, _tmpPreferDateType, _tmpRegisterDatetime,
                     _tmpEstimateArrivalDatetime, _tmpTelvaNiaId, _tmpMatterOrder, _tmpCarTypeCode, _tmpTraffic, _tmpSmartIc,
                     _tmpExpertRoute, _tmpSearchPriority, _tmpVisitId, _tmpRalsaVanSetId, _tmpRouteLineInfoList
                  ));
               }
            } finally {
               // The cursor is closed and the statement released even if mapping a row throws.
               _cursor.close();
               _statement.release();
            }

            return _cursorResult;
         }
      }, continuation);
   }

   @Override
   public Object loadPage(int yyyymmdd, int dlvOrder, Continuation<? super List<MatterEntity>> continuation) {
      // There are two placeholders, so obtain is told to expect 2, and slot 1 takes the date while
      // slot 2 takes the delivery order.
      final BindableStatement statement = BindableStatement.obtain("SELECT * FROM matter_data_t WHERE _yyyymmdd = ? AND _dlvorder = ? ORDER BY _morder", 2);
      // Both ints are widened to long. Swapping the two bind indexes would filter each column on
      // the other's value.
      statement.bindLong(1, (long) yyyymmdd);
      statement.bindLong(2, (long) dlvOrder);
      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      // One-shot read off the caller's thread, with the signal passed on for coroutine
      // cancellation.
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<MatterEntity>>() {
         @Override
         public List<MatterEntity> call() {
            Cursor _cursor = DBUtil.query(MatterDataDao.this.database, statement, false, null);
            List<MatterEntity> _cursorResult;
            try {
               // Every column is looked up by name, so the select list can change order without
               // affecting these reads.
               int _cursorIndexOfMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
               int _cursorIndexOfMergeMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mergemid");
               int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_yyyymmdd");
               int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
               int _cursorIndexOfMatterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcode");
               int _cursorIndexOfMatterName = CursorUtil.getColumnIndexOrThrow(_cursor, "_mname");
               int _cursorIndexOfMatterContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcontent");
               int _cursorIndexOfWorkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_wtime");
               int _cursorIndexOfAssignDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_assigndate");
               int _cursorIndexOfPreferDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_predate");
               int _cursorIndexOfPreferTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_pretime");
               int _cursorIndexOfPreferDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "_predatetype");
               int _cursorIndexOfRegisterDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_registerdatetime");
               int _cursorIndexOfEstimateArrivalDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_arvtime");
               int _cursorIndexOfTelvaNiaId = CursorUtil.getColumnIndexOrThrow(_cursor, "_sid");
               int _cursorIndexOfMatterOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_morder");
               int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
               int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
               int _cursorIndexOfSmartIc = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
               int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
               int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
               int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
               int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
               int _cursorIndexOfRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
               // Rows are appended in _morder order, with NULL _morder rows first as in SQLite's
               // ascending sort.
               _cursorResult = new ArrayList<>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  long _tmpMatterId = _cursor.getLong(_cursorIndexOfMatterId);
                  Long _tmpMergeMatterId = _cursor.isNull(_cursorIndexOfMergeMatterId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMergeMatterId));
                  Integer _tmpTargetDate = _cursor.isNull(_cursorIndexOfTargetDate) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTargetDate));
                  Integer _tmpDeliveryOrder = _cursor.isNull(_cursorIndexOfDeliveryOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDeliveryOrder));
                  String _tmpMatterCode = _cursor.isNull(_cursorIndexOfMatterCode) ? null : _cursor.getString(_cursorIndexOfMatterCode);
                  String _tmpMatterName = _cursor.isNull(_cursorIndexOfMatterName) ? null : _cursor.getString(_cursorIndexOfMatterName);
                  String _tmpMatterContent = _cursor.isNull(_cursorIndexOfMatterContent) ? null : _cursor.getString(_cursorIndexOfMatterContent);
                  String _tmpWorkingTime = _cursor.isNull(_cursorIndexOfWorkingTime) ? null : _cursor.getString(_cursorIndexOfWorkingTime);
                  String _tmpAssignDate = _cursor.isNull(_cursorIndexOfAssignDate) ? null : _cursor.getString(_cursorIndexOfAssignDate);
                  String _tmpPreferDate = _cursor.isNull(_cursorIndexOfPreferDate) ? null : _cursor.getString(_cursorIndexOfPreferDate);
                  String _tmpPreferTime = _cursor.isNull(_cursorIndexOfPreferTime) ? null : _cursor.getString(_cursorIndexOfPreferTime);
                  String _tmpPreferDateType = _cursor.isNull(_cursorIndexOfPreferDateType) ? null : _cursor.getString(_cursorIndexOfPreferDateType);
                  String _tmpRegisterDatetime = _cursor.isNull(_cursorIndexOfRegisterDatetime) ? null : _cursor.getString(_cursorIndexOfRegisterDatetime);
                  String _tmpEstimateArrivalDatetime = _cursor.isNull(_cursorIndexOfEstimateArrivalDatetime) ? null : _cursor.getString(_cursorIndexOfEstimateArrivalDatetime);
                  Integer _tmpTelvaNiaId = _cursor.isNull(_cursorIndexOfTelvaNiaId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTelvaNiaId));
                  Integer _tmpMatterOrder = _cursor.isNull(_cursorIndexOfMatterOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMatterOrder));
                  String _tmpCarTypeCode = _cursor.isNull(_cursorIndexOfCarTypeCode) ? null : _cursor.getString(_cursorIndexOfCarTypeCode);
                  String _tmpTraffic = _cursor.isNull(_cursorIndexOfTraffic) ? null : _cursor.getString(_cursorIndexOfTraffic);
                  String _tmpSmartIc = _cursor.isNull(_cursorIndexOfSmartIc) ? null : _cursor.getString(_cursorIndexOfSmartIc);
                  String _tmpExpertRoute = _cursor.isNull(_cursorIndexOfExpertRoute) ? null : _cursor.getString(_cursorIndexOfExpertRoute);
                  String _tmpSearchPriority = _cursor.isNull(_cursorIndexOfSearchPriority) ? null : _cursor.getString(_cursorIndexOfSearchPriority);
                  Long _tmpVisitId = _cursor.isNull(_cursorIndexOfVisitId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfVisitId));
                  String _tmpRalsaVanSetId = _cursor.isNull(_cursorIndexOfRalsaVanSetId) ? null : _cursor.getString(_cursorIndexOfRalsaVanSetId);
                  String _tmpRouteLineInfoList = _cursor.isNull(_cursorIndexOfRouteLineInfoList) ? null : _cursor.getString(_cursorIndexOfRouteLineInfoList);
                  _cursorResult.add(new MatterEntity(
                     _tmpMatterId, _tmpMergeMatterId, _tmpTargetDate, _tmpDeliveryOrder, _tmpMatterCode, _tmpMatterName, _tmpMatterContent,
                     _tmpWorkingTime, _tmpAssignDate, _tmpPreferDate, _tmpPreferTime, _tmpPreferDateType, _tmpRegisterDatetime,
                     _tmpEstimateArrivalDatetime, _tmpTelvaNiaId, _tmpMatterOrder, _tmpCarTypeCode, _tmpTraffic, _tmpSmartIc,
                     _tmpExpertRoute, _tmpSearchPriority, _tmpVisitId, _tmpRalsaVanSetId, _tmpRouteLineInfoList
                  ));
               }
            } finally {
               // Both resources are freed in the finally block, on success and on failure alike.
               _cursor.close();
               statement.release();
            }

            return _cursorResult;
         }
      }, continuation);
   }

   @Override
   public Object loadByType(int yyyymmdd, Continuation<? super List<MatterEntity>> continuation) {
      // The comparison is <, not <=, so rows equal to the bound value are excluded.
      final BindableStatement statement = BindableStatement.obtain("SELECT * FROM matter_data_t WHERE _yyyymmdd < ?", 1);
      statement.bindLong(1, (long) yyyymmdd);
      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      // Runs without a transaction, and the signal lets cancellation of the coroutine reach the
      // running work.
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<MatterEntity>>() {
         @Override
         public List<MatterEntity> call() {
            Cursor _cursor = DBUtil.query(MatterDataDao.this.database, statement, false, null);
            List<MatterEntity> _cursorResult;
            try {
               // Column indexes are found once before the loop, and a missing name throws inside
               // the try.
               int _cursorIndexOfMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
               int _cursorIndexOfMergeMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mergemid");
               int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_yyyymmdd");
               int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
               int _cursorIndexOfMatterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcode");
               int _cursorIndexOfMatterName = CursorUtil.getColumnIndexOrThrow(_cursor, "_mname");
               int _cursorIndexOfMatterContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcontent");
               int _cursorIndexOfWorkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_wtime");
               int _cursorIndexOfAssignDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_assigndate");
               int _cursorIndexOfPreferDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_predate");
               int _cursorIndexOfPreferTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_pretime");
               int _cursorIndexOfPreferDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "_predatetype");
               int _cursorIndexOfRegisterDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_registerdatetime");
               int _cursorIndexOfEstimateArrivalDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_arvtime");
               int _cursorIndexOfTelvaNiaId = CursorUtil.getColumnIndexOrThrow(_cursor, "_sid");
               int _cursorIndexOfMatterOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_morder");
               int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
               int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
               int _cursorIndexOfSmartIc = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
               int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
               int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
               int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
               int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
               int _cursorIndexOfRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
               // An empty match gives an empty list rather than null, because the list is created
               // before the loop runs.
               _cursorResult = new ArrayList<>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  long _tmpMatterId = _cursor.getLong(_cursorIndexOfMatterId);
                  Long _tmpMergeMatterId = _cursor.isNull(_cursorIndexOfMergeMatterId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMergeMatterId));
                  Integer _tmpTargetDate = _cursor.isNull(_cursorIndexOfTargetDate) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTargetDate));
                  Integer _tmpDeliveryOrder = _cursor.isNull(_cursorIndexOfDeliveryOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDeliveryOrder));
                  String _tmpMatterCode = _cursor.isNull(_cursorIndexOfMatterCode) ? null : _cursor.getString(_cursorIndexOfMatterCode);
                  String _tmpMatterName = _cursor.isNull(_cursorIndexOfMatterName) ? null : _cursor.getString(_cursorIndexOfMatterName);
                  String _tmpMatterContent = _cursor.isNull(_cursorIndexOfMatterContent) ? null : _cursor.getString(_cursorIndexOfMatterContent);
                  String _tmpWorkingTime = _cursor.isNull(_cursorIndexOfWorkingTime) ? null : _cursor.getString(_cursorIndexOfWorkingTime);
                  String _tmpAssignDate = _cursor.isNull(_cursorIndexOfAssignDate) ? null : _cursor.getString(_cursorIndexOfAssignDate);
                  String _tmpPreferDate = _cursor.isNull(_cursorIndexOfPreferDate) ? null : _cursor.getString(_cursorIndexOfPreferDate);
                  String _tmpPreferTime = _cursor.isNull(_cursorIndexOfPreferTime) ? null : _cursor.getString(_cursorIndexOfPreferTime);
                  String _tmpPreferDateType = _cursor.isNull(_cursorIndexOfPreferDateType) ? null : _cursor.getString(_cursorIndexOfPreferDateType);
                  String _tmpRegisterDatetime = _cursor.isNull(_cursorIndexOfRegisterDatetime) ? null : _cursor.getString(_cursorIndexOfRegisterDatetime);
                  String _tmpEstimateArrivalDatetime = _cursor.isNull(_cursorIndexOfEstimateArrivalDatetime) ? null : _cursor.getString(_cursorIndexOfEstimateArrivalDatetime);
                  Integer _tmpTelvaNiaId = _cursor.isNull(_cursorIndexOfTelvaNiaId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTelvaNiaId));
                  Integer _tmpMatterOrder = _cursor.isNull(_cursorIndexOfMatterOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMatterOrder));
                  String _tmpCarTypeCode = _cursor.isNull(_cursorIndexOfCarTypeCode) ? null : _cursor.getString(_cursorIndexOfCarTypeCode);
                  String _tmpTraffic = _cursor.isNull(_cursorIndexOfTraffic) ? null : _cursor.getString(_cursorIndexOfTraffic);
                  String _tmpSmartIc = _cursor.isNull(_cursorIndexOfSmartIc) ? null : _cursor.getString(_cursorIndexOfSmartIc);
                  String _tmpExpertRoute = _cursor.isNull(_cursorIndexOfExpertRoute) ? null : _cursor.getString(_cursorIndexOfExpertRoute);
                  String _tmpSearchPriority = _cursor.isNull(_cursorIndexOfSearchPriority) ? null : _cursor.getString(_cursorIndexOfSearchPriority);
                  Long _tmpVisitId = _cursor.isNull(_cursorIndexOfVisitId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfVisitId));
                  String _tmpRalsaVanSetId = _cursor.isNull(_cursorIndexOfRalsaVanSetId) ? null : _cursor.getString(_cursorIndexOfRalsaVanSetId);
                  String _tmpRouteLineInfoList = _cursor.isNull(_cursorIndexOfRouteLineInfoList) ? null : _cursor.getString(_cursorIndexOfRouteLineInfoList);
                  _cursorResult.add(new MatterEntity(
                     _tmpMatterId, _tmpMergeMatterId, _tmpTargetDate, _tmpDeliveryOrder, _tmpMatterCode, _tmpMatterName, _tmpMatterContent,
                     _tmpWorkingTime, _tmpAssignDate, _tmpPreferDate, _tmpPreferTime, _tmpPreferDateType, _tmpRegisterDatetime,
                     _tmpEstimateArrivalDatetime, _tmpTelvaNiaId, _tmpMatterOrder, _tmpCarTypeCode, _tmpTraffic, _tmpSmartIc,
                     _tmpExpertRoute, _tmpSearchPriority, _tmpVisitId, _tmpRalsaVanSetId, _tmpRouteLineInfoList
                  ));
               }
            } finally {
               // The cursor is closed and the statement released in the finally block, so each
               // call frees its own statement.
               _cursor.close();
               statement.release();
            }

            return _cursorResult;
         }
      }, continuation);
   }

   @Override
   public Flow observeByType(int yyyymmdd) {
      // The statement is built and bound on the calling thread, and every re-run of the flow uses
      // this one statement.
      final BindableStatement statement = BindableStatement.obtain("SELECT * FROM matter_data_t WHERE _yyyymmdd = ? ORDER BY _dlvorder, _morder", 1);
      statement.bindLong(1, (long) yyyymmdd);
      // Only matter_data_t is watched, so writes to other tables do not trigger a new emission.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"matter_data_t"}, new Callable<List<MatterEntity>>() {
         @Override
         protected void finalize() {
            // finalize frees the statement when the Callable itself is collected, which is why
            // call below never releases it.
            statement.release();
         }

         @Override
         public List<MatterEntity> call() {
            // Each emission opens a fresh cursor on the same bound statement.
            Cursor _cursor = DBUtil.query(MatterDataDao.this.database, statement, false, null);
            List<MatterEntity> _cursorResult;
            try {
               // The indexes are resolved again on every run, because each run opens a new cursor.
               int _cursorIndexOfMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
               int _cursorIndexOfMergeMatterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_mergemid");
               int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_yyyymmdd");
               int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_dlvorder");
               int _cursorIndexOfMatterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcode");
               int _cursorIndexOfMatterName = CursorUtil.getColumnIndexOrThrow(_cursor, "_mname");
               int _cursorIndexOfMatterContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_mcontent");
               int _cursorIndexOfWorkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_wtime");
               int _cursorIndexOfAssignDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_assigndate");
               int _cursorIndexOfPreferDate = CursorUtil.getColumnIndexOrThrow(_cursor, "_predate");
               int _cursorIndexOfPreferTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_pretime");
               int _cursorIndexOfPreferDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "_predatetype");
               int _cursorIndexOfRegisterDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_registerdatetime");
               int _cursorIndexOfEstimateArrivalDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "_arvtime");
               int _cursorIndexOfTelvaNiaId = CursorUtil.getColumnIndexOrThrow(_cursor, "_sid");
               int _cursorIndexOfMatterOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "_morder");
               int _cursorIndexOfCarTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_cartypecode");
               int _cursorIndexOfTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "_traffic");
               int _cursorIndexOfSmartIc = CursorUtil.getColumnIndexOrThrow(_cursor, "_smartic");
               int _cursorIndexOfExpertRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "_expertroute");
               int _cursorIndexOfSearchPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "_searchPriority");
               int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "_vid");
               int _cursorIndexOfRalsaVanSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "_routesetid");
               int _cursorIndexOfRouteLineInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "_routeLineInfoList");
               // Each emission is a new list sized to the current row count. An empty table for
               // that date gives an empty list rather than null.
               _cursorResult = new ArrayList<>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  long _tmpMatterId = _cursor.getLong(_cursorIndexOfMatterId);
                  Long _tmpMergeMatterId = _cursor.isNull(_cursorIndexOfMergeMatterId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMergeMatterId));
                  Integer _tmpTargetDate = _cursor.isNull(_cursorIndexOfTargetDate) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTargetDate));
                  Integer _tmpDeliveryOrder = _cursor.isNull(_cursorIndexOfDeliveryOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDeliveryOrder));
                  String _tmpMatterCode = _cursor.isNull(_cursorIndexOfMatterCode) ? null : _cursor.getString(_cursorIndexOfMatterCode);
                  String _tmpMatterName = _cursor.isNull(_cursorIndexOfMatterName) ? null : _cursor.getString(_cursorIndexOfMatterName);
                  String _tmpMatterContent = _cursor.isNull(_cursorIndexOfMatterContent) ? null : _cursor.getString(_cursorIndexOfMatterContent);
                  String _tmpWorkingTime = _cursor.isNull(_cursorIndexOfWorkingTime) ? null : _cursor.getString(_cursorIndexOfWorkingTime);
                  String _tmpAssignDate = _cursor.isNull(_cursorIndexOfAssignDate) ? null : _cursor.getString(_cursorIndexOfAssignDate);
                  String _tmpPreferDate = _cursor.isNull(_cursorIndexOfPreferDate) ? null : _cursor.getString(_cursorIndexOfPreferDate);
                  String _tmpPreferTime = _cursor.isNull(_cursorIndexOfPreferTime) ? null : _cursor.getString(_cursorIndexOfPreferTime);
                  String _tmpPreferDateType = _cursor.isNull(_cursorIndexOfPreferDateType) ? null : _cursor.getString(_cursorIndexOfPreferDateType);
                  String _tmpRegisterDatetime = _cursor.isNull(_cursorIndexOfRegisterDatetime) ? null : _cursor.getString(_cursorIndexOfRegisterDatetime);
                  String _tmpEstimateArrivalDatetime = _cursor.isNull(_cursorIndexOfEstimateArrivalDatetime) ? null : _cursor.getString(_cursorIndexOfEstimateArrivalDatetime);
                  Integer _tmpTelvaNiaId = _cursor.isNull(_cursorIndexOfTelvaNiaId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTelvaNiaId));
                  Integer _tmpMatterOrder = _cursor.isNull(_cursorIndexOfMatterOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMatterOrder));
                  String _tmpCarTypeCode = _cursor.isNull(_cursorIndexOfCarTypeCode) ? null : _cursor.getString(_cursorIndexOfCarTypeCode);
                  String _tmpTraffic = _cursor.isNull(_cursorIndexOfTraffic) ? null : _cursor.getString(_cursorIndexOfTraffic);
                  String _tmpSmartIc = _cursor.isNull(_cursorIndexOfSmartIc) ? null : _cursor.getString(_cursorIndexOfSmartIc);
                  String _tmpExpertRoute = _cursor.isNull(_cursorIndexOfExpertRoute) ? null : _cursor.getString(_cursorIndexOfExpertRoute);
                  String _tmpSearchPriority = _cursor.isNull(_cursorIndexOfSearchPriority) ? null : _cursor.getString(_cursorIndexOfSearchPriority);
                  Long _tmpVisitId = _cursor.isNull(_cursorIndexOfVisitId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfVisitId));
                  String _tmpRalsaVanSetId = _cursor.isNull(_cursorIndexOfRalsaVanSetId) ? null : _cursor.getString(_cursorIndexOfRalsaVanSetId);
                  String _tmpRouteLineInfoList = _cursor.isNull(_cursorIndexOfRouteLineInfoList) ? null : _cursor.getString(_cursorIndexOfRouteLineInfoList);
                  _cursorResult.add(new MatterEntity(
                     _tmpMatterId, _tmpMergeMatterId, _tmpTargetDate, _tmpDeliveryOrder, _tmpMatterCode, _tmpMatterName, _tmpMatterContent,
                     _tmpWorkingTime, _tmpAssignDate, _tmpPreferDate, _tmpPreferTime, _tmpPreferDateType, _tmpRegisterDatetime,
                     _tmpEstimateArrivalDatetime, _tmpTelvaNiaId, _tmpMatterOrder, _tmpCarTypeCode, _tmpTraffic, _tmpSmartIc,
                     _tmpExpertRoute, _tmpSearchPriority, _tmpVisitId, _tmpRalsaVanSetId, _tmpRouteLineInfoList
                  ));
               }
            } finally {
               // Only the cursor is closed, so the bound statement survives for the next emission.
               _cursor.close();
            }

            return _cursorResult;
         }
      });
   }

   @Override
   public Object loadPageWithOffset(int yyyymmdd, int dlvOrder, Continuation<? super List<Long>> continuation) {
      // Because only one column is selected, the reader takes column 0 directly instead of looking
      // up names.
      final BindableStatement statement = BindableStatement.obtain("SELECT _mid FROM matter_data_t WHERE _yyyymmdd = ? AND _dlvorder = ? ORDER BY _morder", 2);
      statement.bindLong(1, (long) yyyymmdd);
      statement.bindLong(2, (long) dlvOrder);
      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      // Runs off the caller's thread without a transaction, and the signal lets cancellation of
      // the coroutine reach the running work.
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<Long>>() {
         @Override
         public List<Long> call() {
            Cursor _cursor = DBUtil.query(MatterDataDao.this.database, statement, false, null);

            List<Long> _cursorResult;
            try {
               // The list is sized to the row count, and an empty result stays an empty list.
               _cursorResult = new ArrayList<>(_cursor.getCount());

               while (_cursor.moveToNext()) {
                  Long _item;
                  // A NULL in column 0 becomes a null element, so the list keeps one entry per
                  // returned row.
                  if (_cursor.isNull(0)) {
                     _item = null;
                  } else {
                     _item = _cursor.getLong(0);
                  }

                  _cursorResult.add(_item);
               }
            } finally {
               _cursor.close();
               // The statement is released after the cursor closes, on every path.
               statement.release();
            }

            return _cursorResult;
         }
      }, continuation);
   }

   @Override
   public Object deleteByIds(final List<Long> mids, Continuation<? super Unit> continuation) {
      // The true flag runs the work on Room's transaction context, and the SQL is built inside the
      // Callable rather than on the calling thread.
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            _stringBuilder.append("DELETE FROM matter_data_t WHERE _mid IN (");
            // One placeholder per id. For three ids the text becomes "DELETE FROM matter_data_t
            // WHERE _mid IN (?,?,?)".
            StringUtil.appendPlaceholders(_stringBuilder, mids.size());
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            // A new statement is compiled on each call, because the placeholder count changes with
            // the size of the list.
            SupportSQLiteStatement statement = MatterDataDao.this.database.compileStatement(_sql);
            int _argIndex = 1;
            // The ids are bound in list order from index 1, and a null id becomes SQL NULL, which
            // matches nothing.
            for (Long _item : mids) {
               if (_item == null) {
                  statement.bindNull(_argIndex);
               } else {
                  statement.bindLong(_argIndex, _item);
               }

               ++_argIndex;
            }

            // The transaction begins after binding, because binding only fills the statement and
            // touches no rows.
            MatterDataDao.this.database.beginTransaction();
            try {
               // The number of affected rows is not handed back; the caller receives only Unit.
               statement.executeUpdateDelete();
               // This is reached only when the delete succeeded. If the delete throws,
               // endTransaction rolls the change back, so either every listed row goes or none
               // does.
               MatterDataDao.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               // Ends the transaction on every path, and on a commit Room can then notify flows
               // that watch matter_data_t.
               MatterDataDao.this.database.endTransaction();
            }
         }
      }, continuation);
   }
}
