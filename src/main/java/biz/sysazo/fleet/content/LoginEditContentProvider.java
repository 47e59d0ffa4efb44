/*
 * Gives access to the login-edit Room database, choosing the table for each call from the first
 * path segment of the URI. getTableName does that lookup. delete, insert, query and update each
 * reject a URI without a table by throwing SQLiteException into their own catch, so a bad URI ends
 * in the usual failure value. Writes run in transactions, and only insert notifies observers.
 */
package biz.sysazo.fleet.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import biz.sysazo.fleet.infra.database.database.LoginEditRoomDatabase;

import java.util.List;

public class LoginEditContentProvider extends ContentProvider {

    /**
     * Open helper for every session; it is set in onCreate.
     */
    private SupportSQLiteOpenHelper database = null;

    /**
     * 受け取ったUriからテーブル名を取り出す.
     *
     * @param uri Uri.
     * @return テーブル名.
     */
    private String getTableName(final Uri uri) {
        // Returns null for a null URI or a URI with no path. Only the first segment is used, so a
        // path of /T/7 resolves to T and the 7 is ignored.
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
    public void attachInfo(Context context, ProviderInfo info) {
        // super.attachInfo runs onCreate, so the helper exists before RecentIdStore is initialised
        // with the authority.
        super.attachInfo(context, info);
        RecentIdStore.init(context, info.authority);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        SupportSQLiteDatabase session = database.getWritableDatabase();
        int count = -1;
        try {
            // Selection and arguments alone decide which rows go; a trailing id in the path does
            // not become a row condition.
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                // Thrown inside the try, so the catch below turns a URI without a table into -1,
                // like any database error.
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
                // With CONFLICT_NONE, a duplicate key is not replaced; the resulting
                // SQLiteException is caught and the method returns null.
                long insertedId = session.insert(tableName, SQLiteDatabase.CONFLICT_NONE, values);
                session.setTransactionSuccessful();
                // The new row id is appended to the caller's URI, both for the return value and
                // for the change notification.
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
        database = LoginEditRoomDatabase.getDatabase(getContext()).getOpenHelper();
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
            // Everything after the first path segment is ignored; projection, selection and sort
            // order pass through unchanged.
            SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder(tableName).columns(projection).selection(selection, selectionArgs).orderBy(sortOrder).create();
            return session.query(query);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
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
                // If this throws, the finally ends the transaction without success, so the update
                // is rolled back and -1 is returned.
                int i = session.update(tableName, SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
                session.setTransactionSuccessful();
                return i;
            } finally {
                session.endTransaction();
            }
        } catch (SQLiteException e) {// database error
        }
        // Also the result for a URI without a table, since that throws into the same empty catch.
        return -1;
    }

}
