package app.cursor;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The cursors that belong to the rows of an outer cursor, one a row in order: moving to a row
 * selects its cursor.
 */
public class CursorGroup<T extends Cursor> implements Iterable<T> {
    private final List<T> cursors;
    private int position;

    public CursorGroup(int rowCount) {
        this.cursors = new ArrayList<>(rowCount);
    }

    public void add(T cursor) {
        cursors.add(cursor);
    }

    /**
     * False when no cursor stands for that row.
     */
    public boolean moveToPosition(int position) {
        if (position < 0 || position >= cursors.size()) {
            return false;
        }
        this.position = position;
        return true;
    }

    /**
     * The cursor of the row last moved to (the first row's before any move), or null when none stands for it.
     */
    public T getCursor() {
        return position < cursors.size() ? cursors.get(position) : null;
    }

    @Override
    public Iterator<T> iterator() {
        return cursors.iterator();
    }
}
