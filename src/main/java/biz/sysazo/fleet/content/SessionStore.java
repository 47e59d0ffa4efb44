package biz.sysazo.fleet.content;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import biz.sysazo.fleet.value.WorkerValue;

/**
 * セッションのコンテンツプロバイダー.
 */
public class SessionStore {
    private static SessionStore instance;

    /**
     * 空のストア.
     * インスタンスの初期化前などで呼ばれた時に返されるダミーのストア.
     */
    private static SessionStore empty = new SessionStore() {
        @Override public int logoutAll() { return 0; }

        @Override public boolean insertSession(WorkerValue session) { return false; }

        @Override public WorkerValue getSession() { return null; }

        @Override public void registerObserver(ContentObserver observer) {}

        @Override public void unregisterObserver(ContentObserver observer) {}

        @Override public boolean setTel(String tel, String companyId, String userId) { return false; }

        @Override public boolean setWorkTime(int worktime, String companyId, String userId) { return false; }

        @Override public boolean setWorkStatus(String status, String companyId, String userId) { return false; }
    };

    private final Context context;
    private final Uri uri;

    private SessionStore() {
        this.context = null;
        this.uri = null;
    }

    private SessionStore(final Context context, final String authority) {
        this.context = context;
        this.uri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority)
                .build();
    }

    /**
     * 初期化.
     * @param context コンテキスト
     */
    static void init(final Context context, final String authority) {
        if (instance == null) {
            instance = new SessionStore(context, authority);
        }
    }

    /**
     * インスタンスを取得.
     * @return SessionStore
     */
    public static SessionStore getInstance() {
        return instance != null ? instance : empty;
    }

    /**
     * 全ユーザーをログアウト.
     * @return ログアウトした数
     */
    public int logoutAll() {
        final ContentResolver resolver = context.getContentResolver();
        final ContentValues values = new ContentValues();
        // Login state is compared as text, so the selection argument must also be the string
        // "true", not a boolean.
        values.put("_login", Boolean.FALSE.toString());
        final int count = resolver.update(uri, values, "_login=?", new String[] {Boolean.TRUE.toString()});
        // Observers hear nothing when no session was logged in, since the count is then zero.
        if (count > 0) {
            resolver.notifyChange(uri, null);
        }
        return count;
    }

    /**
     * セッションを挿入.
     * @param value 挿入するセッション
     * @return 挿入に成功したらtrue
     */
    public boolean insertSession(final WorkerValue value) {
        if (value == null) {
            return false;
        }
        // Unlike the update methods, a successful insert here sends no change notification.
        final Uri inserted = context.getContentResolver().insert(uri, value.toContentValues());
        return inserted != null;
    }

    /**
     * ログイン中のセッションを取得.
     * @return ログイン中のセッション、ログインしていなければnull
     */
    public WorkerValue getSession() {
        // A null projection requests every column, so the WorkerValueCursor wrapper receives the
        // full row.
        final Cursor cursor = context.getContentResolver().query(
                uri,
                null,
                "_login=?",
                new String[] {Boolean.TRUE.toString()},
                null);
        if (cursor == null) {
            return null;
        }

        final WorkerValue.WorkerValueCursor c = new WorkerValue.WorkerValueCursor(cursor);
        try {
            // With no logged-in row the result is null; the wrapper is closed in the finally block
            // in both cases.
            return c.getCount() > 0 ? c.peek() : null;
        } finally {
            c.close();
        }
    }

    /**
     * セッション更新を監視するオブザーバーを登録する.
     * @param observer 登録するオブザーバー
     */
    public void registerObserver(final ContentObserver observer) {
        if (observer == null) {
            return;
        }
        // Passing true also delivers changes on uris below the base uri to this observer.
        context.getContentResolver().registerContentObserver(uri, true, observer);
    }

    /**
     * セッション更新の監視を解除する.
     * @param observer 登録を解除するオブザーバー
     */
    public void unregisterObserver(final ContentObserver observer) {
        if (observer == null) {
            return;
        }
        context.getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * 電話番号を更新する.
     * nullが渡された場合は空文字で更新する。
     * @param tel 更新する電話番号
     * @param cid 対象ユーザーのcid
     * @param uid 対象ユーザーのuid
     * @return Tel更新に成功したらtrue
     */
    public boolean setTel(final String tel, final String cid, final String uid) {
        // Both keys are required; a null or empty cid or uid returns false without querying the
        // provider.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(uid)) {
            return false;
        }

        final ContentResolver resolver = context.getContentResolver();
        final ContentValues values = new ContentValues();
        // A null tel is stored as an empty string, clearing the number instead of writing null.
        values.put("_tel", tel != null ? tel : "");
        final int count = resolver.update(uri, values,
                "_cid=? AND _uid=?",
                new String[] {cid, uid});
        // True means at least one row matched both _cid and _uid; zero matches returns false and
        // sends no notification.
        if (count > 0) {
            resolver.notifyChange(uri, null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * ワークステータスを更新する.
     * @param status 更新するワークステータス
     * @param cid 対象ユーザーのcid
     * @param uid 対象ユーザーのuid
     * @return ステータス更新に成功したらtrue
     */
    public boolean setWorkStatus(final String status, final String cid, final String uid) {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(uid)) {
            return false;
        }

        final ContentResolver resolver = context.getContentResolver();
        final ContentValues values = new ContentValues();
        // A null status is stored as "0".
        values.put("_wstatus", status != null ? status : "0");
        final int count = resolver.update(uri, values,
                "_cid=? AND _uid=?",
                new String[] {cid, uid});
        if (count > 0) {
            resolver.notifyChange(uri, null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 勤務時間を更新する.
     * @param worktime 更新する勤務時間
     * @param cid 対象ユーザーのcid
     * @param uid 対象ユーザーのuid
     * @return ステータス更新に成功したらtrue
     */
    public boolean setWorkTime(final int worktime, final String cid, final String uid) {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(uid)) {
            return false;
        }

        final ContentResolver resolver = context.getContentResolver();
        final ContentValues values = new ContentValues();
        // The value is stored as an int as given, with no range check.
        values.put("_wtime", worktime);
        final int count = resolver.update(uri, values,
                "_cid=? AND _uid=?",
                new String[] {cid, uid});
        if (count > 0) {
            resolver.notifyChange(uri, null);
            return true;
        } else {
            return false;
        }
    }
}
