/*
 * Builds and draws typhoon overlays on each camera update. updateCamera first disposes items
 * queued for removal. Then, while the condition is visible and the zoom is in range, it works
 * under a request id: it takes loaded data from the loader's cache or queues a request, passes
 * cached data to one background thread that builds an overlay per typhoon for each forecast range,
 * and redraws the layer from the finished item. clearCache resets the id to start a new
 * generation, so builds for an older id are discarded when they finish, and the replaced item
 * waits in a list until it is disposed.
 */
package com.sysazo.components.map3.render.manager.typhoon;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.typhoon.tool.NTTyphoonItem;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonData;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonForecastData;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonLoadData;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import app.map.control.MapController;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.traffic.model.MapTypes;

import app.gl.GraphicContext;

import typhoon.overlay.TyphoonOverlay;
import typhoon.overlay.TyphoonLayer;

import app.map.render.MapGLContext;
import app.map.render.RenderContext;

/**
 * 台風表示管理クラス.<br>
 */
public class NTTyphoonManager extends NTAbstractGLManager {

    /**
     * Marks that no request id is active; updateTyphoon replaces it with System.nanoTime() when
     * drawing is needed.
     */
    private static final int NO_REQUEST_ID = -1;

    /**
     * One worker thread, together with mIsCreateBusy, keeps at most one build running or queued at
     * a time.
     */
    private final ExecutorService mCreateExecutor = Executors.newSingleThreadExecutor();
    private final INTTyphoonLoader mTyphoonLoader;

    private NTTyphoonCondition mTyphoonCondition;
    private TyphoonLayer mTyphoonLayer;

    /**
     * Generation id shared by the render path and the worker under this object's lock; a build is
     * kept only if the id is unchanged when the build ends.
     */
    private long mRequestId;
    private NTTyphoonItem mTyphoonCache;
    /**
     * Marked volatile because the worker clears it outside the lock.
     */
    private volatile boolean mIsCreateBusy;
    /**
     * Loaded result tagged with the request id it was fetched for, waiting to be built; null when
     * nothing is pending.
     */
    private NTTyphoonLoadData mCreateData;
    /**
     * Items replaced by clearCache, kept until updateCamera disposes them with a GraphicContext.
     */
    private final List<NTTyphoonItem> mRemovedCacheList;
    private MapController.TyphoonListener mTyphoonCallback;

    /**
     * コンストラクタ.
     * @param glContext GLコンテキスト
     * @param loader  ロード処理実装
     */
    public NTTyphoonManager(final MapGLContext glContext, final INTTyphoonLoader loader) {
        super(glContext);
        mTyphoonLoader = loader;
        mRequestId = NO_REQUEST_ID;
        mRemovedCacheList = new ArrayList<NTTyphoonItem>();
    }

    /**
     * Resets the generation and drops pending data. The old item is not disposed here but queued,
     * because disposal happens in updateCamera, where a GraphicContext is available.
     */
    private synchronized void clearCache() {
        mRequestId = NO_REQUEST_ID;
        mCreateData = null;

        if (mTyphoonCache != null) {
            mRemovedCacheList.add(mTyphoonCache);
        }
        mTyphoonCache = null;
    }

    /**
     * Returns the three-day list followed by each five-day entry dated strictly after its last
     * entry, skipping entries that have no date. For example, if the three-day entries end on day
     * 3 and the five-day entries fall on days 3, 4 and 5, the result ends with days 3, 4 and 5,
     * once each. When one list is null or empty, the other is returned unchanged and not copied; a
     * null last date gives an empty list.
     */
    private List<NTTyphoonForecastData> createFiveDaysForecastList(List<NTTyphoonForecastData> fiveDaysForecastList,
            List<NTTyphoonForecastData> forecastList) {
        if (fiveDaysForecastList == null && forecastList == null) {
            return new ArrayList<NTTyphoonForecastData>();
        }

        if (fiveDaysForecastList == null || fiveDaysForecastList.isEmpty()) {
            return forecastList;
        }

        if (forecastList == null || forecastList.isEmpty()) {
            return fiveDaysForecastList;
        }

        List<NTTyphoonForecastData> forecasts = new ArrayList<NTTyphoonForecastData>(forecastList);
        Date lastDate = forecasts.get(forecasts.size() - 1).getDate();
        if (lastDate == null) {
            return new ArrayList<NTTyphoonForecastData>();
        }

        for (NTTyphoonForecastData data : fiveDaysForecastList) {
            if (data.getDate() != null) {
                if (data.getDate().after(lastDate)) {
                    forecasts.add(data);
                }
            }
        }
        return forecasts;
    }

