/*
 * Turns the VICS fine-traffic GeoJSON of each mesh into traffic segments and caches them by mesh
 * code for drawing. When fine data is wanted, update first makes sure meta data is held, taking it
 * from the loader's cache or queuing a meta request, and then looks up mesh data the same way,
 * turning cache hits into parse tasks. The worker stores each parse result in a shared map, and a
 * later update caches or destroys it. If clearCache runs while a parse is in flight, that parse's
 * result is destroyed instead of cached. Task list, parsed map and both flags change only under
 * this object's lock.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineMultiLineStringFeature;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineProperty;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestResult;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficFineData;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficFineItem;
import com.sysazo.components.map3.util.LruMap;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.traffic.model.MapTypes;

import app.map.render.MapGLContext;

import map.traffic.overlay.TrafficSegment;
import map.traffic.overlay.TrafficSegmentSet;

/**
 * Builds fine traffic overlays per mesh and keeps them in an LRU cache for drawing. At most one
 * mesh is parsed at a time, on a background thread that ends once idle. Mesh data is only
 * requested once meta data is held, and a change of its serial discards every cached mesh.
 */
public class NTTrafficFineHelper {

    /**
     * Multiplier on the visible mesh count for the cache capacity, truncated by the int cast: 3
     * meshes give 4.5, so 4.
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;
    /**
     * Starting capacity, used until the first update passes one derived from the mesh count.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    private final MapGLContext mMapGLContext;
    private final INTTrafficInfoManager mTrafficInfoManager;

    private final INTTrafficFineLoader mLoader;
    private LruMap<String, NTTrafficFineItem> mDrawDataCache;
    private Set<String> mRequestMeshSet;

    /**
     * Meta data last adopted. It is null until the loader's cache first returns some, and while it
     * is null no mesh data is requested.
     */
    private NTTrafficFineMetaRequestResult mMetaResult;

    /**
     * Set when a task is handed to the executor and cleared only by checkParsedTask, so only one
     * parse runs at a time.
     */
    private boolean mIsParseBusy;
    /**
     * Set by clearCache when it runs during a parse, so that parse's result is destroyed instead
     * of cached; it covers only that one parse.
     */
    private boolean mIsParseDiscarded;
    /**
     * Cached pool, so the single worker thread is reused between parses and ended once idle.
     */
    private final ExecutorService mParseExecutor = Executors.newCachedThreadPool();
    /**
     * Pending tasks in arrival order; the head is parsed next and stays listed while it runs.
     */
    private LinkedList<NTTrafficFineParseTask> mParseTaskList;
    /**
     * Written by the worker under this object's lock and emptied by checkParsedTask; it holds at
     * most the one parse in flight.
     */
    private Map<NTTrafficFineParseTask, NTTrafficFineItem> mParsedDataMap;

    public NTTrafficFineHelper(MapGLContext mapGLContext,
                               INTTrafficInfoManager trafficInfoManager,
                               INTTrafficFineLoader loader) {
        mMapGLContext = mapGLContext;
        mTrafficInfoManager = trafficInfoManager;
        mLoader = loader;
        // 描画用データ.
        mDrawDataCache = new LruMap<>(DEFAULT_CACHE_SIZE);
        mDrawDataCache.setListener(createOnLeavedCacheListener());
        // リクエストメッシュ情報.
        mRequestMeshSet = new HashSet<>();
        // 解析データ.
        mParseTaskList = new LinkedList<>();
        mParsedDataMap = new HashMap<>();
    }

    /**
     * Keeps only tasks of the current request whose mesh is still in view. With request 3 and mesh
     * list [X], the tasks (3,X), (3,Y) and (2,X) leave only (3,X).
     */
    private void checkParseTaskList(long requestId, List<String> meshList) {
        if (mParseTaskList.isEmpty()) {
            return;
        }
        Iterator<NTTrafficFineParseTask> iterator = mParseTaskList.iterator();
        while (iterator.hasNext()) {
            NTTrafficFineParseTask task = iterator.next();
            if (requestId == task.getRequestId() && meshList.contains(task.getMesh())) {
                continue;
            }
            iterator.remove();
        }
    }

