/*
 * Tracks how many times each file name has been retried, in the send_retry_t table of its own
 * SQLite database. recordRetry inserts a new name with count 0, raises a stored count below 3 by
 * one, and returns false without writing once the count is 3 or more. Writes run as action objects
 * through runInTransaction, which commits only when the action marks success; deleteRetry removes
 * a name's rows. If opening the database fails, database stays null and every query or write
 * reports false.
 */
package app.positioning.store;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.compress.Logger;

import java.io.Closeable;

import kotlin.jvm.functions.Function1;

public final class RetryStore implements Closeable {
    public static final Companion Companion = new Companion();
    private SQLiteDatabase database;
    private static final String TAG;

    public RetryStore(Context context) {
        try {
            this.database = new RetryOpenHelper(context).getWritableDatabase();
        } catch (SQLiteException ex) {
            Logger.errorWithException(RetryStore.TAG, ex);
        }
    }

    private final boolean insertRetry(String fileName) {
        return this.runInTransaction((Function1) (new InsertRetryAction(fileName)));
    }

    /**
     * On an SQLiteException from the action this logs and returns false; otherwise it returns the
     * action's Boolean. endTransaction always runs, its SQLiteException or IllegalStateException
     * is logged, and other exceptions propagate.
     */
    private final boolean runInTransaction(Function1 block) {
        SQLiteDatabase db = this.database;
        boolean success;
        if (db != null) {
            try {
                db.beginTransaction();
                boolean result = (Boolean) block.invoke(db);
                success = result;
            } catch (SQLiteException ex) {
                Logger.errorWithException(RetryStore.TAG, ex);
                success = false;
                return success;
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception ex2) {
                    if (!(ex2 instanceof SQLiteException) && !(ex2 instanceof IllegalStateException)) {
                        throw ex2;
                    }

                    Logger.errorWithException(RetryStore.TAG, ex2);
                }

            }
        } else {
            success = false;
        }

        return success;
    }

    private final boolean updateRetryCount(String fileName, int retryCount) {
        return this.runInTransaction((Function1) (new UpdateRetryAction(retryCount, fileName)));
    }

    private final boolean hasRetry(String fileName) {
        SQLiteDatabase database = this.database;
        if (database == null) {
            return false;
        }
        // Counts the rows with this file name; any count above zero means the name is stored.
        return DatabaseUtils.queryNumEntries(database, "send_retry_t", "file_name = ?", new String[]{fileName}) != 0L;
    }

    /**
     * Returns retry_count of the first matching row, or Integer.MAX_VALUE with no database or no
     * row, a value recordRetry treats as exhausted.
     */
    private final int getRetryCount(String fileName) {
        SQLiteDatabase db = this.database;
        int retryCount = Integer.MAX_VALUE;
        if (db != null) {
            Cursor cursor = db.query("send_retry_t", new String[]{"retry_count"}, "file_name=?", new String[]{fileName}, (String) null, (String) null, (String) null);
            if (cursor != null) {
                try (Cursor it = cursor) {
                    if (it.moveToNext()) {
                        retryCount = it.getInt(it.getColumnIndex("retry_count"));
                    }
                }
            }
        }

        return retryCount;
    }

    public void close() {
        SQLiteDatabase db = this.database;
        if (db != null) {
            SQLiteDatabase it = db.isOpen() ? db : (SQLiteDatabase) null;
            if (it != null) {
                it.close();
            }
        }

    }

    public final boolean deleteRetry(String fileName) {
        return this.runInTransaction((Function1) (new DeleteRetryAction(fileName)));
    }

    public final boolean recordRetry(String fileName) {
        if (!this.hasRetry(fileName)) {
            return this.insertRetry(fileName);
        } else {
            Integer retryCount = this.getRetryCount(fileName);
            // Counts 0, 1 and 2 pass and are raised by one; 3 or more map to null. So a new name
            // goes 0, 1, 2, 3, and the next call returns false.
            Integer count = retryCount < 3 ? retryCount : null;
            if (count != null) {
                return this.updateRetryCount(fileName, count + 1);
            } else {
                return false;
            }
        }
    }

    static {
        String simpleName = RetryStore.class.getSimpleName();
        TAG = simpleName;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final class RetryOpenHelper extends SQLiteOpenHelper {
        public void onCreate(SQLiteDatabase db) {
            // file_name has no UNIQUE constraint; recordRetry checks hasRetry before inserting,
            // and updates and deletes act on every row with the name.
            db.execSQL("CREATE TABLE IF NOT EXISTS send_retry_t (id INTEGER PRIMARY KEY, file_name TEXT NOT NULL, retry_count INTEGER NOT NULL)");
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE send_retry_t");
            this.onCreate(db);
        }

        public RetryOpenHelper(Context context) {
            super(context, "positioning_log_send.db", (SQLiteDatabase.CursorFactory) null, 1);
        }
    }
}
