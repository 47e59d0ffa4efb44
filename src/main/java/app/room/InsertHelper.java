/*
 * Inserts entities through the statement lent by StatementHolder, with the subclass binding each
 * entity's columns before every executeInsert. Both methods release the statement in finally, so
 * the claim is cleared even when binding or inserting throws. insertAll reuses one statement for
 * all items.
 */
package app.room;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class InsertHelper<T> extends StatementHolder {
    public InsertHelper(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statementExecutor, T obj);

    public final void insertAll(Iterable iterable) {
        SupportSQLiteStatement acquire = acquire();
        try {
            for (Object item : iterable) {
                bind(acquire, (T) item);
                acquire.executeInsert();
            }
        } finally {
            release(acquire);
        }
    }

    public final void insert(Object obj) {
        SupportSQLiteStatement acquire = acquire();
        try {
            bind(acquire, (T) obj);
            acquire.executeInsert();
        } finally {
            release(acquire);
        }
    }
}
