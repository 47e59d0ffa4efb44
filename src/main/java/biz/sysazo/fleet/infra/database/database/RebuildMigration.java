/*
 * A Room migration from a given start version to 92 that rebuilds company_id_t and user_id_t
 * through copy, drop and rename. LoginEditRoomDatabase creates one per start version from 1 to 89
 * and for 91.
 */
package biz.sysazo.fleet.infra.database.database;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RebuildMigration extends Migration {
    RebuildMigration(int startVer) {
        // The end version is always 92, matching the version the login-edit open helper validates.
        super(startVer, 92);
    }

    // Recreates both history tables in one transaction, copying their rows over
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        database.beginTransaction();
        try {
            // There is no IF NOT EXISTS, so a leftover company_id_t_tmp makes this throw.
            // endTransaction then rolls back without setTransactionSuccessful.
            database.execSQL("\n                        CREATE TABLE company_id_t_tmp(\n                         _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,\n                         _edit TEXT,\n                         _time INTEGER\n                        )\n                        ");
            // _id is copied explicitly, so rows keep their ids. The source table must exist with
            // these three columns, or the SELECT throws and the whole rebuild rolls back.
            database.execSQL("\n                        INSERT INTO company_id_t_tmp (_id,_edit,_time)\n                        SELECT _id,_edit,_time FROM company_id_t\n                        ");
            database.execSQL("DROP TABLE company_id_t");
            // The rename gives the rebuilt table the name the schema check expects.
            database.execSQL("ALTER TABLE company_id_t_tmp RENAME TO company_id_t");
            database.execSQL("\n                        CREATE TABLE user_id_t_tmp(\n                         _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                         _edit TEXT,\n                         _time INTEGER\n                        )\n                        ");
            database.execSQL("\n                        INSERT INTO user_id_t_tmp (_id,_edit,_time)\n                        SELECT _id,_edit,_time FROM user_id_t\n                        ");
            database.execSQL("DROP TABLE user_id_t");
            database.execSQL("ALTER TABLE user_id_t_tmp RENAME TO user_id_t");
            database.setTransactionSuccessful();
        } finally {
            // In finally, so a failure at any step leaves both tables as they were.
            database.endTransaction();
        }
    }
}
