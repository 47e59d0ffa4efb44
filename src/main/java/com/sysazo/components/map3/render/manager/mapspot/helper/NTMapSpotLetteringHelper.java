/*
 * Turns map-spot data for the visible meshes into drawable lettering labels, then clusters nearby
 * labels into groups, keeping both in LRU caches. Each synchronized update call first releases
 * queued labels and groups through the GraphicContext. It then sizes the caches and starts loading
 * for new meshes. It runs at most one renderer task at a time on a single background thread and
 * converts one finished result into labels per call, caching them by mesh. Grouping is recomputed
 * when new labels arrive or the zoom changes. Evictions and clears only queue objects for
 * disposal, so GL resources are freed on the next update.
 */
package com.sysazo.components.map3.render.manager.mapspot.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.sysazo.components.common.location.GeoRegion;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringGroupingOption;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringManagerListener;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.manager.mapspot.grouping.NTMapSpotLetteringGroupingData;
import com.sysazo.components.map3.render.manager.mapspot.tool.NTMapSpotLetteringRenderer;
import com.sysazo.components.map3.render.manager.mapspot.tool.NTMapSpotLetteringRendererTask;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringItem;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObject;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObjectsData;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.util.LruMap;
import com.sysazo.components.map3.util.MapScaleUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.gl.GraphicContext;
import app.map.render.MapGLContext;
import app.overlay.AnchoredTexture;
import app.overlay.BitmapUtils;
import app.overlay.TextureCache;
import app.traffic.model.MapTypes;

import lettering.SpotGroup;
import lettering.SpotLettering;

public class NTMapSpotLetteringHelper implements SpotLettering.ClickListener, SpotGroup.GroupClickListener {

    /**
     * キャッシュの初期容量.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /**
     * 振り分けキャッシュをジャンプアップさせる定数.
     * 画面内の主旨要素数 * 2.0f
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 2.0f;

    /**
     * ラベルテクスチャデフォルトのサイズ.
     */
    private static final int POINT_DEFAULT_SIZE = 5;

    /**
     * Sorts by descending priority, so higher-priority labels lead the grouping scan; priorities 3
     * and 7 order as 7 then 3.
     */
    private static final Comparator<SpotLettering> ELEMENT_COMPARATOR = new Comparator<SpotLettering>() {
        @Override
        public int compare(SpotLettering lhs, SpotLettering rhs) {
            return rhs.getPriority() - lhs.getPriority();
        }
    };

    /**
     * Supplies display density, resources and tile size to the constructor, and is passed when
     * labels are built.
     */
    private MapGLContext mMapGLContext;
    /**
     * Source of settings (grouping distance, border count, route emphasis, animation, style
     * mapper) and the target of clicks and invalidate requests.
     */
    private NTMapSpotLetteringManagerListener mManagerListener;
    /**
     * Lookup and request queue for per-mesh main data; see fetchMainRequestIfNeeded.
     */
    private INTMapSpotLoader mLoader;
    /**
     * Runs the queued task on the executor thread and reports whether a mesh is still waiting
     * inside it.
     */
    private NTMapSpotLetteringRenderer mMapSpotLetteringRenderer;

    /* Cache.メッシュ | アイテム */
    private LruMap mDrawDataCache;

    /**
     * Items whose labels must be disposed with a GraphicContext, so they wait here until the next
     * update; filled by cache eviction, clearCache and disposeCreateData.
     */
    private final List<NTMapSpotLetteringItem> mDisposeCacheItemList = new LinkedList<>();

    /* Grouping Cache.マーカーオプション | グルーピングアイテムリスト */
    private LruMap mGroupingDrawDataCache;

