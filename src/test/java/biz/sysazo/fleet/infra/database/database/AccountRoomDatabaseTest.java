/*
 * Checks the account database end to end: two rows sharing _cid 1 are written with raw SQL through
 * the Room open helper. The DAO's suspend refresh is then driven from Java through runBlocking,
 * and it must return the row whose _login is "true".
 */
package biz.sysazo.fleet.infra.database.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.entity.AccountEntity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** account_info.db keeps the account rows and the DAO gives back the logged-in one. */
@RunWith(RobolectricTestRunner.class)
public class AccountRoomDatabaseTest {
    @Test
    public void storesAccountsAndGivesBackTheLoggedInOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AccountRoomDatabase database = AccountRoomDatabase.getDatabase(context);
        // Taking the writable handle opens or creates the database file, so the statements below
        // run against the real table.
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM account_info_t"); // the database outlives the app between tests
        String sql = "INSERT INTO account_info_t (_cid, _uid, _uname, _login) VALUES (?, ?, ?, ?)";
        db.execSQL(sql, new Object[] {1, 7, "Sato", "false"});
        // Only this second row has _login "true", and the assertion expects user 8 with name Ito,
        // so refresh must skip the first row.
        db.execSQL(sql, new Object[] {1, 8, "Ito", "true"});

        // runBlocking supplies the Continuation the suspend DAO method needs and waits for its
        // result, which comes back as a plain Object.
        Object found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> database.accountDao().refresh(continuation));

        // _wstatus and _wtime take the table's defaults '0' and 540.
        assertEquals(new AccountEntity(1, 8, "Ito", null, null, "0", null, "true", 540, null), found);
    }
}
