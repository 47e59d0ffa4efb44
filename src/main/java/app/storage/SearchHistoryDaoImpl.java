/*
 * Stores and reads search history rows, each a word and a time, in search_history_t through
 * coroutine-based Room calls. The constructor builds an insertion adapter that holds the INSERT
 * statement and binds an entity's two fields; insert uses it inside a transaction. The three reads
 * each acquire a pooled query and run a callable through CoroutinesRoom.execute off the caller's
 * thread with a cancellation signal. Each callable maps the cursor, then closes it and releases
 * the query in a finally block. Both list reads order rows by _time, largest first.
 */
package app.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.entity.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    /**
     * Holds the INSERT OR REPLACE statement for search_history_t rows. It is built in the
     * constructor because it needs the database.
     */
    private final androidx.room.EntityInsertionAdapter insertionAdapter;
    private final RoomDatabase database;

    public SearchHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a new row that clashes with an existing one on a unique
                // constraint replaces that row instead of failing. Placeholder 1 is _word and
                // placeholder 2 is _time, which matches the bind order below.
                return  "INSERT OR REPLACE INTO `search_history_t` (`_word`,`_time`) VALUES " +
                        "(?,?)";
            }

            // Untyped binding entry point; forwards to the typed binder below.
            @Override
            protected void bind(androidx.sqlite.db.SupportSQLiteStatement statementExecutor, Object value) {
                bind(statementExecutor, (SearchHistoryEntity) value);
            }

            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statementExecutor, final SearchHistoryEntity value) {
                // Null fields are bound as SQL NULL. Checking the timestamp for null before
                // bindLong also keeps the boxed Long from being unboxed when it is absent.
                if (value.getQuery() == null) {
                    statementExecutor.bindNull(1);
                } else {
                    statementExecutor.bindString(1, value.getQuery());
                }
                if (value.getTimestamp() == null) {
                    statementExecutor.bindNull(2);
                } else {
                    statementExecutor.bindLong(2, value.getTimestamp());
                }
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections; adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object getRecentSearches(
            int limit, kotlin.coroutines.Continuation<? super java.util.List<SearchHistoryEntity>>
            continuation
    ) {
        // With limit 5 and 8 stored rows, the 5 rows with the largest _time are returned. A limit
        // of 0 gives an empty list, and SQLite treats a negative LIMIT such as -1 as no bound, so
        // every row comes back.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(
                "SELECT * FROM search_history_t ORDER BY _time " + "DESC LIMIT ?", 1
        );
       statement.bindLong(1, (long) limit);
        final CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(database, false, cancellationSignal, new java.util.concurrent.Callable<java.util.List<SearchHistoryEntity>>() {
            @Override
            public java.util.List<SearchHistoryEntity> call() throws Exception {
                final Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
                try {
                    // SELECT * leaves the column order to the table, so the indexes are looked up
                    // by name. A missing column makes this line throw before any row is read.
                    final int wordIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_word");
                    final int timeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_time");
                    // The list is sized by getCount; no rows gives an empty list rather than null.
                    final ArrayList<SearchHistoryEntity> result = new ArrayList<SearchHistoryEntity>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final SearchHistoryEntity _item;
                        final String word;
                        if (cursor.isNull(wordIndex)) {
                            word = null;
                        } else {
                            word = cursor.getString(wordIndex);
                        }
                        final Long time;
                        if (cursor.isNull(timeIndex)) {
                            time = null;
                        } else {
                            time = cursor.getLong(timeIndex);
                        }
                        _item = new SearchHistoryEntity(word, time);
                        result.add(_item);
                    }
                    return result;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllSearchHistory(kotlin.coroutines.Continuation<? super java.util.List<SearchHistoryEntity>> continuation) {
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(
                "SELECT `search_history_t`.`_word` AS `_word`,"
                        + " `search_history_t`.`_time` AS `_time` FROM search_history_t " + "ORDER BY _time DESC", 0
        );
        final CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(database, false, cancellationSignal, new java.util.concurrent.Callable<java.util.List<SearchHistoryEntity>>() {
            @Override
            public java.util.List<SearchHistoryEntity> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, statement,
                        false, null);
                try {
                    final ArrayList<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchHistoryEntity _item;
                        final String _tmpQuery;
                        // This SELECT names its columns explicitly, so position 0 is always _word
                        // and position 1 is _time, and no lookup by name is needed.
                        if (_cursor.isNull(0)) {
                            _tmpQuery = null;
                        } else {
                            _tmpQuery = _cursor.getString(0);
                        }
                        final Long _tmpTimestamp;
                        if (_cursor.isNull(1)) {
                            _tmpTimestamp = null;
                        } else {
                            _tmpTimestamp = _cursor.getLong(1);
                        }
                        _item = new SearchHistoryEntity(_tmpQuery, _tmpTimestamp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(
            SearchHistoryEntity search, kotlin.coroutines.Continuation
            continuation
    ) {
        // The true flag tells Room this work is transactional, and the callable opens the
        // transaction itself so the insert commits as one unit.
        return androidx.room.CoroutinesRoom.execute(database, true,
                new java.util.concurrent.Callable<kotlin.Unit>() {
                    @Override
                    public kotlin.Unit call() throws Exception {
                        database.beginTransaction();
                        try {
                            insertionAdapter.insert(search);
                            // Marking success before endTransaction is what makes the write
                            // commit. If insert throws, this line is skipped and endTransaction
                            // rolls the write back.
                            database.setTransactionSuccessful();
                            return kotlin.Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object count(kotlin.coroutines.Continuation<? super Integer> continuation) {
        // COUNT(*) yields exactly one row, so with 3 stored rows the callable returns 3, and an
        // empty table gives 0.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM " +
                "search_history_t", 0
        );
        final CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(database, false, cancellationSignal, new java.util.concurrent.Callable<java.lang.Integer>() {
            @Override
            public java.lang.Integer call() throws Exception {
                final Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
                try {
                    final Integer result;
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            result = null;
                        } else {
                            result = cursor.getInt(0);
                        }
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    // As in the reads above, this is in finally so the pooled query is released
                    // even if reading the count fails.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
