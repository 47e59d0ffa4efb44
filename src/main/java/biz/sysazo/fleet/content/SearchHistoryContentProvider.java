/*
 * Serves the search_history_t table of the search history Room database to ContentResolver
 * callers. It accepts only URIs made of the provider's authority with no path. attachInfo
 * registers that single pattern in the matcher and runs onCreate through the super call, which
 * stores the open helper. insert and delete notify the resolver's observers after a successful
 * write, and query honours an optional limit query parameter. Unmatched URIs yield null or 0
 * rather than an exception.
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

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import biz.sysazo.fleet.infra.database.database.SearchHistoryRoomDatabase;

/**
 * 検索履歴のコンテンツプロバイダ
 */
public class SearchHistoryContentProvider extends ContentProvider {
    /**
     * 検索履歴DBのオープンヘルパー
     */
    private SupportSQLiteOpenHelper searchHistoryDao;

    /**
     * Knows only code 1, registered in attachInfo; any other URI gives NO_MATCH and is refused by
     * each method.
     */
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // A null path registers the bare authority, so a URI with any path segment does not match.
        // Query parameters such as limit do not affect matching.
        uriMatcher.addURI(info.authority, null, 1);
        // super.attachInfo has already run onCreate, so searchHistoryDao is set before
        // ActionLogStore.init receives the context and the manifest authority.
        ActionLogStore.init(context, info.authority);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        SupportSQLiteDatabase session = searchHistoryDao.getWritableDatabase();
        int count;
        if (uriMatcher.match(uri) == 1) {
            try {
                session.beginTransaction();
                try {
                    count = session.delete("search_history_t", selection, selectionArgs);
                    session.setTransactionSuccessful();
                    // The deleted row count, not a row id, is appended to the notification URI;
                    // three removed rows give a last segment of "3".
                    Uri url = ContentUris.withAppendedId(uri, count);
                    getContext().getContentResolver().notifyChange(url, null);
                } finally {
                    session.endTransaction();
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
                // -1 marks a database failure with the delete rolled back.
                count = -1;
            }
        } else {
            // 0 for a URI that does not match, with the database left untouched.
            count = 0;
        }

        return count;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        SupportSQLiteDatabase session = searchHistoryDao.getWritableDatabase();
        Uri resultUri = null;
        if (uriMatcher.match(uri) == 1) {
            try {
                session.beginTransaction();
                try {
                    // CONFLICT_REPLACE makes an insert that clashes on a unique or primary key
                    // replace the existing row instead of failing.
                    long id = session.insert("search_history_t", SQLiteDatabase.CONFLICT_REPLACE, values);
                    session.setTransactionSuccessful();
                    resultUri = ContentUris.withAppendedId(uri, id);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                } finally {
                    session.endTransaction();
                }
            } catch (SQLiteException e) {
                // resultUri stays null here, as it does for an unmatched URI.
                e.printStackTrace();
            }
        }
        return resultUri;
    }

    @Override
    public boolean onCreate() {
        searchHistoryDao = SearchHistoryRoomDatabase.getDatabase(getContext()).getOpenHelper();
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        SupportSQLiteDatabase session = searchHistoryDao.getReadableDatabase();
        if (uriMatcher.match(uri) == 1) {
            try {
                // A missing limit becomes an empty string, which adds no LIMIT clause; limit=10
                // caps the cursor at ten rows.
                String queryLimit = uri.getQueryParameter("limit");
                SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder("search_history_t")
                        .columns(projection).selection(selection, selectionArgs)
                        .orderBy(sortOrder).limit(queryLimit == null ? "" : queryLimit).create();
                cursor = session.query(query);
            } catch (SQLiteException e) {
                // The cursor stays null on failure or for an unmatched URI, so callers must check
                // it.
                e.printStackTrace();
            }
        }
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
