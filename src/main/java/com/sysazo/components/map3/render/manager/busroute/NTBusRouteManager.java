/*
 * Keeps the bus routes of the meshes in view on the bus route layer. On each camera update with a
 * usable condition it refreshes metadata, swaps the drawn item lists to match the cached meshes in
 * view, then for each missing mesh either queues a load task from the loader's cache or asks the
 * loader to fetch it. Loaded items live in an LRU cache keyed by mesh name, and evicted entries
 * are destroyed. A request id taken from the clock marks the current generation: clearCache resets
 * it and empties the pending tasks, and a single background thread picks up pending work for that
 * id only. Changing the condition or callback clears the cache and invalidates to redraw.
 */
package com.sysazo.components.map3.render.manager.busroute;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.INTBusRouteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteKey;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.busroute.type.NTBusRouteItem;
import com.sysazo.components.map3.render.manager.busroute.type.NTBusRouteMainLoadTask;
import com.sysazo.components.map3.util.LruMap;

import app.map.control.MapController;
import app.map.render.MapGLContext;
import app.map.render.RenderContext;
import app.gl.GraphicContext;
import map.busroute.BusRouteItem;
import map.busroute.BusRouteLayer;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * バスコースのマネージャ
 */
public class NTBusRouteManager extends NTAbstractGLManager
        implements NTBusRouteLineInfo.NTBusRouteLineInfoChangeStatusListener {

    /** 初期化時のキャッシュサイズ */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /** 初期化時のキャッシュサイズが足りなかった場合にサイズを跳ね上げる数 */
    private static final int DEFAULT_CACHE_JUMP_UP_SCALE = 1;

    /** リクエストIDなし */
    private static final int NO_REQUEST_ID = -1;

    /** バス経路データのローダ */
    private INTBusRouteLoader mBusRouteLoader;

    /** 描画するバス経路のデータのキャッシュ */
    private final LruMap mCache;

    /** 消去リスト */
    private final Set<List<BusRouteItem>> mRemoveList;

    /** 追加リスト */
    private final Set<List<BusRouteItem>> mAddList;

    /** バス経路描画レイヤー */
    private BusRouteLayer mBusRouteLayer;

    /** ロードしたバス経路データを元に描画データを生成するスレッド */
    private final ExecutorService mCreateExecutor;

    /** 生成待ちのバス経路データ */
    private LinkedList<NTBusRouteMainLoadTask> mCreateTaskList;

    /** バス経路の設定が可能になるコントローラー */
    private NTBusRouteCondition mCondition;

    /** バス経路リクエスト用のパラメータ */
    private NTBusRouteKey mRequestKey;

    /** バス経路のメタ情報 */
    private NTBusRouteMetaRequestResult mMetaResult;

    /** 生成タスクリクエストID */
    private long mRequestId;

    /** 生成中フラグ */
    private volatile boolean mIsCreatorBusy;

    /** クリック可能フラグ */
    private boolean mClickable;

    /** 映っているアイテム（再利用用） */
    private Set<List<BusRouteItem>> mShowList;

    /** 現在描画が継続しているバス経路タスク */
    private NTBusRouteMainLoadTask mCreatingTask;

    /** コールバックリスナー */
    private MapController.BusRouteCallback mCallback;

    private MapController.OnBusRouteClickListener mOnBusRouteClickListener;

    public NTBusRouteManager(MapGLContext context, INTBusRouteLoader busRouteLoader) {
        super(context);
        mBusRouteLoader = busRouteLoader;

        // Starts with room for one mesh; updateBusRoute raises the capacity each frame by the
        // number of meshes in view.
        mCache = new LruMap(DEFAULT_CACHE_SIZE);
        mCache.setListener(new LruMap.RemovalListener<String, NTBusRouteItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTBusRouteItem> eldest) {
                // Evicted items are destroyed, so the cache owns each item it holds.
                eldest.getValue().destroy();
            }
        });
        mRemoveList = new HashSet<List<BusRouteItem>>();
        mAddList = new HashSet<List<BusRouteItem>>();

        // A single worker thread, together with mIsCreatorBusy, keeps creation steps from
        // overlapping.
        mCreateExecutor = Executors.newSingleThreadExecutor();
        mCreateTaskList = new LinkedList<NTBusRouteMainLoadTask>();
        // Starts with the shared null condition so mCondition is never null and updateCamera
        // returns early until a real condition is set.
        mCondition = NTBusRouteCondition.createNullCondition();
        mRequestId = NO_REQUEST_ID;
        mShowList = new HashSet<List<BusRouteItem>>();
    }

    private synchronized void clearCache() {
        // バス経路生成中のタスクは中断する
        mRequestId = NO_REQUEST_ID;
        mCreateTaskList.clear();

        // 表示中のアイテムを消す
        clearShowItems();

        // Each cached item is destroyed explicitly before the map is emptied.
        for (NTBusRouteItem busRouteItem : (Collection<NTBusRouteItem>) mCache.values()) {
            busRouteItem.destroy();
        }
        mCache.clear();
    }

    private synchronized void clearShowItems() {
        // With nothing shown the layer is not touched, which matters before init has set
        // mBusRouteLayer.
        if (mShowList.isEmpty()) {
            return;
        }
        for (List<BusRouteItem> item : mShowList) {
            mBusRouteLayer.removeRoutes(item);
        }
        mShowList.clear();
    }

    @Override
    public synchronized void updateCamera(final GraphicContext gl, RenderContext context) {
        // The null condition answers false, so nothing is requested or drawn until setCondition
        // supplies a real condition.
        if (!mCondition.isValid()) {
            return;
        }
        updateBusRoute(context);
    }

    @Override
    public void init() {
        // The layer is looked up here and not in the constructor, so adding or removing routes
        // needs init to have run first.
        mBusRouteLayer = getGLLayerHelper().getBusRouteLayer();
    }

    /**
     * 生成待ちの先頭のタスクを生成中のタスクとする
     */
    private void createBusRouteMultiSegment(long requestId) {
        // Runs on the worker thread, so it takes the manager's lock to read the id and task list
        // that the render thread changes.
        synchronized (NTBusRouteManager.this) {
            // リクエストIDが生成時の値と変わっている場合は何もしない。
            if (mRequestId != requestId) {
                return;
            }

            if (mCreateTaskList.isEmpty()) {
                return;
            }

            // The head stays in the pending list, so hasMesh still reports its mesh as pending.
            mCreatingTask = mCreateTaskList.getFirst();
        }
    }

    /**
     * メイン要求処理 まだないものをメインリクエストのcacheからとってくるか、リクエストする
     */
    private void fetchMainRequestIfNeeded(long requestId, List<String> meshNameList) {
        // Each mesh is skipped if it is already pending or cached; otherwise the loader's cached
        // main result becomes a task stamped with requestId, or a main request is queued so that a
        // later frame can find the result in the loader cache.
        for (String mesh : meshNameList) {
            NTBusRouteMainRequestParam mainRequestData = new NTBusRouteMainRequestParam(mesh, mRequestKey);

            // 生成待ちのメッシュには何もしない
            if (hasMesh(mesh)) {
                continue;
            }
            // キャッシュ済みのメッシュには何もしない
            if (mCache.containsKey(mesh)) {
                continue;
            }
            NTBusRouteMainRequestResult data = mBusRouteLoader.getMainCacheData(mainRequestData);
            if (data != null) {
                mCreateTaskList.add(new NTBusRouteMainLoadTask(requestId, data));
            } else {
                mBusRouteLoader.addMainRequestQueue(mainRequestData);
            }
        }
    }

    private void fetchMetaRequestIfNeeded() {
        // メタキャッシュと比較しシリアルが最新かどうか判定
        if (mMetaResult != null) {
            // Metadata already held is kept while the loader reports its serial as the latest, and
            // no request is made.
            boolean isLatest = mBusRouteLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial());
            if (isLatest) {
                return;
            }
        }

        // The first request carries no serial; later ones pass the serial of the metadata already
        // held.
        NTBusRouteMetaRequestParam metaRequestParam = mMetaResult == null ? new NTBusRouteMetaRequestParam() :
                new NTBusRouteMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
        NTBusRouteMetaRequestResult data = mBusRouteLoader.getMetaCacheData(metaRequestParam);

        if (data != null) {
            mMetaResult = data;
        } else {
            // On a cache miss the request is queued, and a later frame retries through
            // getMetaCacheData.
            mBusRouteLoader.addMetaRequestQueue(metaRequestParam);
        }
    }

    private boolean hasMesh(String mesh) {
        // A linear scan over the pending tasks; TextUtils.equals treats two nulls as equal.
        for (NTBusRouteMainLoadTask requestMesh : mCreateTaskList) {
            if (TextUtils.equals(mesh, requestMesh.getMeshName())) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isClickable() {
        return mClickable;
    }

    @Override
    public void onChangeStatus() {
        // A change to line info only asks for a redraw.
        invalidate();
    }

    /**
     * バス経路アイテム表示状態判定
     */
    private boolean isValidCondition(final float zoom) {
        // 非表示の場合は表示しない。
        if (!mCondition.isVisible()) {
            // The cheaper checks run first; each set getter below builds a fresh copy on every
            // call.
            return false;
        }

        // 不正なズーム指定の場合は表示しない。
        if (!mCondition.isValidZoom(zoom)) {
            return false;
        }

        // リクエストするバスタイプがない場合は始めからリクエストを行わない。
        if (mCondition.getRequestCourseTypeSet().isEmpty()) {
            return false;
        }

        // 表示してよいバス経路が存在しない場合は表示しない。
        if (mCondition.getShowCourseTypeSet().isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * 未起動であればバス経路の生成を開始する。
     */
    private void tryCreateBusRouteMultiSegment(final long requestId) {
        // Starts a run only when none is in flight, tasks are pending and onDestroy has not shut
        // the executor down; the flag is set before execute so a later frame cannot queue a second
        // run.
        if (!mIsCreatorBusy && !mCreateTaskList.isEmpty() && !mCreateExecutor.isShutdown()) {
            mIsCreatorBusy = true;
            mCreateExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    createBusRouteMultiSegment(requestId);
                    // The flag is cleared after the step, then invalidate asks for another frame,
                    // which can start the next run.
                    mIsCreatorBusy = false;
                    invalidate();
                }
            });
        }
    }

    /**
     * バス経路の更新
     */
    private void updateBusRoute(RenderContext context) {
        // With no request key (no condition set) or a failing condition, the shown routes are
        // removed but the cache is kept.
        if (mRequestKey != null && isValidCondition(context.getCamera().getTileZoomLevel())) {
            // 定義されていない場合は、リクエストＩＤを生成する。
            if (mRequestId == NO_REQUEST_ID) {
                // A fresh id is taken only after clearCache has reset it, so every task queued
                // until the next reset shares this id.
                mRequestId = System.nanoTime();
            }

            // メタデータリクエスト処理
            fetchMetaRequestIfNeeded();

            List<String> meshNameList = Arrays.asList(context.getMeshNames());

            // キャッシュ領域を一時的に拡大する。
            mCache.jumpUpCapacity(meshNameList.size() * DEFAULT_CACHE_JUMP_UP_SCALE);
            // 画面描画の更新を行う
            updateSegment(meshNameList);
            // メインリクエスト処理
            fetchMainRequestIfNeeded(mRequestId, meshNameList);
            // バス経路クラス生成
            tryCreateBusRouteMultiSegment(mRequestId);
        } else {
            clearShowItems();
        }
    }

    /**
     * 表示中のバス経路の更新
     */
    private void updateSegment(List<String> meshNameList) {
        // 表示されていたものを消去候補にする。
        mRemoveList.clear();
        // Example: shown {A,B} and cached in view {B,C} give a remove set of {A} and an add set of
        // {C}, and shown ends as {B,C}; B stays on the layer untouched.
        mRemoveList.addAll(mShowList);

        // 新規にできるものから既存のものをぬく
        mAddList.clear();
        for (String name : meshNameList) {
            // Meshes in view that are not cached yet are skipped and simply not drawn this frame.
            NTBusRouteItem lineItem = (NTBusRouteItem) mCache.get(name);
            if (lineItem != null) {
                mAddList.add(lineItem.getBusRouteMultiSegmentList());
            }
        }
        // 既にあるものは、再表示する必要がないので
        mRemoveList.removeAll(mAddList);

        // すでにあるものを消す。
        mAddList.removeAll(mShowList);

        // リストのものを表示から消す。
        for (List<BusRouteItem> points : mRemoveList) {
            mBusRouteLayer.removeRoutes(points);
        }
        // 新しく加えるものを表示する。
        for (List<BusRouteItem> item : mAddList) {
            mBusRouteLayer.addRoutes(item);
        }
        mShowList.removeAll(mRemoveList);
        mShowList.addAll(mAddList);
    }

    @Override
    public synchronized void onStop() {
        // Stopping drops every cached and shown route and cancels pending tasks, so routes are
        // loaded again after a restart.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        // Shutting down after clearing stops tryCreateBusRouteMultiSegment from starting new runs.
        mCreateExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * クリック処理のコールバックを受け取るリスナーの設定
     */
    public synchronized void setBusRouteCallback(MapController.BusRouteCallback callback) {
        // A null callback is ignored and the previous one stays.
        if (callback == null) {
            return;
        }
        mCallback = callback;
        clearCache();
        invalidate();
    }

    public synchronized void setClickable(boolean isClickble) {
        // Only a real change clears the cache; no redraw is requested here.
        if (mClickable == isClickble) {
            return;
        }
        mClickable = isClickble;
        clearCache();
    }

    /**
     * バスコースの描画設定。
     * このオブジェクトに指定された情報を元に描画範囲のバスコースをリクエストする
     * @param condition
     */
    public synchronized void setCondition(NTBusRouteCondition condition) {
        // Returns early for the same instance; otherwise the old condition's listener is detached
        // first so it stops notifying this manager.
        if (mCondition == condition) {
            return;
        }

        mCondition.setOnBusRouteChangeListener(null);
        mRequestKey = null;

        if (condition != null) {
            // The request key is built from the request types; with a null condition it stays
            // null, so updateBusRoute draws nothing.
            mRequestKey = new NTBusRouteKey(condition.getRequestCourseTypeSet());

            // リスナーを設定する
            condition.setOnBusRouteChangeListener(new NTBusRouteCondition.NTOnBusRouteStatusChangeListener() {
                @Override
                public void onChangeStatus(NTBusRouteCondition route, boolean isFirInit) {
                    synchronized (NTBusRouteManager.this) {
                        // firInit true discards cached data; the condition's own setters pass
                        // false, so their changes only update the visible types and redraw.
                        if (isFirInit) {
                            clearCache();
                        }
                        // バス経路拡張クラスにも表示設定を行う
                        mBusRouteLayer.setVisibleCourseTypes(route.getShowCourseTypeSet());
                    }
                    invalidate();
                }
            });

            mCondition = condition;
        } else {
            mCondition = NTBusRouteCondition.createNullCondition();
        }

        // 現在のステータスでバスコースを表示する
        mBusRouteLayer.setVisibleCourseTypes(mCondition.getShowCourseTypeSet());
        clearCache();
        invalidate();
    }

    /**
     * バス経路クリック時のリトナーを設定する
     * @param callback
     */
    public synchronized void setOnBusRouteClickListener(MapController.OnBusRouteClickListener callback) {
        mOnBusRouteClickListener = callback;
        // Setting a listener, even a null one, turns clicking on, which clears the cache if
        // clicking was off.
        setClickable(true);
    }

    public void onClickBusRoute(NTBusRouteData clickedData) {
    }

    public synchronized void clearCondition() {
        // Works like setCondition(null): the old listener is detached, the key is dropped and the
        // null condition takes over.
        setCondition(null);
    }
}
