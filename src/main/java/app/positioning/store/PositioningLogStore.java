/*
 * Stores positioning log lines in a local SQLite table and reads them back as strings. The
 * constructor opens the writable database through LogOpenHelper; if that fails the error is logged
 * and database stays null, after which every write returns false and loadLogs returns an empty
 * list. Writes are Function1 action objects run by runInTransaction, and an action commits by
 * calling setTransactionSuccessful. close shuts the database only when it is open.
 */
package app.positioning.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.compress.Logger;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.positioning2.LogData;

public final class PositioningLogStore implements Closeable
{
    public static final Companion Companion = new Companion();
    private SQLiteDatabase database;
    private static final String TAG;
    /**
     * Begins a transaction, runs the action on the database and returns its Boolean; an
     * SQLiteException from the action is logged and yields false. endTransaction always runs in
     * finally, committing only if the action marked success; its SQLiteException or
     * IllegalStateException is logged without changing the result, while other exceptions
     * propagate.
     */
    private final boolean runInTransaction(final Function1 block) {
        final SQLiteDatabase db = database;
        if (db != null) {
            try {
                db.beginTransaction();
                return (Boolean)block.invoke(db);
            }
            catch (SQLiteException ex) {
                Logger.errorWithException(PositioningLogStore.TAG, ex);
            }
            finally {
                try {
                    db.endTransaction();
                }
                catch (Exception ex2) {
                    if (!(ex2 instanceof SQLiteException) && !(ex2 instanceof IllegalStateException)) {
                        throw ex2;
                    }
                    Logger.errorWithException(PositioningLogStore.TAG, ex2);
                }
            }
        }
        return false;
    }
    
    public final boolean insertLog(final LogData logData) {
        return this.runInTransaction((Function1)new InsertLogAction(logData));
    }
    
    static {
        final String simpleName = PositioningLogStore.class.getSimpleName();
        TAG = simpleName;
    }
    
    public PositioningLogStore(final Context context) {
        try {
            database = new LogOpenHelper(context).getWritableDatabase();
        }
        catch (SQLiteException ex) {
            Logger.errorWithException(TAG, ex);
        }
    }
    
    public void close() {
        final SQLiteDatabase db = database;
        if (db != null) {
            if (db.isOpen()) {
                db.close();
            }
        }
    }
    
    public final boolean clearLogs() {
        return runInTransaction((Function1)ClearLogsAction.INSTANCE);
    }
    
    /**
     * Reads every row of the table with no filter or ordering clause and returns the data column
     * text; try-with-resources closes the cursor.
     */
    public final List loadLogs() {
        final SQLiteDatabase db = database;
        if (db != null) {
            final Cursor cursor = db.query("positioning_log_data", (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null);
            if (cursor != null) {
                try (Cursor it = cursor) {
                    final ArrayList<String> result = new ArrayList<String>();
                    while (it.moveToNext()) {
                        result.add(it.getString(it.getColumnIndex("data")));
                    }
                    return (List)result;
                }
            }
        }
        return CollectionsKt.emptyList();
    }
    
    public static final class Companion
    {
        private Companion() {
        }
    }
    
    public final class LogOpenHelper extends SQLiteOpenHelper
    {
        public void onCreate(final SQLiteDatabase sqLiteDatabase) {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS positioning_log_data (id INTEGER PRIMARY KEY AUTOINCREMENT,timestamp BIGINT,data TEXT)");
            }
        }
        
        public void onUpgrade(final SQLiteDatabase sqLiteDatabase, int i, final int n) {
            if (sqLiteDatabase != null) {
                // An upgrade discards all stored logs by dropping and recreating the table.
                sqLiteDatabase.execSQL("DROP TABLE positioning_log_data");
            }
            this.onCreate(sqLiteDatabase);
        }
        
        public LogOpenHelper(final Context context) {
            super(context, "positioninglogdata.db", (SQLiteDatabase.CursorFactory)null, 1);
        }
    }
}
