/*
 * Exposes the single table account_info_t of the account Room database through the ContentProvider
 * interface. The URI does not choose the table: every operation runs on that one table. Only
 * insert uses the URI, to build the URI it returns and notifies. Delete, insert and update run in
 * a transaction and report a caught SQLException through their return value instead of throwing
 * it.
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
import android.net.Uri;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import biz.sysazo.fleet.infra.database.database.AccountRoomDatabase;

/**
 * アカウント情報のContentProvider
 */
public class AccountContentProvider extends ContentProvider {

    /**
     * Open helper set in onCreate; each operation opens its session from it.
     */
    private SupportSQLiteOpenHelper database = null;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // super.attachInfo runs onCreate, so the database helper exists before SessionStore is
        // initialised with this provider's authority.
        super.attachInfo(context, info);

        SessionStore.init(context, info.authority);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        SupportSQLiteDatabase session = database.getWritableDatabase();
        // Stays -1 if the delete throws, so callers can tell a failure from zero matched rows. A
        // null selection deletes every row.
        int count = -1;
        try {
            session.beginTransaction();
            try {
                count = session.delete("account_info_t", selection, selectionArgs);
                session.setTransactionSuccessful();
            } finally {
                session.endTransaction();
            }
        } catch (SQLException e) {// database error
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
            session.beginTransaction();
            try {
                // CONFLICT_REPLACE removes any row that clashes on a unique key and inserts the
                // new one, so inserting the same account again overwrites it.
                long insertedId = session.insert("account_info_t", SQLiteDatabase.CONFLICT_REPLACE, values);
                session.setTransactionSuccessful();
                final Uri insertedUri = ContentUris.withAppendedId(uri, insertedId);
                // Observers are notified with the new row id appended to the caller's URI; delete
                // and update send no notification.
                getContext().getContentResolver().notifyChange(insertedUri, null);
                return insertedUri;
            } finally {
                session.endTransaction();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        database = AccountRoomDatabase.getDatabase(getContext()).getOpenHelper();
        return false;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
                        final String sortOrder) {
        SupportSQLiteDatabase session = database.getReadableDatabase();
        try {
            // Projection, selection, arguments and sort order pass straight through; a null
            // projection returns all columns.
            SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder("account_info_t").columns(projection).selection(selection, selectionArgs).orderBy(sortOrder).create();
            return session.query(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        SupportSQLiteDatabase session = database.getWritableDatabase();
        try {
            session.beginTransaction();
            try {
                // With CONFLICT_NONE, a constraint violation throws a SQLException, which the
                // catch below turns into -1.
                int i = session.update("account_info_t", SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
                session.setTransactionSuccessful();
                return i;
            } finally {
                // If setTransactionSuccessful was not reached, ending the transaction here rolls
                // the update back.
                session.endTransaction();
            }
        } catch (SQLException e) {// database error
        }
        return -1;
    }

}
