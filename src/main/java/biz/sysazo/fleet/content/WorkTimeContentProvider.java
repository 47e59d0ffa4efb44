/*
 * Gives ContentResolver callers access to the work_time_data_t table of the work-time Room
 * database and ignores the URI path for every operation. The super call in attachInfo runs
 * onCreate, which stores the open helper used by each method. Writes run in their own transaction
 * and use CONFLICT_REPLACE for both insert and update, so key clashes overwrite rows rather than
 * fail. Only insert notifies observers. Errors are printed and returned as -1 or null.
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

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import biz.sysazo.fleet.infra.database.database.WorkTimeRoomDatabase;

/**
 * 稼働時間のコンテンツプロバイダ
 */
public class WorkTimeContentProvider extends ContentProvider {

    /**
     * 稼働時間DBのオープンヘルパー
     */
    private SupportSQLiteOpenHelper workTimeDao = null;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // super.attachInfo runs onCreate, so workTimeDao is set before WorkTimeContentAccess.init
        // receives the context and the manifest authority.
        WorkTimeContentAccess.init(context, info.authority);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        SupportSQLiteDatabase session = workTimeDao.getWritableDatabase();
        int count;
        try {
            session.beginTransaction();
            try {
                // The URI is not consulted, so any path deletes from the same table; a null
                // selection removes every row.
                count = session.delete("work_time_data_t", selection, selectionArgs);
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
        SupportSQLiteDatabase session = workTimeDao.getWritableDatabase();
        Uri resultUri;
        try {
            session.beginTransaction();
            try {
                // CONFLICT_REPLACE removes any row that clashes on a unique or primary key before
                // inserting, so saving the same key twice leaves one row.
                long id = session.insert("work_time_data_t", SQLiteDatabase.CONFLICT_REPLACE, values);
                session.setTransactionSuccessful();
                resultUri = ContentUris.withAppendedId(uri, id);
                // Observers are told of the caller's URI with the new row id appended; id 8 gives
                // a last segment of "8".
                getContext().getContentResolver().notifyChange(resultUri, null);
            } finally {
                session.endTransaction();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // null tells the caller the insert failed and was rolled back.
            resultUri = null;
        }
        return resultUri;
    }

    @Override
    public boolean onCreate() {
        workTimeDao = WorkTimeRoomDatabase.getDatabase(getContext()).getOpenHelper();
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        SupportSQLiteDatabase session = workTimeDao.getReadableDatabase();
        try {
            // A null projection selects all columns; a null selection or sort order leaves that
            // clause out.
            SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder("work_time_data_t")
                    .columns(projection).selection(selection, selectionArgs)
                    .orderBy(sortOrder).create();
            cursor = session.query(query);
        } catch (SQLiteException e) {
            // The cursor stays null on failure, so callers must check it.
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SupportSQLiteDatabase session = workTimeDao.getWritableDatabase();
        int count;
        try {
            session.beginTransaction();
            try {
                // CONFLICT_REPLACE here means an update that would break a unique key deletes the
                // clashing row instead of aborting.
                count = session.update("work_time_data_t", SQLiteDatabase.CONFLICT_REPLACE, values, selection, selectionArgs);
                session.setTransactionSuccessful();
            } finally {
                session.endTransaction();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // -1 marks a failure and rollback, distinct from 0, which means no row matched.
            count = -1;
        }
        return count;
    }
}
