/*
 * Reads and writes work-time records through a ContentResolver, under a content URI built from the
 * authority given to init. It uses the same once-only singleton and pre-init fallback object as
 * TemperatureContentAccess. Deleting and inserting address the base URI itself, while reading
 * addresses its work_time_data_t path.
 */
package biz.sysazo.fleet.content;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import biz.sysazo.fleet.value.WorkTimeValue;

/**
 * 勤怠情報にアクセスする
 */
public class WorkTimeContentAccess {
    private static WorkTimeContentAccess instance;
    /**
     * Returned before init. It overrides every public instance method, so none of them reads the
     * null context: deleteAll and insertWorkTime give false, and getWorkTime gives null.
     */
    private static final WorkTimeContentAccess EMPTY = new EmptyWorkTimeAccess();


    private final Context context;
    private final Uri uri;

    private WorkTimeContentAccess() {
        this.context = null;
        this.uri = null;
    }

    private WorkTimeContentAccess(Context context, String uriAuthority) {
        this.context = context;
        this.uri = new Uri.Builder().scheme("content").authority(uriAuthority).build();
    }

    static void init(Context context, String uriAuthority) {
        if (instance == null) {
            instance = new WorkTimeContentAccess(context, uriAuthority);
        }

    }


    private Uri buildTableUri(String table) {
        return uri.buildUpon().appendPath(table).build();
    }


    public static WorkTimeContentAccess getInstance() {
        if (instance == null) {
            return EMPTY;
        }

        return instance;
    }

    public boolean deleteAll() {
        ContentResolver resolver = context.getContentResolver();
        // True only when at least one row was deleted, so an already empty store also reports
        // false.
        return resolver.delete(uri, null, null) > 0;
    }

    public boolean insertWorkTime(WorkTimeValue value) {
        if (value == null) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        // A null value returns false; otherwise success means the resolver returned a row URI.
        return resolver.insert(uri, value.toContentValues()) != null;
    }

    public WorkTimeValue getWorkTime() {
        ContentResolver resolver = context.getContentResolver();
        Uri contentUri = buildTableUri("work_time_data_t");
        Cursor c = resolver.query(contentUri, null, null, null, null);
        // A null cursor returns early, so the finally block below only ever closes a real cursor.
        if (c == null) {
            return null;
        }

        WorkTimeValue.WorkTimeValueCursor workCursor = new WorkTimeValue.WorkTimeValueCursor(c);

        try {
            // An empty result gives null. Otherwise the result is whatever peek returns from the
            // wrapped cursor, read before the raw cursor is closed.
            return workCursor.getCount() == 0 ? null : workCursor.peek();
        } finally {
            c.close();
        }
    }


    private static class EmptyWorkTimeAccess extends WorkTimeContentAccess {
        @Override
        public boolean deleteAll() {
            return false;
        }

        @Override
        public boolean insertWorkTime(WorkTimeValue value) {
            return false;
        }

        @Override
        public WorkTimeValue getWorkTime() {
            return null;
        }

    }
}
