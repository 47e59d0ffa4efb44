/*
 * Lets the user drag a row of this ListView to a new place in the backing list. A touch down on a
 * row, reported through the adapter's touch listener, copies the row into a translucent bitmap
 * that dispatchDraw paints over the list, hides the real row and records the IDs of the rows above
 * and below it. Move events shift that bitmap by the finger's travel, swap the dragged item with a
 * neighbour in the shared items list once the bitmap's top passes that neighbour's top, and scroll
 * the list while the bitmap touches its top or bottom edge. Up animates the bitmap back onto the
 * row, and cancel resets at once. setAdapter must be called with a StableArrayAdapter before any
 * drag, since it supplies items and installs the touch listener.
 */
package biz.sysazo.fleet.view.planning;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 並び替え可能なリスト
 */
public class DynamicListView<T> extends ListView {

    // 高速スクロールの速度（DP）
    private final int maxScrollSpeedDp = 100;
    // アニメーションの時間（MS）
    private final int animationDuration = 150;

    // 画面上でフリックされた最後の位置
    private int lastTouchY = -1;
    // 画面上が押された初期位置
    private int downY = -1;
    // 画面上にDrawableを表示するのに必要な座標オフセット値
    // アイテムスワップ中のアニメーションで使う
    private int hoverOffset = 0;

    // ENG: The Drawable that we're dragging on top of the ListView
    // JPN: 並び替え中に表示するドローアブル
    private BitmapDrawable hoverDrawable;
    // 並び替え中であるか
    private boolean mobileActive = false;

    // 自動スクロール中であるか
    private boolean scrolling = false;
    // 高速スクロールの速度
    private int scrollSpeed = 0;

    // 無効なID
    private final int invalidId = -1;
    // アイテムが上にずれた時に取得するID
    private long aboveItemId = invalidId;
    // アクティブなアイテムのID
    private long mobileItemId = invalidId;
    // アイテムが下にずれた時に取得するID
    private long belowItemId = invalidId;
    // 無効なポジション
    private final int invalidPosition = -1;
    // ダウンしたタッチIDを保持する
    private int activePointerId = invalidId;

    // 直近のフリック操作によるスクロール
    private boolean waitingForScroll = false;
    // 直近のフリックによるスクロール状態
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    // アイテム選択時のイベント
    private StableArrayAdapter.TouchListener touchListener = new StableArrayAdapter.TouchListener() {
        // Called by the adapter on ACTION_DOWN on a row to start a drag. While the list is
        // disabled, as it is during the drop animation, it returns true and starts nothing.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!DynamicListView.this.isEnabled()) {
                return true;
            }

            // ポインタIDを保持する
            activePointerId = event.getPointerId(0);
            // 座標オフセットを初期化する
            hoverOffset = 0;
            // ドローアブルを用意する
            final View selectedView = getChildAt(getPositionForView(v) - getFirstVisiblePosition());
            // モバイルIDをstableArrayAdapterから取得する
            final StableArrayAdapter adapter = getAbsStableArrayAdapter();
            // The position here excludes header rows, so a header gives -1 and getItemId(-1)
            // returns -1, leaving no valid mobile ID.
            mobileItemId = adapter.getItemId(getAdapterPosition(v));

            // createHoverDrawable also sets cellBounds and hoverBounds from the row's current
            // rectangle, so it must run before any move event reads them.
            hoverDrawable = createHoverDrawable(selectedView);
            // The real row is hidden so only the floating copy is seen; the hover ID set next
            // makes the adapter's getView keep it hidden when the row is rebound.
            selectedView.setVisibility(View.INVISIBLE);

            // stableArrayAdapterにアクティブアイテムのIDをセットする
            adapter.setHoverItemId(mobileItemId);
            mobileActive = true;

            updateNeighborIds(mobileItemId);

