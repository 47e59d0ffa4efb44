/*
 * Routes calls to the master Room database and picks the table from the first path segment of each
 * URI. Besides single-row insert, delete, query and update, it adds bulkInsert, which writes a
 * whole array in one transaction. Failures, including a URI with no table, are caught and become
 * -1, 0 or null. Only insert and bulkInsert notify observers.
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

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import biz.sysazo.fleet.infra.database.database.MasterRoomDatabase;

import java.util.List;

public class MasterContentProvider extends ContentProvider {

    /**
     * Open helper for the master database, set in onCreate and used for every session.
     */
    private SupportSQLiteOpenHelper database = null;

    /**
     * 受け取ったUriからテーブル名を取り出す.
     *
     * @param uri Uri.
     * @return テーブル名.
     */
    private String getTableName(final Uri uri) {
        // A null URI or an empty path gives null, which callers treat as an error. Only the first
        // segment is used, so /T/7 resolves to T.
        if (uri == null) {
            return null;
        }
        List<String> paths = uri.getPathSegments();
        if (paths == null || paths.isEmpty()) {
            // テーブル指定なし
            return null;
        }
        return paths.get(0);
    }

    @Override
    public void attachInfo(final Context context, final ProviderInfo info) {
        // super.attachInfo calls onCreate first, so the helper is ready before
        // ContentProviderAccessor is initialised with the authority.
        super.attachInfo(context, info);
        ContentProviderAccessor.init(context, info.authority);

    }

    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] values) {
        final SupportSQLiteDatabase session = database.getWritableDatabase();
        // Counts the rows actually inserted, not the rows offered.
        int insertedTotalCount = 0;
        try {
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name query");
            }
            // One transaction for the whole array: either every row commits or, if any insert
            // throws, none do.
            session.beginTransaction();
            try {
                for (final ContentValues value : values) {
                    // With CONFLICT_NONE, a duplicate key throws, which stops the loop and rolls
                    // back every row written so far.
                    final long result = session.insert(tableName, SQLiteDatabase.CONFLICT_NONE, value);
                    // insert returns the new row id, which is positive for an inserted row; any
                    // other result is not counted.
                    if (result > 0) {
                        insertedTotalCount++;
                    }
                }
                session.setTransactionSuccessful();
                // The count, not an id, is appended for the notification; for example, 5 values
                // all inserted notify the URI with /5 appended. An empty array inserts nothing and
                // notifies with /0.
                final Uri insertedUri = ContentUris.withAppendedId(uri, insertedTotalCount);
                getContext().getContentResolver().notifyChange(insertedUri, null);
            } finally {
                session.endTransaction();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // Any count reached before the failure is dropped, because the rollback undid those
            // rows, and the caller sees 0.
            insertedTotalCount = 0;
        }
        return insertedTotalCount;
    }


    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        SupportSQLiteDatabase session = database.getWritableDatabase();
        // Returns -1 for a URI without a table or a database error; a null selection deletes every
        // row of the table.
        int count = -1;
        try {
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name query");
            }
            session.beginTransaction();
            try {
                count = session.delete(tableName, selection, selectionArgs);
                session.setTransactionSuccessful();
            } finally {
                session.endTransaction();
            }
        } catch (SQLiteException e) {// database error
            count = -1;
        }
        return count;
    }

    @Override
    public String getType(final Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        final SupportSQLiteDatabase session = database.getWritableDatabase();
        try {
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name query");
            }
            session.beginTransaction();
            try {
                // The new row id, appended to the caller's URI, is both returned and used for the
                // notification.
                long insertedId = session.insert(tableName, SQLiteDatabase.CONFLICT_NONE, values);
                session.setTransactionSuccessful();
                final Uri insertedUri = ContentUris.withAppendedId(uri, insertedId);
                getContext().getContentResolver().notifyChange(insertedUri, null);
                return insertedUri;
            } finally {
                session.endTransaction();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        database = MasterRoomDatabase.getMasterDatabase(getContext()).getOpenHelper();
        return false;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
                        final String sortOrder) {
        SupportSQLiteDatabase session = database.getReadableDatabase();
        try {
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name query");
            }
            // Projection, selection, arguments and sort order pass through unchanged.
            SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder(tableName).columns(projection).selection(selection, selectionArgs).orderBy(sortOrder).create();
            return session.query(query);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // Null for a URI without a table or after a caught SQLiteException.
        return null;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        SupportSQLiteDatabase session = database.getWritableDatabase();
        try {
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name query");
            }
            session.beginTransaction();

            try {
                // With CONFLICT_NONE, a constraint failure throws, the finally rolls the update
                // back, and the method returns -1.
                int i = session.update(tableName, SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
                session.setTransactionSuccessful();
                return i;
            } finally {
                session.endTransaction();
            }
        } catch (SQLiteException e) {// database error
        }
        return -1;
    }
}
