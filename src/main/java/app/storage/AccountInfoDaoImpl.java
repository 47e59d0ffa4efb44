/*
 * Reads one account row from account_info_t, the first whose _login column holds the text 'true',
 * and returns it through a coroutine. refresh acquires a pooled Room query, then
 * CoroutinesRoom.execute runs the mapping callable off the caller's thread, without a transaction
 * and with a cancellation signal tied to the coroutine. The callable maps the row into an
 * AccountEntity, or yields null when no row matches, and frees the cursor and the query before
 * returning.
 */
package app.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.entity.AccountEntity;

import java.util.Collections;
import java.util.List;

public final class AccountInfoDaoImpl implements WeatherRefresher {
    private final RoomDatabase database;

    public AccountInfoDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Returns the shared immutable empty list from Collections, so adding to the result throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object refresh(kotlin.coroutines.Continuation continuation) {
        // The filter compares _login with the string 'true', so a row holding any other value is
        // not matched. The column order in this SELECT fixes the positional indexes read below: 0
        // is _cid and so on through 9, which is _ccode.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(
                 "SELECT `account_info_t`.`_cid` AS `_cid`,"
                        + " `account_info_t`.`_uid` AS `_uid`,"
                        + " `account_info_t`.`_uname` AS `_uname`, `account_info_t`.`_ucode` AS "
                        + "`_ucode`, `account_info_t`.`_spmail` AS `_spmail`,"
                        + " `account_info_t`.`_wstatus` AS `_wstatus`, `account_info_t`.`_tel`"
                        + " AS `_tel`, `account_info_t`.`_login` AS `_login`,"
                        + " `account_info_t`.`_wtime` AS `_wtime`, `account_info_t`.`_ccode` AS "
                        + "`_ccode` FROM account_info_t WHERE _login = 'true'",
                0
        );
        final CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(database, false, cancellationSignal, new java.util.concurrent.Callable<AccountEntity>() {
            @Override
            public AccountEntity call() throws Exception {
                final Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
                try {
                    final AccountEntity result;
                    // Only the first matching row is mapped. The query has no ORDER BY, so if
                    // several rows match, SQLite decides which one comes first.
                    if (cursor.moveToFirst()) {
                        final String uname;
                        if (cursor.isNull(2)) {
                            uname = null;
                        } else {
                            uname = cursor.getString(2);
                        }
                        final String ucode;
                        if (cursor.isNull(3)) {
                            ucode = null;
                        } else {
                            ucode = cursor.getString(3);
                        }
                        final String spmail;
                        if (cursor.isNull(4)) {
                            spmail = null;
                        } else {
                            spmail = cursor.getString(4);
                        }
                        final String wstatus;
                        if (cursor.isNull(5)) {
                            wstatus = null;
                        } else {
                            wstatus = cursor.getString(5);
                        }
                        final String tel;
                        if (cursor.isNull(6)) {
                            tel = null;
                        } else {
                            tel = cursor.getString(6);
                        }
                        final String login;
                        if (cursor.isNull(7)) {
                            login = null;
                        } else {
                            login = cursor.getString(7);
                        }
                        // _wtime is kept as a boxed Integer so that a NULL column stays null
                        // instead of becoming a number.
                        final Integer wtime;
                        if (cursor.isNull(8)) {
                            wtime = null;
                        } else {
                            wtime = cursor.getInt(8);
                        }
                        final String ccode;
                        if (cursor.isNull(9)) {
                            ccode = null;
                        } else {
                            ccode = cursor.getString(9);
                        }
                        // _cid and _uid are read straight into primitive ints with no null check,
                        // unlike the nullable columns above.
                        result = new AccountEntity(cursor.getInt(0), cursor.getInt(1), uname, ucode, spmail, wstatus, tel, login, wtime, ccode);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    // This sits in finally so the cursor is closed and the pooled statement is
                    // released even when mapping throws. Release comes after the cursor is
                    // finished with the query.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
