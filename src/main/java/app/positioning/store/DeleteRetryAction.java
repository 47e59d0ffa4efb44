/*
 * Transaction body that deletes the send_retry_t rows whose file_name equals the given name, marks
 * the transaction successful so it commits, and returns true unless delete returned -1; a name
 * with no rows gives 0 and so true.
 */
package app.positioning.store;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DeleteRetryAction extends Lambda implements Function1
{
    final String fileName;
    
    public final boolean execute(SQLiteDatabase db) {
        final int delete = db.delete("send_retry_t", "file_name = ?", new String[] { fileName });
        db.setTransactionSuccessful();
        return delete != -1;
    }
    
    @Override
    public Object invoke(Object o) {
        return execute((SQLiteDatabase) o);
    }
    
    DeleteRetryAction(final String fileName) {
        super(1);
        this.fileName = fileName;
    }
}
