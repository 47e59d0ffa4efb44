/*
 * Adapts an Android SQLiteProgram to the SupportSQLiteProgram interface by forwarding each bind,
 * clear and close call unchanged to the wrapped program. e_2 extends it to add statement execution
 * on top of these bindings.
 */
package u1;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Binding indexes are 1-based. Android rejects null in bindString and bindBlob, so SQL NULL must be
 * bound through bindNull.
 */
class d_2 implements SupportSQLiteProgram {

    /**
     * The wrapped program; every call goes to it, and close releases it as well.
     */
    private final SQLiteProgram h;

    d_2(SQLiteProgram program) {
        this.h = program;
    }

    @Override
    public void bindDouble(int index, double value) {
        h.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        h.bindLong(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        h.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        // Resets all bound parameters so the program can be bound again before reuse.
        h.clearBindings();
    }

    @Override
    public void close() {
        h.close();
    }

    @Override
    public void bindNull(int index) {
        h.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        h.bindString(index, value);
    }
}
