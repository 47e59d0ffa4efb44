/*
 * Brings the account table from version 53 or later (every listed version from 53 to 89, plus 91)
 * straight to 92 by rebuilding it in one transaction. It creates a table with the full current
 * layout, copies all ten columns across, drops the old table and renames the new one. A failing
 * statement skips the commit, so the rollback leaves the old table intact.
 */
package biz.sysazo.fleet.infra.database.database;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * バージョン53以降からの移行
 */
public final class MigrationFrom53 extends Migration {
    MigrationFrom53(int from) {
        // The target is fixed at 92; for example, new MigrationFrom53(91) is a 91→92 step.
        super(from, 92);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        database.beginTransaction();

        try {
            // Same layout as createAllTables; the defaults and key must agree with the schema
            // check, or the open fails afterwards.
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
            // Unlike MigrationBefore53, this copy includes _ccode, so the source table must
            // already have that column; otherwise the statement fails and the whole migration
            // rolls back.
            database.execSQL(
                    "\n                                INSERT INTO account_info_t_tmp (_cid,_uid,_uname,_ucode,_spmail,_wstatus,_tel,_login,_wtime,_ccode)\n" +
                            "                                SELECT _cid,_uid,_uname,_ucode,_spmail,_wstatus,_tel,_login,_wtime,_ccode FROM account_info_t\n" +
                            "                                ");
            // Dropping only after the copy keeps the old rows until they exist in the new table.
            database.execSQL("DROP TABLE account_info_t");
            database.execSQL("ALTER TABLE account_info_t_tmp RENAME TO account_info_t");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }
}
