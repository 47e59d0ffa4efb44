/*
 * Implements MasterRoomDatabase on Room: it hands out one shared instance of each of five DAO
 * types, registers thirteen tables with the invalidation tracker, and supplies the open-helper
 * callbacks that create, drop and validate those tables. When Room opens the file, the delegate
 * built in createOpenHelper creates every table on a fresh database or lets Room migrate an older
 * one, and onValidateSchema then compares each table on disk with its expected columns. onOpen
 * stores the live SupportSQLiteDatabase and starts the invalidation tracker before any user
 * callback runs. clearAllTables empties every table in one transaction, then checkpoints and
 * compacts the file.
 */
package biz.sysazo.fleet.infra.database.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.storage.AppLinkQueryDao;
import app.storage.AppLinkSendDao;
import app.storage.AppLinkSendDaoImpl;
import app.storage.CarTypeDaoImpl;
import app.storage.RalsaVanDao;
import app.storage.RalsaVanDaoImpl;
import app.storage.TelvaNiaDao;
import app.storage.TelvaNiaDaoImpl;
import app.storage.WorkerStatusDao;
import app.storage.WorkerStatusDaoImpl;

/**
 * Every getter below locks on this same instance, so creating one DAO briefly blocks first-time
 * creation of the others; after a field is set, reads skip the lock entirely.
 */
public final class MasterRoomDatabase_Impl extends MasterRoomDatabase {
    // DAOs are created lazily on first access (double-checked locking).
    private volatile AppLinkQueryDao appLinkQueryDao;
    /**
     * Each field starts null and is written once, inside the lock; volatile makes a DAO set by one
     * thread visible, fully built, to threads that read it on the lock-free fast path.
     */
    private volatile WorkerStatusDao workerStatusDao;
    private volatile RalsaVanDao ralsaVanDao;
    private volatile TelvaNiaDao telvaNiaDao;
    private volatile AppLinkSendDao appLinkSendDao;

    /**
     * Returns the single AppLinkSendDaoImpl bound to this database. For example, if two threads
     * call this at once while the field is null, both pass the first check, but only the first to
     * take the lock constructs the DAO; the second sees it non-null on the re-check and returns
     * the same object.
     */
    @Override
    public AppLinkSendDao getAppLinkSendDao() {
        // Fast path: once the DAO exists, no lock is taken.
        if (this.appLinkSendDao != null) {
            return this.appLinkSendDao;
        }
        // The re-check inside the lock is what keeps a second DAO from being built when two
        // threads both missed the fast path.
        synchronized (this) {
            if (this.appLinkSendDao == null) {
                this.appLinkSendDao = new AppLinkSendDaoImpl(this);
            }
            return this.appLinkSendDao;
        }
    }

    /**
     * The object built and cached here is a CarTypeDaoImpl, stored and returned through the
     * AppLinkQueryDao type; callers only ever see it as AppLinkQueryDao.
     */
    @Override
    public AppLinkQueryDao getAppLinkQueryDao() {
        if (this.appLinkQueryDao != null) {
            return this.appLinkQueryDao;
        }
        synchronized (this) {
            if (this.appLinkQueryDao == null) {
                this.appLinkQueryDao = new CarTypeDaoImpl(this);
            }
            return this.appLinkQueryDao;
        }
    }

    /**
     * Same lazy, single-instance pattern as the other getters, producing a RalsaVanDaoImpl bound
     * to this database.
     */
    @Override
    public RalsaVanDao getRalsaVanDao() {
        if (this.ralsaVanDao != null) {
            return this.ralsaVanDao;
        }
        synchronized (this) {
            if (this.ralsaVanDao == null) {
                this.ralsaVanDao = new RalsaVanDaoImpl(this);
            }
            return this.ralsaVanDao;
        }
    }

    /**
     * Same lazy, single-instance pattern, producing a TelvaNiaDaoImpl bound to this database.
     */
    @Override
    public TelvaNiaDao getTelvaNiaDao() {
        if (this.telvaNiaDao != null) {
            return this.telvaNiaDao;
        }
        synchronized (this) {
            if (this.telvaNiaDao == null) {
                this.telvaNiaDao = new TelvaNiaDaoImpl(this);
            }
            return this.telvaNiaDao;
        }
    }

