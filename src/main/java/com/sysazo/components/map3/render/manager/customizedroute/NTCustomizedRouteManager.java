/*
 * Draws customized routes on an overlay layer, using route lists per mesh and per-route shapes
 * fetched through two loaders. Each updateCamera call checks the condition's visibility and zoom
 * and computes the meshes in view. It makes sure the meta info is current, collects route IDs for
 * cached meshes and queues requests for the rest, then diffs the cached segments against the shown
 * set and adds or removes them on the layer. Route shapes found in the loader cache become tasks,
 * which a single worker thread parses from GeoJSON into RouteSegment objects one at a time. State
 * shared with that worker is guarded by this manager's monitor, and init() must run before any
 * update so the layer is set.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonMultiLineFeature;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.customizedroute.tool.NTCustomizedRoutePainterHolder;
import com.sysazo.components.map3.render.manager.customizedroute.type.NTCustomizedRouteMainLoadTask;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import com.sysazo.components.map3.util.LruMap;

import app.route.segment.SegmentOverlay;
import app.route.segment.RouteSegment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.map.render.MapGLContext;

import app.map.render.RenderContext;

import app.gl.GraphicContext;

/**
 * カスタマイズルートを描画するクラス.
 */
public class NTCustomizedRouteManager extends NTAbstractGLManager {

    /**
     * Starting capacity of both LRU caches, in entries.
     */
    private static final int DEFAULT_MESH_CACHE_CAPACITY = 128;
    /**
     * Used as an upper cap on the mesh scale in updateCustomizedRoute, not as a lower bound.
     */
    private static final int MIN_SCALE = 1;

    /** メッシュデータ取得リクエスト. */
    private final INTCustomizedRouteInfoLoader mCustomizedRouteInfoLoader;
    private final INTCustomizedRouteShapeLoader mCustomizedRouteShapeLoader;
    /** メッシュデータ保持用キャッシュ. */
    private final LruMap mRouteInfoCache;
    /**
     * Maps a route ID to its RouteSegment. A null value marks a route whose shape was parsed but
     * gave no drawable multi-line feature, so it is neither shown nor requested again until the
     * cache is cleared.
     */
    private final LruMap mRouteSegmentCache;
    /** 表示条件. */
    private NTCustomizedRouteCondition mCondition;
    /** カスタマイズルート表示用. */
    private SegmentOverlay mCustomizedRouteLayer;
    /** ルート用ペイントオブジェクト. */
    private NTCustomizedRoutePainterHolder mPainterHolder;
    /** 更新時に使う描画プロパティ. */
    private NTCustomizedRouteLineInfo mUpdateRouteLineInfo;
    /** 消す予定のアイテムリスト */
    private Set<RouteSegment> mRemoveSegmentList;
    /** 加える予定のアイテムリスト */
    private Set<RouteSegment> mAddSegmentList;
    /** アイテム作成用シングルスレッド. */
    private final ExecutorService mCreateExecutor;
    /** 作成中フラグ */
    private volatile boolean mIsCreateBusy;
    /** 作成待ちリスト */
    private LinkedList<NTCustomizedRouteMainLoadTask> mCreateTaskList;
    /** 作成中タスク */
    private NTCustomizedRouteMainLoadTask mCreatingTask;
    /** 表示中アイテム */
    private Set<RouteSegment> mShowSegmentList;
    /** メタ情報. */
    private NTCustomizedRouteShapeMetaRequestResult mMetaResult;
    /** メッシュ算出用カメラ. */
    private NTNvCamera mRouteCamera;

