package u1;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Binding indexes are 1-based. Android rejects null in u and V, so SQL NULL must be bound through
 * o0.
 */
class d_2 implements SupportSQLiteProgram {

    private final SQLiteProgram h;

    d_2(SQLiteProgram program) {
        this.h = program;
    }

    @Override
    public void B(int index, double value) {
        h.bindDouble(index, value);
    }

    @Override
    public void Q(int index, long value) {
        h.bindLong(index, value);
    }

    @Override
    public void V(int index, byte[] value) {
        h.bindBlob(index, value);
    }

    @Override
    public void close() {
        h.close();
    }

    @Override
    public void o0(int index) {
        h.bindNull(index);
    }

    @Override
    public void u(int index, String value) {
        h.bindString(index, value);
    }
}
