/*
 * Draws wind data as a grid and as arrows on the station layer. It keeps one heap mesh loader per
 * forecast offset and points the layer at the loader for the selected offset. On each camera
 * update it checks the condition's visibility, mesh scale and zoom. Then, for each displayed mesh
 * with no cached data, it tries the request loader's memory cache and otherwise queues a request.
 * A cache hit pushes byte data for every offset into the matching mesh loaders and may replace the
 * convert date. Changing the condition or the convert date clears all caches, while changing the
 * drawn offset clears only the layer binding. init() must run before camera updates or condition
 * changes.
 */
package com.sysazo.components.map3.render.manager.windblow;

import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTWindblowLoader;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowKey;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.traffic.model.MapTypes;

import app.map.render.MapGLContext;

import app.gl.GraphicContext;

import app.map.render.RenderContext;

import station.StationLayer;

/**
 * 風速データを管理するクラスです。<br>
 * 風速データの描画を行うためには、条件クラス {@link NTWindblowCondition} を使用して、
 * データを描画する際の表示方法を指定を行う必要があります。<br>
 */
public class NTWindblowManager extends NTAbstractGridManager {

    /**
     * 時刻変換日時を通知するリスナーです。<br>
     */
    public interface NTWindblowConvertTimeListener {

        /**
         * 管理する時刻変換日時に変更があった時に呼び出されます。<br>
         * 反映には風速データの読み込みが必要のため、データの読み込みが終わるまで時間を要します。<br>
         *
         * @param date 管理している時刻変換日時
         */
        void onChange(Date date);
    }

    /**
     * 風の取得タイプです。
     */
    public enum NTWindblowDataType {
        /**
         * Selects which value getWindValue reads from the layer.
         */
        SPEED, DIRECTION
    }

    /**
     * デフォルトのキャッシュキャパシティ
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /**
     * 無効な風量のミニマムスケールサイズ。
     */
    private static final float VALID_MIN_SCALE = -1.0f;

    /**
     * 日付フォーマット変換用クラスです。
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);

    /**
     * タイムゾーン
     */
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * 格子状データを管理するリクエストオブジェクトです。
     */
    private INTWindblowLoader mWindblowLoader;

    /**
     * 格子状データを管理するマップメッシュローダーです。
     */
    private final Map<MapTypes.ForecastOffset, NTNvHeapMeshLoader> mHeapMeshLoaderMap;

    /**
     * Told from loadSuccessConvertTime when a cached result carries a convert time that differs
     * from mConvertDate; while null, nothing is notified.
     */
    private NTWindblowConvertTimeListener mWindblowConvertTimeListener;

    /**
     * 格子状データのレイヤーです。
     */
    private StationLayer mWindblowLayer;

    /**
     * Loader the layer reads from; it is null until init(), and clearDataCache, hasCache and
     * resizeCache all dereference it.
     */
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    /**
     * 風速の表示条件です。
     */
    private NTWindblowCondition mCondition;

    /**
     * 補正された日時です。
     */
    private Date mConvertDate;

    /**
     * 現在設定されている風速表示時刻です。
     * 内部で現在与えられている時刻と比較して、変更があればHeapMeshLoaderの参照先を変更します。<br>
     * null の場合は、未設定です。
     */
    private MapTypes.ForecastOffset mCurrentWindblowTime;

    /**
     * 描画対象の風速表示時刻です。
     */
    private MapTypes.ForecastOffset mDrawWindblowTime;

    /**
     * グリッド表示状態の前フレーム保持変数です。
     */
    private boolean mIsCurrentGridEnabled;

    /**
     * 矢印表示状態の前フレーム保持変数です。
     */
    private boolean mIsCurrentArrowEnabled;

    /**
     * コンストラクタです。
     *
     * @param mapGLContext   マネージャの初期化に使用するNGLContext
     * @param requestManager リクエストマネージャ
     */
    public NTWindblowManager(MapGLContext mapGLContext, INTWindblowLoader requestManager) {
        // Sets the zone used by every format and parse of convert times, so the yyyyMMddHH strings
        // are written and read in Tokyo time whatever the device zone is.
        super(mapGLContext, MapTypes.InfoType.WINDBLOW);
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);

