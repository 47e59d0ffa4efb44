/*
 * Serves the location_history_t table of the location Room database and acts only on URIs that are
 * exactly this provider's authority with no path. Any other URI leaves the table untouched: delete
 * returns 0, and insert and query return null. Insert and delete commit in a transaction and
 * notify observers. update and getType throw UnsupportedOperationException.
 */
package biz.sysazo.fleet.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import biz.sysazo.fleet.infra.database.database.LocationRoomDatabase;

public class LocationContentProvider extends ContentProvider {

    /**
     * Match code for the bare authority URI, registered in attachInfo.
     */
    private static final int CODE_TRIP_HISTORY = 1;

    /**
     * Built with NO_MATCH as the root code, so any URI that was not registered returns that value
     * and is ignored.
     */
    private final UriMatcher uriMatcher;

    private SupportSQLiteOpenHelper database = null;

    public LocationContentProvider() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // A null path registers the authority alone, so a URI with any path segment, such as an
        // appended id, does not match.
        uriMatcher.addURI(info.authority, null, CODE_TRIP_HISTORY);

        // Runs after super.attachInfo, which has already called onCreate and set the database
        // helper.
        LocationStore.init(context, info.authority);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        SupportSQLiteDatabase session = database.getWritableDatabase();
        // Starts at 0 so an unmatched URI reports no rows deleted; -1 marks a caught
        // SQLiteException.
        int count = 0;
        if (uriMatcher.match(uri) == CODE_TRIP_HISTORY) {
            try {
                session.beginTransaction();
                try {
                    count = session.delete("location_history_t", selection, selectionArgs);
                    session.setTransactionSuccessful();
                    // The appended number is the count of deleted rows, not a row id; for example,
                    // deleting 3 rows notifies the URI with /3 appended.
                    final Uri deletedUri = ContentUris.withAppendedId(uri, count);
                    getContext().getContentResolver().notifyChange(deletedUri, null);
                } finally {
                    session.endTransaction();
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
                count = -1;
            }
        }
        return count;
    }

    @Override
    public String getType(final Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        SupportSQLiteDatabase session = database.getWritableDatabase();
        Uri insertedUri = null;
        if (uriMatcher.match(uri) == CODE_TRIP_HISTORY) {
            try {
                session.beginTransaction();
                try {
                    // CONFLICT_REPLACE lets a row with a clashing unique key replace the existing
                    // one.
                    long insertedId = session.insert("location_history_t", SQLiteDatabase.CONFLICT_REPLACE, values);
                    session.setTransactionSuccessful();
                    insertedUri = ContentUris.withAppendedId(uri, insertedId);
                    getContext().getContentResolver().notifyChange(insertedUri, null);
                } finally {
                    session.endTransaction();
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
        return insertedUri;
    }

    @Override
    public boolean onCreate() {
        database = LocationRoomDatabase.getDatabase(getContext()).getOpenHelper();
        return false;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
                        final String sortOrder) {
        SupportSQLiteDatabase session = database.getReadableDatabase();
        if (uriMatcher.match(uri) == CODE_TRIP_HISTORY) {
            // Columns, selection, arguments and sort order pass straight through to the table.
            SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder("location_history_t").columns(projection).selection(selection, selectionArgs).orderBy(sortOrder)
                    .create();
            try {
                return session.query(query);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
        // Reached for an unmatched URI or after a caught SQLiteException, so callers must handle a
        // null cursor.
        return null;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
