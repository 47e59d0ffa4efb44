package app.cursor;

import android.content.Context;
import android.database.CursorWrapper;

import biz.sysazo.fleet.content.ActionLogStore;
import biz.sysazo.fleet.value.SearchHistoryValue;

public class VisitCursorLoader extends androidx.loader.content.AsyncTaskLoader {

    private final androidx.loader.content.Loader.a_2 contentObserver = new androidx.loader.content.Loader.a_2();

    private SearchHistoryValue.SearchHistoryCursor cursor;
    private int visitId;
    /** コンストラクタ */
    public VisitCursorLoader(Context context, int visitId) {
        super(context);
        // A negative visitId is clamped to 0, so loadRecent is never asked for a negative id.
        this.visitId = (visitId < 0) ? 0 : visitId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void G(Object o) {
        closeCursor((SearchHistoryValue.SearchHistoryCursor) o);
    }

    /**
     * データの再発行
     */
    public void deliverCursor(SearchHistoryValue.SearchHistoryCursor cursor) {
        // When k() holds, the incoming cursor is closed instead of stored, and the held cursor is
        // left untouched.
        if (k()) {
            // ロードがリセットされた状態
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        // The previous cursor is closed only after the new one is stored and handed on. It is
        // never closed when it is the same object, which is the case when postProcess re-delivers
        // the held cursor.
        CursorWrapper oldCursor = this.cursor;
        this.cursor = cursor;

        if (l()) {
            cursor.moveToFirst();
            super.f(cursor);
        }

        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SearchHistoryValue.SearchHistoryCursor F() {
        // Every non-null cursor from the store gets the one shared observer. A null result is
        // returned as is.
        SearchHistoryValue.SearchHistoryCursor cursor = ActionLogStore.getInstance().loadRecent(this.visitId);
        if (cursor != null) {
            cursor.registerContentObserver(contentObserver);
        }
        return cursor;
    }

    /**
     * カーソルの閉じる
     */
    public void closeCursor(SearchHistoryValue.SearchHistoryCursor obj) {
        if (obj != null) {
            if (!obj.isClosed()) obj.close();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void f(Object o) {
        deliverCursor((SearchHistoryValue.SearchHistoryCursor) o);
    }

    @Override
    protected void q() {
        super.q();
        s();
        CursorWrapper cursor = this.cursor;
        if (cursor != null && !cursor.isClosed()) {
            this.cursor.close();
        }
        // Clearing the field after closing makes a later postProcess call h() rather than
        // re-deliver a closed cursor.
        this.cursor = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void r() {
        postProcess();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void s() {
        b();
    }

    // 保持中のカーソルを再配信し、必要であれば再読み込みする
    private void postProcess() {
        if (this.cursor != null) {
            deliverCursor(this.cursor);
        }
        if (y() || this.cursor == null) {
            h();
        }
    }
}
