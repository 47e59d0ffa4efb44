/*
 * Binds each item in turn, runs executeUpdateDelete, and returns the total number of rows
 * affected.
 */
package app.room;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class IterableInsertHelper extends StatementHolder {
    public IterableInsertHelper(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statementExecutor, Object obj);

    public final int insertAll(Iterable iterable) {
        SupportSQLiteStatement acquire = acquire();
        try {
            int i = 0;
            for (Object item : iterable) {
                bind(acquire, item);
                // Example: three items changing 1, 0 and 2 rows return 3; an empty iterable
                // returns 0.
                i += acquire.executeUpdateDelete();
            }
            return i;
        } finally {
            release(acquire);
        }
    }
}
