/*
 * Feeds crowd-density grid data for the meshes on screen into a rendering layer. On each camera
 * update with a visible condition, it lists the displayed meshes and grows cache capacity if
 * needed. It then reads each uncached mesh from the loader's cache, queuing a request on a miss,
 * and spreads the result into per-key heap mesh loaders. The layer draws from one current loader,
 * which is swapped for the loader keyed by the draw time once that loader exists. A new condition,
 * a changed timestamp or range, or a new generation reported by the loader clears both the draw
 * cache and the data caches. init must run before camera updates or setCondition, because they use
 * the layer and the first loader it creates.
 */
package com.sysazo.components.map3.render.manager.crowdinfo;

import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTCrowdInfoLoader;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.NTCrowdInfoKey;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request.NTCrowdInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request.NTCrowdInfoMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.crowd.CrowdInfoLayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.traffic.model.MapTypes;

import app.map.render.MapGLContext;

import app.gl.GraphicContext;

import app.map.render.RenderContext;

/**
 * 混雑度情報を管理するクラスです.
 */
public class NTCrowdInfoManager extends NTAbstractGridManager {

    /**
     * New loaders hold at least one mesh; resizeCache raises their capacity when more meshes are
     * shown.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;
    /**
     * Both formatters use this zone, so hour keys and parsed timestamps do not depend on the
     * device time zone.
     */
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Draw keys have hour precision, with 10 digits. Loader timestamps are parsed at minute
     * precision, with 12 digits.
     */
    private final SimpleDateFormat DRAW_TIME_STAMP_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);
    private final SimpleDateFormat COMPARE_TIME_STAMP_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);

    private CrowdInfoLayer mLayer;
    private NTCrowdInfoTimeStampListener mCrowdInfoTimeStampListener;
    private INTCrowdInfoLoader mLoader;
    /**
     * Keyed by the data key of each result. Loaders here are only cleared during normal use and
     * are released only in destroyCache.
     */
    private final Map<String, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    private NTCrowdInfoCondition mCondition;
    private Date mRequestTimeStamp;
    /**
     * Holds the hour key the layer currently shows, or null after the draw cache was cleared.
     * Comparing it with mDrawCrowdInfoTime decides whether a loader swap is attempted.
     */
    private String mCurrentCrowdInfoTime;
    private String mDrawCrowdInfoTime;
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    /**
     * コンストラクタ
     *
     * @param mapGLContext   MapGLContext
     * @param loader         混雑度情報を読み込むLoader
     */
    public NTCrowdInfoManager(MapGLContext mapGLContext, INTCrowdInfoLoader loader) {
        super(mapGLContext, MapTypes.InfoType.CROWD_INFO);

        DRAW_TIME_STAMP_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        COMPARE_TIME_STAMP_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);

        mLoader = loader;

        mHeapMeshLoaderMap = new HashMap<>();

        mRequestTimeStamp = null;
        mCurrentCrowdInfoTime = null;
        mDrawCrowdInfoTime = null;
    }

    @Override
    public void init() {
        mLayer = mMapGLContext.getView3D().getLayerManager().getCrowdInfoLayer();
        // 初回の描画の時の表示用に現在時刻をセットしておく.
        mCurrentCrowdInfoTime = DRAW_TIME_STAMP_FORMATTER.format(new Date());
        mDrawCrowdInfoTime = mCurrentCrowdInfoTime;
        // This first loader is not stored in the map, so clearDataCache and destroyCache handle it
        // separately.
        mCurrentHeapMeshLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mLayer.setMeshLoader(mCurrentHeapMeshLoader);
        mLayer.setBaseDatum(mMapGLContext.getView3D().getBaseDatum());
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, RenderContext context) {
        super.updateCamera(gl, context);
        updateCrowdInfo(gl, context);
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        // Contents are cleared before the loaders themselves are released.
        destroyCache();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Stopping only empties caches; the loaders stay allocated until onDestroy.
        clearCache();
        super.onStop();
    }

    private synchronized void destroyCache() {
        // The current loader may also be a map value; skipping it here keeps it from being
        // destroyed twice.
        if (mCurrentHeapMeshLoader != null && !mHeapMeshLoaderMap.containsValue(mCurrentHeapMeshLoader)) {
            mCurrentHeapMeshLoader.destroy();
        }
        for (NTNvHeapMeshLoader meshLoader : mHeapMeshLoaderMap.values()) {
            meshLoader.destroy();
        }

        mHeapMeshLoaderMap.clear();
    }

    /**
     * 混雑度情報の世代の変更を受け取るリスナー.
     */
    public interface NTCrowdInfoTimeStampListener {
        void onChange(Date timeStamp);
    }

    /**
     * 混雑度条件を設定します.
     *
     * @param condition 混雑度条件
     */
    public synchronized void setCondition(NTCrowdInfoCondition condition) {
        // Passing the same instance again returns before any cache is cleared.
        if (mCondition == condition) {
            return;
        }
        if (mCondition != null) {
            // Detaching the old condition stops its later changes from reaching this manager.
            mCondition.setStatusChangeListener(null);
        }

        mCondition = condition;

        if (condition != null) {
            final NTCrowdInfoCondition finalCondition = condition;
            condition.setStatusChangeListener(new NTCrowdInfoCondition.NTOnCrowdInfoStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean updateCache) {
                    if (updateCache) {
                        // A timestamp or range change drops all data. Color and visibility changes
                        // only repaint.
                        clearCache();
                    }

                    // The callback does not say which field changed, so every color is pushed
                    // again. For example, 0xB2DEEDE7 becomes alpha 178, red 222, green 237 and
                    // blue 231.
                    for (Map.Entry<MapTypes.ScaleLevel, Integer> entry : finalCondition.getColorMap().entrySet()) {
                        Integer color = entry.getValue();
                        mLayer.setColor(entry.getKey().getValue(),
                                Color.alpha(color),
                                Color.red(color),
                                Color.green(color),
                                Color.blue(color));
                    }
                    invalidate();
                }
            });

            for (Map.Entry<MapTypes.ScaleLevel, Integer> entry : condition.getColorMap().entrySet()) {
                Integer color = entry.getValue();
                mLayer.setColor(entry.getKey().getValue(),
                        Color.alpha(color),
                        Color.red(color),
                        Color.green(color),
                        Color.blue(color));
            }
        }

        // loadSuccessTimeStamp compares incoming loader timestamps against this value to detect a
        // new generation.
        mRequestTimeStamp = mCondition != null ? mCondition.getTimeStamp() : null;

        // A null condition also clears, so the layer stops showing the old data.
        clearCache();
        invalidate();
    }

    /**
     * 現在の混雑度条件をクリアします.
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * 混雑度情報の世代の変更を受け取るリスナーを設定します.
     *
     * @param listener 混雑度情報の世代の変更を受け取るリスナー
     */
    public void setCrowdInfoTimeStampListener(NTCrowdInfoTimeStampListener listener) {
        mCrowdInfoTimeStampListener = listener;
    }

    /**
     * 混雑度情報を描画する日時を設定します.
     *
     * @param timeStamp 混雑度描画日時
     */
    public void setDrawCrowdInfoTime(Date timeStamp) {
        // Only the draw cache is cleared. That nulls the shown key, so the next updateCrowdInfo
        // tries to switch to the loader for the new hour key.
        clearDrawCache();
        mDrawCrowdInfoTime = DRAW_TIME_STAMP_FORMATTER.format(timeStamp);

        invalidate();
    }

    public String getDrawCrowdInfoTime() {
        return mDrawCrowdInfoTime;
    }

    private void updateCrowdInfo(GraphicContext gl, RenderContext context) {
        // 混雑度情報が表示状態でなければなにもしない.
        if (mCondition == null || !mCondition.isVisible()) {
            // Hiding empties only the layer; loaded data stays in the loaders.
            clearDrawCache();
            return;
        }

        String[] displayMesh = getDisplayMesh(context);
        if (displayMesh == null || displayMesh.length == 0) {
            clearDrawCache();
            return;
        }

        final List<String> displayMeshList = Arrays.asList(displayMesh);
        // Capacity is raised before any pushes. For example, 12 visible meshes with capacity 9
        // calls jumpUpCapacity(12) on each map loader.
        resizeCache(displayMeshList.size());

        fetchCrowdInfoIfNeeded(displayMeshList);

        // 現時点で表示していなければ、再表示する.
        if (mCurrentCrowdInfoTime != mDrawCrowdInfoTime) {
            // 新しい世代のデータが取得できていない場合は表示しない.
            if (mHeapMeshLoaderMap.get(mDrawCrowdInfoTime) == null) {
                // Returning keeps the two keys different, so the swap is retried on every camera
                // update until that loader exists.
                return;
            }
            NTNvHeapMeshLoader previousLoader = mCurrentHeapMeshLoader;
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawCrowdInfoTime);
            mLayer.setMeshLoader(mCurrentHeapMeshLoader);
            // The first loader is in no map entry, so nothing else destroys it once replaced.
            if (!mHeapMeshLoaderMap.containsValue(previousLoader)) {
                previousLoader.destroy();
            }
            // From here the swap is skipped until clearDrawCache or setDrawCrowdInfoTime changes
            // one of the two keys.
            mCurrentCrowdInfoTime = mDrawCrowdInfoTime;
        }
    }

    private void fetchCrowdInfoIfNeeded(List<String> displayMesh) {
        for (String meshName : displayMesh) {
            // hasCache consults only the current loader, so a mesh it lacks is read from the
            // loader cache again even if a map loader holds it.
            boolean hasHeapCache = hasCache(meshName);
            if (hasHeapCache) {
                continue;
            }
            // The key combines the condition's timestamp and range. mCondition is non-null here
            // because updateCrowdInfo returns early otherwise.
            NTCrowdInfoMainRequestParam param = new NTCrowdInfoMainRequestParam(meshName, new NTCrowdInfoKey(mCondition.getTimeStamp(), mCondition.getRange()));

            NTCrowdInfoMainRequestResult result = mLoader.getMainCacheData(param);
            if (result != null) {
                // The timestamp is handled first, so if it starts a new generation, clearCache
                // runs before this result's data is pushed and the new data survives.
                loadSuccessTimeStamp(result.getMainInfo().getTimeStamp());
                loadSuccessCrowdInfo(result.getRequestParam().getMeshName(), result.getMainInfo().getCrowdInfoData());
            } else {
                // On a miss the data becomes available on a later frame through the loader cache.
                mLoader.addMainRequestQueue(param);
            }
        }
    }

    private boolean hasCache(String meshName) {
        return mCurrentHeapMeshLoader.hasCache(meshName);
    }

    private void loadSuccessCrowdInfo(String meshName, Map<String, byte[]> crowdInfo) {
        for (Map.Entry<String, byte[]> entry : crowdInfo.entrySet()) {
            String miniMesh = entry.getKey();
            byte[] data = entry.getValue();

            // One loader per data key, created on first use with the current loader's capacity.
            NTNvHeapMeshLoader meshLoader = mHeapMeshLoaderMap.get(miniMesh);
            if (meshLoader == null) {
                // A current capacity of 12 gives the new loader 12; a capacity of 0 would still
                // give 1.
                meshLoader = new NTNvHeapMeshLoader(Math.max(DEFAULT_CACHE_CAPACITY, mCurrentHeapMeshLoader.getCapacity()));
                mHeapMeshLoaderMap.put(miniMesh, meshLoader);
            }
            // The data is stored under the mesh name, the same name hasCache looks up.
            meshLoader.push(meshName, data);
        }
    }

    private synchronized void loadSuccessTimeStamp(String timeStamp) {
        Date timeStampDate;
        try {
            // Input must match yyyyMMddHHmm. An unparseable value is ignored here, and the caller
            // still pushes the data.
            timeStampDate = COMPARE_TIME_STAMP_FORMATTER.parse(timeStamp);
        } catch (ParseException e) {
            return;
        }
        // 既に同じタイムスタンプをリクエスト済みの場合は何もしない.
        if (mRequestTimeStamp == null || (timeStampDate.compareTo(mRequestTimeStamp) != 0)) {
            mRequestTimeStamp = timeStampDate;

            clearCache();

            invalidate();

            if (mCrowdInfoTimeStampListener != null) {
                mCrowdInfoTimeStampListener.onChange(mRequestTimeStamp);
            }
        }
    }

    /**
     * キャッシュ容量が足りなければ拡張します.
     * @param size 必要なサイズ
     */
    private void resizeCache(int size) {
        // Only the current loader's capacity is checked, and only map loaders are grown.
        if (mCurrentHeapMeshLoader.getCapacity() >= size) {
            return;
        }

        for (NTNvHeapMeshLoader meshLoader : mHeapMeshLoaderMap.values()) {
            meshLoader.jumpUpCapacity(size);
        }
    }

    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    private synchronized void clearDrawCache() {
        // A null key means nothing is shown since the last clear, so the layer is not cleared
        // twice.
        if (mCurrentCrowdInfoTime != null) {
            mLayer.clearCache();
            mCurrentCrowdInfoTime = null;
        }
    }

    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader meshLoader : mHeapMeshLoaderMap.values()) {
            meshLoader.clear();
        }
        // The current loader is cleared on its own because it may not be in the map.
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * 指定座標の混雑度を取得する.
     *
     * @param location        座標
     * @return 指定座標の混雑度
     */
    public MapTypes.ScaleLevel getCrowdInfoLevel(NTGeoLocation location) {
        // The tile zoom is converted to a mesh level, and the layer's stored grid value at that
        // spot is mapped to a level. This reads only what the layer already holds and fetches
        // nothing.
        float currentZoomLevel = mMapGLContext.getView3D().getCamera().getTileZoomLevel();
        int meshLevel = mMapGLContext.getView3D().getMeshLevelConverter().toMeshLevel(currentZoomLevel);
        return MapTypes.ScaleLevel.fromValue(mLayer.getGridLevel(location, meshLevel));
    }
}
