/*
 * Wraps a SQLiteStatement as a SupportSQLiteStatement. Binding calls go through the d_2 base,
 * while execute and query calls go directly to the same statement object.
 */
package u1;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

class e_2 extends d_2 implements SupportSQLiteStatement {

    /**
     * The same object the base class holds, kept with the statement type so the execute methods
     * can be called without casting.
     */
    private final SQLiteStatement i;

    e_2(SQLiteStatement statement) {
        super(statement);
        this.i = statement;
    }

    @Override
    public void execute() {
        i.execute();
    }

    @Override
    public long simpleQueryForLong() {
        return i.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return i.simpleQueryForString();
    }

    @Override
    public long executeInsert() {
        // Returns the new row id, or -1 when SQLiteStatement reports the insert failed.
        return i.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        // Returns the number of rows the UPDATE or DELETE changed.
        return i.executeUpdateDelete();
    }
}