    /**
     * Collects the finished parse, or returns with the busy flag still set while the worker has
     * not stored anything yet.
     */
    private void checkParsedTask(long requestId) {
        if (!mIsParseBusy) {
            // タスク実行していない場合.
            return;
        }

        if (mParsedDataMap.isEmpty()) {
            // 解析済みデータがない場合.
            return;
        }

        Set<Map.Entry<NTTrafficFineParseTask, NTTrafficFineItem>> entrySet = mParsedDataMap.entrySet();
        for (Map.Entry<NTTrafficFineParseTask, NTTrafficFineItem> entry : entrySet) {
            NTTrafficFineParseTask task = entry.getKey();
            NTTrafficFineItem item = entry.getValue();
            // A result is cached only when its request id still matches and no clearCache ran
            // while it was being parsed.
            if (task.getRequestId() == requestId && !mIsParseDiscarded) {
                // リクエストのデータの場合、キャッシュへ保存.
                if (item != null) {
                    mDrawDataCache.put(task.getMesh(), item);
                }
            } else {
                // リクエスト外のデータの場合、破棄.
                if (item != null) {
                    item.destroy();
                }
            }
            // タスクリストから削除.
            mParseTaskList.remove(task);
        }

        // 解析済みデータをクリア.
        mParsedDataMap.clear();
        // The discard mark is reset here so that it applies to one parse only, and the next result
        // can be cached again.
        mIsParseDiscarded = false;
        mIsParseBusy = false;
    }

    /**
     * Only the road type code is read from the property; the traffic level is always FINE,
     * whatever the feature holds.
     */
    private NTTrafficFineData convertFinePropertyData(NTTrafficFineProperty property) {
        NTTrafficFineData.Builder builder = NTTrafficFineData.builder();
        // 道路種別.
        builder.roadType(MapTypes.RoadGrade.fromCode(property.getRoadType()));
        // 詳細な道路種別.
        builder.detailRoadType(MapTypes.RoadClass.fromCode(property.getRoadType()));
        // 渋滞種別.
        builder.jamType(MapTypes.TrafficLevel.FINE);
        return builder.build();
    }

    /**
     * Returns null for a missing root and also when no feature yields a segment, so an item can be
     * built around a null group.
     */
    private TrafficSegmentSet createFineGroup(NTAbstractGeoJsonRoot geoJsonRoot) {
        if (geoJsonRoot == null) {
            return null;
        }
        TrafficSegmentSet group = new TrafficSegmentSet();

        List<NTAbstractGeoJsonFeature> featureList = geoJsonRoot.getGeoJsonFeatureList();
        for (NTAbstractGeoJsonFeature feature : featureList) {
            if (feature instanceof NTTrafficFineMultiLineStringFeature) {
                NTTrafficFineMultiLineStringFeature multiLineStringFeature = (NTTrafficFineMultiLineStringFeature) feature;
                NTTrafficFineData data = convertFinePropertyData(multiLineStringFeature.getTrafficFineProperty());
                List<List<NTGeoLocation>> locationsList = multiLineStringFeature.getMultiLineStringGeometry().getLocationsList();
                for (List<NTGeoLocation> locations : locationsList) {
                    TrafficSegment segment = new TrafficSegment(mMapGLContext, data);
                    segment.setLocationList(locations);
                    group.add(segment);
                }
            }
        }
        // セグメントが無い場合は生成しない.
        if (!group.hasSegments()) {
            return null;
        }
        return group;
    }

    /**
     * Runs on the worker thread and reads only the VICS root of the task. Building happens outside
     * the lock, and only the hand-over into the shared map is synchronized.
     */
    private void createDrawData(final NTTrafficFineParseTask task) {
        TrafficSegmentSet group = createFineGroup(task.getVicsGeoJsonRoot());

        NTTrafficFineItem item = new NTTrafficFineItem(group);
        synchronized (this) {
            mParsedDataMap.put(task, item);
        }
    }

    /**
     * Destroys each item as it leaves the LRU map.
     */
    private LruMap.RemovalListener<String, NTTrafficFineItem> createOnLeavedCacheListener() {
        return new LruMap.RemovalListener<String, NTTrafficFineItem>() {

            @Override
            public void onLeavedEntry(Map.Entry<String, NTTrafficFineItem> entry) {
                NTTrafficFineItem item = entry.getValue();
                item.destroy();
            }
        };
    }