            // The value goes back through the adapter's row listener, so the down event is not
            // reported as consumed there.
            return false;
        }
    };

    // スクロール時のイベント
    private AbsListView.OnScrollListener scrollListener = new OnScrollListener() {
        // Both last values start at -1 and take the current values on the first onScroll, so that
        // first callback never looks like a change.
        private int lastFirstVisibleItem = invalidPosition;
        private int lastVisibleItemCount = invalidPosition;
        private int visibleItemCount;

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            visibleItemCount = visible;
            lastFirstVisibleItem = (lastFirstVisibleItem == invalidPosition) ? first : lastFirstVisibleItem;
            lastVisibleItemCount = (lastVisibleItemCount == invalidPosition) ? visible : lastVisibleItemCount;

            // Either handler refreshes the neighbour IDs and tries a reorder, because scrolling
            // moves rows under a stationary hover bitmap.
            handleFirstItemChange(first);
            handleRangeChange(first);

            // Saved only after both handlers ran, so they compare against the previous callback's
            // values.
            lastFirstVisibleItem = first;
            lastVisibleItemCount = visibleItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int stateNow) {
            scrollState = stateNow;
            handleScrollIdle(stateNow);
        }

        /**
         * スクロールアイドル時にスクロールを実行する
         * @param stateNow スクロールステータス
         */
        private void handleScrollIdle(int stateNow) {
            // When a scroll settles with rows on screen, auto-scrolling goes on if a drag is still
            // at an edge; otherwise a drop that animateDrop put off while the list was moving is
            // finished now.
            boolean idle = stateNow == OnScrollListener.SCROLL_STATE_IDLE;
            if (visibleItemCount > 0 && idle) {
                if (isHovering() && isScrolling()) {
                    updateScrolling();
                } else if (isWaitingForScroll()) {
                    animateDrop();
                }
            }
        }

        /**
         * 一番上のアイテムの範囲が変更した時にアイテムを並び替える
         * @param first スクロール末端
         */
        public void handleFirstItemChange(int first) {
            boolean firstChanged = (first != lastFirstVisibleItem);
            // ドラッグ中の場合
            if (firstChanged && isHovering() && mobileItemId != invalidId) {
                updateNeighborIds(mobileItemId);
                reorderIfNeeded();
            }
        }

        /**
         * アクティブなアイテムの範囲が変化した時にアイテムを並び替える
         * @param first スクロール末端
         */
        public void handleRangeChange(int first) {
            // Compares the end of the visible range: first 3 with 5 visible ends at 8, and first 4
            // with 5 visible ends at 9, so a change is seen.
            boolean rangeChanged = (first + visibleItemCount != lastFirstVisibleItem + lastVisibleItemCount);
            // ドラッグ中のアイテムが画面から消えた
            if (rangeChanged && isHovering() && mobileItemId != invalidId) {
                updateNeighborIds(mobileItemId);
                reorderIfNeeded();
            }
        }
    };

    /**
     * スクロールに更新があるか
     */
    private void updateScrolling() {
        // Needs hoverBounds, which exists only after a drag has started.
        scrolling = autoScroll(hoverBounds);
    }

    /**
     * リスト内のアイテムを並び替える
     * @param list          リスト
     * @param firstIndex    1つ目のアイテム
     * @param secondIndex   2つ目のアイテム
     */
    private void swapItems(List list, int firstIndex, int secondIndex) {
        // Swaps in place in the list taken from the adapter in setAdapter; the caller then calls
        // notifyDataSetChanged so the rows redraw.
        Object item = list.get(firstIndex);
        list.set(firstIndex, list.get(secondIndex));
        list.set(secondIndex, item);
    }

    /**
     * ドラッグキャンセル時の処理を行う
     */
    private void cancelDrag() {
        // The view is looked up before the IDs are cleared below.
        final View mobileView = getViewForId(mobileItemId);

        // Row state and the overlay are reset only if a drag was active, but the flags after this
        // block are cleared in every case.
        if (mobileActive) {
            aboveItemId = invalidId;
            mobileItemId = invalidId;
            belowItemId = invalidId;

            mobileView.setVisibility(View.VISIBLE);
            hoverDrawable = null;
            getAbsStableArrayAdapter().clearHoverItemId();
            invalidate();
        }

        mobileActive = false;
        scrolling = false;
        activePointerId = invalidId;
    }

    /**
     * アイテムをドロップした時にアニメーションを実行し、イベントでIDを初期化する
     */
    private void animateDrop() {
        final View mobileView = getViewForId(mobileItemId);
        // Runs for an active drag or a postponed drop; if the dragged row has scrolled off screen
        // its view is null and the drag is cancelled instead.
        if (mobileView != null && (mobileActive || waitingForScroll)) {
            mobileActive = false;
            waitingForScroll = false;

            scrolling = false;
            activePointerId = invalidId;

            // ENG: If the autoscroller has not completed scrolling, we need to wait for it to
            // finish in order to determine the final location of where the hover cell
            // should be animated to.
            // JPN: すでにスクロワー処理があった場合、ドラッグ終了時に実行しない
            if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
                // handleScrollIdle sees this flag when the scroll state turns idle and calls
                // animateDrop again; mobileActive is already false, so later moves no longer drag.
                waitingForScroll = true;
                return;
            }

            // ドラッグ終了時のアイテムの座標セット
            hoverBounds.offsetTo(cellBounds.left, mobileView.getTop());

            // アニメーション開始
            final ObjectAnimator hoverViewAnimator = ObjectAnimator.ofObject(hoverDrawable, "bounds", rectEvaluator, hoverBounds);
            // The animator moves the drawable's bounds to hoverBounds, the row's present slot,
            // through rectEvaluator; each frame invalidates so dispatchDraw repaints the overlay.
            hoverViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                    invalidate();
                }
            });
            hoverViewAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(final Animator animation) {
                    // Disabling the list blocks new drags, since the touch listener returns early
                    // and ACTION_DOWN no longer records downY.
                    setEnabled(false);
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    // Only when the animation ends are the IDs cleared, the row shown again and
                    // the overlay removed.
                    aboveItemId = invalidId;
                    mobileItemId = invalidId;
                    belowItemId = invalidId;

                    mobileView.setVisibility(View.VISIBLE);
                    hoverDrawable = null;
                    setEnabled(true);
                    // ドラッグ中のアイテムを非表示にしない、非選択状態にする
                    getAbsStableArrayAdapter().clearHoverItemId();
                    invalidate();
                }
            });
            hoverViewAnimator.start();
        } else {
            cancelDrag();
        }
    }

    /**
     * 上下にあるアイテムのIDをアップデートする
     * @param itemId アクティブなアイテムのID
     */
    private void updateNeighborIds(final long itemId) {
        // getPositionForId finds only visible rows, so a dragged row scrolled off screen leaves
        // both neighbour IDs invalid.
        final int position = getPositionForId(itemId);
        if (position != invalidPosition) {

            final StableArrayAdapter adapter = getAbsStableArrayAdapter();
            // At position 0 this asks for position -1 and at the last row for one past the end;
            // getItemId returns -1 for both, meaning no neighbour.
            aboveItemId = adapter.getItemId(position - 1);
            belowItemId = adapter.getItemId(position + 1);
        } else {
            // neighboring IDsは無効
            // Neighboring IDs are invalid
            belowItemId = aboveItemId = invalidId;
        }
    }

    /**
     * 直近のフリック操作によるスクロールか
     */
    private boolean isWaitingForScroll() {
        return waitingForScroll;
    }

    /**
     * アイテムがドラッグ中か
     */
    private boolean isHovering() {
        return mobileActive;
    }

    /**
     * 自動スクロール中か
     */
    private boolean isScrolling() {
        return scrolling;
    }

    /**
     * ドラッグ対象のDrawableを生成する
     * @param v View
     * @return Drawable
     */
    private BitmapDrawable createHoverDrawable(final View v) {
        // The row's rectangle at drag start becomes cellBounds, the fixed origin that every later
        // hover position is offset from.
        final int width = v.getWidth();
        final int height = v.getHeight();
        final int top = v.getTop();
        final int left = v.getLeft();
        final Bitmap hoverBitmap = createHoverBitmap(v);

        final BitmapDrawable drawable = new BitmapDrawable(getResources(), hoverBitmap);
        cellBounds = new Rect(left, top, left + width, top + height);
        hoverBounds = new Rect(cellBounds);
        drawable.setBounds(hoverBounds);

        return drawable;
    }

    /**
     * Viewをビットマップに描画する
     * @param v View
     * @return Bitmap
     */
    private Bitmap drawViewToBitmap(final View v) {
        final Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * ドラッグ中に表示するビットマップを生成する
     * @param v View
     * @return Bitmap
     */
    private Bitmap createHoverBitmap(final View v) {
        final Bitmap bitmap = drawViewToBitmap(v);
        final BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        // An alpha of 204 out of 255 draws the copy at 80 percent opacity.
        bitmapDrawable.setAlpha(204);
        bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

        final Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(resultBitmap);
        bitmapDrawable.draw(canvas);
        // The first bitmap is freed once it has been painted into resultBitmap, which is the only
        // one kept.
        bitmapDrawable.getBitmap().recycle();

        return resultBitmap;
    }

    /**
     * アイテムのポジションを取得する
     * @param view View
     * @return position 取得できない場合は -1
     */
    private int getAdapterPosition(final View view) {
        // With one header, list position 3 becomes adapter position 2, and the header at 0 gives
        // -1.
        int pos = getPositionForView(view);
        if (pos != invalidPosition) {
            pos -= getHeaderViewsCount();
            if (pos < 0) {
                pos = invalidPosition;
            }
        }
        return pos;
    }

    /**
     * ドラッグ位置に合わせて並び替えの必要があれば並び替える
     */
    private void reorderIfNeeded() {
        // The hover top is cellBounds.top + hoverOffset + delta: with top 100, offset 0 and delta
        // 70 it is 170, which passes a below neighbour whose top is 160 and triggers a swap.
        final int mDeltaY = lastTouchY - downY;

        final int hoverViewTop = cellBounds.top + hoverOffset + mDeltaY;

        boolean handelOverBelow = false;
        boolean handelOverAbove = false;

        final View belowView = getViewForId(belowItemId);
        final View mobileView = getViewForId(mobileItemId);
        final View aboveView = getViewForId(aboveItemId);

        if (belowView != null && hoverViewTop > belowView.getTop()) {
            handelOverBelow = true;
        }
        if (aboveView != null && hoverViewTop < aboveView.getTop()) {
            handelOverAbove = true;
        }

        if (handelOverBelow || handelOverAbove) {
            // When both tests hold, the row below wins.
            final long swapIds = handelOverBelow ? belowItemId : aboveItemId;
            final View targetView = handelOverBelow ? belowView : aboveView;

            final int mobilePos = getAdapterPosition(mobileView);
            final int targetPos = getAdapterPosition(targetView);
            swapItems(items, mobilePos, targetPos);

            // stableArrayAdapterのデータを更新して、リスト更新する
            getAbsStableArrayAdapter().notifyDataSetChanged();

            // Resetting downY restarts the delta from zero; the pre-draw listener then adds the
            // old delta to hoverOffset, so the computed top stays the same (offset 0 with delta 70
            // becomes offset 70 with delta 0).
            downY = lastTouchY;

            // The target's old top is read before the list relays out, so the swapped row can be
            // drawn starting from where it was.
            final int targetTop = targetView.getTop();
            updateNeighborIds(mobileItemId);

            final ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    // The listener removes itself, so it runs once, on the first frame after the
                    // data change.
                    observer.removeOnPreDrawListener(this);

                    final View mSwapView = getViewForId(swapIds);
                    hoverOffset += mDeltaY;

                    int top = mSwapView.getTop();
                    // The swapped row is moved back to its old top and then animated to a
                    // translation of 0, so it slides into its new slot.
                    mSwapView.setTranslationY(targetTop - top);
                    final ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mSwapView, View.TRANSLATION_Y, 0);
                    mAnimator.setDuration(animationDuration);

                    mAnimator.start();
                    return true;
                }
            });
        }
    }

    /**
     * アイテムの移動に合わせて自分自身も自動スクロールする
     * @param r スクロール範囲
     * @return 自動スクロール中か
     */
    public boolean autoScroll(final Rect r) {
        // Scrolls up by scrollSpeed while the rectangle's top is at or above the list's top and
        // content lies above, or down while its bottom is at or below the list's height and
        // content lies below. A true result keeps scrolling set so the idle handler scrolls again.
        final int scrollOffset = computeVerticalScrollOffset();
        final int height = getHeight();
        final int scrollExtent = computeVerticalScrollExtent();
        final int scrollRange = computeVerticalScrollRange();
        final int rTop = r.top;
        final int rHeight = r.height();

        if (rTop <= 0 && scrollOffset > 0) {
            smoothScrollBy(-scrollSpeed, 0);
            return true;
        } else if (rTop + rHeight >= height && scrollOffset + scrollExtent < scrollRange) {
            smoothScrollBy(scrollSpeed, 0);
            return true;
        }

        return false;
    }

    /**
      * コンストラクタ<br/>
      * @param context 　コンテキスト
      * @param attrs AttributeSet
      */
    public DynamicListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 自分自身を初期化する
     * @param context コンテキスト
     */
    public void init(final Context context) {
        // The scroll listener must be installed for reordering during scrolls and for postponed
        // drops to work.
        setOnScrollListener(scrollListener);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final float density = metrics.density;
        // For example, a density of 2.0 gives 100 * 2.0 = 200 pixels per scroll step.
        scrollSpeed = (int) (maxScrollSpeedDp * density);
    }

    /**
     * アイテムがドラッグ中であるか
     * @return アクティブならtrue
     */
    public boolean isMobileActive() {
        return mobileActive;
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the floating copy sits on top; it is null whenever no drag
        // or drop animation is in progress.
        if (hoverDrawable != null) {
            hoverDrawable.draw(canvas);
        }
    }

    /**
     * なんかキャストがよく出てくるので、それを解消する
     * @return stableArrayAdapter(DynamicListViewが必要とするStableArrayAdapter)
     */
    public StableArrayAdapter getAbsStableArrayAdapter() {
        // ListView wraps the adapter in a HeaderViewListAdapter when headers or footers are
        // present, so the wrapped adapter is unwrapped first; any other adapter type makes the
        // cast throw ClassCastException.
        if (getAdapter() instanceof HeaderViewListAdapter) {
            return (StableArrayAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter();
        } else
            return (StableArrayAdapter) getAdapter();
    }

    /**
     * リスト操作のイベント<br/>
     * ドラッグ時のフリックだけを追加しておく。
     * @param event MotionEvent
     * @return 処理した後の結果
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (isEnabled()) {
                    // downY is the origin for every drag delta, and it is recorded only while the
                    // list is enabled.
                    downY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored until the touch listener has recorded a drag pointer.
                if (activePointerId == invalidId) {
                    break;
                }

                final int pointerIndex = event.findPointerIndex(activePointerId);

                lastTouchY = (int) event.getY(pointerIndex);
                final int deltaY = lastTouchY - downY;

                if (mobileActive) {
                    // The overlay follows the finger vertically only; its left edge stays at
                    // cellBounds.left.
                    hoverBounds.offsetTo(cellBounds.left, cellBounds.top + deltaY + hoverOffset);
                    hoverDrawable.setBounds(hoverBounds);
                    invalidate();

                    reorderIfNeeded();

                    // Scrolling is recomputed from the new position on every move, so it stops as
                    // soon as the bitmap leaves an edge.
                    scrolling = false;
                    updateScrolling();

                    // 選択イベントを全て潰すために無条件に抜ける
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Takes the index of the pointer being lifted; the drop happens only if that is
                // the pointer the drag started with.
                final int pointerIndex2 = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex2);

                if (pointerId == activePointerId) {
                    animateDrop();
                }
                break;
            case MotionEvent.ACTION_UP:
                animateDrop();
                break;

            default:
                break;
        }
        // Every event except a move during a drag also reaches ListView's own handling.
        return super.onTouchEvent(event);
    }

    /**
     * ドラッグしたアイテムのイベントをセットする
     * @param adapter カスタムArrayAdapter
     */
    public void setAdapter(final StableArrayAdapter adapter) {
        // This overload keeps the adapter's list for swaps and hooks the touch listener that
        // starts drags.
        super.setAdapter(adapter);
        items = adapter.getItems();
        adapter.setTouchListener(touchListener);
    }

    /**
     * アイテムのIDからポジションを取得する
     * @param id ポジションID
     * @return ポジション 取得できない場合は -1
     */
    public int getPositionForId(final long id) {
        // Returns -1 when the item has no row on screen.
        final View v = getViewForId(id);
        if (v == null) {
            return -1;
        } else {
            return getAdapterPosition(v);
        }
    }

    /**
     * ポジションIDからビューを取得する
     * @param id ポジションID
     * @return View
     */
    public View getViewForId(final long id) {
        // Searches only the visible children: with the first visible position at 5 and one header,
        // child 2 maps to adapter position 6.
        if (!StableArrayAdapter.isValidId(id)) {
            return null;
        }

        final int firstVisiblePosition = getFirstVisiblePosition();
        final StableArrayAdapter adapter = getAbsStableArrayAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            final View v = getChildAt(i);
            long actPosition = adapter.getItemId(firstVisiblePosition + i - getHeaderViewsCount());
            if (actPosition == id) {
                return v;
            }
        }
        return null;
    }

    // アイテムにリストが派生しているのでここに保持しておく
    /** アイテム */
    public List items;
    /** アイテムのバウンドオブジェクト */
    private Rect cellBounds;
    /** ドラッグ中に表示するドローアブルを表すバウンドオブジェクト */
    private Rect hoverBounds;

    /**
     * Interpolates each edge linearly and returns a new Rect each frame: at fraction 0.5 a top
     * going from 100 to 200 gives 150.
     */
    private static final TypeEvaluator<Rect> rectEvaluator = new TypeEvaluator<Rect>() {

        public int interpolateInt(int startValue, int endValue, float fraction) {
            return (int) (startValue + (fraction * (endValue - startValue)));
        }

        @Override
        public Rect evaluate(final float fraction, final Rect startValue, final Rect endValue) {
            return interpolate(fraction, startValue, endValue);
        }

        public Rect interpolate(final float fraction, final Rect startValue, final Rect endValue) {
            return new Rect(interpolateInt(startValue.left, endValue.left, fraction), interpolateInt(startValue.top, endValue.top, fraction),
                    interpolateInt(startValue.right, endValue.right, fraction), interpolateInt(startValue.bottom, endValue.bottom, fraction));
        }
    };
}
