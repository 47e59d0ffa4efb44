/*
 * Transaction body that writes one LogData as a positioning_log_data row holding its timestamp and
 * toLogString text, the id being assigned by the table. The transaction is marked successful only
 * when insertOrThrow returns a row id other than -1; otherwise false is returned and
 * endTransaction rolls the insert back.
 */
package app.positioning.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.positioning2.LogData;

final class InsertLogAction extends Lambda implements Function1
{
    final LogData logData;
    
    public final boolean execute(SQLiteDatabase db) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", Long.valueOf(logData.getTimestamp()));
        contentValues.put("data", logData.toLogString());
        if (-1L != db.insertOrThrow("positioning_log_data", (String)null, contentValues)) {
            db.setTransactionSuccessful();
            return true;
        }
        return false;
    }
    
    @Override
    public Object invoke(Object o) {
        return execute((SQLiteDatabase) o);
    }
    
    InsertLogAction(final LogData logData) {
        super(1);
        this.logData = logData;
    }
}
