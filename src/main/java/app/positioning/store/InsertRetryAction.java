/*
 * Transaction body that adds a send_retry_t row for a file name with retry_count 0, as
 * RetryStore.recordRetry does for a name not yet stored. It marks the transaction successful
 * whatever insert returned, and reports success as a row id other than -1.
 */
package app.positioning.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class InsertRetryAction extends Lambda implements Function1
{
    final String fileName;
    
    public final boolean execute(final SQLiteDatabase db) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("file_name", fileName);
        contentValues.put("retry_count", Integer.valueOf(0));
        long insert = db.insert("send_retry_t", (String)null, contentValues);
        db.setTransactionSuccessful();
        return insert != -1L;
    }
    
    @Override
    public Object invoke(Object o) {
        return execute((SQLiteDatabase) o);
    }
    
    InsertRetryAction(final String fileName) {
        super(1);
        this.fileName = fileName;
    }
}
