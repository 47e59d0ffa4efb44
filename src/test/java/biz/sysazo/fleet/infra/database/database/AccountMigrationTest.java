/*
 * Writes an account_info.db by hand in an older schema, with or without the _ccode column and at a
 * chosen user version. It then drops Room's cached AccountRoomDatabase, so the next getDatabase
 * opens the file and migrates it. The migrated row is read back through accountDao().refresh and
 * compared with the expected AccountEntity.
 */
package biz.sysazo.fleet.infra.database.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.entity.AccountEntity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An older account_info.db is rebuilt at version 92 with its rows kept. */
@RunWith(RobolectricTestRunner.class)
public class AccountMigrationTest {
    /**
     * The two %s slots take the optional column name and its placeholder. With a company code the
     * statement gets a tenth column, _ccode, and a tenth ?, and without one both slots are empty.
     */
    private static final String INSERT =
            "INSERT INTO account_info_t (_cid,_uid,_uname,_ucode,_spmail,_wstatus,_tel,_login,_wtime%s) VALUES (?,?,?,?,?,?,?,?,?%s)";

    private Object migrateAndRead(int version, boolean withCompanyCode) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.deleteDatabase("account_info.db"); // the app's start may have made it already
        // The old schema is created at the same path Room opens, so Room finds it existing and
        // migrates it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("account_info.db"), null);
        old.execSQL("CREATE TABLE account_info_t (_cid INTEGER NOT NULL, _uid INTEGER NOT NULL, _uname TEXT, _ucode TEXT,"
                + " _spmail TEXT, _wstatus TEXT, _tel TEXT, _login TEXT, _wtime INTEGER"
                + (withCompanyCode ? ", _ccode TEXT" : "") + ", PRIMARY KEY(_cid,_uid))");
        // The nine values follow the nine fixed columns in order, from _cid to _wtime.
        Object[] row = {5, 50, "Mori", "U50", "m@example.invalid", "3", "0300", "true", 480};
        if (withCompanyCode) {
            // copyOf extends the row to ten entries, with null last, and that last entry is then
            // set to the company code.
            row = java.util.Arrays.copyOf(row, 10);
            row[9] = "C5";
        }
        old.execSQL(String.format(INSERT, withCompanyCode ? ",_ccode" : "", withCompanyCode ? ",?" : ""), row);
        // The user version written here is where Room's migration path starts.
        old.setVersion(version);
        old.close();

        // Clearing the cached instance makes getDatabase open the file again, rather than reuse
        // one that was opened before it was rewritten.
        AccountRoomDatabase.setInstance(null);
        AccountRoomDatabase database = AccountRoomDatabase.getDatabase(context);
        // runBlocking runs the DAO's suspend refresh from Java and returns its result untyped.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> database.accountDao().refresh(continuation));
    }

    @Test
    public void before53TheRowIsKeptWithoutCompanyCode() throws Exception {
        // At version 40 there is no _ccode column, so the migrated entity's company code is null.
        assertEquals(new AccountEntity(5, 50, "Mori", "U50", "m@example.invalid", "3", "0300", "true", 480, null),
                migrateAndRead(40, false));
    }

    @Test
    public void from53TheCompanyCodeIsCopied() throws Exception {
        // At version 60 the column exists, and its value "C5" comes through the migration.
        assertEquals(new AccountEntity(5, 50, "Mori", "U50", "m@example.invalid", "3", "0300", "true", 480, "C5"),
                migrateAndRead(60, true));
    }
}
