/*
 * Brings the account table from any version below 53 straight to version 92 by rebuilding it. A
 * new table with the full current layout is created, the old rows are copied in, the old table is
 * dropped and the new one takes its name. All four statements share one transaction, so a failure
 * at any step rolls back and leaves the old table as it was.
 */
package biz.sysazo.fleet.infra.database.database;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * バージョン53未満からの移行
 */
public final class MigrationBefore53 extends Migration {
    MigrationBefore53(int from) {
        // The target is fixed at 92 whatever the source version; for example, new
        // MigrationBefore53(10) is a 10→92 step.
        super(from, 92);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        database.beginTransaction();

        try {
            // This layout must match the table createAllTables builds and the schema check
            // expects, or opening fails after the migration.
            database.execSQL(
                    "\n                                CREATE TABLE account_info_t_tmp(\n" +
                            "                                 _cid INTEGER NOT NULL,\n" +
                            "                                 _uid INTEGER NOT NULL,\n" +
                            "                                 _uname TEXT,\n" +
                            "                                 _ucode TEXT,\n" +
                            "                                 _spmail TEXT,\n" +
                            "                                 _wstatus TEXT default '0',\n" +
                            "                                 _tel TEXT,\n" +
                            "                                 _login TEXT default false,\n" +
                            "                                 _wtime INTEGER default 540,\n" +
                            "                                 _ccode TEXT,\n" +
                            "                                 PRIMARY KEY(_cid,_uid)\n" +
                            "                                )\n" +
                            "                                ");
            // _ccode is left out of the copy, so every migrated row has null there; the source
            // table only needs the nine listed columns.
            database.execSQL(
                    "\n                                INSERT INTO account_info_t_tmp (_cid,_uid,_uname,_ucode,_spmail,_wstatus,_tel,_login,_wtime)\n" +
                            "                                SELECT _cid,_uid,_uname,_ucode,_spmail,_wstatus,_tel,_login,_wtime FROM account_info_t\n" +
                            "                            ");
            // Dropping only after the copy keeps the old rows until they exist in the new table.
            database.execSQL("DROP TABLE account_info_t");
            database.execSQL("ALTER TABLE account_info_t_tmp RENAME TO account_info_t");
            // Skipped when a statement throws, so endTransaction then rolls everything back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }
}
