/*
 * Stateless transaction body, shared through INSTANCE, that deletes every row of
 * positioning_log_data, marks the transaction successful so endTransaction commits, and always
 * returns true.
 */
package app.positioning.store;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ClearLogsAction extends Lambda implements Function1 {
    ClearLogsAction() {
        super(1);
    }

    public final boolean execute(SQLiteDatabase db) {
        db.delete("positioning_log_data", null, null);
        db.setTransactionSuccessful();
        return true;
    }

    @Override
    public Object invoke(Object o) {
        return execute((SQLiteDatabase) o);
    }

    public static final ClearLogsAction INSTANCE = new ClearLogsAction();
}
