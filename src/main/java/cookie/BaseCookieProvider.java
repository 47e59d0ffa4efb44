/*
 * The subclass picks the authority, and the provider keeps one SQLite table of url and cookie text
 * in a database file named after it; authority x gives x.db. Query, update and delete pass the
 * caller's selection straight to that table and ignore the uri. Insert replaces any row that
 * already has the same url.
 */
package cookie;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Shares cookies through a content provider under the authority the subclass names: one table,
 * "cookie", of a url and its cookie text, kept in a database named after the authority.
 */
public abstract class BaseCookieProvider extends ContentProvider {

    private static final String TABLE = "cookie";

    private final String authority;

    private SQLiteOpenHelper helper;

    protected BaseCookieProvider(String authority) {
        this.authority = authority;
    }

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens the file only on the first getReadableDatabase or
        // getWritableDatabase call, so the table is created at the first query or write, not here.
        helper = new SQLiteOpenHelper(getContext(), authority + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The UNIQUE constraint on url is what lets the replacing insert below swap an old
                // row for a new one.
                db.execSQL("CREATE TABLE " + TABLE
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE, cookie TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // For authority x this gives vnd.android.cursor.dir/x.cookie.
        return "vnd.android.cursor.dir/" + authority + "." + TABLE;
    }

    /**
     * A url already stored gets the new cookie in place of the old one.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // With CONFLICT_REPLACE, SQLite deletes the clashing row and inserts a new one, so a
        // replaced url gets a fresh _id. An error returns -1, which becomes null.
        long id = helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }
}
