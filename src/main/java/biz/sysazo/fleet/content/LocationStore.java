package biz.sysazo.fleet.content;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import biz.sysazo.fleet.value.LocationInfoValue;

/**
 * 位置情報のコンテンツプロバイダー.
 */
public class LocationStore {
    private static LocationStore instance;

    private static String[] PROJECTION = new String[] {
            "_lat",
            "_lon",
            "_time",
            "_acc",
            "_dir",
            "_org_dir"
    };

    /**
     * 空のストア.
     * インスタンスの初期化前などで呼ばれた時に返されるダミーのストア.
     */
    private static final LocationStore empty = new LocationStore() {
        @Override public boolean insertDefault() { return false; }

        @Override public Uri insertLocation(LocationInfoValue value) { return null; }

        @Override public LocationInfoValue getLatest() { return null; }
    };

    private final Context context;
    private final Uri uri;
    private final Object lock = new Object();

    private LocationStore() {
        this.context = null;
        this.uri = null;
    }

    private LocationStore(final Context context, final String authority) {
        this.context = context;
        this.uri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority)
                .build();
    }

    /**
     * Only the first call takes effect; later calls keep the existing instance even if they pass a
     * different context or authority.
     */
    static void init(final Context context, final String authority) {
        if (instance == null) {
            instance = new LocationStore(context, authority);
        }
    }

    public static LocationStore getInstance() {
        return instance != null ? instance : empty;
    }

    private ContentValues buildInitialValues() {
        final ContentValues values = new ContentValues();
        // _id 1 is the same row getLatest selects, so after this insert getLatest returns these
        // fixed coordinates, the current time and -1 in _acc, _dir and _org_dir.
        values.put("_id", 1);
        values.put("_lat", 35.67766759);
        values.put("_lon", 139.76807247);
        values.put("_time", System.currentTimeMillis());
        values.put("_acc", -1);
        values.put("_dir", -1);
        values.put("_org_dir", -1);
        return values;
    }

    /**
     * デフォルトの位置情報を挿入する。
     * @return 挿入に成功したらtrue
     */
    public boolean insertDefault() {
        final Uri uri = context.getContentResolver().insert(this.uri, buildInitialValues());
        return uri != null;
    }

    /**
     * 位置情報を挿入する。
     * @param location 挿入する位置情報
     * @return 挿入されたUri、挿入しなかった場合はnull
     */
    public Uri insertLocation(LocationInfoValue location) {
        // Null and invalid locations both return null before the provider is reached, so a null
        // result does not tell the caller which case occurred.
        if (location == null) {
            return null;
        }
        if (!location.isValid()) {
            return null;
        }
        return context.getContentResolver().insert(uri, location.toContentValues());
    }

    /**
     * 最新の位置情報を取得する。
     * @return 最新の位置情報
     */
    public LocationInfoValue getLatest() {
        // Concurrent getLatest calls run one at a time on this lock, and the wrapped cursor is
        // closed in the finally block even if peek throws.
        synchronized (lock) {
            final Cursor cursor = context.getContentResolver().query(
                    uri,
                    PROJECTION,
                    "_id=1",
                    null,
                    null);
            if (cursor == null) {
                return null;
            }

            LocationInfoValue.LocationCursor c = new LocationInfoValue.LocationCursor(cursor);
            try {
                // When no row with _id 1 exists yet, the count is zero and null is returned rather
                // than an exception.
                return c.getCount() != 0 ? c.peek() : null;
            } finally {
                c.close();
            }
        }
    }
}