    /**
     * Groups waiting to be released in the next update, filled when the grouping cache is evicted
     * or cleared.
     */
    private final List<SpotGroup> mDisposeGroupingLabelList = new LinkedList<>();
    /**
     * Integer zoom at which the grouping cache was built; when the integer part of mZoomLevel
     * differs, all groups are discarded and rebuilt.
     */
    private int mCurrentZoomLevel = 0;
    /**
     * Draw items already grouped at the current zoom, so each mesh's labels are clustered only
     * once; evicted items are removed so a re-cached mesh is grouped again.
     */
    private List<NTMapSpotLetteringItem> mCurrentZoomGroupedItemList = new ArrayList<>();
    /**
     * マップスポットポイント画像テクスチャ.
     */
    private AnchoredTexture mPointTexture;
    /**
     * レンダラ処理用の単一スレッド.
     */
    private final ExecutorService mRendererExecutor = Executors.newSingleThreadExecutor();
    /**
     * Written false on the executor thread and read on the update thread, hence volatile; it keeps
     * at most one renderer task in flight.
     */
    private volatile boolean mIsRendererBusy = false;
    /**
     * レンダラ処理Task.
     */
    private final Set<NTMapSpotLetteringRendererTask> mRendererTaskSet = new LinkedHashSet<>();
    /**
     * Workerが作成したLabelを保持するリスト.
     * Labelの持つtextureを移し替えてから描画に使用する.
     */
    private List<NTMapSpotLetteringObjectsData> mCreateObjectsDataList = new LinkedList<>();
    /**
     * Set when new labels are cached or the zoom changes, and cleared after a grouping pass.
     */
    private boolean isCalcGroupingList;
    private boolean mClickable = false;
    /**
     * Starts at -1 so that updateZoomLevel reports a change on its first call with any other
     * level.
     */
    private float mZoomLevel;
    /**
     * マップスポットポイント画像テクスチャ描画サイズ.
     */
    private final int mPointSize;

    /**
     * Scales dp values to pixels, both for the grouping distance and in calcPixelDistance, so the
     * two compare in the same units.
     */
    private float mDensity;
    /**
     * Tile size in pixels, used to derive meters per pixel.
     */
    private int mTileSize;

    /**
     * Both caches start with capacity 1 and are grown by update from the visible mesh count. The
     * point size is 5 dp in pixels, so a density of 3 gives 15 px.
     */
    public NTMapSpotLetteringHelper(MapGLContext context, NTMapSpotLetteringManagerListener listener, INTMapSpotLoader loader) {
        mMapGLContext = context;
        mManagerListener = listener;
        mLoader = loader;
        mMapSpotLetteringRenderer = new NTMapSpotLetteringRenderer();
        mDrawDataCache = new LruMap(DEFAULT_CACHE_SIZE);
        mDrawDataCache.setListener(createOnLeavedCacheListener());
        mGroupingDrawDataCache = new LruMap(DEFAULT_CACHE_SIZE);
        mGroupingDrawDataCache.setListener(createGroupingOnLeavedCacheListener());
        mPointSize = (int) (POINT_DEFAULT_SIZE * mMapGLContext.getResources().getDisplayMetrics().density);
        mDensity = mMapGLContext.getResources().getDisplayMetrics().density;
        mTileSize = (int) mMapGLContext.getTileSize();
        mZoomLevel = -1;
    }

    /**
     * Drops finished renderer results for meshes no longer visible, recycling their bitmaps and
     * queueing any labels already built for disposal.
     */
    private void checkCreateList(List<String> meshList) {
        Iterator<NTMapSpotLetteringObjectsData> objectsIterator = mCreateObjectsDataList.iterator();
        while (objectsIterator.hasNext()) {
            NTMapSpotLetteringObjectsData createData = objectsIterator.next();
            if (!meshList.contains(createData.getMesh())) {
                disposeCreateData(createData);
                objectsIterator.remove();
            }
        }
    }

    /**
     * Removes queued tasks for meshes no longer visible. A task already handed to the renderer is
     * not affected.
     */
    private void checkRendererTaskList(List<String> meshList) {
        Iterator<NTMapSpotLetteringRendererTask> taskItr = mRendererTaskSet.iterator();
        while (taskItr.hasNext()) {
            NTMapSpotLetteringRendererTask task = taskItr.next();
            if (!meshList.contains(task.getMesh())) {
                taskItr.remove();
            }
        }
    }