        mWindblowLoader = requestManager;

        // One loader per forecast offset, each starting at capacity 1; resizeCache raises them
        // together.
        mHeapMeshLoaderMap = new EnumMap<MapTypes.ForecastOffset, NTNvHeapMeshLoader>(MapTypes.ForecastOffset.class);
        MapTypes.ForecastOffset[] windblowTimes = MapTypes.ForecastOffset.values();
        for (MapTypes.ForecastOffset windblowTime : windblowTimes) {
            mHeapMeshLoaderMap.put(windblowTime, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }

        // A null current time counts as different from the draw time, so the first
        // updateHeapMeshLoader rebinds the layer.
        mConvertDate = null;
        mCurrentWindblowTime = null;
        mDrawWindblowTime = MapTypes.ForecastOffset.CURRENT_TIME;

        mIsCurrentGridEnabled = true;
        mIsCurrentArrowEnabled = true;
    }

    /**
     * キャッシュをクリアします。
     */
    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    /**
     * データをクリアします。
     */
    private synchronized void clearDataCache() {
        // mCurrentHeapMeshLoader is only ever taken from this map, so the extra clear targets a
        // loader the loop already cleared.
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * 利用する手段によらず描画中のキャッシュをクリアします。
     */
    private synchronized void clearDrawCache() {
        // Resetting the time to null forces the next updateHeapMeshLoader to rebind the layer to
        // the draw-time loader.
        if (mCurrentWindblowTime != null) {
            // レイヤーから風速データが取得される事を防ぐために、レイヤー側のキャッシュもクリア。
            mWindblowLayer.clear();
            mCurrentWindblowTime = null;
        }
    }

    /**
     * キャッシュを破棄します。
     */
    private synchronized void destroyCache() {
        // Afterwards, lookups in the map return null, so the fetch and rebind paths require that
        // onDestroy has not run.
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    /**
     * 現在の描画対象のメッシュに対して、必要であればリクエストオブジェクトにリクエストを受け渡します。
     *
     * @param meshNames 描画対象のメッシュ
     */
    private void fetchWindblowIfNeeded(List<String> meshNames) {
        // Only meshes missing from the currently bound loader are fetched. The key carries the
        // convert date formatted as yyyyMMddHH, or null when no date is set.
        for (String meshName : meshNames) {
            if (!hasCache(meshName)) {
                // キャッシュがない場合のみリクエストを実施。
                String convertTime = null;
                if (mConvertDate != null) {
                    convertTime = CONVERT_TIME_DATE_FORMATTER.format(mConvertDate);
                }
                NTWindblowMainRequestParam param = new NTWindblowMainRequestParam(meshName, new NTWindblowKey(null, convertTime));
                NTWindblowMainRequestResult result = getWindblowMainRequestResult(param);
                // The convert time is applied before the data, because a changed date goes through
                // setConvertDate, whose clearCache would discard data pushed earlier.
                if (result != null) {
                    // メモリキャッシュ上にデータが展開されている場合。
                    loadSuccessConvertTime(result.getMainInfo().getConvertTime());
                    loadSuccessWindblow(result.getRequestParam().getMeshName(), result.getMainInfo().getWindblowData());
                    continue;
                }

                // The same param, with its convert-time key, is queued only when both cache
                // lookups miss.
                mWindblowLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * メインデータ取得処理を行います。<br>
     *
     * @param param メッシュパラメタ
     * @return キャッシュから得た結果オブジェクト。キャッシュヒットしなければ null。
     */
    private NTWindblowMainRequestResult getWindblowMainRequestResult(NTWindblowMainRequestParam param) {
        NTWindblowMainRequestResult result = mWindblowLoader.getMainCacheData(param);
        if (result != null) {
            return result;
        }

        // キャッシュにあるものを利用時は、時刻変換日時が保持しているものと一致しているかを確認する。
        if (mConvertDate != null) {
            // Falls back to the entry under a default key and accepts it only if its convert time
            // parses to the same instant as mConvertDate; a cached time one hour off is rejected.
            // Any exception while parsing counts as a miss.
            NTWindblowMainRequestParam requestParam = new NTWindblowMainRequestParam(param.getMeshName(), new NTWindblowKey());
            NTWindblowMainRequestResult cacheResult = mWindblowLoader.getMainCacheData(requestParam);
            if (cacheResult != null) {
                try {
                    Date date = CONVERT_TIME_DATE_FORMATTER.parse(cacheResult.getMainInfo().getConvertTime());
                    if (mConvertDate.equals(date)) {
                        return cacheResult;
                    }
                } catch (Exception e) {
                }
            }
        }

        return null;
    }

    /**
     * キャッシュされているかどうかを検査します。
     *
     * @param meshName 検査対象のメッシュ名
     * @return true の場合、キャッシュされている
     */
    private boolean hasCache(String meshName) {
        // Looks only at the bound loader; after setDrawWindblowTime this is still the previous
        // offset's loader until updateHeapMeshLoader rebinds it.
        return mCurrentHeapMeshLoader.hasCache(meshName);
    }

    /**
     * 風速データの取得に成功した際に呼び出されます。<br>
     *
     * @param convertTime 風速データの時刻変換日時
     */
    private synchronized void loadSuccessConvertTime(String convertTime) {
        // リクエストにより管理中の時刻変換フォーマットが更新された場合に変換処理を行う。
        try {
            // compareTo checks the instant. An equal time does nothing; a new one goes through
            // setConvertDate, which clears every cache and invalidates, before the listener is
            // told.
            Date date = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
            if (mConvertDate == null || date.compareTo(mConvertDate) != 0) {
                setConvertDate(date);
                if (mWindblowConvertTimeListener != null) {
                    mWindblowConvertTimeListener.onChange(date);
                }
            }
        } catch (ParseException e) {
            // Nop.
        }
    }

    /**
     * 風速データの取得に成功した際に呼び出されます。<br>
     *
     * @param meshName          風速データのメッシュコード
     * @param windblowTimeArray 風速データ (配列)
     */
    private void loadSuccessWindblow(String meshName, Map<MapTypes.ForecastOffset, byte[]> windblowTimeArray) {
        // Each offset in one result goes into its own loader, so a single response fills every
        // forecast time for that mesh.
        for (Map.Entry<MapTypes.ForecastOffset, byte[]> windblowTime : windblowTimeArray.entrySet()) {
            MapTypes.ForecastOffset time = windblowTime.getKey();
            byte[] data = windblowTime.getValue();
            mHeapMeshLoaderMap.get(time).push(meshName, data);
        }
    }

    /**
     * タイルの最大同時保持可能数を設定します。
     *
     * @param cacheSize タイル同時保持可能数
     */
    private void resizeCache(int cacheSize) {
        // Every loader gets jumpUpCapacity only when the displayed mesh count exceeds the current
        // loader's capacity; capacity 1 with 12 meshes triggers it, while going from 12 meshes to
        // 5 does not, so nothing here lowers it.
        if (mCurrentHeapMeshLoader.getCapacity() < cacheSize) {
            for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
                heapMeshLoader.jumpUpCapacity(cacheSize);
            }
        }
    }

    /**
     * 描画対象のHeapMeshLoaderは、現在描画中のものを参照するようにします。
     */
    private void updateHeapMeshLoader() {
        // Runs when the drawn offset changed or a draw-cache clear reset the current time to null;
        // kinds disabled at that moment are not rebound.
        if (mCurrentWindblowTime != mDrawWindblowTime) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawWindblowTime);
            if (mCondition.isGridEnabled()) {
                // グリッドを表示する場合。
                mWindblowLayer.setGridLoader(mCurrentHeapMeshLoader);
            }

            if (mCondition.isArrowEnabled()) {
                // 矢印を表示する場合。
                mWindblowLayer.setArrowLoader(mCurrentHeapMeshLoader);
            }

            mCurrentWindblowTime = mDrawWindblowTime;
        }

        // グリッドの表示状態。
        if (!mIsCurrentGridEnabled && mCondition.isGridEnabled()) {
            // 非表示から表示に切り替わった場合。
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawWindblowTime);
            // Rebinds the grid when it turns back on, because the block above skipped it while it
            // was disabled and it may still hold an older offset's loader.
            mWindblowLayer.setGridLoader(mCurrentHeapMeshLoader);
        }
        // Kept per frame, so the next call can detect a change from false to true.
        mIsCurrentGridEnabled = mCondition.isGridEnabled();

        // 矢印の表示状態。
        if (!mIsCurrentArrowEnabled && mCondition.isArrowEnabled()) {
            // 非表示から表示に切り替わった場合。
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawWindblowTime);
            // Same rebinding for arrows that were skipped while disabled.
            mWindblowLayer.setArrowLoader(mCurrentHeapMeshLoader);
        }
        mIsCurrentArrowEnabled = mCondition.isArrowEnabled();
    }

