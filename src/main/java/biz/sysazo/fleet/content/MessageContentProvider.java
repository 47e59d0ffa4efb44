/*
 * Gives ContentResolver callers insert, bulk insert, query, update and delete access to one table,
 * message_data_t, of the message Room database. The framework calls attachInfo, and its super call
 * runs onCreate, which stores the open helper. Every other method then takes a writable or
 * readable database from that shared helper. Each write runs in its own transaction. Caught errors
 * are printed and reported as 0, -1 or null instead of being thrown. The URI never selects the
 * table; it only serves as the base of the URI that insert returns.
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

import biz.sysazo.fleet.infra.database.database.MessageRoomDatabase;

/**
 * メッセージデータのコンテンツプロバイダ
 */
public class MessageContentProvider extends ContentProvider {

    /**
     * メッセージDBのオープンヘルパー
     */
    private SupportSQLiteOpenHelper messageDao = null;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // super.attachInfo runs onCreate, so messageDao is set before MessageDataResolver receives
        // the context and the manifest authority.
        super.attachInfo(context, info);
        MessageDataResolver.initialize(context, info.authority);
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        // The URI is not consulted; every row goes to message_data_t whatever path the caller
        // used.
        SupportSQLiteDatabase session = messageDao.getWritableDatabase();
        int count = 0;
        try {
            session.beginTransaction();
            try {
                for (ContentValues value : values) {
                    // Only positive row ids are counted. The whole batch shares one transaction,
                    // so an exception on any row rolls back the rows inserted before it.
                    if (session.insert("message_data_t", SQLiteDatabase.CONFLICT_NONE, value) > 0) {
                        count++;
                    }
                }
                session.setTransactionSuccessful();
            } finally {
                session.endTransaction();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // Reset because the rollback undid every insert. For example, with five values where
            // the fourth throws, count had reached 3, but no rows remain, so 0 is returned.
            count = 0;
        }
        return count;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        SupportSQLiteDatabase session = messageDao.getWritableDatabase();
        int count;
        try {
            session.beginTransaction();
            try {
                // A null selection deletes every row of the table.
                count = session.delete("message_data_t", selection, selectionArgs);
                session.setTransactionSuccessful();
            } finally {
                session.endTransaction();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // -1 marks a failed and rolled-back delete, distinct from 0, which means no row
            // matched.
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
        SupportSQLiteDatabase session = messageDao.getWritableDatabase();
        Uri resultUri;
        try {
            session.beginTransaction();
            try {
                long id = session.insert("message_data_t", SQLiteDatabase.CONFLICT_NONE, values);
                session.setTransactionSuccessful();
                // The new row id is appended to the caller's URI, so id 42 becomes a last path
                // segment of "42".
                resultUri = ContentUris.withAppendedId(uri, id);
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
        // The open helper of the Room database lets this provider run table operations directly
        // rather than through DAOs.
        messageDao = MessageRoomDatabase.getDatabase(getContext()).getOpenHelper();
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        SupportSQLiteDatabase session = messageDao.getReadableDatabase();
        try {
            // A null projection selects all columns; a null selection or sort order leaves that
            // clause out.
            SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder("message_data_t")
                    .columns(projection).selection(selection, selectionArgs)
                    .orderBy(sortOrder).create();
            cursor = session.query(query);
        } catch (SQLiteException e) {
            // Only SQLiteException is caught; the method then returns null, so callers must check
            // the cursor.
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SupportSQLiteDatabase session = messageDao.getWritableDatabase();
        int count;
        try {
            session.beginTransaction();
            try {
                // CONFLICT_NONE makes a constraint violation throw, which lands in the catch and
                // yields -1 with the change rolled back.
                count = session.update("message_data_t", SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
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
}
