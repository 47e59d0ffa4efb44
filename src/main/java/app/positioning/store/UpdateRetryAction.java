/*
 * Transaction body that sets retry_count to the given value on every send_retry_t row whose
 * file_name matches, marks the transaction successful and returns true unless update returned -1.
 * RetryStore.recordRetry passes the stored count plus one, so a count of 2 becomes 3.
 */
package app.positioning.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UpdateRetryAction extends Lambda implements Function1
{
    final int retryCount;
    final String fileName;
    
    public final boolean execute(SQLiteDatabase db) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("retry_count", Integer.valueOf(retryCount));
        final int update = db.update("send_retry_t", contentValues, "file_name = ?", new String[] { fileName });
        db.setTransactionSuccessful();
        return update != -1;
    }
    
    @Override
    public Object invoke(Object o) {
        return execute((SQLiteDatabase) o);
    }
    
    UpdateRetryAction(final int retryCount, final String fileName) {
        super(1);
        this.retryCount = retryCount;
        this.fileName = fileName;
    }
}