    /**
     * カメラ情報が更新された際に呼び出します。
     *
     * @param gl            GLGraphicsContext
     * @param renderContext カメラ
     */
    private void updateWindblow(GraphicContext gl, RenderContext renderContext) {
        NTNvCamera camera = renderContext.getCamera();
        float zoomLevel = camera.getTileZoomLevel();

        // A null condition, hidden data, a mesh scale below -1 such as -2, or a zoom outside the
        // range each clear only the layer binding and stop; the loaders keep their data.
        if (mCondition == null
                || !mCondition.isVisible()   // 風表示なし
                || (camera.getMeshScale() < VALID_MIN_SCALE)   // 範囲外
                || !mCondition.isValidZoom(zoomLevel)) {   // ズーム範囲外。
            // キャッシュをクリアする。
            // 条件オブジェクトがなくても、キャッシュをクリアする必要がある。
            clearDrawCache();
            return;
        }

        if (!mCondition.isGridEnabled() && !mCondition.isArrowEnabled()) {
            // グリッドも矢印も非表示の場合はキャッシュクリアし、データのロードをしない。
            clearDrawCache();
            return;
        }

        // 非表示設定の種類のレイヤーを非表示にする。
        if (!mCondition.isGridEnabled()) {
            // Disabled kinds are hidden again on every frame that passes the checks above.
            mWindblowLayer.hideGrid();
        }

        if (!mCondition.isArrowEnabled()) {
            mWindblowLayer.hideArrows();
        }

        // No displayed meshes also clears the draw cache.
        String[] displayMesh = getDisplayMesh(renderContext);
        if (displayMesh == null || displayMesh.length == 0) {
            clearDrawCache();
            return;
        }

        List<String> displayMeshList = Arrays.asList(displayMesh);
        // キャッシュサイズの設定とタイルのフェッチを実施。
        resizeCache(displayMeshList.size());
        fetchWindblowIfNeeded(displayMeshList);
        updateHeapMeshLoader();
    }

