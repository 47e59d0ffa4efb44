/*
 * Turns per-mesh congestion GeoJSON into clickable congestion segments and caches them by mesh
 * code for drawing. Each update looks up missing meshes in the loader's cache, turns hits into
 * parse tasks and queues loader requests for misses, so a mesh that misses is only picked up by a
 * later update. The worker thread stores its result in a shared map and asks for a redraw, and
 * update either caches that result or destroys it depending on whether its request id is still
 * current. The task list, the parsed map and the busy flag are only touched while holding this
 * object's lock.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionKey;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionMultiLineStringFeature;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionProperty;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestResult;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficCongestionItem;
import com.sysazo.components.map3.util.LruMap;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.map.render.MapGLContext;

import app.traffic.CongestionSegment;
import app.traffic.SegmentIndex;

import app.traffic.model.MapTypes;

/**
 * Builds congestion overlays per mesh and keeps them in an LRU cache for drawing. At most one mesh
 * is parsed at a time, on a background thread that ends once it has been idle. Each update call
 * starts that parse and collects its result on a later call.
 */
public class NTTrafficCongestionHelper implements CongestionSegment.ClickListener {

    /**
     * Multiplier applied to the visible mesh count when update sets the cache capacity, truncated
     * by the int cast: 4 meshes give 6.0, so 6, and 5 meshes give 7.5, so 7.
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;
    /**
     * Capacity the cache starts with, before the first update passes a capacity derived from the
     * mesh count.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    private final MapGLContext mMapGLContext;
    private final INTTrafficInfoManager mTrafficInfoManager;

    private final INTTrafficCongestionLoader mLoader;
    /**
     * Maps a mesh code to its built item; every item the map drops goes through the removal
     * listener and is destroyed.
     */
    private LruMap<String, NTTrafficCongestionItem> mDrawDataCache;
    /**
     * Scratch set, cleared and refilled on each fetch with meshes that are neither cached nor
     * waiting for a parse; being a set, a mesh listed twice is requested once.
     */
    private Set<String> mRequestMeshSet;

    /**
     * True from the moment a task is handed to the executor until checkParsedTask collects its
     * result, so no second parse can start meanwhile.
     */
    private boolean mIsParseBusy;
    /**
     * Cached pool: one worker is reused across parses and is ended after sitting idle, so no
     * thread is kept while nothing is being parsed.
     */
    private final ExecutorService mParseExecutor = Executors.newCachedThreadPool();
    /**
     * Pending parse tasks in arrival order; the head is parsed next and stays listed while it
     * runs, so hasParseTaskList keeps its mesh from being fetched again.
     */
    private LinkedList<NTTrafficCongestionParseTask> mParseTaskList;
    /**
     * Filled by the worker thread under this object's lock and emptied by checkParsedTask; because
     * only one parse runs at a time it holds at most one entry.
     */
    private Map<NTTrafficCongestionParseTask, NTTrafficCongestionItem> mParsedDataMap;

