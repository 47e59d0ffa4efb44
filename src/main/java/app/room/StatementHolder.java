/*
 * Compiles the subclass's query lazily and lends that one cached statement to a single caller at a
 * time. acquire claims it through a compare-and-set on claimed, and a caller that loses the race
 * gets a freshly compiled, uncached statement instead. release clears the claim only for the
 * cached instance, so each acquired statement must be released.
 */
package app.room;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class StatementHolder {
    private final AtomicBoolean claimed = new AtomicBoolean(false);
    private final RoomDatabase database;
    private volatile SupportSQLiteStatement statement;

    public StatementHolder(RoomDatabase database) {
        this.database = database;
    }

    private SupportSQLiteStatement createStatement() {
        return this.database.compileStatement(createQuery());
    }

    private SupportSQLiteStatement getStatement(boolean reuse) {
        if (!reuse) {
            return createStatement();
        }
        // Only the caller holding the claim reaches here with reuse set, so the lazy creation is
        // never contended.
        if (this.statement == null) {
            this.statement = createStatement();
        }
        return this.statement;
    }

    // The cached statement is handed out only while no other caller holds it.
    public SupportSQLiteStatement acquire() {
        assertNotMainThread();
        return getStatement(this.claimed.compareAndSet(false, true));
    }

    protected void assertNotMainThread() {
        this.database.assertNotMainThread();
    }

    protected abstract String createQuery();

    public void release(SupportSQLiteStatement statementExecutor) {
        // Releasing an uncached statement leaves the claim untouched.
        if (statementExecutor == this.statement) {
            this.claimed.set(false);
        }
    }
}
