/*
 * Stores location fixes and reads back the oldest one. insert writes synchronously through a
 * replace-on-conflict adapter inside its own transaction. getFirst runs its query on Room's
 * coroutine executor and maps the single row by position into a LocationEntity. Both use the one
 * RoomDatabase given to the constructor.
 */
package app.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.entity.LocationEntity;

import java.util.Collections;
import java.util.List;

/**
 * Reads and writes location_history_t rows in the form Room generates for LocationHistoryDao.
 */
public final class LocationHistoryDaoImpl implements LocationHistoryDao {
    private final RoomDatabase database;
    private final androidx.room.EntityInsertionAdapter<LocationEntity> insertionAdapter;

    public LocationHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<LocationEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a second insert with an existing _id overwrite that row instead
                // of failing.
                return "INSERT OR REPLACE INTO `location_history_t` (`_id`,`_lat`,`_lon`,`_time`,`_acc`,`_dir`,`_org_dir`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(androidx.sqlite.db.SupportSQLiteStatement statement, LocationEntity value) {
                // Bind positions follow the column list above. The id is always bound, while each
                // nullable field is stored as NULL when absent.
                statement.bindLong(1, value.getId());
                if (value.getLatitude() == null) statement.bindNull(2); else statement.bindDouble(2, value.getLatitude());
                if (value.getLongitude() == null) statement.bindNull(3); else statement.bindDouble(3, value.getLongitude());
                if (value.getTime() == null) statement.bindNull(4); else statement.bindLong(4, value.getTime());
                if (value.getAccuracy() == null) statement.bindNull(5); else statement.bindDouble(5, value.getAccuracy());
                if (value.getDirection() == null) statement.bindNull(6); else statement.bindLong(6, value.getDirection());
                if (value.getOrgDirection() == null) statement.bindNull(7); else statement.bindLong(7, value.getOrgDirection());
            }
        };
    }

    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public void insert(LocationEntity location) {
        // Room's check throws if this blocking write is called from inside a suspending Room
        // transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(location);
            // Without this mark, endTransaction rolls the write back, so an exception from the
            // adapter leaves the table unchanged.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object getFirst(kotlin.coroutines.Continuation<? super LocationEntity> continuation) {
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(
                "SELECT `_id`, `_lat`, `_lon`, `_time`, `_acc`, `_dir`, `_org_dir` FROM location_history_t ORDER BY _id LIMIT 1", 0);
        final CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        // The cancellation signal lets Room abort the query if the calling coroutine is cancelled.
        return androidx.room.CoroutinesRoom.execute(database, false, cancellationSignal, new java.util.concurrent.Callable<LocationEntity>() {
            @Override
            public LocationEntity call() throws Exception {
                final Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
                try {
                    // An empty table gives null rather than an entity.
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    // Cursor indexes 0 to 6 follow the SELECT column order, so reordering that
                    // list would shift every field.
                    return new LocationEntity(cursor.getInt(0),
                            cursor.isNull(1) ? null : cursor.getDouble(1),
                            cursor.isNull(2) ? null : cursor.getDouble(2),
                            cursor.isNull(3) ? null : cursor.getLong(3),
                            cursor.isNull(4) ? null : cursor.getDouble(4),
                            cursor.isNull(5) ? null : cursor.getInt(5),
                            cursor.isNull(6) ? null : cursor.getInt(6));
                } finally {
                    cursor.close();
                    // The statement is released after its single use, which returns it to Room's
                    // query pool.
                    statement.release();
                }
            }
        }, continuation);
    }
}
