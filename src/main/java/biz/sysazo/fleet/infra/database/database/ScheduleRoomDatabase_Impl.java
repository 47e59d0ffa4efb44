/*
 * Builds and opens the app's Room SQLite database at schema version 96 and hands out one lazily
 * created object per DAO interface. createOpenHelper wires a RoomOpenHelper delegate that creates
 * the seven tables on a new file, drops them on a destructive migration, and after a migration
 * compares each live table with its expected columns and indices. The same seven table names feed
 * the invalidation tracker, which onOpen starts on the connection so observing queries hear of
 * writes. Each DAO getter caches its object in a volatile field with double-checked locking on
 * this database. clearAllTables empties every table in one transaction, then checkpoints the
 * write-ahead log and vacuums.
 */
package biz.sysazo.fleet.infra.database.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.AppLinkWriteDao;
import app.storage.CustomerDataDao;
import app.storage.FileUploadDaoImpl;
import app.storage.FileUploadQueries;
import app.storage.MatterDataDao;
import app.storage.MatterPreferTimezoneDao;
import app.storage.MatterPreferTimezoneDaoImpl;
import app.storage.MatterVisitDaoImpl;
import app.storage.ObservableDao;
import app.storage.OfficeDataDao;
import app.storage.OfficeDataDaoImpl;
import app.storage.RouteSetDao;
import app.storage.ScheduleDataDaoImpl;
import app.storage.VisitDataDaoImpl;
import app.storage.VisitDataOperations;
import app.storage.WeatherDataSource;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class: the abstract getters of ScheduleRoomDatabase are answered here, and the
 * schema text, validation maps, tracker table list and clearAllTables statements must all name the
 * same seven tables, or opening, observing or clearing will disagree with what is on disk.
 */
public final class ScheduleRoomDatabase_Impl extends ScheduleRoomDatabase {

    /**
     * Caches the VisitDataOperations returned by getVisitDataOperations (a CustomerDataDao);
     * volatile so the unlocked read in the getter never sees a half-built object under the Java
     * memory model.
     */
    private volatile VisitDataOperations scheduleDao;

    /**
     * Caches the AppLinkWriteDao returned by getAppLinkWriteDao, built as a VisitDataDaoImpl; null
     * until that getter is first called.
     */
    private volatile AppLinkWriteDao routeDao;

    /**
     * Caches the FileUploadQueries returned by getFileUploadQueries, built as a MatterDataDao;
     * null until first use.
     */
    private volatile FileUploadQueries matterDao;

    /**
     * Caches the MatterPreferTimezoneDao returned by getMatterPreferTimezoneDao, built as a
     * MatterPreferTimezoneDaoImpl.
     */
    private volatile MatterPreferTimezoneDao visitDao;

    /**
     * Caches the RouteSetDao returned by getRouteSetDao, built as a FileUploadDaoImpl.
     */
    private volatile RouteSetDao officeDao;

    /**
     * Caches the OfficeDataDao returned by getOfficeDataDao, built as an OfficeDataDaoImpl.
     */
    private volatile OfficeDataDao matterPreferTimezoneDao;

    /**
     * Caches the WeatherDataSource returned by getWeatherDataSource, built as a
     * ScheduleDataDaoImpl.
     */
    private volatile WeatherDataSource deliveryDao;

