/*
 * Routes content provider calls to tables of the schedule Room database, taking the table name
 * from the first URI path segment, so one provider serves several tables. Inserts also need a
 * second segment, "insert" or "replace". parseOperation turns that segment into either a plain
 * insert or an insert that replaces conflicting rows. Query, delete and update look only at the
 * first segment. onCreate runs from attachInfo and stores the shared open helper that every other
 * method reads. Failures are printed and reported as 0, -1 or null instead of being thrown.
 */
package biz.sysazo.fleet.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase;

import java.util.List;

public class ScheduleContentProvider extends ContentProvider {
    /**
     * Open helper set in onCreate; it is null until the framework has attached the provider.
     */
    private SupportSQLiteOpenHelper scheduleDao = null;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // super.attachInfo runs onCreate, so scheduleDao is set before ScheduleStore.init receives
        // the context and the manifest authority.
        ScheduleStore.init(context, info.authority);
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        SupportSQLiteDatabase session = scheduleDao.getWritableDatabase();
        int count = 0;
        try {
            // Parsed inside the try, so an unknown operation becomes a caught SQLiteException and
            // the method returns 0 without starting a transaction.
            int operation = parseOperation(uri);
            if (operation == -1) {
                throw new SQLiteException("No match error");
            }

            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name");
            }

            session.beginTransaction();
            try {
                for (ContentValues value : values) {
                    // Starts at 0 so a value is counted only when the chosen insert returns a
                    // positive row id. Operation is always 1 or 2 here, since -1 was rejected
                    // above.
                    long insertCount = 0;
                    // INSERT
                    if (operation == 1) {
                        insertCount = session.insert(tableName, SQLiteDatabase.CONFLICT_NONE, value);
                    } else if (operation == 2) { // REPLACE
                        insertCount = session.insert(tableName, SQLiteDatabase.CONFLICT_REPLACE, value);
                    }

                    if (insertCount > 0) {
                        count++;
                    }
                }
                // One transaction covers the whole batch. If any row throws, endTransaction rolls
                // back every row and the catch sets count to 0; ten values failing at the seventh
                // return 0, not 6.
                session.setTransactionSuccessful();
            } finally {
                session.endTransaction();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            count = 0;
        }
        return count;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        SupportSQLiteDatabase session = scheduleDao.getWritableDatabase();
        int count;
        try {
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name");
            }
            session.beginTransaction();
            try {
                count = session.delete(tableName, selection, selectionArgs);
                session.setTransactionSuccessful();
            } finally {
                session.endTransaction();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            count = -1;
        }
        return count;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        SupportSQLiteDatabase session = scheduleDao.getWritableDatabase();
        Uri resultUri;
        // Parsed outside the try because parseOperation throws nothing. A -1 result is turned into
        // an exception just below, so it follows the same null-return path as a database error.
        int operation = parseOperation(uri);
        try {
            if (operation == -1) {
                throw new SQLiteException("No match error");
            }
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name");
            }

            session.beginTransaction();
            try {
                long insertCount;
                // INSERT
                if (operation == 1) {
                    insertCount = session.insert(tableName, SQLiteDatabase.CONFLICT_NONE, values);
                } else {    // REPLACE
                    insertCount = session.insert(tableName, SQLiteDatabase.CONFLICT_REPLACE, values);
                }
                session.setTransactionSuccessful();
                // The id is appended to the caller's URI, which still holds the table and
                // operation segments. For example, segments [t, replace] plus id 7 become [t,
                // replace, 7].
                resultUri = ContentUris.withAppendedId(uri, insertCount);
            } finally {
                session.endTransaction();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            resultUri = null;
        }
        return resultUri;
    }

    @Override
    public boolean onCreate() {
        scheduleDao = ScheduleRoomDatabase.getDatabase(getContext()).getOpenHelper();
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SupportSQLiteDatabase session = scheduleDao.getReadableDatabase();
        Cursor cursor = null;
        try {
            String tableName = getTableName(uri);
            // Unlike insert, no operation segment is needed here, so a URI holding only the table
            // name is enough.
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name");
            }
            // A null projection selects all columns; a null selection or sort order leaves that
            // clause out.
            SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder(tableName).columns(projection).selection(selection, selectionArgs).orderBy(sortOrder).create();
            cursor = session.query(query);
        } catch (SQLiteException e) {
            // The cursor stays null on failure, so callers must check it.
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SupportSQLiteDatabase session = scheduleDao.getWritableDatabase();
        try {
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name");
            }
            session.beginTransaction();
            try {
                // Returned from inside the try; the finally block still ends the transaction,
                // committing it, before the count reaches the caller.
                int count = session.update(tableName, SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
                session.setTransactionSuccessful();
                return count;
            } finally {
                session.endTransaction();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after an SQLException was caught, such as a missing table segment or a
        // constraint failure.
        return -1;
    }

    /**
     * 2番目のパスセグメントから操作種別を取得する(1: insert, 2: replace, -1: 不一致)
     */
    private int parseOperation(Uri uri) {
        int operation = -1;
        if (uri == null) {
            return operation;
        }

        List<String> pathSegments = uri.getPathSegments();
        // Fewer than two segments leaves no operation, so a path with only the table name returns
        // -1.
        if (pathSegments == null || pathSegments.size() <= 1) {
            return operation;
        }

        String operaString = pathSegments.get(1);
        // Matching is exact and case-sensitive, so "Insert" or "upsert" fall through and keep -1.
        // A third segment, e.g. [t, insert, 5], still yields 1.
        switch (operaString) {
            case "insert":
                operation = 1;
                break;
            case "replace":
                operation = 2;
                break;
        }
        return operation;
    }

    /**
     * Returns the first path segment as the table name. It returns null for a null URI or an empty
     * path, which callers reject through TextUtils.isEmpty.
     */
    private String getTableName(Uri uri) {
        if (uri == null) {
            return null;
        }

        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || pathSegments.isEmpty()) {
            return null;
        }
        return pathSegments.get(0);

    }
}
