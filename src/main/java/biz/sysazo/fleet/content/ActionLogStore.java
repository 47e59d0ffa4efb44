/*
 * Records search history entries through a content provider at the authority given to init, and
 * reads them back newest first. getInstance returns NO_OP until init has run, and NO_OP's methods
 * return false or null without calling any provider. Inserts, queries and the delete all use the
 * same base content URI.
 */
package biz.sysazo.fleet.content;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import biz.sysazo.fleet.value.SearchHistoryValue;

public class ActionLogStore {
    private static final ActionLogStore NO_OP = new ActionLogStore(null, null) {
        @Override
        public boolean clear() {
            return false;
        }

        @Override
        public Uri insert2(SearchHistoryValue searchHistoryValue) {
            return null;
        }

        @Override
        public SearchHistoryValue.SearchHistoryCursor loadRecent(int limit) {
            return null;
        }
    };

    private static ActionLogStore instance = null;

    /**
     * Only the first call creates the instance; later calls keep it, even when they pass another
     * authority.
     */
    static void init(Context context, String authority) {
        if (instance == null) {
            instance = new ActionLogStore(context, authority);
        }
    }

    private final Context context;

    private final Uri baseUri;

    private final Object lock = new Object();

    private ActionLogStore(Context context, String authority) {
        this.context = context;
        this.baseUri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .build();
    }

    public static ActionLogStore getInstance() {
        return instance != null ? instance : NO_OP;
    }

    public boolean clear() {
        // Returns true only when the provider reports that at least one row was deleted.
        return this.context.getContentResolver().delete(this.baseUri, null, null) > 0;
    }

    public SearchHistoryValue.SearchHistoryCursor loadRecent(int limit) {
        // Queries are serialized on lock; inserts and clear do not take it.
        synchronized (this.lock) {
            final ContentResolver cr = this.context.getContentResolver();
            // A positive limit is sent as a limit query parameter on the base URI; zero or a
            // negative limit queries without one.
            final Cursor cursor = cr.query((limit > 0
                    ? this.baseUri.buildUpon().appendQueryParameter("limit", String.valueOf(limit))
                            .build() : this.baseUri), null, null, null,
                    "_time DESC");

            if (cursor == null) {
                return null;
            } else {
                final SearchHistoryValue.SearchHistoryCursor shvCursor = new SearchHistoryValue.SearchHistoryCursor(cursor);
                // Registering the base URI lets the cursor learn of changes notified on that URI.
                shvCursor.setNotificationUri(cr, this.baseUri);
                return shvCursor;
            }
        }
    }

    public Uri insert2(SearchHistoryValue searchHistory) {
        return this.context.getContentResolver().insert(this.baseUri, searchHistory.toContentValues());
    }
}