    /**
     * Does nothing until meta data is held. After that it works like the congestion fetch: cache
     * hits become parse tasks and a redraw request, and misses are queued with the loader.
     */
    private void fetchDataIfNeeded(long requestId, List<String> meshList) {
        if (mMetaResult == null) {
            return;
        }

        // リクエストすべきメッシュリストの取得.
        mRequestMeshSet.clear();
        for (String mesh : meshList) {
            if (!mDrawDataCache.containsKey(mesh) && !hasParseTaskList(mesh)) {
                mRequestMeshSet.add(mesh);
            }
        }
        if (mRequestMeshSet.isEmpty()) {
            return;
        }

        // リクエストの開始.
        for (String requestMesh : mRequestMeshSet) {
            // The request carries only the mesh code; no date or data flags are involved.
            NTTrafficFineMainRequestParam requestParam = new NTTrafficFineMainRequestParam(requestMesh);
            NTTrafficFineMainRequestResult mainResult = mLoader.getMainCacheData(requestParam);
            if (mainResult != null) {
                NTTrafficFineMainInfo mainData = mainResult.getMainInfo();
                mParseTaskList.add(new NTTrafficFineParseTask(requestId, requestMesh, mainData.getVicsFineGeoJsonRoot()));
                invalidate();
            } else {
                // キャッシュにデータが無い場合はリクエストをキューイング.
                mLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * Does nothing while the loader reports the held serial as latest. Otherwise it asks the
     * loader's cache, passing the held serial or no serial at first. A result with a new serial,
     * or the first result, replaces the held meta, clears the cache and requests a redraw, while
     * one with the same serial changes nothing. A miss queues a meta request.
     */
    private void fetchMetaRequestIfNeeded() {
        if (mMetaResult != null && mLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            // 最新のメタデータを持っている場合.
            return;
        }

        // リクエストの開始.
        NTTrafficFineMetaRequestParam metaParam;
        if (mMetaResult == null) {
            metaParam = new NTTrafficFineMetaRequestParam();
        } else {
            metaParam = new NTTrafficFineMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
        }
        NTTrafficFineMetaRequestResult metaResult = mLoader.getMetaCacheData(metaParam);
        if (metaResult != null) {
            // 既にメタデータがある場合はそのデータを使用.
            if (mMetaResult == null || !mMetaResult.getMetaInfo().getSerial().equals(metaResult.getMetaInfo().getSerial())) {
                // 違うシリアルを持っている場合は更新.
                mMetaResult = metaResult;
                // キャッシュを削除.
                clearCache();
                // 再描画リクエスト.
                invalidate();
            }
        } else {
            // キャッシュにデータが無い場合はリクエストをキューイング.
            mLoader.addMetaRequestQueue(metaParam);
        }
    }

    /**
     * TextUtils.equals compares without throwing on null mesh codes.
     */
    private boolean hasParseTaskList(String mesh) {
        if (mParseTaskList.isEmpty()) {
            return false;
        }
        for (NTTrafficFineParseTask task : mParseTaskList) {
            if (TextUtils.equals(task.getMesh(), mesh)) {
                return true;
            }
        }
        return false;
    }

    private void invalidate() {
        mTrafficInfoManager.requestInvalidate();
    }

    /**
     * Returns while a parse runs. Otherwise it prunes stale tasks and starts the head on the
     * worker, setting the busy flag first.
     */
    private void tryParseItem(long requestId, List<String> meshList) {
        if (mIsParseBusy) {
            // タスク実行中の場合.
            return;
        }

        checkParseTaskList(requestId, meshList);

        if (mParseTaskList.isEmpty()) {
            // 実行タスクがない場合.
            return;
        }

        final NTTrafficFineParseTask creatingTask = mParseTaskList.getFirst();
        // A shut-down pool would reject the runnable, so the task stays queued and the busy flag
        // stays false.
        if (creatingTask != null && !mParseExecutor.isShutdown()) {
            // 解析実行.
            mIsParseBusy = true;
            mParseExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    createDrawData(creatingTask);
                    invalidate();
                }
            });
        }
    }

    /**
     * Destroys every cached item and drops all pending tasks. A parse already running keeps the
     * busy flag and is collected by the next update, but its result is destroyed.
     */
    public synchronized void clearCache() {
        // タスクをクリア.
        mParseTaskList.clear();
        // Copying the busy flag marks a discard only when a parse is actually in flight.
        mIsParseDiscarded = mIsParseBusy;
        // キャッシュクリア.
        Collection<NTTrafficFineItem> cacheItems = mDrawDataCache.values();
        for (NTTrafficFineItem item : cacheItems) {
            item.destroy();
        }
        mDrawDataCache.clear();
    }

    /**
     * Reads under the same lock as update, so a caller never sees the cache partway through a
     * change.
     */
    public synchronized NTTrafficFineItem getCacheData(String mesh) {
        return mDrawDataCache.get(mesh);
    }

    /**
     * A null loader makes the call do nothing. Meta is refreshed before mesh data, so a serial
     * change clears the cache before meshes are looked up again. Collection and the next parse run
     * even when getFineData is false.
     */
    public synchronized void update(long requestId, List<String> meshList, boolean getFineData) {
        if (mLoader == null) {
            return;
        }

        // キャッシュ容量を拡張.
        mDrawDataCache.jumpUpCapacity((int) (meshList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));

        if (getFineData) {
            // メタ情報を取得する場合.
            fetchMetaRequestIfNeeded();
            // リクエスト分のデータが必要な場合.
            fetchDataIfNeeded(requestId, meshList);
        }

        checkParsedTask(requestId);
        tryParseItem(requestId, meshList);
    }

}