    /**
     * Greedy clustering in two passes for each cached item at the given mesh scale. First, visible
     * labels in priority order gather same-option neighbours within the pixel distance into new
     * groups. Second, groups of the same option whose centers lie within that distance are merged.
     */
    private void createDrawGroupingItem(int zoomLevel) {
        // The integer zoom changed, so every existing group is stale: queue all for release, empty
        // the cache and restart the grouped-item bookkeeping.
        if (mCurrentZoomLevel != (int) mZoomLevel) {
            mCurrentZoomGroupedItemList.clear();
            for (Map.Entry<NTMapSpotLetteringGroupingOption, List<SpotGroup>> cacheEntry
                    : (Set<Map.Entry<NTMapSpotLetteringGroupingOption, List<SpotGroup>>>) mGroupingDrawDataCache.entrySet()) {
                mDisposeGroupingLabelList.addAll(cacheEntry.getValue());
            }
            mGroupingDrawDataCache.clear();
            mCurrentZoomLevel = (int) mZoomLevel;
        }
        float groupingDistance = mManagerListener.getGroupingDistanceDp() * mDensity;
        int groupingBorderCount = mManagerListener.getGroupingBorderCount();
        for (Map.Entry<String, NTMapSpotLetteringItem> cacheEntry
                : (Set<Map.Entry<String, NTMapSpotLetteringItem>>) mDrawDataCache.entrySet()) {
            // The zoomLevel argument selects meshes by their scale, while the float mZoomLevel is
            // used for the pixel distances.
            if (zoomLevel != NTNvMesh.getScale(cacheEntry.getKey())) {
                continue;
            }
            NTMapSpotLetteringItem drawItem = cacheEntry.getValue();
            // Skipping items already handled means a later pass only clusters newly cached meshes.
            if (mCurrentZoomGroupedItemList.contains(drawItem)) {
                continue;
            } else {
                mCurrentZoomGroupedItemList.add(drawItem);
            }
            List<SpotLettering> labelList = drawItem.getLabelList();
            // Grouping needs at least two labels in the mesh.
            if (labelList.size() <= 1) {
                continue;
            }
            NTMapSpotLetteringGroupingData groupingData = new NTMapSpotLetteringGroupingData(labelList);
            List<SpotLettering> commonNormalElementList = new ArrayList<>(groupingData.getRemainElementSet());
            try {
                // A sort failure ends the whole pass. Items not yet reached stay outside
                // mCurrentZoomGroupedItemList, so a later pass picks them up.
                Collections.sort(commonNormalElementList, ELEMENT_COMPARATOR);
            } catch (Exception e) {
                return;
            }
            int elementCount = commonNormalElementList.size();
            // elementCount and the list shrink whenever a group forms, so the bound is re-read on
            // each iteration.
            for (int i = 0; i < elementCount; i++) {
                if (elementCount < 2) {
                    continue;
                }
                SpotLettering currentElement = commonNormalElementList.get(i);
                if (!currentElement.isVisible()) {
                    continue;
                }
                Set<SpotLettering> groupElementSet = new HashSet<>();
                // Candidates are scanned from position 1 onward. A candidate is collected only if
                // it is visible, is not the current element, has an equal non-null grouping option
                // and lies within groupingDistance.
                for (int j = 1; j < elementCount; j++) {
                    SpotLettering targetElement = commonNormalElementList.get(j);
                    if (!targetElement.isVisible()) {
                        continue;
                    } else if (!currentElement.equals(targetElement)) {
                        NTMapSpotLetteringGroupingOption option = currentElement.getGroupingOption();
                        NTMapSpotLetteringGroupingOption targetOption = targetElement.getGroupingOption();
                        if (option != null && targetOption != null && option.equals(targetOption)) {
                            if (isGroupingWithDistance(currentElement.getLocation(), targetElement.getLocation(), groupingDistance)) {
                                groupElementSet.add(targetElement);
                            }
                        }
                    }
                }
                // With a border count of 3, at least two neighbours are needed, giving a group of
                // three with the current element. A border count of 0 or 1 still needs one
                // neighbour because of the emptiness check.
                if (!groupElementSet.isEmpty() && groupingBorderCount - 1 <= groupElementSet.size()) {
                    groupElementSet.add(currentElement);
                    SpotGroup spotGroup = new SpotGroup(currentElement.getGroupingOption());
                    spotGroup.setGroupClickListener(NTMapSpotLetteringHelper.this);
                    spotGroup.setTouchable(mClickable);
                    spotGroup.addMembers(groupElementSet);
                    spotGroup.setLocation(createCenterLocation(groupElementSet));
                    groupingData.addGroup(spotGroup, groupElementSet);
                    putGroupingDrawDataCache(spotGroup);
                    // The members, including the current element, leave the list, and i-- revisits
                    // the same index, which now holds the next element. For [A,B,C,D] where A
                    // groups with C, the list becomes [B,D] and i returns to 0 for B.
                    elementCount -= groupElementSet.size();
                    commonNormalElementList.removeAll(groupElementSet);
                    i--;
                }
            }

            // Second pass: compare each pair of groups once, with j after i.
            List<SpotGroup> groupList = new ArrayList<>(groupingData.getLeaderLabelSet());
            if (groupList.size() < 2) {
                continue;
            }
            int groupSize = groupList.size();
            for (int i = 0; i < groupSize - 1; i++) {
                SpotGroup group = groupList.get(i);
                // Groups that have dropped below two elements are dissolved before any comparison.
                if (group == null || groupingData.getGroupedElementSet(group) == null) {
                    continue;
                } else if (groupingData.getGroupedElementSet(group).size() < 2) {
                    // 要素数が1以下の場合、グルーピングを解除する
                    groupingData.removeGroup(group);
                    continue;
                }
                for (int j = i + 1; j < groupSize; j++) {
                    SpotGroup targetGroup = groupList.get(j);
                    if (targetGroup == null || groupingData.getGroupedElementSet(targetGroup) == null) {
                        continue;
                    } else if (groupingData.getGroupedElementSet(targetGroup).size() < 2) {
                        groupingData.removeGroup(targetGroup);
                        continue;
                    }
                    if (group.getGroupingOption().equals(targetGroup.getGroupingOption())
                            && isGroupingWithDistance(group.getLocation(), targetGroup.getLocation(), groupingDistance)) {
                        // Both groups are taken out of every cached list. Only the surviving group
                        // is put back, carrying the combined members and a recomputed center.
                        for (List<SpotGroup> groups : (Collection<List<SpotGroup>>) mGroupingDrawDataCache.values()) {
                            if (groups.contains(group)) {
                                groups.remove(group);
                            }
                            if (groups.contains(targetGroup)) {
                                groups.remove(targetGroup);
                            }
                        }
                        // 既にあったデータと合わせる
                        Set<SpotLettering> currentGroupedElement = groupingData.getGroupedElementSet(group);
                        Set<SpotLettering> targetGroupedElement = groupingData.getGroupedElementSet(targetGroup);
                        currentGroupedElement.addAll(targetGroupedElement);
                        groupingData.removeGroup(group);
                        groupingData.removeGroup(targetGroup);
                        // 中心位置
                        group.setLocation(createCenterLocation(currentGroupedElement));
                        // 同じグルーピングオプションのデータなのでリスナーも
                        group.setGroupClickListener(NTMapSpotLetteringHelper.this);
                        // targetの要素郡をtarget群のリーダー要素を含めてメンバーに追加
                        group.addMembers(targetGroupedElement);
                        // 新しいグループを登録
                        groupingData.addGroup(group, currentGroupedElement);
                        putGroupingDrawDataCache(group);
                    }
                }
            }
        }
    }