    /**
     * 風量の表示条件をクリアします。
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * 風データの時刻変換日時を返します。<br>
     *
     * @return 時刻変換日時
     * @see #setConvertDate
     */
    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * 現在設定されている表示時刻を返します。<br>
     * ただし、実際のデータ取得処理は内部に保持している時刻変換日時をもとに行うため、表示や必要なデータ取得が可能となるには、基準時刻に変更後の時刻を持ったデータのロード及び時刻変換が終わる必要があります。<br>
     *
     * @return 現在設定されている風データの時刻
     * @see #setDrawWindblowTime
     */
    public MapTypes.ForecastOffset getDrawWindblowTime() {
        return mDrawWindblowTime;
    }

    /**
     * 現在の風向きを取得します。<br>
     *
     * @param location 風向きを取得する位置
     * @return 風向き
     */
    public MapTypes.WindDirection getWindDirection(NTGeoLocation location) {
        int meshScale = mMapGLContext.getRenderContext().getCamera().getMeshScale();
        int direction = mWindblowLayer.getWindValue(location, meshScale, NTWindblowDataType.DIRECTION);
        return MapTypes.WindDirection.fromNumber(direction);
    }

    /**
     * 現在の風量を取得します。<br>
     *
     * @param location 風量を取得する位置
     * @return 風量
     */
    public MapTypes.PrecipitationLevel getWindSpeedLevel(NTGeoLocation location) {
        int meshScale = mMapGLContext.getRenderContext().getCamera().getMeshScale();
        int speed = mWindblowLayer.getWindValue(location, meshScale, NTWindblowDataType.SPEED);
        return MapTypes.PrecipitationLevel.fromValue(speed);
    }

