/*
 * Reads status rows. Both queries start from the shared COLUMNS prefix and run on Room's coroutine
 * executor with a cancellation signal. Each row is mapped through read, which relies on that
 * prefix's column order.
 */
package app.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.entity.TelvaNiaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Reads matter_status_t in the form Room generates for TelvaNiaDao.
 */
public final class TelvaNiaDaoImpl implements TelvaNiaDao {
    /**
     * read uses positions 0 to 4 of this column list, so reordering or inserting columns here
     * shifts every field.
     */
    private static final String COLUMNS = "SELECT `_id`, `name`, `dsp_odr`, `type`, `color` FROM matter_status_t";

    private final RoomDatabase __db;

    public TelvaNiaDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * Returns an empty list: no type converters are involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    private static TelvaNiaEntity read(Cursor cursor) {
        // The id is read as a non-null int, while name, dsp_odr, type and color keep NULL as null.
        return new TelvaNiaEntity(cursor.getInt(0),
                cursor.isNull(1) ? null : cursor.getString(1),
                cursor.isNull(2) ? null : cursor.getInt(2),
                cursor.isNull(3) ? null : cursor.getString(3),
                cursor.isNull(4) ? null : cursor.getString(4));
    }

    @Override
    public Object getStatusById(int id, Continuation<? super TelvaNiaEntity> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(COLUMNS + " WHERE _id = ?", 1);
        // The int id widens to long for binding.
        statement.bindLong(1, id);
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<TelvaNiaEntity>() {
            @Override
            public TelvaNiaEntity call() {
                final Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    // No matching row gives null; if several rows match, only the first is
                    // returned.
                    return cursor.moveToFirst() ? read(cursor) : null;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllStatuses(Continuation<? super List<TelvaNiaEntity>> continuation) {
        // The query takes no arguments; rows come back sorted by dsp_odr, with the list sized from
        // the cursor's row count.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(COLUMNS + " ORDER BY dsp_odr", 0);
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<List<TelvaNiaEntity>>() {
            @Override
            public List<TelvaNiaEntity> call() {
                final Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    final List<TelvaNiaEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(read(cursor));
                    }
                    return result;
                } finally {
                    cursor.close();
                    // The pooled statement is released after its single run, also when reading
                    // fails.
                    statement.release();
                }
            }
        }, continuation);
    }
}