    /**
     * The boundary is inclusive: a distance exactly equal to the threshold still groups.
     */
    private boolean isGroupingWithDistance(NTGeoLocation a, NTGeoLocation b, float pixelDistance) {
        return calcPixelDistance(a, b) <= pixelDistance;
    }

    /**
     * A missing or empty location yields Integer.MAX_VALUE, so it never falls within a grouping
     * distance.
     */
    private int calcPixelDistance(NTGeoLocation a, NTGeoLocation b) {
        if (a == null || b == null || !a.existValue() || !b.existValue()) {
            return Integer.MAX_VALUE;
        }
        // Meters are converted to scaled pixels at the current float zoom: 100 m at 10 m per pixel
        // with density 2 gives (int)(100*2/10) = 20.
        float distancePerPixel = MapScaleUtils.getMetersPerPixel(a, mZoomLevel, mTileSize);
        return (int) (NTLocationUtil.getDistance(a, b) * mDensity / distancePerPixel);
    }

    /**
     * Arithmetic mean of latitude and longitude. Callers pass sets with at least two members, so
     * the divisor is never zero.
     */
    private NTGeoLocation createCenterLocation(Set<SpotLettering> elementSet) {
        double latitude = 0;
        double longitude = 0;
        for (SpotLettering element : elementSet) {
            latitude += element.getLocation().getLatitude();
            longitude += element.getLocation().getLongitude();
        }
        latitude /= elementSet.size();
        longitude /= elementSet.size();

        return new NTGeoLocation(latitude, longitude);
    }

