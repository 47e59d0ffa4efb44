package app.cursor;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A cursor that builds one value from its current row (peek) and walks the rows from the current
 * one to the end as values. It starts on the first row. Column reads by name give the default when the column is missing or
 * null.
 */
public abstract class ValueCursor<T> extends CursorWrapper implements Iterable<T> {

    public ValueCursor(Cursor cursor) {
        super(cursor);
        cursor.moveToFirst();
    }

    public abstract T peek();

    /** Moves go through moveToPosition, which a subclass extends to move its own cursors along. */
    @Override
    public boolean moveToFirst() {
        return moveToPosition(0);
    }

    @Override
    public boolean moveToNext() {
        return moveToPosition(getPosition() + 1) || super.moveToPosition(getCount());
    }

    public String getString(String column, String defaultValue) {
        int index = getColumnIndex(column);
        return index < 0 || isNull(index) ? defaultValue : getString(index);
    }

    public int getInt(String column, int defaultValue) {
        int index = getColumnIndex(column);
        return index < 0 || isNull(index) ? defaultValue : getInt(index);
    }

    public long getLong(String column, long defaultValue) {
        int index = getColumnIndex(column);
        return index < 0 || isNull(index) ? defaultValue : getLong(index);
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return getCount() > 0 && !isAfterLast() && !isBeforeFirst();
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                T value = peek();
                moveToNext();
                return value;
            }
        };
    }
}
