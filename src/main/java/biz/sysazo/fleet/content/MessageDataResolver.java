/*
 * Gives the app one shared access point to the message table. Reads go out as CursorLoaders or
 * ContentResolver queries against a content URI built from the given authority. Writes go through
 * the ContentResolver and send change notifications. Row counting and existence checks instead
 * query the Room database's readable SQLite handle directly. initialize must run before
 * getInstance returns the working object; until then getInstance returns a no-op instance whose
 * methods answer null, 0, false or an empty string.
 */
package biz.sysazo.fleet.content;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import biz.sysazo.fleet.infra.database.database.MessageRoomDatabase;
import biz.sysazo.fleet.value.MessageDetailValue;
import biz.sysazo.fleet.value.MessageListValue;
import biz.sysazo.fleet.value.MessageValue;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

/**
 * 通信内容のContentResolver。
 */
public class MessageDataResolver {

    /**
     * Columns for list rows from queryAll; these carry _fmsg rather than the _msg column used by
     * the detail projection.
     */
    private static final String[] LIST_PROJECTION = {
            "_id",
            "_sid",
            "_sname",
            "_fmsg",
            "_sdate",
            "_sread",
            "_sreturn"
    };

    /**
     * Columns for the single row loaded by queryById: the message fields plus every _v and _c
     * column.
     */
    private static final String[] DETAIL_PROJECTION = {
            "_id",
            "_sid",
            "_sname",
            "_msg",
            "_sdate",
            "_sread",
            "_sreturn",
            "_vid",
            "_vcode",
            "_vname",
            "_vnamekana",
            "_vcustomerid",
            "_vaddr",
            "_vzip",
            "_vtel",
            "_vlat",
            "_vlon",
            "_vaddresscode",
            "_vspecial",
            "_vpname",
            "_vpnamekana",
            "_vplat",
            "_vplon",
            "_vdsflg",
            "_vtrflg",
            "_vuptime",
            "_vdefinitiveflg",
            "_ccode",
            "_cname",
            "_cnamekana"
    };

    /**
     * The static field keeps a Context, hence the lint suppression; initialize sets it once and
     * nothing clears it.
     */
    @SuppressLint("StaticFieldLeak")
    private static MessageDataResolver INSTANCE = null;
    /**
     * Returned by getInstance until initialize has run. Each public method is overridden so that
     * the null context and database are never touched and callers get neutral results instead of a
     * NullPointerException.
     */
    private static final MessageDataResolver NULL_INSTANCE = new MessageDataResolver() {
        @Override
        public androidx.loader.content.CursorLoader queryById(String id) {
            return null;
        }

        @Override
        public androidx.loader.content.CursorLoader queryAll() {
            return null;
        }

        @Override
        public int deleteAll() {
            return 0;
        }

        @Override
        public int trimOldest(long keepCount) {
            return 0;
        }

        @Override
        public Uri buildItemUri(String id) {
            return null;
        }

        @Override
        public Uri getUri() {
            return null;
        }

        @Override
        public int insertAll(MessageListValue... messages) {
            return 0;
        }

        @Override
        public String getLatestId() {
            return "";
        }

        @Override
        public String getSenderName(String id) {
            return "";
        }

        @Override
        public boolean hasMessage(String sid) {
            return false;
        }

        @Override
        public boolean updateMessage(MessageDetailValue messageDetail) {
            return false;
        }

        @Override
        public boolean updateReadStatus(String sid, MessageValue.ReadingState readingState, String returnMessage) {
            return false;
        }
    };

    private final Context context;
    private final Uri baseUri;
    private final MessageRoomDatabase database;

    /**
     * Used only for NULL_INSTANCE. countMessages is not overridden, but it is private and only
     * reached through trimOldest, which is.
     */
    private MessageDataResolver() {
        this.context = null;
        this.baseUri = null;
        this.database = null;
    }