    /**
     * Groups are bucketed by grouping option. A new bucket is created on first use, and a group
     * already present is not added twice.
     */
    private void putGroupingDrawDataCache(SpotGroup spotGroup) {
        NTMapSpotLetteringGroupingOption styleMapperData = spotGroup.getGroupingOption();
        List<SpotGroup> spotGroupList = (List<SpotGroup>) mGroupingDrawDataCache.get(styleMapperData);
        if (spotGroupList == null) {
            spotGroupList = new ArrayList<>();
            spotGroupList.add(spotGroup);
            mGroupingDrawDataCache.put(styleMapperData, spotGroupList);
        } else if (!spotGroupList.contains(spotGroup)) {
            spotGroupList.add(spotGroup);
        }
    }


    /**
     * When an option's bucket is evicted, all its groups are queued for release on the next
     * update.
     */
    private LruMap.RemovalListener createGroupingOnLeavedCacheListener() {
        return new LruMap.RemovalListener<NTMapSpotLetteringGroupingOption, List<SpotGroup>>() {
            @Override
            public void onLeavedEntry(Map.Entry<NTMapSpotLetteringGroupingOption, List<SpotGroup>> entry) {
                mDisposeGroupingLabelList.addAll(entry.getValue());
            }
        };
    }

    /**
     * Disposes every finished result that has not yet been turned into cached labels.
     */
    private void clearCreateDataList() {
        for (NTMapSpotLetteringObjectsData objectsData : mCreateObjectsDataList) {
            disposeCreateData(objectsData);
        }
        mCreateObjectsDataList.clear();
    }

    /**
     * The source bitmaps are recycled at once. Labels already built are wrapped in a throwaway
     * item so update can dispose them with a GraphicContext.
     */
    private void disposeCreateData(NTMapSpotLetteringObjectsData objectsData) {
        for (NTMapSpotLetteringObject letteringObject : objectsData.getOriginalObjectList()) {
            for (Map.Entry<MapTypes.RouteMatchType, Bitmap> entry : letteringObject.getViewBitmapMap().entrySet()) {
                Bitmap bitmap = entry.getValue();
                bitmap.recycle();
            }
        }
        List<SpotLettering> labelList = objectsData.getCreatedLabelList();
        if (!labelList.isEmpty()) {
            NTMapSpotLetteringItem drawItem = new NTMapSpotLetteringItem();
            drawItem.setLabelList(labelList);
            mDisposeCacheItemList.add(drawItem);
        }
    }