    /**
     * Caches the ObservableDao returned by getObservableDao, built as a MatterVisitDaoImpl.
     */
    private volatile ObservableDao fileUploadDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's 96 is the schema version the helper opens at; an older file triggers the
        // migration path, which ends in onValidateSchema. The two hash strings passed after the
        // delegate are what RoomOpenHelper compares with the row stored in room_master_table on
        // open, so the first one must stay identical to the value inserted in createAllTables or a
        // freshly created file will fail its identity check.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(96) {
            // Runs only on a new or just-dropped file; every statement uses IF NOT EXISTS, so a
            // second run over existing tables leaves them untouched instead of failing.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Composite primary key: a row is identified by the pair (_id, _dlvorder), so the
                // same _id may appear once per _dlvorder value; the validation below gives these
                // columns key positions 1 and 2 to match.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule_data_t` (`_id` INTEGER NOT NULL, `_dlvorder` INTEGER NOT NULL, `_dlvstarttime` INTEGER, `_cartypecode` TEXT, `_traffic` TEXT, `_smartic` TEXT, `_expertroute` TEXT, `_searchPriority` TEXT, `_orvofid` INTEGER, `_orvtime` INTEGER, `_dnvofid` INTEGER, `_dnvtime` INTEGER, `_totaltime` INTEGER, `_totaldistance` INTEGER, `_templateid` TEXT, `_spRegisterFlg` TEXT, `_deliveryStatus` TEXT, `_scheduleLatestRequestDatetime` TEXT, `_routesetid` TEXT, `_routeLineInfoList` TEXT, PRIMARY KEY(`_id`, `_dlvorder`))");
                // Non-unique index on _deliveryStatus; onValidateSchema expects exactly this name,
                // column and ascending order, so renaming it here without updating the validation
                // fails the next migration check.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_schedule_data_t__deliveryStatus` ON `schedule_data_t` (`_deliveryStatus`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `matter_data_t` (`_mid` INTEGER NOT NULL, `_mergemid` INTEGER, `_yyyymmdd` INTEGER, `_dlvorder` INTEGER, `_mcode` TEXT, `_mname` TEXT, `_mcontent` TEXT, `_wtime` TEXT, `_assigndate` TEXT, `_predate` TEXT, `_pretime` TEXT, `_predatetype` TEXT, `_registerdatetime` TEXT, `_arvtime` TEXT, `_sid` INTEGER, `_morder` INTEGER, `_cartypecode` TEXT, `_traffic` TEXT, `_smartic` TEXT, `_expertroute` TEXT, `_searchPriority` TEXT, `_vid` INTEGER, `_routesetid` TEXT, `_routeLineInfoList` TEXT, PRIMARY KEY(`_mid`))");
                // row_id is an AUTOINCREMENT key, so SQLite keeps its highest value in
                // sqlite_sequence and never reuses a number, even after rows are deleted; the
                // other six tables use plain primary keys.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `matter_prefer_timezone_data_t` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_mid` INTEGER, `_disporder` INTEGER, `_startdate` TEXT, `_starttime` TEXT, `_enddate` TEXT, `_endtime` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `visit_data_t` (`_vid` INTEGER NOT NULL, `_vcode` TEXT, `_vname` TEXT, `_vnamekana` TEXT, `_vcustomerid` INTEGER, `_vaddr` TEXT, `_vzip` TEXT, `_vtel` TEXT, `_vlat` INTEGER, `_vlon` INTEGER, `_vaddresscode` TEXT, `_vaccuracy` TEXT, `_vspecial` TEXT, `_vpname` TEXT, `_vpnamekana` TEXT, `_vplat` INTEGER, `_vplon` INTEGER, `_vpaccuracy` TEXT, `_vdsflg` TEXT, `_vtrflg` TEXT, `_vuptime` INTEGER, `_vdefinitiveflg` TEXT, `_vjudgedistance` TEXT, `_vjudgestoptime` TEXT, PRIMARY KEY(`_vid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `office_data_t` (`_id` INTEGER NOT NULL, `_ocode` TEXT, `_oname` TEXT, `_onamekana` TEXT, `_oaddr` TEXT, `_ozip` TEXT, `_otel` TEXT, `_olat` INTEGER, `_olon` INTEGER, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `customer_data_t` (`_id` INTEGER NOT NULL, `_ccode` TEXT, `_cname` TEXT, `_cnamekana` TEXT, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `file_upload_data_t` (`_id` INTEGER NOT NULL, `_fname` TEXT, `_comment` TEXT, `_fstatus` INTEGER, `_fdescription` TEXT, `_regdate` TEXT, `_mid` INTEGER, `_vid` INTEGER, `_delflg` TEXT, PRIMARY KEY(`_id`))");
                // Holds one row with Room's identity hash for this schema; RoomOpenHelper reads it
                // on open to decide whether the file matches the code.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id keeps the table at a single row: INSERT OR REPLACE overwrites the
                // earlier hash rather than adding a second one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b493e65204383df7ad5ea27914be3b4a')");
            }

            // Used when no migration path exists and destructive migration is allowed;
            // RoomOpenHelper then calls createAllTables, so every row in the seven tables is lost.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `schedule_data_t`");
                _db.execSQL("DROP TABLE IF EXISTS `matter_data_t`");
                _db.execSQL("DROP TABLE IF EXISTS `matter_prefer_timezone_data_t`");
                _db.execSQL("DROP TABLE IF EXISTS `visit_data_t`");
                _db.execSQL("DROP TABLE IF EXISTS `office_data_t`");
                _db.execSQL("DROP TABLE IF EXISTS `customer_data_t`");
                _db.execSQL("DROP TABLE IF EXISTS `file_upload_data_t`");
                // mCallbacks is null when the builder registered no callbacks, hence the guard;
                // otherwise each callback hears of the destructive migration in registration
                // order, with the tables already dropped.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Called after createAllTables on a new file, so registered callbacks can seed data
            // into tables that already exist.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after any create or migration step, and before the helper's
            // connection reaches DAO code.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stored first because the tracker setup and the callbacks that follow may use the
                // database through this object.
                mDatabase = _db;
                // Prepares change tracking on this connection for the seven tables listed in
                // createInvalidationTracker; without it, observed queries would not refresh after
                // writes.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Nothing has to run before migrations for this schema.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            // Removes Room's FTS content-sync triggers after migrations run; the shadow-table map
            // in createInvalidationTracker is empty, so none of the seven tables are FTS tables.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Checks tables one by one against the expected layout and returns at the first
            // mismatch, so a broken schedule_data_t hides any later mismatch; RoomOpenHelper fails
            // the open with the returned message, so a migration must leave every table exactly as
            // createAllTables would.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column map keyed by column name; the initial capacity of 20 equals the number of
                // columns put in below.
                HashMap<String, TableInfo.Column> _columnsScheduleEntity = new HashMap<String, TableInfo.Column>(20);
                // Arguments are name, declared type, not-null flag, primary key position (0 means
                // not part of the key), default value and origin; _id is NOT NULL and first in the
                // composite key.
                _columnsScheduleEntity.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Key position 2 mirrors PRIMARY KEY(`_id`, `_dlvorder`); swapping the order in
                // the CREATE statement without swapping these positions makes validation fail.
                _columnsScheduleEntity.put("_dlvorder", new TableInfo.Column("_dlvorder", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                // Nullable, non-key columns carry false and 0; a migration that adds one of these
                // as NOT NULL would be reported as a mismatch.
                _columnsScheduleEntity.put("_dlvstarttime", new TableInfo.Column("_dlvstarttime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_cartypecode", new TableInfo.Column("_cartypecode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_traffic", new TableInfo.Column("_traffic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_smartic", new TableInfo.Column("_smartic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_expertroute", new TableInfo.Column("_expertroute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_searchPriority", new TableInfo.Column("_searchPriority", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_orvofid", new TableInfo.Column("_orvofid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_orvtime", new TableInfo.Column("_orvtime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_dnvofid", new TableInfo.Column("_dnvofid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_dnvtime", new TableInfo.Column("_dnvtime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_totaltime", new TableInfo.Column("_totaltime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_totaldistance", new TableInfo.Column("_totaldistance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_templateid", new TableInfo.Column("_templateid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_spRegisterFlg", new TableInfo.Column("_spRegisterFlg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_deliveryStatus", new TableInfo.Column("_deliveryStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_scheduleLatestRequestDatetime", new TableInfo.Column("_scheduleLatestRequestDatetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_routesetid", new TableInfo.Column("_routesetid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("_routeLineInfoList", new TableInfo.Column("_routeLineInfoList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty set: these tables declare no foreign keys, and one added by a migration
                // would make the comparison fail.
                HashSet<TableInfo.ForeignKey> _foreignKeysScheduleEntity = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesScheduleEntity = new HashSet<TableInfo.Index>(1);
                // Index entry with unique = false, one column and ascending order, matching the
                // CREATE INDEX statement in createAllTables.
                _indicesScheduleEntity.add(new TableInfo.Index("index_schedule_data_t__deliveryStatus", false, Arrays.asList("_deliveryStatus"), Arrays.asList("ASC")));
                TableInfo _infoScheduleEntity = new TableInfo("schedule_data_t", _columnsScheduleEntity, _foreignKeysScheduleEntity, _indicesScheduleEntity);
                // Reads the table as it exists in the file (columns, foreign keys, indices) so it
                // can be compared with the expected description.
                TableInfo _existingScheduleEntity = TableInfo.read(_db, "schedule_data_t");
                // Equality covers the table name, every column entry, the foreign keys and the
                // indices; an extra or missing column in the file is enough to fail.
                if (!_infoScheduleEntity.equals(_existingScheduleEntity)) {
                    // Message names the table and its entity class and prints both descriptions,
                    // so a failed migration shows which column or index differs.
                    return new RoomOpenHelper.ValidationResult(false, "schedule_data_t(biz.sysazo.fleet.infra.database.entity.ScheduleEntity).\n Expected:\n" + _infoScheduleEntity + "\n Found:\n" + _existingScheduleEntity);
                }
                // Same check for matter_data_t: 24 nullable columns apart from the key _mid, no
                // foreign keys and no indices.
                HashMap<String, TableInfo.Column> _columnsMatterEntity = new HashMap<String, TableInfo.Column>(24);
                _columnsMatterEntity.put("_mid", new TableInfo.Column("_mid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_mergemid", new TableInfo.Column("_mergemid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_yyyymmdd", new TableInfo.Column("_yyyymmdd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_dlvorder", new TableInfo.Column("_dlvorder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_mcode", new TableInfo.Column("_mcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_mname", new TableInfo.Column("_mname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_mcontent", new TableInfo.Column("_mcontent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_wtime", new TableInfo.Column("_wtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_assigndate", new TableInfo.Column("_assigndate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_predate", new TableInfo.Column("_predate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_pretime", new TableInfo.Column("_pretime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_predatetype", new TableInfo.Column("_predatetype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_registerdatetime", new TableInfo.Column("_registerdatetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_arvtime", new TableInfo.Column("_arvtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_sid", new TableInfo.Column("_sid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_morder", new TableInfo.Column("_morder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_cartypecode", new TableInfo.Column("_cartypecode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_traffic", new TableInfo.Column("_traffic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_smartic", new TableInfo.Column("_smartic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_expertroute", new TableInfo.Column("_expertroute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_searchPriority", new TableInfo.Column("_searchPriority", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_vid", new TableInfo.Column("_vid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_routesetid", new TableInfo.Column("_routesetid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterEntity.put("_routeLineInfoList", new TableInfo.Column("_routeLineInfoList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysMatterEntity = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesMatterEntity = new HashSet<TableInfo.Index>(0);
                TableInfo _infoMatterEntity = new TableInfo("matter_data_t", _columnsMatterEntity, _foreignKeysMatterEntity, _indicesMatterEntity);
                TableInfo _existingMatterEntity = TableInfo.read(_db, "matter_data_t");
                if (!_infoMatterEntity.equals(_existingMatterEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "matter_data_t(biz.sysazo.fleet.infra.database.entity.MatterEntity).\n Expected:\n" + _infoMatterEntity + "\n Found:\n" + _existingMatterEntity);
                }
                // matter_prefer_timezone_data_t has seven columns; row_id is the key and NOT NULL,
                // and the rest may hold NULL.
                HashMap<String, TableInfo.Column> _columnsMatterPreferTimezoneEntity = new HashMap<String, TableInfo.Column>(7);
                // row_id is marked not-null here because its CREATE statement declares NOT NULL
                // explicitly; AUTOINCREMENT itself is not part of this description.
                _columnsMatterPreferTimezoneEntity.put("row_id", new TableInfo.Column("row_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterPreferTimezoneEntity.put("_mid", new TableInfo.Column("_mid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterPreferTimezoneEntity.put("_disporder", new TableInfo.Column("_disporder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterPreferTimezoneEntity.put("_startdate", new TableInfo.Column("_startdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterPreferTimezoneEntity.put("_starttime", new TableInfo.Column("_starttime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterPreferTimezoneEntity.put("_enddate", new TableInfo.Column("_enddate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMatterPreferTimezoneEntity.put("_endtime", new TableInfo.Column("_endtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysMatterPreferTimezoneEntity = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesMatterPreferTimezoneEntity = new HashSet<TableInfo.Index>(0);
                TableInfo _infoMatterPreferTimezoneEntity = new TableInfo("matter_prefer_timezone_data_t", _columnsMatterPreferTimezoneEntity, _foreignKeysMatterPreferTimezoneEntity, _indicesMatterPreferTimezoneEntity);
                TableInfo _existingMatterPreferTimezoneEntity = TableInfo.read(_db, "matter_prefer_timezone_data_t");
                if (!_infoMatterPreferTimezoneEntity.equals(_existingMatterPreferTimezoneEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "matter_prefer_timezone_data_t(biz.sysazo.fleet.infra.database.entity.MatterPreferTimezoneEntity).\n Expected:\n" + _infoMatterPreferTimezoneEntity + "\n Found:\n" + _existingMatterPreferTimezoneEntity);
                }
                // visit_data_t: 24 columns keyed on _vid; the lat and lon columns are stored as
                // INTEGER, so a migration must not change them to REAL.
                HashMap<String, TableInfo.Column> _columnsVisitEntity = new HashMap<String, TableInfo.Column>(24);
                _columnsVisitEntity.put("_vid", new TableInfo.Column("_vid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vcode", new TableInfo.Column("_vcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vname", new TableInfo.Column("_vname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vnamekana", new TableInfo.Column("_vnamekana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vcustomerid", new TableInfo.Column("_vcustomerid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vaddr", new TableInfo.Column("_vaddr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vzip", new TableInfo.Column("_vzip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vtel", new TableInfo.Column("_vtel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vlat", new TableInfo.Column("_vlat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vlon", new TableInfo.Column("_vlon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vaddresscode", new TableInfo.Column("_vaddresscode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vaccuracy", new TableInfo.Column("_vaccuracy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vspecial", new TableInfo.Column("_vspecial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vpname", new TableInfo.Column("_vpname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vpnamekana", new TableInfo.Column("_vpnamekana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vplat", new TableInfo.Column("_vplat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vplon", new TableInfo.Column("_vplon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vpaccuracy", new TableInfo.Column("_vpaccuracy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vdsflg", new TableInfo.Column("_vdsflg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vtrflg", new TableInfo.Column("_vtrflg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vuptime", new TableInfo.Column("_vuptime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vdefinitiveflg", new TableInfo.Column("_vdefinitiveflg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vjudgedistance", new TableInfo.Column("_vjudgedistance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVisitEntity.put("_vjudgestoptime", new TableInfo.Column("_vjudgestoptime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysVisitEntity = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesVisitEntity = new HashSet<TableInfo.Index>(0);
                TableInfo _infoVisitEntity = new TableInfo("visit_data_t", _columnsVisitEntity, _foreignKeysVisitEntity, _indicesVisitEntity);
                TableInfo _existingVisitEntity = TableInfo.read(_db, "visit_data_t");
                if (!_infoVisitEntity.equals(_existingVisitEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "visit_data_t(biz.sysazo.fleet.infra.database.entity.VisitEntity).\n Expected:\n" + _infoVisitEntity + "\n Found:\n" + _existingVisitEntity);
                }
                // office_data_t: nine columns keyed on _id, with no indices or foreign keys.
                HashMap<String, TableInfo.Column> _columnsOfficeEntity = new HashMap<String, TableInfo.Column>(9);
                _columnsOfficeEntity.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfficeEntity.put("_ocode", new TableInfo.Column("_ocode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfficeEntity.put("_oname", new TableInfo.Column("_oname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfficeEntity.put("_onamekana", new TableInfo.Column("_onamekana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfficeEntity.put("_oaddr", new TableInfo.Column("_oaddr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfficeEntity.put("_ozip", new TableInfo.Column("_ozip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfficeEntity.put("_otel", new TableInfo.Column("_otel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfficeEntity.put("_olat", new TableInfo.Column("_olat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfficeEntity.put("_olon", new TableInfo.Column("_olon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysOfficeEntity = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesOfficeEntity = new HashSet<TableInfo.Index>(0);
                TableInfo _infoOfficeEntity = new TableInfo("office_data_t", _columnsOfficeEntity, _foreignKeysOfficeEntity, _indicesOfficeEntity);
                TableInfo _existingOfficeEntity = TableInfo.read(_db, "office_data_t");
                if (!_infoOfficeEntity.equals(_existingOfficeEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "office_data_t(biz.sysazo.fleet.infra.database.entity.OfficeEntity).\n Expected:\n" + _infoOfficeEntity + "\n Found:\n" + _existingOfficeEntity);
                }
                // customer_data_t: four columns keyed on _id.
                HashMap<String, TableInfo.Column> _columnsCustomerEntity = new HashMap<String, TableInfo.Column>(4);
                _columnsCustomerEntity.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomerEntity.put("_ccode", new TableInfo.Column("_ccode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomerEntity.put("_cname", new TableInfo.Column("_cname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCustomerEntity.put("_cnamekana", new TableInfo.Column("_cnamekana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysCustomerEntity = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesCustomerEntity = new HashSet<TableInfo.Index>(0);
                TableInfo _infoCustomerEntity = new TableInfo("customer_data_t", _columnsCustomerEntity, _foreignKeysCustomerEntity, _indicesCustomerEntity);
                TableInfo _existingCustomerEntity = TableInfo.read(_db, "customer_data_t");
                if (!_infoCustomerEntity.equals(_existingCustomerEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "customer_data_t(biz.sysazo.fleet.infra.database.entity.CustomerEntity).\n Expected:\n" + _infoCustomerEntity + "\n Found:\n" + _existingCustomerEntity);
                }
                // file_upload_data_t: nine columns keyed on _id; _mid and _vid are plain nullable
                // INTEGER columns with no foreign key declared.
                HashMap<String, TableInfo.Column> _columnsFileUploadEntity = new HashMap<String, TableInfo.Column>(9);
                _columnsFileUploadEntity.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileUploadEntity.put("_fname", new TableInfo.Column("_fname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileUploadEntity.put("_comment", new TableInfo.Column("_comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileUploadEntity.put("_fstatus", new TableInfo.Column("_fstatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileUploadEntity.put("_fdescription", new TableInfo.Column("_fdescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileUploadEntity.put("_regdate", new TableInfo.Column("_regdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileUploadEntity.put("_mid", new TableInfo.Column("_mid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileUploadEntity.put("_vid", new TableInfo.Column("_vid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileUploadEntity.put("_delflg", new TableInfo.Column("_delflg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysFileUploadEntity = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesFileUploadEntity = new HashSet<TableInfo.Index>(0);
                TableInfo _infoFileUploadEntity = new TableInfo("file_upload_data_t", _columnsFileUploadEntity, _foreignKeysFileUploadEntity, _indicesFileUploadEntity);
                TableInfo _existingFileUploadEntity = TableInfo.read(_db, "file_upload_data_t");
                if (!_infoFileUploadEntity.equals(_existingFileUploadEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "file_upload_data_t(biz.sysazo.fleet.infra.database.entity.FileUploadEntity).\n Expected:\n" + _infoFileUploadEntity + "\n Found:\n" + _existingFileUploadEntity);
                }
                // Reached only when all seven tables matched; a null message goes with success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b493e65204383df7ad5ea27914be3b4a", "b61ba3de3f6f072b17e3938f012c9201");
        // A null configuration.name gives an in-memory database under SupportSQLiteOpenHelper; the
        // RoomOpenHelper set as callback is what runs create, migrate, validate and open.
        SupportSQLiteOpenHelper.Configuration.Builder _sqlBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback);
        // Which SQLite implementation backs the database comes from the factory chosen in the
        // builder configuration.
        return configuration.sqliteOpenHelperFactory.create(_sqlBuilder.build());
    }

    /**
     * The tracker watches exactly the seven table names given; a new table must be added here as
     * well, or queries observing it will not be notified of writes.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no table has an FTS shadow table and the schema defines no views.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "schedule_data_t", "matter_data_t", "matter_prefer_timezone_data_t", "visit_data_t", "office_data_t", "customer_data_t", "file_upload_data_t");
    }

    /**
     * No automatic migrations are declared, so schema changes below version 96 rely on migrations
     * added through the builder or on destructive migration.
     */
    @Override
    public List<Migration> getAutoMigrations(Map specMap) {
        return Arrays.asList();
    }

    /**
     * Empty, because there are no automatic migrations and thus no specs to supply.
     */
    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * Tells Room which type converter classes each DAO interface needs, so it can check that they
     * were supplied when the database was built; each key is paired with the class its getter
     * below instantiates, for example WeatherDataSource with ScheduleDataDaoImpl.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(WeatherDataSource.class, ScheduleDataDaoImpl.getEmptyList());
        _typeConvertersMap.put(FileUploadQueries.class, MatterDataDao.getRequiredConverters());
        _typeConvertersMap.put(AppLinkWriteDao.class, VisitDataDaoImpl.getEmptyList());
        _typeConvertersMap.put(VisitDataOperations.class, CustomerDataDao.getRequiredConverters());
        _typeConvertersMap.put(MatterPreferTimezoneDao.class, MatterPreferTimezoneDaoImpl.emptyList());
        _typeConvertersMap.put(RouteSetDao.class, FileUploadDaoImpl.emptyList());
        _typeConvertersMap.put(OfficeDataDao.class, OfficeDataDaoImpl.emptyList());
        _typeConvertersMap.put(ObservableDao.class, MatterVisitDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Double-checked locking: a non-null field is returned without locking; otherwise the lock is
     * taken and the field checked again so two racing threads cannot build two CustomerDataDao
     * objects.
     */
    @Override
    public VisitDataOperations getVisitDataOperations() {
        if (scheduleDao != null) {
            return scheduleDao;
        } else {
            // All getters lock on this same object, so first calls to different getters wait on
            // one another, while later calls take the unlocked path.
            synchronized (this) {
                // Second check inside the lock: another thread may have filled the field between
                // the first check and taking the lock.
                if(scheduleDao == null) {
                    scheduleDao = new CustomerDataDao(this);
                }
                return scheduleDao;
            }
        }
    }

    /**
     * Same lazy pattern; the RouteSetDao is a FileUploadDaoImpl kept in officeDao.
     */
    @Override
    public RouteSetDao getRouteSetDao() {
        if (officeDao != null) {
            return officeDao;
        } else {
            synchronized (this) {
                if(officeDao == null) {
                    officeDao = new FileUploadDaoImpl(this);
                }
                return officeDao;
            }
        }
    }

    /**
     * Same lazy pattern; the FileUploadQueries is a MatterDataDao kept in matterDao.
     */
    @Override
    public FileUploadQueries getFileUploadQueries() {
        if (matterDao != null) {
            return matterDao;
        } else {
            synchronized (this) {
                if(matterDao == null) {
                    matterDao = new MatterDataDao(this);
                }
                return matterDao;
            }
        }
    }

    /**
     * Same lazy pattern; the MatterPreferTimezoneDao is kept in visitDao.
     */
    @Override
    public MatterPreferTimezoneDao getMatterPreferTimezoneDao() {
        if (visitDao != null) {
            return visitDao;
        } else {
            synchronized (this) {
                if(visitDao == null) {
                    visitDao = new MatterPreferTimezoneDaoImpl(this);
                }
                return visitDao;
            }
        }
    }

    /**
     * Same lazy pattern; the ObservableDao is a MatterVisitDaoImpl kept in fileUploadDao.
     */
    @Override
    public ObservableDao getObservableDao() {
        if (fileUploadDao != null) {
            return fileUploadDao;
        } else {
            synchronized (this) {
                if(fileUploadDao == null) {
                    fileUploadDao = new MatterVisitDaoImpl(this);
                }
                return fileUploadDao;
            }
        }
    }

    /**
     * Same lazy pattern; the OfficeDataDao is kept in matterPreferTimezoneDao.
     */
    @Override
    public OfficeDataDao getOfficeDataDao() {
        if (matterPreferTimezoneDao != null) {
            return matterPreferTimezoneDao;
        } else {
            synchronized (this) {
                if(matterPreferTimezoneDao == null) {
                    matterPreferTimezoneDao = new OfficeDataDaoImpl(this);
                }
                return matterPreferTimezoneDao;
            }
        }
    }

    /**
     * Same lazy pattern; the WeatherDataSource is a ScheduleDataDaoImpl kept in deliveryDao.
     */
    @Override
    public WeatherDataSource getWeatherDataSource() {
        if (deliveryDao != null) {
            return deliveryDao;
        } else {
            synchronized (this) {
                if(deliveryDao == null) {
                    deliveryDao = new ScheduleDataDaoImpl(this);
                }
                return deliveryDao;
            }
        }
    }

    /**
     * Same lazy pattern; the AppLinkWriteDao is a VisitDataDaoImpl kept in routeDao.
     */
    @Override
    public AppLinkWriteDao getAppLinkWriteDao() {
        if (routeDao != null) {
            return routeDao;
        } else {
            synchronized (this) {
                if(routeDao == null) {
                    routeDao = new VisitDataDaoImpl(this);
                }
                return routeDao;
            }
        }
    }

    /**
     * Deletes all rows but keeps the tables, indices and stored identity hash, so the next open
     * needs neither create nor migrate.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // because the deletes, checkpoint and VACUUM can take a long time.
        super.assertNotMainThread();
        // Opening the writable database may itself run create, migrate and validate if this is the
        // first access.
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through RoomDatabase so its bookkeeping, including
            // invalidation, sees it; if any DELETE throws, no success mark is set and
            // endTransaction rolls every table back.
            super.beginTransaction();
            // A plain DELETE leaves sqlite_sequence alone, so after clearing, new
            // matter_prefer_timezone_data_t rows get row_id values above the largest one used
            // before.
            _db.execSQL("DELETE FROM `schedule_data_t`");
            _db.execSQL("DELETE FROM `matter_data_t`");
            _db.execSQL("DELETE FROM `matter_prefer_timezone_data_t`");
            _db.execSQL("DELETE FROM `visit_data_t`");
            _db.execSQL("DELETE FROM `office_data_t`");
            _db.execSQL("DELETE FROM `customer_data_t`");
            _db.execSQL("DELETE FROM `file_upload_data_t`");
            // Only reached when all seven deletes succeed; endTransaction then commits them
            // together.
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure, so the transaction is always closed before the
            // cleanup below.
            super.endTransaction();
            // Forces a full write-ahead-log checkpoint so the deletions reach the main file; the
            // returned cursor is closed at once since its rows are not needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so when clearAllTables runs within an
            // outer transaction the file is not compacted and only the checkpoint happens.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