    /**
     * TyphoonItemの作成.<br>
     *
     * @param requestId 発行したリクエストのID
     */
    private void createTyphoonItem(final long requestId) {
        // Pending data is read under the lock. If it was fetched for another id, it is dropped
        // only when it also differs from the current id, because data for the current id is built
        // by a later call made with that id.
        final NTTyphoonLoadData createData;
        final boolean isLatest;

        synchronized (this) {
            createData = mCreateData;
            if (createData == null) {
                return;
            }

            isLatest = (requestId == createData.getRequestId());
            if (!isLatest) {
                if (createData.getRequestId() != mRequestId) {
                    mCreateData = null;
                }
                return;
            }
        }

        // The overlays are built outside the lock so the render path is not blocked; the
        // condition's icons and formats are read as they stand at this moment.
        final NTTyphoonMainRequestResult mainResult = createData.getResult();
        final List<NTTyphoonData> typhoonDataList = mainResult.getMainInfo().getTyphoonList();
        final Map<MapTypes.CycloneType, Integer> iconResourceMap = mTyphoonCondition.getIconMap();
        final NTDatum datum = mMapGLContext.getDatum();

        //3日予報用と5日予報用のmapを二つ用意する
        final Map<String, TyphoonOverlay> dataMap = new LinkedHashMap<String, TyphoonOverlay>();
        // Both maps are LinkedHashMaps keyed by typhoon id, so they keep input order, and a
        // repeated id replaces the earlier overlay in that map.
        final Map<String, TyphoonOverlay> threeDaysDataMap = new LinkedHashMap<String, TyphoonOverlay>();

        for (NTTyphoonData nTyphoonData : typhoonDataList) {
            if (!isValidTyphoonData(nTyphoonData)) {
                continue;
            }

            final TyphoonOverlay.Builder builder = TyphoonOverlay.builder(
                    mMapGLContext.getContext(), datum, nTyphoonData.getCurrentData().getCenterCoordinate(), nTyphoonData.getTyphoonName().getId(), MapTypes.ForecastRange.THREE_DAYS);
            // The icon resource comes from the condition's map and is null for a type with no
            // entry.
            final MapTypes.CycloneType cycloneType = MapTypes.CycloneType.fromCode(nTyphoonData.getCurrentData().getTyphoonClassId());
            builder.setTyphoonNumber(nTyphoonData.getTyphoonName().getNumbering(),
                    cycloneType, iconResourceMap.get(cycloneType));
            builder.setNumberFormat(mTyphoonCondition.getNumberFormat());
            builder.setSweptPaths(nTyphoonData.getSweptPath());
            builder.setStormArea(nTyphoonData.getCurrentData().getStormCircleCoordinate(), nTyphoonData.getCurrentData().getStormCircleRadius());
            builder.setGaleArea(nTyphoonData.getCurrentData().getGaleCircleCoordinate(), nTyphoonData.getCurrentData().getGaleCircleRadius());
            builder.setForecasts(nTyphoonData.getForecastList());
            builder.setDateFormat(mTyphoonCondition.getDateFormat());
            TyphoonOverlay typhoon = builder.build();
            dataMap.put(nTyphoonData.getTyphoonName().getId(), typhoon);

            // Same settings as above, but built for FIVE_DAYS with the merged forecast list and
            // stored in threeDaysDataMap.
            final TyphoonOverlay.Builder threeDaysBuilder = TyphoonOverlay.builder(
                    mMapGLContext.getContext(), datum, nTyphoonData.getCurrentData().getCenterCoordinate(), nTyphoonData.getTyphoonName().getId(), MapTypes.ForecastRange.FIVE_DAYS);
            threeDaysBuilder.setTyphoonNumber(nTyphoonData.getTyphoonName().getNumbering(),
                    cycloneType, iconResourceMap.get(cycloneType));
            threeDaysBuilder.setNumberFormat(mTyphoonCondition.getNumberFormat());
            threeDaysBuilder.setSweptPaths(nTyphoonData.getSweptPath());
            threeDaysBuilder.setStormArea(nTyphoonData.getCurrentData().getStormCircleCoordinate(), nTyphoonData.getCurrentData().getStormCircleRadius());
            threeDaysBuilder.setGaleArea(nTyphoonData.getCurrentData().getGaleCircleCoordinate(), nTyphoonData.getCurrentData().getGaleCircleRadius());
            threeDaysBuilder.setForecasts(createFiveDaysForecastList(nTyphoonData.getFiveDaysForecastList(), nTyphoonData.getForecastList()));
            threeDaysBuilder.setDateFormat(mTyphoonCondition.getDateFormat());
            TyphoonOverlay threeDaysTyphoon = threeDaysBuilder.build();
            threeDaysDataMap.put(nTyphoonData.getTyphoonName().getId(), threeDaysTyphoon);
        }

        // The item holds both sets, so each valid typhoon appears twice, once per forecast range;
        // getBoundingRectMap uses that range to pick one.
        final NTTyphoonItem typhoonItem = new NTTyphoonItem();
        for (TyphoonOverlay overlay : dataMap.values()) {
            typhoonItem.addTyphoon(overlay);
        }
        for (TyphoonOverlay overlay : threeDaysDataMap.values()) {
            typhoonItem.addTyphoon(overlay);
        }

        // The item is installed only if no clearCache happened during the build; otherwise it is
        // disposed at once with a null GraphicContext. Pending data is cleared in both cases.
        synchronized (this) {
            if (mRequestId == requestId) {
                mTyphoonCache = typhoonItem;
            } else {
                typhoonItem.dispose(null);
            }
            mCreateData = null;
        }
    }