    /**
     * For each visible mesh not yet known, cached main data becomes a renderer task using the
     * current style mapper; otherwise a load is queued. A later update retries the lookup because
     * the mesh is still unknown.
     */
    private void fetchMainRequestIfNeeded(List<String> meshList) {
        NTMapSpotKey key = mManagerListener.getMapSpotKey();
        for (String mesh : meshList) {
            if (hasMesh(mesh)) {
                continue;
            }
            NTMapSpotMainRequestParam param = new NTMapSpotMainRequestParam(mesh, key, NTNvMesh.getScale(mesh));
            NTMapSpotMainRequestResult mainRequestResult = mLoader.getMainCacheData(param);
            if (mainRequestResult != null) {
                mRendererTaskSet.add(new NTMapSpotLetteringRendererTask(mesh, mainRequestResult, mManagerListener.getStyleMapper()));
            } else {
                mLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * A mesh counts as present if it is cached, finished but not yet converted, or queued for
     * rendering.
     */
    private boolean hasMesh(String mesh) {
        if (mDrawDataCache.containsKey(mesh)) {
            return true;
        }

        for (NTMapSpotLetteringObjectsData objectsData : mCreateObjectsDataList) {
            if (TextUtils.equals(objectsData.getMesh(), mesh)) {
                return true;
            }
        }

        return isWaitingRendererMesh(mesh);
    }

    /**
     * 指定したMeshのRendererTaskが待機中かを取得.
     *
     * @param mesh チェック対象のMesh
     * @return true:待機中, false:待機していない
     */
    private boolean isWaitingRendererMesh(String mesh) {
        for (NTMapSpotLetteringRendererTask task : mRendererTaskSet) {
            if (TextUtils.equals(task.getMesh(), mesh)) {
                return true;
            }
        }
        // Also covers a task already handed to the renderer but not finished.
        return mMapSpotLetteringRenderer.isWaitingRendererTask(mesh);
    }

    /**
     * Starts background work only when nothing is running, a task is queued and the renderer holds
     * no task. It takes the oldest task, since the set keeps insertion order.
     */
    private void tryRendererTaskAsync(final long requestId) {
        if (mIsRendererBusy || mRendererExecutor.isShutdown()) {
            return;
        }
        if (mRendererTaskSet.isEmpty()) {
            return;
        }
        if (mMapSpotLetteringRenderer.hasRendererTask()) {
            return;
        }
        mIsRendererBusy = true;
        Iterator<NTMapSpotLetteringRendererTask> iterator = mRendererTaskSet.iterator();
        NTMapSpotLetteringRendererTask task = iterator.next();
        iterator.remove();
        mMapSpotLetteringRenderer.addRendererTask(task);
        mRendererExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread. The result is appended under the helper's lock
                // because update and the other public methods lock on the same object.
                NTMapSpotLetteringObjectsData createObjectsData = mMapSpotLetteringRenderer.createMapSpotLetteringTask(requestId);
                synchronized (NTMapSpotLetteringHelper.this) {
                    if (createObjectsData != null) {
                        mCreateObjectsDataList.add(createObjectsData);
                    }
                }
                // Clearing the flag and requesting an invalidate lets the next update schedule the
                // following task.
                mIsRendererBusy = false;
                mManagerListener.requestInvalidate();
            }
        });

    }

    private void tryCreateDrawItem(GraphicContext gc, long requestId, TextureCache cache, List<String> spotMeshes) {
        if (mCreateObjectsDataList.isEmpty()) {
            return;
        }
        createDrawItem(gc, requestId, cache);
        mManagerListener.requestInvalidate();
    }

    /**
     * Only the oldest finished result is converted per update, which limits texture work per
     * frame. A false return from convertObjectToLabel leaves it at the head to retry on the next
     * update.
     */
    private void createDrawItem(GraphicContext gc, long requestId, TextureCache cache) {
        NTMapSpotLetteringObjectsData objectsData = mCreateObjectsDataList.get(0);
        // A result built for a different request id is stale, so it is disposed instead of cached.
        if (objectsData != null && (requestId == objectsData.getRequestId())) {
            if (!objectsData.convertObjectToLabel(gc, mMapGLContext, mPointTexture, cache)) return;
            List<SpotLettering> labelList = objectsData.getCreatedLabelList();
            for (SpotLettering label : labelList) {
                label.setClickListener(NTMapSpotLetteringHelper.this);
                label.updateStyles(mClickable);
                label.setCanFade(mManagerListener.isAnimationEnable());
                label.setOnRoute(mManagerListener.isAlongRouteEmphasisEnable());
                // Each new label takes the current click, fade and route settings, matching what
                // setClickable and onUpdateRoute apply to labels already cached.
                label.setAlongRoute(mManagerListener.requestCheckAlongRoute(label.getLocation()));
            }
            NTMapSpotLetteringItem drawItem = new NTMapSpotLetteringItem();
            drawItem.setLabelList(labelList);
            // Putting may evict an older mesh, which sends that item to the dispose list through
            // the cache listener.
            mDrawDataCache.put(objectsData.getMesh(), drawItem);
            isCalcGroupingList = true;
            mCreateObjectsDataList.remove(objectsData);
        } else {
            disposeCreateData(objectsData);
            mCreateObjectsDataList.remove(objectsData);
        }
    }

