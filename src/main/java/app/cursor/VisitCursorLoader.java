/*
 * Loads the recent search-history cursor for one visit ID in the background and hands it to the
 * loader's client, holding at most one cursor at a time. Each new cursor gets the loader's content
 * observer, so a later data change leads to a reload. deliverCursor swaps in the new cursor and
 * closes the one it replaces, while onReset and onCanceled close cursors the client will not
 * receive.
 */
package app.cursor;

import android.content.Context;
import android.database.CursorWrapper;

import biz.sysazo.fleet.content.ActionLogStore;
import biz.sysazo.fleet.value.SearchHistoryValue;

public class VisitCursorLoader extends androidx.loader.content.AsyncTaskLoader {

    private final ForceLoadContentObserver contentObserver = new ForceLoadContentObserver();

    private SearchHistoryValue.SearchHistoryCursor cursor;
    private int visitId;
    /** コンストラクタ */
    public VisitCursorLoader(Context context, int visitId) {
        super(context);
        // Negative IDs are clamped, e.g. -5 becomes 0.
        this.visitId = (visitId < 0) ? 0 : visitId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCanceled(Object o) {
        // A load cancelled before delivery would otherwise leave its cursor open, so it is closed
        // here.
        closeCursor((SearchHistoryValue.SearchHistoryCursor) o);
    }

    /**
     * データの再発行
     */
    public void deliverCursor(SearchHistoryValue.SearchHistoryCursor cursor) {
        // When isReset() holds, the incoming cursor is closed instead of stored, and the held cursor is
        // left untouched.
        if (isReset()) {
            // ロードがリセットされた状態
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        CursorWrapper oldCursor = this.cursor;
        this.cursor = cursor;

        if (isStarted()) {
            if (cursor != null) {
                // The cursor is moved to its first row before the client sees it.
                cursor.moveToFirst();
            }
            super.deliverResult(cursor);
        }

        // The replaced cursor is closed only after the new one is delivered, and not when the same
        // cursor is delivered again by postProcess.
        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SearchHistoryValue.SearchHistoryCursor loadInBackground() {
        SearchHistoryValue.SearchHistoryCursor cursor = ActionLogStore.getInstance().loadRecent(this.visitId);
        if (cursor != null) {
            // A change notification on this cursor calls back into the loader, which reloads if
            // started or records the change for takeContentChanged.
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
    public void deliverResult(Object o) {
        deliverCursor((SearchHistoryValue.SearchHistoryCursor) o);
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        CursorWrapper cursor = this.cursor;
        if (cursor != null && !cursor.isClosed()) {
            this.cursor.close();
        }
        // Clearing the field after closing makes a later postProcess call forceLoad() rather than
        // re-deliver a closed cursor.
        this.cursor = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStartLoading() {
        postProcess();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    // 保持中のカーソルを再配信し、必要であれば再読み込みする
    private void postProcess() {
        if (this.cursor != null) {
            deliverCursor(this.cursor);
        }
        // A change flagged since the last load, or having no cursor yet, starts a fresh background
        // load after any held cursor is shown.
        if (takeContentChanged() || this.cursor == null) {
            forceLoad();
        }
    }
}
