/*
 * Abstract base for SQLite data access, where each subclass supplies one SQL statement, a way to
 * turn an object into its bind arguments, and a row mapper. insert runs that statement through
 * execSQL. queryList and queryValue wrap the raw cursor in a CursorRow and close it in a finally
 * block. countChanges asks SQLite how many rows the latest write on the same connection touched,
 * and executeAndCount calls it right after its own statement.
 */
package app.database2;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.compress.CollectionFactory;

import java.util.List;

public abstract class BaseDao {

    private AppComponents delegate = null;
    protected final SQLiteDatabase db;
    public BaseDao(SQLiteDatabase _db) {
        this.db = _db;
    }
    /**
     * The placeholders in getSql and the length of the toBindArgs array must match, since execSQL
     * binds them by position.
     */
    private void execute(Object o) {
        this.db.execSQL(this.getSql(), this.toBindArgs(o));
    }
    protected abstract String getSql();
    public void insert(Object o) {
        this.execute(o);
    }
    protected abstract Object[] toBindArgs(Object o);
    /**
     * The count is read straight after execSQL on the same db, so an UPDATE that matches 3 rows
     * returns 3. Any other write on this connection in between would replace that number.
     */
    protected int executeAndCount(String sql, Object... args) {
        this.db.execSQL(sql, args);
        return this.countChanges();
    }
    protected abstract Object mapRow(CursorRow cr);
    /**
     * Only column 0 is read, and the boxed and primitive forms of a type take the same branch. Any
     * class not listed, such as Boolean, gives null instead of an error.
     */
    private static Object readValue(CursorRow cr, Class clazz) {
        if (clazz.equals(String.class)) {
            return clazz.cast(cr.getString(0));
        }
        if (clazz.equals(Short.class) || clazz.equals(short.class)) {
            return clazz.cast(cr.getShort(0));
        }
        if (clazz.equals(Integer.class) || clazz.equals(int.class)) {
            return clazz.cast(cr.getInt(0));
        }
        if (clazz.equals(Long.class) || clazz.equals(long.class)) {
            return clazz.cast(cr.getLong(0));
        }
        if (clazz.equals(Float.class) || clazz.equals(float.class)) {
            return clazz.cast(cr.getFloat(0));
        }
        if (clazz.equals(Double.class) || clazz.equals(double.class)) {
            return clazz.cast(cr.getDouble(0));
        }
        if (clazz.equals(byte[].class)) {
            return clazz.cast(cr.getBlob(0));
        }
        return null;
    }

    /**
     * Rows are mapped in cursor order, an empty result gives an empty list, and the cursor is
     * closed even if mapRow throws.
     */
    protected List queryList(String sql, String... args) {
        final CursorRow cr = CursorRow.wrap(this.db.rawQuery(sql, args));
        try {
            final List list = CollectionFactory.newList();
            while (cr.moveToNext()) {
                list.add(this.mapRow(cr));
            }
            return list;
        }
        finally {
            cr.close();
        }
    }
    /**
     * Returns null when there is no row, so callers can't tell a missing row from an unsupported
     * class. Extra rows and columns are ignored.
     */
    protected Object queryValue(String sql, Class clazz, String... args) {
        final CursorRow cr = CursorRow.wrap(this.db.rawQuery(sql, args));
        try {
            if (!cr.moveToNext()) {
                return null;
            }
            return readValue(cr, clazz);
        }
        finally {
            cr.close();
        }
    }
    /**
     * changes() counts rows changed by the most recent INSERT, UPDATE or DELETE on this
     * connection, and the long result is narrowed to int.
     */
    public int countChanges() {
        final SQLiteStatement stmt = this.db.compileStatement("select changes() as cnt");
        try {
            return Long.valueOf(stmt.simpleQueryForLong()).intValue();
        }
        finally {
            stmt.close();
        }
    }

}