    public NTTrafficCongestionHelper(MapGLContext mapGLContext,
                                     INTTrafficInfoManager trafficInfoManager,
                                     INTTrafficCongestionLoader loader) {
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
     * Keeps only the tasks of the current request whose mesh is still in view. With request 7 and
     * meshes [A, B], the tasks (7,A), (6,B) and (7,C) leave only (7,A).
     */
    private void checkParseTaskList(long requestId, List<String> meshList) {
        if (mParseTaskList.isEmpty()) {
            return;
        }
        Iterator<NTTrafficCongestionParseTask> iterator = mParseTaskList.iterator();
        while (iterator.hasNext()) {
            NTTrafficCongestionParseTask task = iterator.next();
            if (requestId == task.getRequestId() && meshList.contains(task.getMesh())) {
                continue;
            }
            iterator.remove();
        }
    }

    /**
     * Collects the finished parse. A result for the current request id goes into the draw cache,
     * and any other result is destroyed. Its task is then dropped and the busy flag is freed.
     * While the worker has not yet stored anything, the method returns and the flag stays set.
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

        Set<Map.Entry<NTTrafficCongestionParseTask, NTTrafficCongestionItem>> entrySet = mParsedDataMap.entrySet();
        for (Map.Entry<NTTrafficCongestionParseTask, NTTrafficCongestionItem> entry : entrySet) {
            NTTrafficCongestionParseTask task = entry.getKey();
            NTTrafficCongestionItem item = entry.getValue();
            if (task.getRequestId() == requestId) {
                // リクエストのデータの場合、キャッシュへ保存.
                if (item != null) {
                    // Putting may push the least recently used mesh out of the map, and the
                    // removal listener destroys that item.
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
        // Only after this can tryParseItem hand the next task to the worker.
        mIsParseBusy = false;
    }

    /**
     * The road grade and the detailed road class are both read from the same road type code, while
     * the traffic level combines the jam type with the level.
     */
    private NTTrafficCongestionData convertCongestionPropertyData(NTTrafficCongestionProperty prop) {
        NTTrafficCongestionData.Builder builder = NTTrafficCongestionData.builder();
        // 道路種別
        builder.roadType(MapTypes.RoadGrade.fromCode(prop.getRoadType()));
        // 詳細な道路種別
        builder.detailRoadType(MapTypes.RoadClass.fromCode(prop.getRoadType()));
        // 道路名
        builder.roadName(prop.getRoadName());
        // 渋滞種別
        builder.jamType(MapTypes.TrafficLevel.fromCodes(prop.getJamType(), prop.getLevel()));
        // 区間始点名
        builder.fromName(prop.getFromName());
        // 区間終点名
        builder.toName(prop.getToName());
        // 区間長
        builder.length(prop.getLength());
        // 旅行時間
        builder.travelTime(prop.getTravelTime());
        return builder.build();
    }

    /**
     * Returns null for a missing root, but an empty index when no feature is a congestion line.
     * Only super congestion, congestion and jam become segments. Each line string of a feature
     * gets its own segment, and each segment reports clicks back to this helper.
     */
    private SegmentIndex createCongestionGroup(NTAbstractGeoJsonRoot geoJsonRoot, boolean isVics) {
        if (geoJsonRoot == null) {
            return null;
        }
        SegmentIndex segmentIndex = new SegmentIndex();

        List<NTAbstractGeoJsonFeature> featureList = geoJsonRoot.getGeoJsonFeatureList();
        for (NTAbstractGeoJsonFeature feature : featureList) {
            if (feature instanceof NTTrafficCongestionMultiLineStringFeature) {
                NTTrafficCongestionMultiLineStringFeature multiLineStringFeature = (NTTrafficCongestionMultiLineStringFeature) feature;
                NTTrafficCongestionData data = convertCongestionPropertyData(multiLineStringFeature.getTrafficCongestionProperty());
                MapTypes.TrafficLevel jamType = data.getJamType();
                // 渋滞以外は除外.
                if (jamType != MapTypes.TrafficLevel.SUPER_CONGESTION
                        && jamType != MapTypes.TrafficLevel.CONGESTION
                        && jamType != MapTypes.TrafficLevel.JAM) {
                    continue;
                }
                List<List<NTGeoLocation>> locationsList = multiLineStringFeature.getMultiLineStringGeometry().getLocationsList();
                for (List<NTGeoLocation> locations : locationsList) {
                    CongestionSegment congestionSegment = new CongestionSegment(mMapGLContext, data);
                    congestionSegment.setLocationList(locations);
                    congestionSegment.setClickListener(this);
                    segmentIndex.add(congestionSegment);
                }
            }
        }
        return segmentIndex;
    }

    /**
     * Runs on the worker thread. Segments are built outside the lock, and only the hand-over into
     * the shared map is synchronized, so update is not held up while a mesh is parsed.
     */
    private void createDrawData(final NTTrafficCongestionParseTask task) {
        SegmentIndex vicsGroup = createCongestionGroup(task.getVicsGeoJsonRoot(), true);
        SegmentIndex probeGroup = createCongestionGroup(task.getProbeGeoJsonRoot(), false);

        NTTrafficCongestionItem item = new NTTrafficCongestionItem(vicsGroup, probeGroup);
        synchronized (this) {
            mParsedDataMap.put(task, item);
        }
    }

    /**
     * Destroys each item as it leaves the LRU map, so its segments do not outlive the cache entry.
     */
    private LruMap.RemovalListener<String, NTTrafficCongestionItem> createOnLeavedCacheListener() {
        return new LruMap.RemovalListener<String, NTTrafficCongestionItem>() {

            @Override
            public void onLeavedEntry(Map.Entry<String, NTTrafficCongestionItem> entry) {
                NTTrafficCongestionItem item = entry.getValue();
                item.destroy();
            }
        };
    }

    /**
     * Skips meshes that are already cached or already waiting for a parse. For each remaining
     * mesh, a hit in the loader's cache becomes a parse task and a redraw request. A miss is
     * queued with the loader, and that mesh is looked up again on the next update.
     */
    private void fetchDataIfNeeded(long requestId, Date date, List<String> meshList, boolean getVicsData, boolean getProbeData) {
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

        // One key, built from the date and the two data flags, is shared by every mesh requested
        // in this call.
        NTTrafficCongestionKey key = new NTTrafficCongestionKey(date, getVicsData, getProbeData);
        // リクエストの開始.
        for (String requestMesh : mRequestMeshSet) {
            NTTrafficCongestionMainRequestParam requestParam = new NTTrafficCongestionMainRequestParam(requestMesh, key);
            NTTrafficCongestionMainRequestResult mainResult = mLoader.getMainCacheData(requestParam);
            if (mainResult != null) {
                mTrafficInfoManager.requestUpdateResultDate();
                NTTrafficCongestionMainInfo mainData = mainResult.getMainInfo();
                // From here on the mesh counts as pending, and fetches skip it until its parse is
                // collected or pruned.
                mParseTaskList.add(new NTTrafficCongestionParseTask(requestId, requestMesh, mainData.getVicsGeoJsonRoot(), mainData.getProbeGeoJsonRoot()));
                invalidate();
            } else {
                // キャッシュにデータが無い場合はリクエストをキューイング.
                mLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * TextUtils.equals is null-tolerant: two nulls count as equal and a null never throws.
     */
    private boolean hasParseTaskList(String mesh) {
        if (mParseTaskList.isEmpty()) {
            return false;
        }
        for (NTTrafficCongestionParseTask task : mParseTaskList) {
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
     * Returns at once while a parse is running, so pruning never removes the task in flight.
     * Otherwise stale tasks are pruned first, so the head that is started always belongs to the
     * current request and view.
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

        final NTTrafficCongestionParseTask creatingTask = mParseTaskList.getFirst();
        // A shut-down pool would reject the runnable, so in that case the task stays queued and
        // the busy flag stays false.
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
     * Destroys every cached item and drops all pending tasks. The busy flag is left as it is, so a
     * parse already running is still collected by the next update and cached if its request id
     * matches.
     */
    public synchronized void clearCache() {
        // タスクをクリア.
        mParseTaskList.clear();
        // キャッシュクリア.
        Collection<NTTrafficCongestionItem> cacheItems = mDrawDataCache.values();
        for (NTTrafficCongestionItem item : cacheItems) {
            item.destroy();
        }
        mDrawDataCache.clear();
    }

    /**
     * Reads under the same lock as update, so a caller never sees the cache partway through a
     * change.
     */
    public synchronized NTTrafficCongestionItem getCacheData(String mesh) {
        return mDrawDataCache.get(mesh);
    }

    /**
     * Every segment built in createCongestionGroup registers this helper, and each click is passed
     * on to the manager unchanged.
     */
    @Override
    public void onClickCongestionSegment(CongestionSegment segment, NTGeoLocation position) {
        mTrafficInfoManager.onCongestionSegmentClick(segment, position);
    }

    /**
     * A null loader makes the call do nothing. The steps run in a fixed order: fetching adds
     * tasks, collecting frees the busy flag, and only then can tryParseItem start the next parse
     * in the same call. Even with both data flags false, collection and parsing still go on.
     */
    public synchronized void update(long requestId, Date date, List<String> meshList, boolean getVicsData, boolean getProbeData) {
        if (mLoader == null) {
            return;
        }

        // Capacity follows the visible mesh count with headroom: 10 meshes give 15.
        mDrawDataCache.jumpUpCapacity((int) (meshList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));

        if (getVicsData || getProbeData) {
            // リクエスト分のデータが必要な場合.
            fetchDataIfNeeded(requestId, date, meshList, getVicsData, getProbeData);
        }

        checkParsedTask(requestId);
        tryParseItem(requestId, meshList);
    }

}