    /**
     * Same lazy, single-instance pattern, producing a WorkerStatusDaoImpl bound to this database.
     */
    @Override
    public WorkerStatusDao getWorkerStatusDao() {
        if (this.workerStatusDao != null) {
            return this.workerStatusDao;
        }
        synchronized (this) {
            if (this.workerStatusDao == null) {
                this.workerStatusDao = new WorkerStatusDaoImpl(this);
            }
            return this.workerStatusDao;
        }
    }

    /**
     * Names the thirteen tables whose changes are tracked; a table missing from this list would
     * never notify observers after writes. The list matches the tables created in createAllTables.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table here has shadow tables and no views are declared,
        // so every tracked name refers to a plain table.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "login_group_t", "app_link_receive_t", "app_link_send_t", "car_type_t", "chat_group_t", "designated_route_t", "matter_status_auto_update_t", "matter_status_t", "predefined_sentences_t", "route_search_setting_t", "temperature_range_t", "template_t", "worker_status_t");
    }

    /**
     * Builds the SQLite open helper whose delegate owns table creation, dropping and schema
     * checks; Room calls this once while it builds the database.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 94 passed to the Delegate is the schema version; a file at a lower version goes
        // through Room's migration path, and the two strings after the delegate are the identity
        // hashes the helper checks against room_master_table.
        RoomOpenHelper supportSQLiteOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(94) {
            @Override
            public void createAllTables(SupportSQLiteDatabase sqliteDatabase) {
                // IF NOT EXISTS lets this run on a file that already holds some of the tables
                // without failing; tables declared with a separate PRIMARY KEY on an INTEGER NOT
                // NULL column need the caller to supply the key.
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `login_group_t` (`_id` INTEGER NOT NULL, `code` TEXT, `name` TEXT, PRIMARY KEY(`_id`))");
                // AUTOINCREMENT means SQLite assigns ids that are never reused, even after rows
                // are deleted, so inserts may leave id null.
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `app_link_receive_t` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `link_url` TEXT, `link_type` TEXT, `link_value` TEXT)");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `app_link_send_t` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `link_url` TEXT, `link_type` TEXT, `link_value` TEXT, `link_parameters` TEXT)");
                // Measurements such as height, width, weight and length are stored as TEXT, not
                // numbers, so any numeric sorting or comparison on them happens outside SQL.
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `car_type_t` (`_id` INTEGER NOT NULL, `code` TEXT, `name` TEXT, `height` TEXT, `width` TEXT, `weight` TEXT, `regulation_type` INTEGER, `segment_toll` INTEGER, `default_flg` TEXT, `length` TEXT, `max_loading_capacity` TEXT, `unwarranted_road` TEXT, `wide_priority` INTEGER, `group_Id` TEXT, `has_dangerous_item` TEXT, `tractor_id` TEXT, `tractor_name` TEXT, `trailer_id` TEXT, `trailer_name` TEXT, `displacement` TEXT, PRIMARY KEY(`_id`))");
                // Unlike most tables here, the key is a TEXT column, _suid, so rows are identified
                // by string rather than by an integer id.
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `chat_group_t` (`_sgid` TEXT, `_suid` TEXT NOT NULL, `_uname` TEXT, `_upurl` TEXT, `_cflg` INTEGER, PRIMARY KEY(`_suid`))");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `designated_route_t` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `car_type_id` TEXT, `end_enable_date` INTEGER, `start_enable_date` INTEGER, `start_visit_id` TEXT, `route_line_info` TEXT, `via_point` TEXT, `end_visit_id` TEXT, `search_priority` TEXT, `designated_route_set_id` TEXT)");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `matter_status_auto_update_t` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `auto_update` TEXT, `distance` TEXT, `stop_time` TEXT, `word_start_id` TEXT, `word_end_id` TEXT, `update_type` TEXT, `change_status_on_finish_navi` TEXT, `work_start_check_count` TEXT, `work_end_check_count` TEXT)");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `matter_status_t` (`_id` INTEGER NOT NULL, `name` TEXT, `dsp_odr` INTEGER, `type` TEXT, `color` TEXT, PRIMARY KEY(`_id`))");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `predefined_sentences_t` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sentence` TEXT)");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `route_search_setting_t` (`_id` INTEGER NOT NULL, `traffic` TEXT, `smart_ic` TEXT, `expert_route` TEXT, `search_priority` TEXT, PRIMARY KEY(`_id`))");
                // The key column is range_id rather than _id, and upper and lower are the only
                // REAL columns in the schema.
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `temperature_range_t` (`range_id` INTEGER NOT NULL, `disp_order` INTEGER, `range_name` TEXT, `upper` REAL, `lower` REAL, PRIMARY KEY(`range_id`))");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `template_t` (`_id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`_id`))");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `worker_status_t` (`_id` INTEGER NOT NULL, `code` TEXT, `name` TEXT, `dsp_odr` INTEGER, `private` TEXT, PRIMARY KEY(`_id`))");
                // Room keeps its own bookkeeping table alongside the app tables; it is not listed
                // in the invalidation tracker and is not dropped or cleared below.
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with a fixed id keeps exactly one row, so rewriting the hash
                // on a later create overwrites rather than adds.
                sqliteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4b36cd0c8767c9440905d102c22d1bd8')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase sqliteDatabase) {
                // Drops every app table; Room calls this on a destructive migration, then
                // recreates the tables with createAllTables, so all stored rows are lost.
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `login_group_t`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `app_link_receive_t`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `app_link_send_t`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `car_type_t`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `chat_group_t`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `designated_route_t`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `matter_status_auto_update_t`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `matter_status_t`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `predefined_sentences_t`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `route_search_setting_t`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `temperature_range_t`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `template_t`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `worker_status_t`");
                // Callbacks run only after every table is gone, letting each registered callback
                // react to the wipe; a null list means no callbacks were registered.
                if (MasterRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = MasterRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) MasterRoomDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(sqliteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase sqliteDatabase) {
                // Runs once, after the tables are first created on a new file, handing the
                // database to each registered callback in registration order.
                if (MasterRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = MasterRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) MasterRoomDatabase_Impl.this.mCallbacks.get(i)).onCreate(sqliteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase sqliteDatabase) {
                // The live database must be stored before the tracker is initialised and before
                // callbacks run, since both may issue queries through this database.
                MasterRoomDatabase_Impl.this.mDatabase = sqliteDatabase;
                // Sets up change tracking on this connection; without it, observers registered
                // through the tracker would never hear about writes.
                MasterRoomDatabase_Impl.this.internalInitInvalidationTracker(sqliteDatabase);
                if (MasterRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = MasterRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) MasterRoomDatabase_Impl.this.mCallbacks.get(i)).onOpen(sqliteDatabase);
                    }
                }
            }

            // Nothing is needed after a migration here, so the body is left empty.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase sqliteDatabase) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase sqliteDatabase) {
                // Removes FTS sync triggers before migrations run, so a migration that alters
                // tables is not blocked by leftover triggers.
                DBUtil.dropFtsSyncTriggers(sqliteDatabase);
            }

            // Checks each of the thirteen tables in turn and returns at the first mismatch, so the
            // message names only one table even if several differ. For example, if car_type_t on
            // disk lacked the displacement column, the check for car_type_t fails and returns
            // false with its expected and found layouts.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase sqliteDatabase) {
                HashMap loginGroupTColumns = new HashMap(3);
                // Column arguments are name, declared type, not-null flag and primary-key
                // position; position 1 marks the single key column, and 0 means the column is not
                // part of the key.
                loginGroupTColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                loginGroupTColumns.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                loginGroupTColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                // The expected table declares no foreign keys and no indices, so these sets stay
                // empty.
                HashSet loginGroupTForeignKeys = new HashSet(0);
                HashSet loginGroupTIndices = new HashSet(0);
                TableInfo loginGroupTInfo = new TableInfo("login_group_t", loginGroupTColumns, loginGroupTForeignKeys, loginGroupTIndices);
                // Reads the actual layout of the table from the open file, which is what the
                // expected TableInfo is compared against.
                TableInfo loginGroupTExisting = TableInfo.read(sqliteDatabase, "login_group_t");
                if (!loginGroupTInfo.equals(loginGroupTExisting)) {
                    // The message pairs the table name with its entity class, then the expected
                    // and found layouts, so a failed open shows exactly which columns differ.
                    return new RoomOpenHelper.ValidationResult(false, "login_group_t(biz.sysazo.fleet.infra.database.entity.AccountGroupEntity).\n Expected:\n" + loginGroupTInfo + "\n Found:\n" + loginGroupTExisting);
                }
                HashMap appLinkReceiveTColumns = new HashMap(4);
                appLinkReceiveTColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                appLinkReceiveTColumns.put("link_url", new TableInfo.Column("link_url", "TEXT", false, 0, null, 1));
                appLinkReceiveTColumns.put("link_type", new TableInfo.Column("link_type", "TEXT", false, 0, null, 1));
                appLinkReceiveTColumns.put("link_value", new TableInfo.Column("link_value", "TEXT", false, 0, null, 1));
                HashSet appLinkReceiveTForeignKeys = new HashSet(0);
                HashSet appLinkReceiveTIndices = new HashSet(0);
                TableInfo appLinkReceiveTInfo = new TableInfo("app_link_receive_t", appLinkReceiveTColumns, appLinkReceiveTForeignKeys, appLinkReceiveTIndices);
                TableInfo appLinkReceiveTExisting = TableInfo.read(sqliteDatabase, "app_link_receive_t");
                if (!appLinkReceiveTInfo.equals(appLinkReceiveTExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "app_link_receive_t(biz.sysazo.fleet.infra.database.entity.AppLinkReceiveEntity).\n Expected:\n" + appLinkReceiveTInfo + "\n Found:\n" + appLinkReceiveTExisting);
                }
                HashMap appLinkSendTColumns = new HashMap(5);
                appLinkSendTColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                appLinkSendTColumns.put("link_url", new TableInfo.Column("link_url", "TEXT", false, 0, null, 1));
                appLinkSendTColumns.put("link_type", new TableInfo.Column("link_type", "TEXT", false, 0, null, 1));
                appLinkSendTColumns.put("link_value", new TableInfo.Column("link_value", "TEXT", false, 0, null, 1));
                appLinkSendTColumns.put("link_parameters", new TableInfo.Column("link_parameters", "TEXT", false, 0, null, 1));
                HashSet appLinkSendTForeignKeys = new HashSet(0);
                HashSet appLinkSendTIndices = new HashSet(0);
                TableInfo appLinkSendTInfo = new TableInfo("app_link_send_t", appLinkSendTColumns, appLinkSendTForeignKeys, appLinkSendTIndices);
                TableInfo appLinkSendTExisting = TableInfo.read(sqliteDatabase, "app_link_send_t");
                if (!appLinkSendTInfo.equals(appLinkSendTExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "app_link_send_t(biz.sysazo.fleet.infra.database.entity.AppLinkSendEntity).\n Expected:\n" + appLinkSendTInfo + "\n Found:\n" + appLinkSendTExisting);
                }
                // car_type_t carries twenty columns; all but _id are nullable, so the check only
                // fails on a missing, extra or retyped column, not on stored values.
                HashMap carTypeTColumns = new HashMap(20);
                carTypeTColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                carTypeTColumns.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("height", new TableInfo.Column("height", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("width", new TableInfo.Column("width", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("weight", new TableInfo.Column("weight", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("regulation_type", new TableInfo.Column("regulation_type", "INTEGER", false, 0, null, 1));
                carTypeTColumns.put("segment_toll", new TableInfo.Column("segment_toll", "INTEGER", false, 0, null, 1));
                carTypeTColumns.put("default_flg", new TableInfo.Column("default_flg", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("length", new TableInfo.Column("length", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("max_loading_capacity", new TableInfo.Column("max_loading_capacity", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("unwarranted_road", new TableInfo.Column("unwarranted_road", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("wide_priority", new TableInfo.Column("wide_priority", "INTEGER", false, 0, null, 1));
                carTypeTColumns.put("group_Id", new TableInfo.Column("group_Id", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("has_dangerous_item", new TableInfo.Column("has_dangerous_item", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("tractor_id", new TableInfo.Column("tractor_id", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("tractor_name", new TableInfo.Column("tractor_name", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("trailer_id", new TableInfo.Column("trailer_id", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("trailer_name", new TableInfo.Column("trailer_name", "TEXT", false, 0, null, 1));
                carTypeTColumns.put("displacement", new TableInfo.Column("displacement", "TEXT", false, 0, null, 1));
                HashSet carTypeTForeignKeys = new HashSet(0);
                HashSet carTypeTIndices = new HashSet(0);
                TableInfo carTypeTInfo = new TableInfo("car_type_t", carTypeTColumns, carTypeTForeignKeys, carTypeTIndices);
                TableInfo carTypeTExisting = TableInfo.read(sqliteDatabase, "car_type_t");
                if (!carTypeTInfo.equals(carTypeTExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "car_type_t(biz.sysazo.fleet.infra.database.entity.CarTypeEntity).\n Expected:\n" + carTypeTInfo + "\n Found:\n" + carTypeTExisting);
                }
                HashMap chatGroupTColumns = new HashMap(5);
                chatGroupTColumns.put("_sgid", new TableInfo.Column("_sgid", "TEXT", false, 0, null, 1));
                // _suid is the only not-null column here and the primary key, matching the TEXT
                // key declared in createAllTables.
                chatGroupTColumns.put("_suid", new TableInfo.Column("_suid", "TEXT", true, 1, null, 1));
                chatGroupTColumns.put("_uname", new TableInfo.Column("_uname", "TEXT", false, 0, null, 1));
                chatGroupTColumns.put("_upurl", new TableInfo.Column("_upurl", "TEXT", false, 0, null, 1));
                chatGroupTColumns.put("_cflg", new TableInfo.Column("_cflg", "INTEGER", false, 0, null, 1));
                HashSet chatGroupTForeignKeys = new HashSet(0);
                HashSet chatGroupTIndices = new HashSet(0);
                TableInfo chatGroupTInfo = new TableInfo("chat_group_t", chatGroupTColumns, chatGroupTForeignKeys, chatGroupTIndices);
                TableInfo chatGroupTExisting = TableInfo.read(sqliteDatabase, "chat_group_t");
                if (!chatGroupTInfo.equals(chatGroupTExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_group_t(biz.sysazo.fleet.infra.database.entity.ChatGroupEntity).\n Expected:\n" + chatGroupTInfo + "\n Found:\n" + chatGroupTExisting);
                }
                // These variables describe designated_route_t; only the variable and entity names
                // say RalsaVan, while the table name checked is designated_route_t.
                HashMap ralsaVanTColumns = new HashMap(10);
                ralsaVanTColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                ralsaVanTColumns.put("car_type_id", new TableInfo.Column("car_type_id", "TEXT", false, 0, null, 1));
                ralsaVanTColumns.put("end_enable_date", new TableInfo.Column("end_enable_date", "INTEGER", false, 0, null, 1));
                ralsaVanTColumns.put("start_enable_date", new TableInfo.Column("start_enable_date", "INTEGER", false, 0, null, 1));
                ralsaVanTColumns.put("start_visit_id", new TableInfo.Column("start_visit_id", "TEXT", false, 0, null, 1));
                ralsaVanTColumns.put("route_line_info", new TableInfo.Column("route_line_info", "TEXT", false, 0, null, 1));
                ralsaVanTColumns.put("via_point", new TableInfo.Column("via_point", "TEXT", false, 0, null, 1));
                ralsaVanTColumns.put("end_visit_id", new TableInfo.Column("end_visit_id", "TEXT", false, 0, null, 1));
                ralsaVanTColumns.put("search_priority", new TableInfo.Column("search_priority", "TEXT", false, 0, null, 1));
                ralsaVanTColumns.put("designated_route_set_id", new TableInfo.Column("designated_route_set_id", "TEXT", false, 0, null, 1));
                HashSet ralsaVanTForeignKeys = new HashSet(0);
                HashSet ralsaVanTIndices = new HashSet(0);
                // The name passed here must match the string used in TableInfo.read, or the
                // comparison would check the wrong table.
                TableInfo ralsaVanTInfo = new TableInfo("designated_route_t", ralsaVanTColumns, ralsaVanTForeignKeys, ralsaVanTIndices);
                TableInfo ralsaVanTExisting = TableInfo.read(sqliteDatabase, "designated_route_t");
                if (!ralsaVanTInfo.equals(ralsaVanTExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "designated_route_t(biz.sysazo.fleet.infra.database.entity.RalsaVanEntity).\n Expected:\n" + ralsaVanTInfo + "\n Found:\n" + ralsaVanTExisting);
                }
                // These variables describe matter_status_auto_update_t, whose count and time
                // columns are all TEXT, like the rest of its non-key columns.
                HashMap telvaNiaAutoUpdateTColumns = new HashMap(10);
                telvaNiaAutoUpdateTColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                telvaNiaAutoUpdateTColumns.put("auto_update", new TableInfo.Column("auto_update", "TEXT", false, 0, null, 1));
                telvaNiaAutoUpdateTColumns.put("distance", new TableInfo.Column("distance", "TEXT", false, 0, null, 1));
                telvaNiaAutoUpdateTColumns.put("stop_time", new TableInfo.Column("stop_time", "TEXT", false, 0, null, 1));
                telvaNiaAutoUpdateTColumns.put("word_start_id", new TableInfo.Column("word_start_id", "TEXT", false, 0, null, 1));
                telvaNiaAutoUpdateTColumns.put("word_end_id", new TableInfo.Column("word_end_id", "TEXT", false, 0, null, 1));
                telvaNiaAutoUpdateTColumns.put("update_type", new TableInfo.Column("update_type", "TEXT", false, 0, null, 1));
                telvaNiaAutoUpdateTColumns.put("change_status_on_finish_navi", new TableInfo.Column("change_status_on_finish_navi", "TEXT", false, 0, null, 1));
                telvaNiaAutoUpdateTColumns.put("work_start_check_count", new TableInfo.Column("work_start_check_count", "TEXT", false, 0, null, 1));
                telvaNiaAutoUpdateTColumns.put("work_end_check_count", new TableInfo.Column("work_end_check_count", "TEXT", false, 0, null, 1));
                HashSet telvaNiaAutoUpdateTForeignKeys = new HashSet(0);
                HashSet telvaNiaAutoUpdateTIndices = new HashSet(0);
                TableInfo telvaNiaAutoUpdateTInfo = new TableInfo("matter_status_auto_update_t", telvaNiaAutoUpdateTColumns, telvaNiaAutoUpdateTForeignKeys, telvaNiaAutoUpdateTIndices);
                TableInfo telvaNiaAutoUpdateTExisting = TableInfo.read(sqliteDatabase, "matter_status_auto_update_t");
                if (!telvaNiaAutoUpdateTInfo.equals(telvaNiaAutoUpdateTExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "matter_status_auto_update_t(biz.sysazo.fleet.infra.database.entity.TelvaNiaAutoUpdateEntity).\n Expected:\n" + telvaNiaAutoUpdateTInfo + "\n Found:\n" + telvaNiaAutoUpdateTExisting);
                }
                // These variables describe matter_status_t; dsp_odr is the only INTEGER column
                // besides the key.
                HashMap telvaNiaTColumns = new HashMap(5);
                telvaNiaTColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                telvaNiaTColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                telvaNiaTColumns.put("dsp_odr", new TableInfo.Column("dsp_odr", "INTEGER", false, 0, null, 1));
                telvaNiaTColumns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                telvaNiaTColumns.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                HashSet telvaNiaTForeignKeys = new HashSet(0);
                HashSet telvaNiaTIndices = new HashSet(0);
                TableInfo telvaNiaTInfo = new TableInfo("matter_status_t", telvaNiaTColumns, telvaNiaTForeignKeys, telvaNiaTIndices);
                TableInfo telvaNiaTExisting = TableInfo.read(sqliteDatabase, "matter_status_t");
                if (!telvaNiaTInfo.equals(telvaNiaTExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "matter_status_t(biz.sysazo.fleet.infra.database.entity.TelvaNiaEntity).\n Expected:\n" + telvaNiaTInfo + "\n Found:\n" + telvaNiaTExisting);
                }
                HashMap predefinedSentencesTColumns = new HashMap(2);
                predefinedSentencesTColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                predefinedSentencesTColumns.put("sentence", new TableInfo.Column("sentence", "TEXT", false, 0, null, 1));
                HashSet predefinedSentencesTForeignKeys = new HashSet(0);
                HashSet predefinedSentencesTIndices = new HashSet(0);
                TableInfo predefinedSentencesTInfo = new TableInfo("predefined_sentences_t", predefinedSentencesTColumns, predefinedSentencesTForeignKeys, predefinedSentencesTIndices);
                TableInfo predefinedSentencesTExisting = TableInfo.read(sqliteDatabase, "predefined_sentences_t");
                if (!predefinedSentencesTInfo.equals(predefinedSentencesTExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "predefined_sentences_t(biz.sysazo.fleet.infra.database.entity.PredefinedSentencesEntity).\n Expected:\n" + predefinedSentencesTInfo + "\n Found:\n" + predefinedSentencesTExisting);
                }
                HashMap routeSearchSettingTColumns = new HashMap(5);
                routeSearchSettingTColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                routeSearchSettingTColumns.put("traffic", new TableInfo.Column("traffic", "TEXT", false, 0, null, 1));
                routeSearchSettingTColumns.put("smart_ic", new TableInfo.Column("smart_ic", "TEXT", false, 0, null, 1));
                routeSearchSettingTColumns.put("expert_route", new TableInfo.Column("expert_route", "TEXT", false, 0, null, 1));
                routeSearchSettingTColumns.put("search_priority", new TableInfo.Column("search_priority", "TEXT", false, 0, null, 1));
                HashSet routeSearchSettingTForeignKeys = new HashSet(0);
                HashSet routeSearchSettingTIndices = new HashSet(0);
                TableInfo routeSearchSettingTInfo = new TableInfo("route_search_setting_t", routeSearchSettingTColumns, routeSearchSettingTForeignKeys, routeSearchSettingTIndices);
                TableInfo routeSearchSettingTExisting = TableInfo.read(sqliteDatabase, "route_search_setting_t");
                if (!routeSearchSettingTInfo.equals(routeSearchSettingTExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "route_search_setting_t(biz.sysazo.fleet.infra.database.entity.RouteSearchSettingEntity).\n Expected:\n" + routeSearchSettingTInfo + "\n Found:\n" + routeSearchSettingTExisting);
                }
                // The column list here must match createAllTables exactly, including REAL for
                // upper and lower; declaring them as another type would fail validation on every
                // open.
                HashMap temperatureRangeTColumns = new HashMap(5);
                temperatureRangeTColumns.put("range_id", new TableInfo.Column("range_id", "INTEGER", true, 1, null, 1));
                temperatureRangeTColumns.put("disp_order", new TableInfo.Column("disp_order", "INTEGER", false, 0, null, 1));
                temperatureRangeTColumns.put("range_name", new TableInfo.Column("range_name", "TEXT", false, 0, null, 1));
                temperatureRangeTColumns.put("upper", new TableInfo.Column("upper", "REAL", false, 0, null, 1));
                temperatureRangeTColumns.put("lower", new TableInfo.Column("lower", "REAL", false, 0, null, 1));
                HashSet temperatureRangeTForeignKeys = new HashSet(0);
                HashSet temperatureRangeTIndices = new HashSet(0);
                TableInfo temperatureRangeTInfo = new TableInfo("temperature_range_t", temperatureRangeTColumns, temperatureRangeTForeignKeys, temperatureRangeTIndices);
                TableInfo temperatureRangeTExisting = TableInfo.read(sqliteDatabase, "temperature_range_t");
                if (!temperatureRangeTInfo.equals(temperatureRangeTExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "temperature_range_t(biz.sysazo.fleet.infra.database.entity.TemperatureRangeEntity).\n Expected:\n" + temperatureRangeTInfo + "\n Found:\n" + temperatureRangeTExisting);
                }
                HashMap templateTColumns = new HashMap(2);
                templateTColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                templateTColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                HashSet templateTForeignKeys = new HashSet(0);
                HashSet templateTIndices = new HashSet(0);
                TableInfo templateTInfo = new TableInfo("template_t", templateTColumns, templateTForeignKeys, templateTIndices);
                TableInfo templateTExisting = TableInfo.read(sqliteDatabase, "template_t");
                if (!templateTInfo.equals(templateTExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "template_t(biz.sysazo.fleet.infra.database.entity.TemplateEntity).\n Expected:\n" + templateTInfo + "\n Found:\n" + templateTExisting);
                }
                HashMap workerStatusTColumns = new HashMap(5);
                workerStatusTColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                workerStatusTColumns.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                workerStatusTColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                workerStatusTColumns.put("dsp_odr", new TableInfo.Column("dsp_odr", "INTEGER", false, 0, null, 1));
                workerStatusTColumns.put("private", new TableInfo.Column("private", "TEXT", false, 0, null, 1));
                HashSet workerStatusTForeignKeys = new HashSet(0);
                HashSet workerStatusTIndices = new HashSet(0);
                TableInfo workerStatusTInfo = new TableInfo("worker_status_t", workerStatusTColumns, workerStatusTForeignKeys, workerStatusTIndices);
                TableInfo workerStatusTExisting = TableInfo.read(sqliteDatabase, "worker_status_t");
                if (!workerStatusTInfo.equals(workerStatusTExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "worker_status_t(biz.sysazo.fleet.infra.database.entity.WorkerStatusEntity).\n Expected:\n" + workerStatusTInfo + "\n Found:\n" + workerStatusTExisting);
                }
                // Reached only when all thirteen tables matched; a null message is passed because
                // there is nothing to report.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4b36cd0c8767c9440905d102c22d1bd8", "0aaf6e491e32e417422c005e1d1876d6");
        // The helper configuration carries the database name from the Room configuration and uses
        // the RoomOpenHelper as its callback, which is how the delegate above gets invoked.
        SupportSQLiteOpenHelper.Configuration builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(supportSQLiteOpenHelper).build();
        // The actual open helper comes from whatever factory the Room configuration holds, so the
        // file-opening behaviour is chosen by the caller that built the database.
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder);
    }

    /**
     * No auto-migrations are declared, so this returns an empty list whatever specs are passed in;
     * upgrades rely on migrations supplied through the configuration.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Returns a new empty set each call, since no auto-migration needs a spec class.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Maps each DAO interface to the type converter classes its implementation needs, taken from
     * static methods on each implementation class.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // For AppLinkQueryDao the list comes from CarTypeDaoImpl, the class the getter above
        // instantiates for that interface.
        hashMap.put(AppLinkQueryDao.class, CarTypeDaoImpl.getEmptyList());
        hashMap.put(WorkerStatusDao.class, WorkerStatusDaoImpl.getRequiredConverters());
        hashMap.put(RalsaVanDao.class, RalsaVanDaoImpl.getRequiredConverters());
        hashMap.put(TelvaNiaDao.class, TelvaNiaDaoImpl.getRequiredConverters());
        hashMap.put(AppLinkSendDao.class, AppLinkSendDaoImpl.emptyList());
        return hashMap;
    }

    /**
     * Deletes every row from all thirteen app tables while keeping the tables themselves;
     * room_master_table is left untouched.
     */
    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, since the deletes and VACUUM below do blocking disk
        // work.
        super.assertNotMainThread();
        // The writable database is fetched before the transaction opens, so the same connection is
        // used for the deletes and the cleanup in the finally block.
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction, so either every table is emptied or, if any
            // statement throws, none of the deletes are committed.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `login_group_t`");
            _db.execSQL("DELETE FROM `app_link_receive_t`");
            _db.execSQL("DELETE FROM `app_link_send_t`");
            _db.execSQL("DELETE FROM `car_type_t`");
            _db.execSQL("DELETE FROM `chat_group_t`");
            _db.execSQL("DELETE FROM `designated_route_t`");
            _db.execSQL("DELETE FROM `matter_status_auto_update_t`");
            _db.execSQL("DELETE FROM `matter_status_t`");
            _db.execSQL("DELETE FROM `predefined_sentences_t`");
            _db.execSQL("DELETE FROM `route_search_setting_t`");
            _db.execSQL("DELETE FROM `temperature_range_t`");
            _db.execSQL("DELETE FROM `template_t`");
            _db.execSQL("DELETE FROM `worker_status_t`");
            // Marks the transaction for commit; without this, endTransaction would roll every
            // delete back.
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction whether or not the deletes succeeded, committing only if the
            // success mark was set.
            super.endTransaction();
            // A full write-ahead-log checkpoint writes pending pages back into the main file; the
            // returned cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so when the caller already holds an open one
            // the rows are still deleted but the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