    /**
     * Regrouping happens only when grouping is enabled and new labels or a zoom change have marked
     * it as needed.
     */
    private void tryCreateGroupingDrawItem(int zoomLevel) {
        if (!mManagerListener.isGroupingEnable()) {
            return;
        }
        if (!isCalcGroupingList) {
            return;
        }
        createDrawGroupingItem(zoomLevel);
        isCalcGroupingList = false;
    }

    /**
     * The order matters. Queued objects are released first while the GraphicContext is at hand,
     * then the caches are sized. Next, new meshes are fetched before tasks and results for meshes
     * out of view are pruned. Finally, at most one task is scheduled, one result is converted and
     * grouping is refreshed.
     */
    public synchronized void update(GraphicContext gc, TextureCache cache, long requestId,
                                    List<String> spotMeshList, List<String> meshList, int zoomLevel) {
        if (mPointTexture == null) {
            mPointTexture = createPointTexture(gc);
        }

        /* 不要となったLabelを破棄 */
        if (!mDisposeCacheItemList.isEmpty()) {
            for (NTMapSpotLetteringItem drawItem : mDisposeCacheItemList) {
                drawItem.dispose(gc);
            }
            mDisposeCacheItemList.clear();
        }

        // 不要となったマーカーを破棄
        if (!mDisposeGroupingLabelList.isEmpty()) {
            for (SpotGroup label : mDisposeGroupingLabelList) {
                label.release(gc);
            }
            mDisposeGroupingLabelList.clear();
        }

        // The capacity arguments are twice the visible mesh count for items and eight times for
        // groups; 6 meshes give 12 and 48.
        mDrawDataCache.jumpUpCapacity((int) (meshList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));
        mGroupingDrawDataCache.jumpUpCapacity((int) (meshList.size() * 4 * DEFAULT_CACHE_JUMP_UP_SCALE));

        fetchMainRequestIfNeeded(meshList);

        checkRendererTaskList(meshList);
        checkCreateList(meshList);

        tryRendererTaskAsync(requestId);
        tryCreateDrawItem(gc, requestId, cache, spotMeshList);
        tryCreateGroupingDrawItem(zoomLevel);
    }

    /**
     * Draws a white anti-aliased circle filling an mPointSize square. The bitmap is recycled as
     * soon as the texture has been constructed from it.
     */
    private AnchoredTexture createPointTexture(GraphicContext gc) {
        Bitmap bitmap = Bitmap.createBitmap(mPointSize, mPointSize, BitmapUtils.BITMAP_CONFIG);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(mPointSize / 2.0f, mPointSize / 2.0f, mPointSize / 2.0f, paint);

        AnchoredTexture texture = new AnchoredTexture(gc, bitmap);
        bitmap.recycle();

        return texture;
    }

    /**
     * Forwards a single label click to the manager listener.
     */
    @Override
    public void onMapSpotLetteringClick(NTMapSpotData data) {
        mManagerListener.onMapSpotLetteringClick(data);
    }

    /**
     * Forwards a group click, with its spot data and region, to the manager listener.
     */
    @Override
    public void onMapSpotLetteringGroupClick(List<NTMapSpotData> list, GeoRegion region) {
        mManagerListener.onGroupedMapSpotLetteringClick(list, region);
    }