    /**
     * マネージャに必要な初期化処理を行います。
     */
    @Override
    public void init() {
        // mWindblowLayer and mCurrentHeapMeshLoader are null until here, so this must run before
        // camera updates and before setCondition.
        mWindblowLayer = mMapGLContext.getRenderContext().getLayerSet().getStationLayer();

        // 予測シリーズの設定。
        mCurrentWindblowTime = MapTypes.ForecastOffset.CURRENT_TIME;
        mDrawWindblowTime = mCurrentWindblowTime;

        // デフォルトでは最初からレイヤーに表示用HeapMeshLoaderをセットする。
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mCurrentWindblowTime);
        // Both kinds are bound regardless of the condition, since none is set yet.
        mWindblowLayer.setGridLoader(mCurrentHeapMeshLoader);
        mWindblowLayer.setArrowLoader(mCurrentHeapMeshLoader);
    }

    /**
     * 破棄時に呼び出されます。
     */
    @Override
    public synchronized void onDestroy() {
        // Clears before destroying, while the loaders are still in the map.
        clearCache();
        destroyCache();
        super.onDestroy();
    }

    /**
     * サーフェス途切れなどの際に呼び出されます。
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * ライフサイクル時の呼び出しです。
     */
    @Override
    public void onStop() {
        // Drops both the layer binding and the loader data; the next camera update fetches again.
        clearCache();
        super.onStop();
    }

    /**
     * 表示する風情報についての表示条件を設定します。
     *
     * @param condition 風量の表示条件
     */
    public synchronized void setCondition(NTWindblowCondition condition) {
        // The same instance returns at once, so setting it again does not re-push its settings;
        // the old condition is detached so its setters stop driving this manager.
        if (mCondition == condition) {
            return;
        }

        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }

        mCondition = condition;
        // The listener reads colors and arrows from fCondition but the default arrow ID from
        // mCondition; these are the same object while this listener is attached.
        final NTWindblowCondition fCondition = condition;
        if (fCondition != null) {
            // NTWindblowCondition側の値が変更されたタイミングで、レイヤーに設定を反映する。
            fCondition.setStatusChangeListener(new NTWindblowCondition.NTOnWindblowStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean clearCache) {
                    // update() in the condition always passes false, so its setters never clear
                    // caches here.
                    if (clearCache) {
                        clearCache();
                    }
                    // 色IDから色を指定する。
                    for (Map.Entry<MapTypes.PrecipitationLevel, Integer> entry : fCondition.getColorMap().entrySet()) {
                        int color = entry.getValue();
                        mWindblowLayer.setLevelColor(entry.getKey().getValue(), Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
                    }

                    Integer arrowResId = mCondition.getDefaultArrowImage();
                    // A default of UNDEFINE or NONE becomes null, so a level left at UNDEFINE then
                    // gets a null image.
                    arrowResId = (arrowResId == NTWindblowCondition.RESOURCE_UNDEFINE || arrowResId == NTWindblowCondition.RESOURCE_NONE) ? null : arrowResId;
                    for (Map.Entry<MapTypes.PrecipitationLevel, Integer> entry : fCondition.getArrowImageMap().entrySet()) {
                        Integer value = entry.getValue();
                        // UNDEFINE takes the resolved default, NONE gives null, and any other
                        // value is used as the resource ID; with default R, {LEVEL_1: NONE,
                        // LEVEL_2: UNDEFINE} gives null and R.
                        if (value == NTWindblowCondition.RESOURCE_UNDEFINE) {
                            mWindblowLayer.setArrowImage(entry.getKey(), arrowResId);
                        } else if (value == NTWindblowCondition.RESOURCE_NONE) {
                            mWindblowLayer.setArrowImage(entry.getKey(), null);
                        } else {
                            mWindblowLayer.setArrowImage(entry.getKey(), value);
                        }
                    }

                    mWindblowLayer.setArrowSize(fCondition.getArrowWidth(), fCondition.getArrowHeight());
                    mWindblowLayer.setArrowCullStrength(fCondition.getArrowCullStrength());

                    // Invalidates so the new layer settings are drawn; cached data is kept unless
                    // clearCache was true.
                    NTWindblowManager.this.invalidate();
                }
            });

            // 色IDから色を指定する。
            for (Map.Entry<MapTypes.PrecipitationLevel, Integer> entry : condition.getColorMap().entrySet()) {
                int color = entry.getValue();
                mWindblowLayer.setLevelColor(entry.getKey().getValue(), Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            }

            Integer arrowResId = mCondition.getDefaultArrowImage();
            arrowResId = (arrowResId == NTWindblowCondition.RESOURCE_UNDEFINE || arrowResId == NTWindblowCondition.RESOURCE_NONE) ? null : arrowResId;
            for (Map.Entry<MapTypes.PrecipitationLevel, Integer> entry : condition.getArrowImageMap().entrySet()) {
                Integer value = entry.getValue();
                if (value == NTWindblowCondition.RESOURCE_UNDEFINE) {
                    mWindblowLayer.setArrowImage(entry.getKey(), arrowResId);
                } else if (value == NTWindblowCondition.RESOURCE_NONE) {
                    mWindblowLayer.setArrowImage(entry.getKey(), null);
                } else {
                    mWindblowLayer.setArrowImage(entry.getKey(), value);
                }
            }

            mWindblowLayer.setArrowSize(condition.getArrowWidth(), condition.getArrowHeight());
            mWindblowLayer.setArrowCullStrength(condition.getArrowCullStrength());
        }

        // Any change of condition, including clearing it, drops all cached data and the layer
        // binding.
        clearCache();
        invalidate();
    }

    /**
     * 風速データの時刻変換日時を設定します。<br>
     * 反映には風速データの読み込みが必要のため、データの読み込みが終わるまで時間を要します。<br>
     *
     * @param convertDate 基準時刻から変更を行う日時
     * @see #getConvertDate
     */
    public void setConvertDate(Date convertDate) {
        // There is no equality check, so even the same date clears all caches;
        // loadSuccessConvertTime calls this only when the date differs.
        mConvertDate = convertDate;
        clearCache();
        invalidate();
    }

    /**
     * 風速データの表示時刻を設定します。<br>
     * ただし、実際のデータ取得処理は内部に保持している時刻変換日時をもとに行うため、表示や必要なデータ取得が可能となるには、基準時刻に変更後の時刻を持ったデータのロード及び時刻変換が終わる必要があります。<br>
     *
     * @param forecastOffset 風データの時刻指定
     * @see #getDrawWindblowTime
     */
    public void setDrawWindblowTime(MapTypes.ForecastOffset forecastOffset) {
        // Clears only the layer binding, not the loaders, so data already pushed for the new
        // offset can be shown once updateHeapMeshLoader rebinds.
        clearDrawCache();
        mDrawWindblowTime = forecastOffset;
        invalidate();
    }

    /**
     * 時刻変換日時変更を通知するリスナーを設定します。<br>
     *
     * @param listener 通知リスナー
     */
    public void setWindblowConvertTimeListener(NTWindblowConvertTimeListener listener) {
        mWindblowConvertTimeListener = listener;
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, RenderContext renderContext) {
        // The base grid update runs first, then the wind update, both under the same lock as the
        // synchronized cache-clearing methods.
        super.updateCamera(gl, renderContext);
        updateWindblow(gl, renderContext);
    }
}