    /**
     * On a cache hit, the result is stored for the worker under this id. On a miss, a request is
     * queued and mCreateData stays null, so a later update checks the cache again. This runs under
     * the lock held by updateCamera.
     */
    private void fetchTyphoonIfNeeded(final long requestId) {
        final NTTyphoonMainRequestParam param = new NTTyphoonMainRequestParam();
        final NTTyphoonMainRequestResult result = mTyphoonLoader.getMainCacheData(param);
        if (result != null) {
            mCreateData = new NTTyphoonLoadData(requestId, result);
        } else {
            mTyphoonLoader.addMainRequestQueue(param);
        }
    }

    /**
     * 台風データが利用可能な状態か判定.
     * @param data データ
     * @return true:利用可能、false:利用不可
     */
    private boolean isValidTyphoonData(NTTyphoonData data) {
        if (data == null) {
            return false;
        }

        if (data.getTyphoonName() == null
                || data.getCurrentData() == null) {
            return false;
        }

        if (data.getTyphoonName().getId() == null) {
            return false;
        }

        if (data.getCurrentData().getCenterCoordinate() == null
                || data.getCurrentData().getCenterCoordinate().size() < 2) {
            return false;
        }

        return true;
    }

    /**
     * TyphoonItemを作成.<br>
     *
     * @param requestId 発行したリクエストのID
     */
    private void tryCreateItem(final long requestId) {
        // The busy flag is set before submitting, so the next frame does not submit again; the
        // worker clears the flag after the build and then calls invalidate().
        if (!mIsCreateBusy && mCreateData != null && !mCreateExecutor.isShutdown()) {
            mIsCreateBusy = true;
            mCreateExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    createTyphoonItem(requestId);
                    mIsCreateBusy = false;

                    invalidate();
                }
            });
        }
    }

    private void updateTyphoon(final RenderContext context) {
        final NTNvCamera camera = context.getCamera();

        // Nothing is drawn or cleared until a condition is set; from here on, mTyphoonLayer must
        // already have been set by init().
        if (mTyphoonCondition == null) {
            return;
        }

        if (mTyphoonCondition.isVisible()) {
            if (mTyphoonCondition.getZoomRange().contains(camera.getTileZoomLevel())) {
                // One id is made per generation and kept across frames until clearCache resets it.
                if (mRequestId == NO_REQUEST_ID) {
                    mRequestId = System.nanoTime();
                }

                tryCreateItem(mRequestId);

                // The layer is emptied and refilled from the cache on every frame, so a replaced
                // or cleared cache takes effect at once.
                mTyphoonLayer.clearOverlays();
                mTyphoonLayer.setForecastRange(mTyphoonCondition.getForecastType());
                if (mTyphoonCache != null) {
                    mTyphoonLayer.addOverlays(mTyphoonCache.getTyphoonList());
                }
                // A fetch happens only when nothing is built or pending: on one frame the data is
                // loaded into mCreateData, and on the next tryCreateItem passes it to the worker,
                // whose item is drawn on a later frame.
                if (mTyphoonCache == null && mCreateData == null) {
                    fetchTyphoonIfNeeded(mRequestId);
                }
                return;
            }
        }

        // 描画対象外の場合
        mTyphoonLayer.clearOverlays();
    }

    /**
     * 予報区分に対応した各台風の予報円矩形情報を取得<br>
     *
     * @return Map 台風ごとの矩形情報
     */
    public synchronized Map<String, NTGeoRect> getBoundingRectMap(final MapTypes.ForecastRange forecastRange) {
        // Returns a new map from overlay name to bounding rectangle, holding only the overlays of
        // the given range; it is empty when nothing has been built.
        Map<String, NTGeoRect> map = new HashMap<String, NTGeoRect>();

        if (mTyphoonCache == null) {
            return map;
        }

        for (TyphoonOverlay data : mTyphoonCache.getTyphoonList()) {
            if (data.getForecastRange() == forecastRange) {
                map.put(data.getName(), data.getBoundingRect());
            }
        }

        return map;
    }

    @Override
    public void init() {
        mTyphoonLayer = getGLLayerHelper().getTyphoonLayer();
    }

    @Override
    public synchronized void onDestroy() {
        // After shutdown, tryCreateItem submits nothing more; the cleared item stays in
        // mRemovedCacheList.
        clearCache();
        mCreateExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        clearCache();

        super.onStop();
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();

        // Unloads the current item and the items awaiting disposal, but leaves both in place.
        if (mTyphoonCache != null) {
            mTyphoonCache.unload();
        }

        for (NTTyphoonItem item : mRemovedCacheList) {
            item.unload();
        }
    }

    /**
     * 台風データを再取得します.<br>
     * NTTyphoonConditionの変更のみの場合はInvalidateを推奨します.<br>
     */
    public synchronized void refreshTyphoon() {
        // Starting a new generation makes any running build discard its result and forces a new
        // cache lookup on the next update.
        clearCache();

        invalidate();
    }

    /**
     * 台風ステータス状態通知リスナの設定(現在は何も行いません).<br>
     *
     * @param listener 台風ステータス状態通知リスナ
     * @see MapController.TyphoonListener
     */
    public synchronized void setTyphoonCallback(MapController.TyphoonListener listener) {
    }

    /**
     * 台風情報の表示設定を設定します(デフォルトで非表示).<br>
     *
     * @param condition 表示状態
     */
    public synchronized void setTyphoonCondition(NTTyphoonCondition condition) {
        // A null condition is ignored. The old condition is detached so its setters no longer
        // reach this manager.
        if (condition == null) {
            return;
        }

        if (mTyphoonCondition != null) {
            mTyphoonCondition.setOnTyphoonStatusChangeListener(null);
        }

        mTyphoonCondition = condition;
        // A value of true, sent only by setDateFormat, triggers a refetch through refreshTyphoon;
        // false only calls invalidate().
        mTyphoonCondition.setOnTyphoonStatusChangeListener(new NTTyphoonCondition.NTOnTyphoonStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean requireNewFetch) {
                if (requireNewFetch) {
                    refreshTyphoon();
                } else {
                    invalidate();
                }
            }
        });

        // Built items carry the old condition's icons and formats, so the cache is reset for the
        // new condition.
        clearCache();

        invalidate();
    }

    @Override
    public synchronized void updateCamera(final GraphicContext context, final RenderContext renderContext) {
        // Items removed by clearCache are disposed here, where a GraphicContext is available,
        // before this frame's update.
        for (NTTyphoonItem item : mRemovedCacheList) {
            item.dispose(context);
        }
        mRemovedCacheList.clear();

        updateTyphoon(renderContext);
    }

}
