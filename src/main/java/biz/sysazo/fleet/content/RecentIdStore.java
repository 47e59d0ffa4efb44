package biz.sysazo.fleet.content;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * 最近編集したIdのコンテンツプロバイダー.
 */
public class RecentIdStore {
    private static RecentIdStore instance;

    /**
     * 空のストア.
     * インスタンスの初期化前などで呼ばれた時に返されるダミーのストア.
     */
    private static RecentIdStore empty = new RecentIdStore() {

        @Override public ArrayList getCompanyIds() { return null; }

        @Override public ArrayList getUserIds() { return null; }

        @Override public boolean hasCompanyId(final String id) { return false; }

        @Override public boolean hasUserId(final String id) { return false; }

        @Override public void addCompanyId(final String id) {}

        @Override public void addUserId(final String id) {}

        @Override public void updateCompanyId(final String id) {}

        @Override public void updateUserId(final String id) {}
    };

    private final Context context;
    private final Uri uri;

    private RecentIdStore() {
        this.context = null;
        this.uri = null;
    }

    private RecentIdStore(final Context context, final String authority) {
        this.context = context;
        this.uri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority)
                .build();
    }

    /**
     * _time is read at build time, so inserting or updating with these values puts the id first in
     * the _time DESC order the getters use.
     */
    private ContentValues buildCompanyValues(String id) {
        final ContentValues values = new ContentValues();
        values.put("_edit", id);
        values.put("_time", System.currentTimeMillis());

        return values;
    }

    private ContentValues buildUserValues(String id) {
        final ContentValues values = new ContentValues();
        values.put("_edit", id);
        values.put("_time", System.currentTimeMillis());

        return values;
    }

    /**
     * 初期化.
     * @param context コンテキスト
     */
    static void init(final Context context, final String authority) {
        if (instance == null) {
            instance = new RecentIdStore(context, authority);
        }
    }

    private Uri buildTableUri(final String table) {
        return uri.buildUpon().appendPath(table).build();
    }

    /**
     * インスタンスを取得.
     * @return RecentIdStore
     */
    public static RecentIdStore getInstance() {
        return instance != null ? instance : empty;
    }

    /**
     * 会社IDを返す.
     * @return 会社IDのリスト
     */
    public ArrayList getCompanyIds() {
        ArrayList<String> ids = new ArrayList<>();
        final Cursor cursor = context.getContentResolver().query(
                buildTableUri("company_id_t"),
                new String[] { "_edit" },
                null,
                null,
                "_time DESC");

        // A null cursor gives an empty list, never null, from the real instance.
        if (cursor == null) return ids;

        try {
            // Rows are read only when the cursor reports columns; index 0 is _edit, the only
            // projected column.
            if (cursor.getColumnCount() != 0) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
            }
        } finally {
            // Closing is skipped when the cursor is already closed, and the finally block runs
            // even if reading a row throws.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return ids;
    }

    /**
     * ユーザーIDを返す.
     * @return ユーザーIDのリスト
     */
    public ArrayList getUserIds() {
        ArrayList<String> ids = new ArrayList<>();
        // Same query, ordering and empty-list rules as getCompanyIds, against user_id_t.
        final Cursor cursor = context.getContentResolver().query(
                buildTableUri("user_id_t"),
                new String[] { "_edit" },
                null,
                null,
                "_time DESC");

        if (cursor == null) return ids;

        try {
            if (cursor.getColumnCount() != 0) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
            }
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return ids;
    }

    /**
     * CompanyIdが存在するか判定.
     * @param id 登録されているか判定するID
     * @return 登録されているならtrue
     */
    public boolean hasCompanyId(final String id) {
        boolean has = false;
        // The id is passed as a bound selection argument, so it is compared as a value rather than
        // spliced into the SQL text.
        final Cursor cursor = context.getContentResolver().query(
                buildTableUri("company_id_t"),
                new String[] { "_edit" },
                "_edit = ?",
                new String[] { id },
                "_time DESC");
        if (cursor == null) return has;

        try {
            if (cursor.getColumnCount() != 0) {
                // On a fresh cursor moveToNext is true exactly when at least one row matched,
                // which is all this method needs.
                has = cursor.moveToNext();
            }
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return has;
    }

    /**
     * UserIdが存在するか判定.
     * @param id 登録されているか判定するID
     * @return 登録されているならtrue
     */
    public boolean hasUserId(final String id) {
        boolean has = false;
        // Same existence test as hasCompanyId, against user_id_t.
        final Cursor cursor = context.getContentResolver().query(
                buildTableUri("user_id_t"),
                new String[] { "_edit" },
                "_edit = ?",
                new String[] { id },
                "_time DESC");
        if (cursor == null) return has;

        try {
            if (cursor.getColumnCount() != 0) {
                has = cursor.moveToNext();
            }
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return has;
    }

    /**
     * CompanyIdを追加する.
     * 5件以上ある場合は最も古いものを削除する。
     * @param id 追加するID
     */
    public void addCompanyId(final String id) {
        // Null or empty ids are ignored, so no row or trim happens for them.
        if (id == null || id.isEmpty()) {
            return;
        }
        // The list is newest first, so its last element is the oldest id. Example: stored ids [e,
        // d, c, b, a] give size 5, so rows with _edit a are deleted and the new id inserted,
        // leaving five.
        ArrayList<String> companyIds = getCompanyIds();

        if (companyIds.size() >= 5) {
            // The delete matches by value, so every row carrying that oldest id is removed, not
            // just one.
            context.getContentResolver().delete(
                    buildTableUri("company_id_t"),
                    "_edit = ?",
                    new String[] { companyIds.get(companyIds.size() - 1) });
        }
        context.getContentResolver().insert(
                buildTableUri("company_id_t"),
                buildCompanyValues(id));
    }

    /**
     * UserIdを追加する.
     * 5件以上ある場合は最も古いものを削除する。
     * @param id 追加するID
     */
    public void addUserId(final String id) {
        if (id == null || id.isEmpty()) {
            return;
        }
        ArrayList<String> userIds = getUserIds();

        // Same five-entry trim as addCompanyId, applied to user_id_t.
        if (userIds.size() >= 5) {
            context.getContentResolver().delete(
                    buildTableUri("user_id_t"),
                    "_edit = ?",
                    new String[] { userIds.get(userIds.size() - 1) });
        }
        context.getContentResolver().insert(
                buildTableUri("user_id_t"),
                buildUserValues(id));
    }

    /**
     * CompanyIdのタイムスタンプを更新.
     * @param id 更新するID
     */
    public void updateCompanyId(final String id) {
        if (id == null || id.isEmpty()) return;
        // Matching rows get a fresh _time and the same _edit; an id that is not stored matches
        // nothing, so it is not added.
        context.getContentResolver().update(
                buildTableUri("company_id_t"),
                buildCompanyValues(id),
                "_edit = ?",
                new String[] { id });
    }

    /**
     * UserIdのタイムスタンプを更新.
     * @param id 更新するID
     */
    public void updateUserId(final String id) {
        if (id == null || id.isEmpty()) return;
        // Same timestamp refresh as updateCompanyId, applied to user_id_t.
        context.getContentResolver().update(
                buildTableUri("user_id_t"),
                buildUserValues(id),
                "_edit = ?",
                new String[] { id });
    }
}