    /**
     * An evicted item is queued for disposal and removed from the grouped list, so the mesh is
     * clustered again if it returns.
     */
    private LruMap.RemovalListener createOnLeavedCacheListener() {
        return new LruMap.RemovalListener<String, NTMapSpotLetteringItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTMapSpotLetteringItem> entry) {
                mDisposeCacheItemList.add(entry.getValue());
                mCurrentZoomGroupedItemList.remove(entry.getValue());
            }
        };
    }

    /**
     * Returns null when the mesh is not cached.
     */
    public synchronized NTMapSpotLetteringItem getCacheData(String mesh) {
        return (NTMapSpotLetteringItem) mDrawDataCache.get(mesh);
    }

    /**
     * Returns a new flat list of every cached group across all options.
     */
    public synchronized List<SpotGroup> getGroupingCacheData() {
        List<SpotGroup> spotGroupList = new ArrayList<>();
        for (List<SpotGroup> groups : (Collection<List<SpotGroup>>) mGroupingDrawDataCache.values()) {
            spotGroupList.addAll(groups);
        }
        return spotGroupList;
    }

    /**
     * キャッシュの削除を行う.
     *
     * @param isMemoryCacheClear メモリキャッシュもクリアするか
     */
    public synchronized void clearCache(boolean isMemoryCacheClear) {
        if (isMemoryCacheClear) {
            mLoader.clearMemoryCache();
        }
        // Rendererが存在するのでそれは削除
        clearCreateDataList();
        mRendererTaskSet.clear();
        // 画像のキャッシュ要素はすべて削除
        for (Map.Entry<String, NTMapSpotLetteringItem> entry
                : (Set<Map.Entry<String, NTMapSpotLetteringItem>>) mDrawDataCache.entrySet()) {
            mDisposeCacheItemList.add(entry.getValue());
        }
        mDrawDataCache.clear();

        clearGroupingCache();
    }

    /**
     * Also empties the grouped-item list, so the next grouping pass clusters every cached item
     * again.
     */
    public synchronized void clearGroupingCache() {
        // グルーピングキャッシュ要素はすべて削除
        mCurrentZoomGroupedItemList.clear();
        for (Map.Entry<NTMapSpotLetteringGroupingOption, List<SpotGroup>> cacheEntry
                : (Set<Map.Entry<NTMapSpotLetteringGroupingOption, List<SpotGroup>>>) mGroupingDrawDataCache.entrySet()) {
            mDisposeGroupingLabelList.addAll(cacheEntry.getValue());
        }
        mGroupingDrawDataCache.clear();
    }

    /**
     * Recomputes route emphasis and along-route state for every cached label.
     */
    public synchronized void onUpdateRoute() {
        for (Map.Entry<String, NTMapSpotLetteringItem> entry
                : (Set<Map.Entry<String, NTMapSpotLetteringItem>>) mDrawDataCache.entrySet()) {
            NTMapSpotLetteringItem drawItem = entry.getValue();
            List<SpotLettering> labels = drawItem.getLabelList();
            for (SpotLettering label : labels) {
                label.setOnRoute(mManagerListener.isAlongRouteEmphasisEnable());
                label.setAlongRoute(mManagerListener.requestCheckAlongRoute(label.getLocation()));
            }
        }
    }

    /**
     * Returns early when nothing changes. Otherwise it restyles all cached labels and sets
     * touchability on all cached groups.
     */
    public synchronized void setClickable(boolean isClickable) {
        if (mClickable == isClickable) {
            return;
        }
        mClickable = isClickable;
        for (Map.Entry<String, NTMapSpotLetteringItem> entry
                : (Set<Map.Entry<String, NTMapSpotLetteringItem>>) mDrawDataCache.entrySet()) {
            NTMapSpotLetteringItem drawItem = entry.getValue();
            List<SpotLettering> labels = drawItem.getLabelList();
            for (SpotLettering label : labels) {
                label.updateStyles(mClickable);
            }
        }
        for (Map.Entry<NTMapSpotLetteringGroupingOption, List<SpotGroup>> entry
                : (Set<Map.Entry<NTMapSpotLetteringGroupingOption, List<SpotGroup>>>) mGroupingDrawDataCache.entrySet()) {
            List<SpotGroup> labels = entry.getValue();
            for (SpotGroup label : labels) {
                label.setTouchable(mClickable);
            }
        }
    }

    /**
     * Nulling the point texture makes the next update build a new one. clearCache(false) keeps the
     * loader's memory cache, and both dispose lists are then emptied.
     */
    public void onUnload() {
        mPointTexture = null;
        clearCache(false);
        mDisposeCacheItemList.clear();
        mDisposeGroupingLabelList.clear();
    }

    /**
     * Compares the integer argument with the stored float. It returns true and flags regrouping
     * only when the level actually changes.
     */
    public synchronized boolean updateZoomLevel(int zoomLevel) {
        if (mZoomLevel == zoomLevel) {
            return false;
        }
        mZoomLevel = zoomLevel;
        isCalcGroupingList = true;
        return true;
    }
}