    public NTCustomizedRouteManager(MapGLContext mapGlContext, INTCustomizedRouteInfoLoader customizedRouteInfoLoader,
                                    INTCustomizedRouteShapeLoader customizedRouteShapeLoader) {
        super(mapGlContext);
        mCustomizedRouteInfoLoader = customizedRouteInfoLoader;
        mCustomizedRouteShapeLoader = customizedRouteShapeLoader;
        mRouteInfoCache = new LruMap(DEFAULT_MESH_CACHE_CAPACITY);
        mRouteSegmentCache = new LruMap(DEFAULT_MESH_CACHE_CAPACITY);
        // This listener destroys each segment the LRU policy evicts; null placeholders are
        // skipped.
        mRouteSegmentCache.setListener(new LruMap.RemovalListener<String, RouteSegment>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, RouteSegment> entry) {
                if (entry.getValue() != null) {
                    entry.getValue().destroy();
                }
            }
        });
        mPainterHolder = new NTCustomizedRoutePainterHolder();
        mRemoveSegmentList = new HashSet<>();
        mAddSegmentList = new HashSet<>();
        mCreateExecutor = Executors.newSingleThreadExecutor();
        mCreateTaskList = new LinkedList<>();
        mShowSegmentList = new HashSet<>();
        mRouteCamera = new NTNvCamera();
    }

    /**
     * Resets everything derived from the current meta and condition: pending tasks, shown
     * segments, mesh route lists and segments. Emptying the task list also makes a job already
     * running on the worker destroy its result instead of caching it, because that job's remove
     * check then fails.
     */
    private void clearCache() {
        mCreateTaskList.clear();
        clearShowItems();
        mRouteInfoCache.clear();
        for (Map.Entry entry : (Set<Map.Entry>) mRouteSegmentCache.entrySet()) {
            if (entry.getValue() != null) {
                ((RouteSegment) entry.getValue()).destroy();
            }
        }
        mRouteSegmentCache.clear();
    }

    /**
     * Removes every shown segment from the layer; the layer must have been set by init() whenever
     * anything is shown.
     */
    private synchronized void clearShowItems() {
        if (!mShowSegmentList.isEmpty()) {
            for (RouteSegment segment : mShowSegmentList) {
                mCustomizedRouteLayer.removeSegment(segment);
            }
            mShowSegmentList.clear();
        }
    }

    /**
     * 表示アイテム作成（非同期).
     */
    private void createRouteSegment() {
        // Runs on the worker thread. The first task is only peeked at, not removed, so
        // hasCreateData still sees its route as in progress and no duplicate shape request is
        // queued while it is parsed.
        NTCustomizedRouteMainLoadTask firstTask;
        synchronized (this) {
            if (mCreateTaskList.isEmpty()) {
                return;
            } else {
                firstTask = mCreateTaskList.getFirst();
                mCreatingTask = firstTask;
            }
        }
        if (firstTask == null) {
            return;
        }
        String routeId = firstTask.getRouteId();
        RouteSegment segment;
        // The type adapter lets Gson build the concrete feature subclass wherever the abstract
        // feature type is declared.
        Gson gson = new GsonBuilder().registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTGeoJsonTypeAdapter()).create();
        try {
            NTAbstractGeoJsonRoot geoJsonRoot = gson.fromJson(
                    mCreatingTask.getMainInfo().getGeoJson(),
                    NTAbstractGeoJsonRoot.class);
            // Only a root with exactly one feature, and that feature a multi-line feature, yields
            // a drawable segment. Any other content caches null for this route.
            if (geoJsonRoot != null && geoJsonRoot.getGeoJsonFeatureList().size() == 1) {
                NTAbstractGeoJsonFeature geoJsonFeature = geoJsonRoot.getGeoJsonFeatureList().get(0);
                if (geoJsonFeature instanceof NTGeoJsonMultiLineFeature) {
                    segment = new RouteSegment(routeId, (NTGeoJsonMultiLineFeature) geoJsonFeature);
                } else {
                    segment = null;
                }
            } else {
                segment = null;
            }
        } catch (Exception e) {
            // A parse failure still caches a segment, built from the route ID alone.
            segment = new RouteSegment(routeId);
        }
        synchronized (this) {
            // The task is still queued only if no clearCache ran in the meantime. If it was
            // dropped, the new segment is destroyed instead of entering a cache that was just
            // reset.
            if (mCreateTaskList.remove(mCreatingTask)) {
                mRouteSegmentCache.put(routeId, segment);
            } else if (segment != null) {
                segment.destroy();
            }
            mCreatingTask = null;
        }
    }

    /**
     * メタキャッシュがない場合のみメタデータ取得処理を行います.
     */
    private void fetchMetaRequestIfNeeded() {
        // Skipped while a meta is held and the loader reports its serial as the latest.
        if (mMetaResult == null || !mCustomizedRouteShapeLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            final NTCustomizedRouteShapeMetaRequestParam requestParam;
            // The request carries the held serial when there is one.
            if (mMetaResult == null) {
                requestParam = new NTCustomizedRouteShapeMetaRequestParam("");
            } else {
                requestParam = new NTCustomizedRouteShapeMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
            }
            final NTCustomizedRouteShapeMetaRequestResult metaCacheData = mCustomizedRouteShapeLoader.getMetaCacheData(requestParam);
            // A cached meta with a new serial replaces the held one and clears all mesh lists and
            // segments, so they are rebuilt against it. A cached meta with the same serial changes
            // nothing.
            if (metaCacheData != null) {
                if (mMetaResult == null || !mMetaResult.getMetaInfo().getSerial().equals(metaCacheData.getMetaInfo().getSerial())) {
                    mMetaResult = metaCacheData;
                    clearCache();
                    invalidate();
                }
            } else {
                // Nothing is cached yet, so the request is queued and later passes check the
                // loader cache again. With no meta held at all, updateCustomizedRoute stops until
                // one arrives.
                mCustomizedRouteShapeLoader.addMetaRequestQueue(requestParam);
            }
        }
    }

    /**
     * 不足分のルート情報を取得します.
     */
    private void fetchRouteInfoIfNeeded(List<String> missingInfoList) {
        // Meshes found in the loader cache are stored at once under the mesh name taken from the
        // request param. The rest are queued again on every pass while the cache still lacks them.
        for (String meshName : missingInfoList) {
            final NTCustomizedRouteInfoMainRequestParam requestParam = new NTCustomizedRouteInfoMainRequestParam(meshName);
            final NTCustomizedRouteInfoMainRequestResult cacheData = mCustomizedRouteInfoLoader.getMainCacheData(requestParam);
            if (cacheData != null) {
                // The LinkedHashSet keeps the loader's order and drops duplicate route IDs.
                LinkedHashSet<String> set = new LinkedHashSet<>(cacheData.getMainInfo().getRouteIdList());
                mRouteInfoCache.put(cacheData.getRequestParam().getMeshName(), set);
            } else {
                mCustomizedRouteInfoLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * 不足分のルート形状を取得します.
     */
    private void fetchRouteShapeIfNeeded(List<String> missingShapeList) {
        // A shape already in the loader cache becomes a creation task at the end of the queue.
        // Otherwise a request is queued, and the route shows up as missing again on a later pass.
        for (String routeId : missingShapeList) {
            final NTCustomizedRouteShapeMainRequestParam requestParam = new NTCustomizedRouteShapeMainRequestParam(routeId);
            final NTCustomizedRouteShapeMainRequestResult cacheData = mCustomizedRouteShapeLoader.getMainCacheData(requestParam);
            if (cacheData != null) {
                mCreateTaskList.add(new NTCustomizedRouteMainLoadTask(0L, cacheData));
            } else {
                mCustomizedRouteShapeLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * Linear scan of the queue, including the task being parsed, since that task is removed only
     * after parsing. TextUtils.equals treats two nulls as equal.
     */
    private boolean hasCreateData(String routeId) {
        for (NTCustomizedRouteMainLoadTask task : mCreateTaskList) {
            if (TextUtils.equals(routeId, task.getRouteId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts at most one worker job at a time. The busy flag is set here on the caller's thread
     * and cleared on the worker. After the executor is shut down in onDestroy, no job is started.
     */
    private void tryCreateRouteSegment() {
        if (mIsCreateBusy || mCreateTaskList.isEmpty() || mCreateExecutor.isShutdown()) {
            return;
        }
        mIsCreateBusy = true;
        // Each job handles one task and then calls invalidate(), so a later update can show the
        // new segment and start the next task. The queue is thus drained one task per job.
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createRouteSegment();
                mIsCreateBusy = false;
                invalidate();
            }
        });
    }

    /**
     * Runs inside updateCamera's lock. With no condition nothing happens at all; setCondition has
     * already cleared the shown segments in that case.
     */
    private void updateCustomizedRoute(GraphicContext context, RenderContext renderContext) {
        if (mCondition == null) return;
        float zoom = renderContext.getCamera().getTileZoomLevel();
        if (mCondition.isVisible() && mCondition.isValidZoom(zoom)) {
            mRouteCamera.set(renderContext.getCamera());
            int meshScale = mRouteCamera.getMeshScale();
            // Caps the mesh scale at MIN_SCALE: a scale of 3 becomes 1, while 0 or 1 stays as it
            // is.
            if (meshScale > MIN_SCALE) meshScale = MIN_SCALE;
            mRouteCamera.setScaleInfoByTileZoomLevel(mRouteCamera.getTileZoomLevel(), meshScale);
            String[] meshNames = mRouteCamera.calcMeshArray();
            // With no meshes in view, nothing is shown.
            if (meshNames == null || meshNames.length == 0) {
                clearShowItems();
                return;
            }
            fetchMetaRequestIfNeeded();
            // Without meta, route data is not used yet, and the shown segments stay as they are
            // until meta arrives.
            if (mMetaResult == null) {
                return;
            }
            // A pending style, set by setCondition or by the listener, is applied here, where the
            // GraphicContext for disposing the old painters is at hand. Nulling it afterwards
            // makes this happen once per change.
            if (mUpdateRouteLineInfo != null) {
                mPainterHolder.dispose(context);
                mPainterHolder.createPainter(mUpdateRouteLineInfo);
                mCustomizedRouteLayer.setPainters(mPainterHolder.getPainterList());
                mUpdateRouteLineInfo = null;
            }
            // Route IDs from all cached meshes in view are merged into one set, so a route
            // crossing several meshes is handled once.
            List<String> missingInfoList = new ArrayList<>();
            HashSet<String> routeIdSet = new HashSet<>();
            for (String meshName : meshNames) {
                if (mRouteInfoCache.containsKey(meshName)) {
                    routeIdSet.addAll((Collection<? extends String>) mRouteInfoCache.get(meshName));
                } else {
                    missingInfoList.add(meshName);
                }
            }
            mRouteInfoCache.jumpUpCapacity(meshNames.length);
            mRouteSegmentCache.jumpUpCapacity(routeIdSet.size());
            fetchRouteInfoIfNeeded(missingInfoList);
            updateRouteSegment(routeIdSet);
        } else {
            clearShowItems();
        }
    }

    /**
     * Diffs the target routes against the shown set. For example, shown {A, B} with cached targets
     * {B, C} gives remove {A} and add {C}, which leaves {B, C} shown. A target that is neither
     * cached nor queued becomes a missing shape.
     */
    private void updateRouteSegment(HashSet<String> targetRouteIdSet) {
        List<String> missingShapeList = new ArrayList<>();
        mRemoveSegmentList.clear();
        mRemoveSegmentList.addAll(mShowSegmentList);
        mAddSegmentList.clear();

        for (String routeId : targetRouteIdSet) {
            RouteSegment segment = (RouteSegment) mRouteSegmentCache.get(routeId);
            // containsKey is checked instead of the null from get, because a null value is a
            // finished route with nothing to draw.
            if (!mRouteSegmentCache.containsKey(routeId)) {
                if (!hasCreateData(routeId)) {
                    missingShapeList.add(routeId);
                }
            } else if (segment != null) {
                mAddSegmentList.add(segment);
            }
        }

        // Segments still wanted are kept off the removal list, and ones already shown are kept off
        // the add list, so the layer only sees real changes.
        mRemoveSegmentList.removeAll(mAddSegmentList);
        mAddSegmentList.removeAll(mShowSegmentList);

        for (RouteSegment segment : mRemoveSegmentList) {
            mCustomizedRouteLayer.removeSegment(segment);
        }
        for (RouteSegment segment : mAddSegmentList) {
            mCustomizedRouteLayer.addSegment(segment);
        }
        mShowSegmentList.removeAll(mRemoveSegmentList);
        mShowSegmentList.addAll(mAddSegmentList);
        fetchRouteShapeIfNeeded(missingShapeList);
        // Called after queuing, so tasks added in this pass can start right away.
        tryCreateRouteSegment();
    }

    /**
     * カスタマイズルート表示条件を解除します.
     */
    public synchronized void clearCondition() {
        // Clears everything shown and leaves the manager idle until a new condition is set.
        setCondition(null);
    }

    @Override
    public void init() {
        // Must run before any update or clear that touches the layer.
        mCustomizedRouteLayer = mMapGLContext.getLayerManager().getOverlayManager().getCustomizedRouteLayer();
    }

    @Override
    public synchronized void onDestroy() {
        mCustomizedRouteLayer.clearPainters();
        mPainterHolder.dispose(null);
        mRouteCamera.destroy();
        // After shutdown, tryCreateRouteSegment starts no further jobs; a job already running is
        // allowed to finish.
        mCreateExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        // Stopping drops all caches and shown segments, so they are rebuilt from the loaders on
        // the next update.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onUnload() {
        mPainterHolder.onUnload();
        super.onUnload();
    }

    /**
     * 表示条件を設定します.
     *
     * @param condition カスタマイズルート表示条件
     */
    public synchronized void setCondition(NTCustomizedRouteCondition condition) {
        // Setting the same condition again leaves the caches and the listener untouched.
        if (mCondition == condition) return;
        // The old condition is detached so its later changes no longer reach this manager.
        if (mCondition != null) {
            mCondition.setOnCustomizedRouteStatusChangeListener(null);
        }
        mCondition = condition;
        if (mCondition != null) {
            mCondition.setOnCustomizedRouteStatusChangeListener(new NTCustomizedRouteCondition.NTOnCustomizedRouteStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isUpdateStyle) {
                    // A style change stores the new line info and clears every cache under the
                    // manager's lock, so the next update rebuilds the painters and reloads all
                    // routes. A visibility change only calls invalidate().
                    if (isUpdateStyle) {
                        synchronized (NTCustomizedRouteManager.this) {
                            mUpdateRouteLineInfo = mCondition.getRouteLineInfo();
                            clearCache();
                        }
                    }
                    invalidate();
                }
            });
            // The new condition's style is applied on the next update.
            mUpdateRouteLineInfo = mCondition.getRouteLineInfo();
        }
        // Dropping the meta forces it to be read again from the loader cache, and the next update
        // draws nothing until it is there.
        mMetaResult = null;
        clearCache();
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GraphicContext context, RenderContext renderContext) {
        updateCustomizedRoute(context, renderContext);
    }

}