    private MessageDataResolver(Context context, String authority) {
        this.context = context;
        this.baseUri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority)
                .build();
        database = MessageRoomDatabase.getDatabase(context);
    }

    /**
     * Counts every row by selecting the whole table and reading getCount; moveToFirst does not
     * change the count. The try-with-resources block closes the cursor.
     */
    private long countMessages() {
        final Cursor cursor = database.getOpenHelper().getReadableDatabase().query(SupportSQLiteQueryBuilder.builder("message_data_t").create());
        long numOfMessages;
        try (cursor) {
            cursor.moveToFirst();
            numOfMessages = cursor.getCount();
        }
        return numOfMessages;
    }

    /**
     * Only the first call takes effect; later calls with another context or authority are ignored.
     */
    static void initialize(Context context, String authority) {
        if (INSTANCE == null) {
            INSTANCE = new MessageDataResolver(context, authority);
        }
    }

    public static MessageDataResolver getInstance() {
        return INSTANCE != null ? INSTANCE : NULL_INSTANCE;
    }

    /**
     * A null or empty id gives null instead of a loader, so callers must check the result.
     */
    public androidx.loader.content.CursorLoader queryById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return new androidx.loader.content.CursorLoader(context, baseUri,
                DETAIL_PROJECTION,
                "_id=?",
                new String[]{id},
                null);
    }

    /**
     * Descending _id puts the highest ids first.
     */
    public androidx.loader.content.CursorLoader queryAll() {
        return new androidx.loader.content.CursorLoader(context, baseUri,
                LIST_PROJECTION,
                null,
                null,
                "_id DESC");
    }

    /**
     * Returns the row count reported by the ContentResolver and sends no change notification of
     * its own.
     */
    public int deleteAll() {
        return context.getContentResolver().delete(baseUri, null, null);
    }

    /**
     * Deletes the oldest messages so that at most {@code keepCount} remain.
     */
    public int trimOldest(long keepCount) {
        // A negative keepCount deletes nothing, while zero removes every row.
        if (keepCount < 0) {
            return 0;
        }

        // For example, 120 stored rows with keepCount 100 gives numDelete 20; 80 rows gives -20,
        // and nothing is deleted.
        long numDelete = countMessages() - keepCount;
        if (numDelete <= 0) {
            return 0;
        }

        // Plain %s takes arguments in order while %1$s always reuses "_id", so with numDelete 20
        // this reads "_id IN (SELECT _id FROM message_data_t ORDER BY _id ASC LIMIT 20)", which
        // selects the lowest ids.
        String where = String.format("%s IN (SELECT %1$s FROM %s ORDER BY %1$s ASC LIMIT %d)",
                "_id", "message_data_t", numDelete);

        return context.getContentResolver().delete(baseUri, where, null);
    }

    public Uri buildItemUri(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return baseUri.buildUpon().appendPath(id).build();
    }

    public Uri getUri() {
        return baseUri;
    }

    /**
     * Each value is turned into ContentValues through toContentValues and the batch is sent as one
     * bulkInsert. Listeners on the base URI are told only when at least one row was inserted. A
     * null or empty array returns 0.
     */
    public int insertAll(MessageListValue... messages) {
        if (messages != null && messages.length > 0) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues[] contentValues = new ContentValues[messages.length];
            for (int i = 0; i < contentValues.length; i++) {
                contentValues[i] = messages[i].toContentValues();
            }
            int result = resolver.bulkInsert(baseUri, contentValues);
            if (result > 0) {
                resolver.notifyChange(getUri(), null);
            }
            return result;
        }
        return 0;
    }

    /**
     * The subquery picks the row with the largest _id. An empty table or a null cursor leaves the
     * result as "".
     */
    public String getLatestId() {
        Cursor cursor = context.getContentResolver().query(
                baseUri,
                new String[]{"_id"},
                "_id=(SELECT MAX(_id) FROM message_data_t)",
                null, null);
        String id = "";
        try {
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                id = cursor.getString(0);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * The sid argument is matched against _id, not a separate sender column. A missing row or a
     * null sender name both give "".
     */
    public String getSenderName(String sid) {
        if (TextUtils.isEmpty(sid)) {
            return "";
        }
        Cursor cursor = context.getContentResolver().query(
                baseUri,
                new String[]{"_sname"},
                "_id=?",
                new String[]{sid},
                null);
        String result = "";
        try {
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                String senderName = cursor.getString(0);
                result = senderName != null ? senderName : "";
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Queries the Room database directly, not through the ContentResolver; any matching row counts
     * as present.
     */
    public boolean hasMessage(String sid) {
        if (TextUtils.isEmpty(sid)) {
            return false;
        }
        boolean hasMessage;
        final Cursor cursor = database.getOpenHelper().getReadableDatabase().query(
                SupportSQLiteQueryBuilder.builder("message_data_t")
                        .selection(BaseColumns._ID + "=?", new String[]{sid})
                        .create());
        try (cursor) {
            cursor.moveToFirst();
            hasMessage = cursor.getCount() > 0;
        }
        return hasMessage;
    }

    /**
     * The id only serves as the WHERE argument. _id is removed from the values so the update does
     * not write the key column. The notification goes to the item URI, not the base URI.
     */
    public boolean updateMessage(MessageDetailValue messageDetail) {
        if (messageDetail == null) {
            return false;
        }
        final String id = messageDetail.getMessageId();
        if (id.isEmpty()) {
            return false;
        }
        final ContentResolver cr = context.getContentResolver();
        ContentValues values = messageDetail.toContentValues();
        values.remove(BaseColumns._ID);
        final boolean changed = 0 < cr.update(baseUri, values, BaseColumns._ID + "=?", new String[]{id});
        if (changed) {
            cr.notifyChange(buildItemUri(id), null);
        }
        return changed;
    }

    /**
     * All three arguments are required, so an empty return message rejects the call. The reading
     * and return codes come from the ReadingState, and returnMsg is stored in _rmsg. Only the item
     * URI is notified, and only when a row changed.
     */
    public boolean updateReadStatus(String sid,
                                    MessageValue.ReadingState readState,
                                    String returnMsg) {
        if (TextUtils.isEmpty(sid) || readState == null || TextUtils.isEmpty(returnMsg)) {
            return false;
        }

        final ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("_sread", readState.getReadingCode());
        values.put("_sreturn", readState.getReturnCode());
        values.put("_rmsg", returnMsg);
        final boolean changed = 0 < cr.update(baseUri, values, BaseColumns._ID + "=?", new String[]{sid});
        if (changed) {
            cr.notifyChange(buildItemUri(sid), null);
        }
        return changed;
    }

}
