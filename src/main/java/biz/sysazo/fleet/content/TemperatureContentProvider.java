/*
 * Exposes tables of the temperature Room database through the content provider interface, taking
 * the table name from the first path segment of each URI. onCreate, run by the super call in
 * attachInfo, stores the open helper that every operation uses. Each write runs in its own
 * transaction. Both single and bulk inserts notify the resolver's observers after success.
 * Failures come back as 0, -1 or null; delete and update drop the exception without printing it.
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

import biz.sysazo.fleet.infra.database.database.TemperatureRoomDatabase;

import java.util.List;

/**
 * 温度のコンテンツプロバイダ
 */
public class TemperatureContentProvider extends ContentProvider {

    /**
     * 温度DBのオープンヘルパー
     */
    private SupportSQLiteOpenHelper temperatureDao = null;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // super.attachInfo runs onCreate, so temperatureDao is set before
        // TemperatureContentAccess.init receives the context and the manifest authority.
        TemperatureContentAccess.init(context, info.authority);
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        SupportSQLiteDatabase session = temperatureDao.getWritableDatabase();
        int count = 0;
        try {
            String tableName = getTableName(uri);
            // An empty or missing first path segment becomes a caught exception, so the method
            // returns 0 without starting a transaction.
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name query");
            }

            session.beginTransaction();
            try {
                for (ContentValues value : values) {
                    // Every row uses CONFLICT_NONE, so a key clash throws, rolls the whole batch
                    // back and returns 0. Only positive row ids add to count.
                    if (session.insert(tableName, SQLiteDatabase.CONFLICT_NONE, value) > 0) {
                        count++;
                    }
                }
                session.setTransactionSuccessful();
                // One notification covers the batch, with the inserted count appended to the
                // caller's URI; four rows give a last segment of "4".
                Uri resultUri = ContentUris.withAppendedId(uri, count);
                getContext().getContentResolver().notifyChange(resultUri, null);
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
        SupportSQLiteDatabase session = temperatureDao.getWritableDatabase();
        int count;
        try {
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name query");
            }

            session.beginTransaction();
            try {
                // A null selection deletes every row of the named table.
                count = session.delete(tableName, selection, selectionArgs);
                session.setTransactionSuccessful();
            } finally {
                session.endTransaction();
            }
        } catch (SQLiteException ignore) {
            // Only SQLiteException is caught here, and nothing is printed, so -1 gives the caller
            // no detail of the cause.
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
        SupportSQLiteDatabase session = temperatureDao.getWritableDatabase();
        Uri resultUri;
        try {
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name query");
            }

            session.beginTransaction();
            try {
                long id = session.insert(tableName, SQLiteDatabase.CONFLICT_NONE, values);
                session.setTransactionSuccessful();
                // Observers get the caller's URI with the new row id appended; id 15 gives a last
                // segment of "15".
                resultUri = ContentUris.withAppendedId(uri, id);
                getContext().getContentResolver().notifyChange(resultUri, null);
            } finally {
                session.endTransaction();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            // null tells the caller the insert failed or the table segment was missing.
            resultUri = null;
        }

        return resultUri;
    }

    @Override
    public boolean onCreate() {
        temperatureDao = TemperatureRoomDatabase.getDatabase(getContext()).getOpenHelper();
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SupportSQLiteDatabase session = temperatureDao.getReadableDatabase();
        Cursor cursor = null;
        try {
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name query");
            }
            // A null projection selects all columns; a null selection or sort order leaves that
            // clause out.
            SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder(tableName).columns(projection).selection(selection, selectionArgs).orderBy(sortOrder).create();
            cursor = session.query(query);
        } catch (SQLiteException e) {
            // The cursor stays null here, so callers must check it.
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SupportSQLiteDatabase session = temperatureDao.getWritableDatabase();
        try {
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                throw new SQLiteException("No table name query");
            }

            session.beginTransaction();
            try {
                // Returned from inside the try; the finally block still ends the transaction
                // before the count reaches the caller.
                int count = session.update(tableName, SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
                session.setTransactionSuccessful();
                return count;
            } finally {
                session.endTransaction();
            }
        } catch (SQLiteException ignored) {
        }
        // Reached only after a swallowed SQLiteException, such as an empty table segment or a
        // constraint failure.
        return -1;
    }

    /**
     * Uses the first path segment as the table name. It returns null for a null URI or a path with
     * no segments, which callers reject through TextUtils.isEmpty.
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
