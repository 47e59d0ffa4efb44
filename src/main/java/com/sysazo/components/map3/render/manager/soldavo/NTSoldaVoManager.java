/*
 * Shows road regulation icons and line segments on the map, one cached item per visible mesh, and
 * keeps them in step with the camera. Each frame, updateCamera checks the condition, zoom and
 * running state, then compares the shown labels and segments against the cached items for the
 * visible meshes. Meshes with no cached item are looked up in the loader cache: a hit becomes a
 * queued load task, a miss becomes a network request. A single-thread executor builds one queued
 * task at a time into an LRU cache keyed by mesh name, and evicted items are taken off the layers.
 * A refresh clears the cache and resets the request ID, so results tagged with an older ID are
 * thrown away; a date broadcast can trigger this refresh after a random delay.
 */
package com.sysazo.components.map3.render.manager.soldavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTSoldaVoLoader;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.NTSoldaVoKey;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.NTSoldaVoMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.parse.NTSoldaVoMultiLineFeature;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.parse.NTSoldaVoMultiPointFeature;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.parse.NTSoldaVoProperty;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.request.NTSoldaVoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.request.NTSoldaVoMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.request.NTSoldaVoMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.request.NTSoldaVoMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;
import com.sysazo.components.map3.render.manager.common.type.NTRegulationRange;
import com.sysazo.components.map3.render.manager.soldavo.tool.NTSoldaVoItem;
import com.sysazo.components.map3.render.manager.soldavo.tool.NTSoldaVoLineStyle;
import com.sysazo.components.map3.render.manager.soldavo.tool.NTSoldaVoPainterHolder;
import com.sysazo.components.map3.render.manager.soldavo.type.NTSoldaVoLoadTask;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import com.sysazo.components.map3.util.LruMap;

import app.routeoverlay.RouteSegment;
import app.routeoverlay.RouteOverlayLayer;

import app.map.control.MapController;

import app.map.render.MapGLContext;
import app.map.render.MapState;
import app.map.render.RenderContext;

import app.map.label.LabelLayer;
import app.map.label.SoldaVoLabel;

import app.gl.GraphicContext;

import app.map.overlay3.ModuleType;
import app.map.overlay3.PaletteManager;

import app.geo.LabelPair;
import app.geo.StringPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.traffic.model.MapTypes;

/**
 * 道路規制表示マネージャ.
 */
public class NTSoldaVoManager extends NTAbstractGLManager implements SoldaVoLabel.SoldaVoClickListener {

    /**
     * オプション設定
     */
    private NTSoldaVoCondition mSoldaVoCondition;

    /**
     * ビットマップ描画(最終的に描画をするレイヤー)
     */
    private LabelLayer mImageLabelLayer;

    /**
     * 道路規制線レイヤー
     */
    private RouteOverlayLayer mSoldaVoLayer;

    /**
     * 道路規制の表示アイテムのキャッシュ
     */
    private LruMap mSoldaVoItemCache;

    /**
     * 画像アイテムの作成キュー
     */
    private LinkedList<NTSoldaVoLoadTask> mCreateTask;

    /**
     * 現在作成中
     */
    private NTSoldaVoLoadTask mCreatingTask;

    /**
     * 削除の必要のある画像のリスト
     */
    private Set<SoldaVoLabel> mRemoveLabelList
            = new HashSet<>();

    /**
     * 追加の必要のある画像のリスト
     */
    private Set<SoldaVoLabel> mAddLabelList
            = new HashSet<>();

    /**
     * 削除の必要のある描画Segmentのリスト
     */
    private Set<RouteSegment> mRemoveSegmentList
            = new HashSet<>();

    /**
     * 追加の必要のあるリンク線のパス
     */
    private Set<RouteSegment> mAddSegmentList
            = new HashSet<>();

    /**
     * 表示中の道路規制リスト
     */
    private Set<SoldaVoLabel> mShowSoldaVoLabelList;

    /**
     * 表示中のリンク線セグメントリスト
     */
    private Set<RouteSegment> mShowSoldaVoSegmentList;

    /**
     * 道路規制表示が稼働中か
     */
    private boolean mIsRunning;

    /**
     * リクエスト時間
     */
    private Date mRequestDate;

    /**
     * リクエストするID
     */
    private long mRequestId;

    /**
     * 現在アイテム作成中か
     */
    private boolean mIsCreatorBussy;

    /**
     * リクエスト時に使用するメッシュIDリスト
     */
    private Set<String> mSoldaVoRequestMeshSet;

    /**
     * リクエストクライアント
     */
    private final INTSoldaVoLoader mSoldaVoLoader;

    /**
     * 作成タスクExecutor
     */
    private final ExecutorService mCreatorExecutor = Executors.newSingleThreadExecutor();

    /**
     * Meta情報
     */
    private NTSoldaVoMetaInfo mMetaInfo;

    /**
     * 更新中のリンク線スタイル
     */
    private NTSoldaVoLineStyle mUpdateRoadLineStyle;

    /**
     * 昼間リンク線スタイル
     */
    private NTSoldaVoLineStyle mDayLineStyle;

    /**
     * 夜間リンク線スタイル
     */
    private NTSoldaVoLineStyle mNightLineStyle;

    /**
     * 規制線描画のpainterリスト
     */
    private NTSoldaVoPainterHolder mPainterHolder;

    /**
     * パレットコントローラ
     */
    private PaletteManager mPaletteHandler;

    /**
     * 道路規制リスナー
     */
    private MapController.SoldaVoListener mOnSoldaVoClickListener;

    /**
     * 有効フラグ(クリックイベントが登録されているか)
     */
    private boolean mClickable;

    /**
     * 更新中か
     */
    private boolean mIsUpdating;

    /**
     * 経過時間Timer
     */
    private Timer mDateUpdateTimer;

    /**
     * 最小表示可能ズームレベル.
     */
    private static final float SHOW_MIN_ZOOM_LEVEL = 15;

    /**
     * デフォルトのキャッシュサイズ.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /**
     * リクエストIDがない状態
     */
    private static final int NO_REQUEST_ID = -1;

    /**
     * 時間更新を監視するreceiver
     */
    private BroadcastReceiver mDateChangedReceiver = new BroadcastReceiver() {
        // Only the date-interval action does anything; startUpdate registers the receiver with a
        // filter for just that action.
        @Override
        public void onReceive(Context context, Intent intent) {
            // 時間更新のIntentがきたら道路規制更新の時間更新処理を行う
            String action = intent.getAction();
            if (TextUtils.equals(action, MapTypes.UpdateInterval.INTERVAL_DATE.action)) {
                // With no condition set, the method returns before cancelling, so a timer that is
                // already scheduled is left to run.
                if (mSoldaVoCondition == null) {
                    return;
                }
                // 一度キャンセルしてランダム秒後に再更新する
                cancelDateUpdateTimer();
                // A new Timer is made each time because a cancelled Timer cannot schedule again,
                // and cancelDateUpdateTimer has also set the field to null.
                mDateUpdateTimer = new Timer();
                int maxIntervalTime = mSoldaVoCondition.getUpdateMaxIntervalTime();
                // Random.nextInt(n) returns 0 to n-1 and throws when n is not positive, so the
                // condition's maximum must be at least 1. The result is used as a delay in
                // milliseconds: with a maximum of 60000, the refresh runs within the next minute.
                int random = new Random().nextInt(maxIntervalTime);
                // The task runs on the Timer's own thread; refreshSoldaVo is synchronized
                // on this manager.
                mDateUpdateTimer.schedule(createDateUpdateTimerTask(), random);
            }
        }
    };

    /**
     * コンストラクタ.
     */
    public NTSoldaVoManager(MapGLContext mapGLContext, INTSoldaVoLoader loader) {
        super(mapGLContext);

        mSoldaVoLoader = loader;

        // 道路規制アイコンのキャッシュの設定
        mSoldaVoItemCache = new LruMap(DEFAULT_CACHE_SIZE);
        // The removal listener takes an evicted mesh item off both layers and destroys it. The
        // capacity starts at 1, and each frame updateSoldaVo passes the number of visible meshes
        // to jumpUpCapacity.
        mSoldaVoItemCache.setListener(createOnLeavedRegulationCacheListener());

        // create用のタスクの設定用キュー
        mCreateTask = new LinkedList<NTSoldaVoLoadTask>();
        // 線描画用のペインタの設定
        mPainterHolder = new NTSoldaVoPainterHolder(mapGLContext);
        // 昼間リンク線スタイルの追加
        mDayLineStyle = new NTSoldaVoLineStyle(mapGLContext);
        // 夜間リンク線スタイルの追加
        mNightLineStyle = new NTSoldaVoLineStyle(mapGLContext);
        // 稼働フラグの設定
        mIsRunning = false;
        // リクエストIDの設定
        mRequestId = NO_REQUEST_ID;
        // updateのフラグを設定
        mIsUpdating = false;
        // クリック可能フラグを設定
        mClickable = false;
        // 表示中の道路規制リストリストの作成
        mShowSoldaVoLabelList = new HashSet<SoldaVoLabel>();
        // 表示中の道路規制線リストの作成
        mShowSoldaVoSegmentList = new HashSet<RouteSegment>();
        // リクエスト時間を初期化
        mRequestDate = null;
        // リクエスト用メッシュを作成
        mSoldaVoRequestMeshSet = new HashSet<String>();
    }

    /**
     * DateUpdateのタイマーがかかっている場合キャンセル.
     */
    private void cancelDateUpdateTimer() {
        // Cancelling drops any scheduled refresh that has not run yet. Setting the field to null
        // lets the next broadcast build a new Timer.
        if (mDateUpdateTimer != null) {
            mDateUpdateTimer.cancel();
            mDateUpdateTimer = null;
        }
    }

    /**
     * キャッシュチェック.
     *
     * @param meshIds 処理するメッシュID郡
     */
    private void checkCreateList(List<String> meshIds) {
        // Removes queued load tasks whose mesh is no longer visible, through the iterator so the
        // queue can change during the walk. For example, with visible meshes A and B and queued
        // tasks for A and C, only A's task remains. The head task being built can be removed here
        // too; the later remove in createSoldaVoItem then finds nothing.
        Iterator<NTSoldaVoLoadTask> iterator = mCreateTask.iterator();
        while (iterator.hasNext()) {
            NTSoldaVoLoadTask task = iterator.next();
            String meshName = task.getMeshName();
            if (!meshIds.contains(meshName)) {
                iterator.remove();
            }
        }
    }

    /**
     * 道路規制のアイコンキャッシュクリア
     */
    private synchronized void clearCache() {
        // リクエストIDの無効化
        mRequestId = NO_REQUEST_ID;
        // 作成待ちリクエストの削除
        mCreateTask.clear();
        // Timer状態のキャンセル
        cancelDateUpdateTimer();
        // 表示済み道路規制アイテムのクリア
        clearShowItems();
        // キャッシュデータのクリア
        for (NTSoldaVoItem region : (Collection<NTSoldaVoItem>) mSoldaVoItemCache.values()) {
            // Items are destroyed only after clearShowItems has already taken their labels and
            // segments off the layers. The cast relies on the cache holding only NTSoldaVoItem
            // values, which is all createSoldaVoItem puts into it.
            region.destroy();
        }
        mSoldaVoItemCache.clear();
    }

    /**
     * 表示中道路規制アイテムの削除
     */
    private synchronized void clearShowItems() {
        // 表示中アイテムから表示アイコン削除
        if (!mShowSoldaVoLabelList.isEmpty()) {
            // 表示中のアイコンリストを設定
            for (SoldaVoLabel label : mShowSoldaVoLabelList) {
                // 画像を削除する
                mImageLabelLayer.removeLabel(label);
            }
            // リストのクリア
            mShowSoldaVoLabelList.clear();
        }

        // 表示中アイテムから表示リンク線削除
        if (!mShowSoldaVoSegmentList.isEmpty()) {
            // 表示中のリンクリストを設定
            for (RouteSegment routeSegment : mShowSoldaVoSegmentList) {
                // リンク線を削除する
                mSoldaVoLayer.removeSegment(routeSegment);
            }
            // リストのクリア
            mShowSoldaVoSegmentList.clear();
        }
    }

    /**
     * 道路規制アイコンデータへの変換.
     *
     * @param parseData 配列データ
     * @return アイコンデータ
     */
    private List<NTSoldaVoData> convertSoldaVoIconData(NTSoldaVoMultiPointFeature parseData) {
        // Builds one NTSoldaVoData for each point of the multipoint geometry, all carrying the
        // same attributes from the feature. A feature with three points yields three entries.
        List<NTSoldaVoData> convertDataList = new ArrayList<NTSoldaVoData>();
        // データの取り出し
        NTSoldaVoProperty property = parseData.getSoldaVoProperty();
        NTMultiPointmGeometry multiPointGeometry = parseData.getMultiPointmGeometry();
        // 規制IDがない場合は何もしない
        if (TextUtils.isEmpty(property.getRegulationId())) {
            // TextUtils.isEmpty covers both null and empty text, so a feature without a regulation
            // ID adds no icon.
            return convertDataList;
        }
        // 変換処理
        MapTypes.RegulationType regulationType = MapTypes.RegulationType.fromCode(Integer.valueOf(property.getRegulationId()));
        // Integer.valueOf reads the ID as a decimal integer and throws NumberFormatException on
        // text that is not a number.
        String regulationName = property.getRegulationName();
        String carType = property.getCarType();
        String height = property.getHeignt();
        String width = property.getWidth();
        String weight = property.getWeight();
        String length = property.getLength();
        String maxLoad = property.getMaxLoad();
        // 日付
        StringPair dateRange = null;
        // 規制日付がある場合は日付情報を設定
        if (property.getDateRange() != null) {
            NTRegulationRange range = property.getDateRange();
            // The start and end of the date range are copied into a StringPair. With no date
            // range, the value stays null for every point.
            dateRange = new StringPair(range.getStart(), range.getEnd());
        }
        // 曜日設定を引き継ぐ
        List<String> dayOfWeekList = property.getDayOfWeekList();
        // 規制時間がある場合は時間情報を設定
        LabelPair timeRange = null;
        if (property.getTimeRange() != null) {
            NTRegulationRange range = property.getTimeRange();
            // The time range is handled the same way, in a LabelPair, and stays null when it is
            // absent.
            timeRange = new LabelPair(range.getStart(), range.getEnd());
        }
        // ポイント毎にデータを作成する
        for (NTGeoLocation location : multiPointGeometry.getLocationList()) {
            // Each point's data object receives the same dateRange, timeRange and dayOfWeekList
            // objects, not copies of them.
            NTSoldaVoData regulationData = new NTSoldaVoData();
            regulationData.setLocation(location);
            regulationData.setSoldaVoType(regulationType);
            // 規制名称とボタンタイプを設定
            regulationData.setRegulationName(regulationName);
            regulationData.setCarType(carType);
            regulationData.setHeight(height);
            regulationData.setWidth(width);
            regulationData.setWeight(weight);
            regulationData.setLength(length);
            regulationData.setMaxLoad(maxLoad);
            regulationData.setDateRange(dateRange);
            regulationData.setDayOfWeekList(dayOfWeekList);
            regulationData.setTimeRange(timeRange);
            // リストに追加
            convertDataList.add(regulationData);
        }
        // 変換したデータを返す
        return convertDataList;
    }

    /**
     * 日付更新用TimerTaskの作成.
     */
    private TimerTask createDateUpdateTimerTask() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task only refreshes. The next frame then starts a new request ID and,
                // because timed updates are on, uses the current time as the request date.
                refreshSoldaVo();
            }
        };
        return timerTask;
    }

    /**
     * 道路規制キャッシュからの離脱リスナー.
     *
     * @return 離脱リスナー
     */
    private LruMap.RemovalListener createOnLeavedRegulationCacheListener() {
        return new LruMap.RemovalListener<String, NTSoldaVoItem>() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onLeavedEntry(Map.Entry<String, NTSoldaVoItem> last) {
                // An evicted item's labels and segment may still be on screen, so they are taken
                // off the image label layer and the line layer before the item is destroyed.
                NTSoldaVoItem item = last.getValue();
                List<SoldaVoLabel> labelList = item.getRoadRegulatioLabelList();
                RouteSegment segment = item.getSoldaVoSegment();
                for (SoldaVoLabel label : labelList) {
                    // 画像の削除
                    mImageLabelLayer.removeLabel(label);
                }
                // リンクの削除
                mSoldaVoLayer.removeSegment(segment);
                item.destroy();
            }
        };
    }

    /**
     * 道路規制アイテムの作成キューを使用してアイテムを作成する.
     *
     * @param requestId リクエストID
     */
    private void createSoldaVoItem(long requestId) {
        // 作成待ちリクエストデータの取り出し
        NTSoldaVoLoadTask task;
        // The head task is only peeked here, not removed, while it is built. That way
        // hasCreateMeshData still reports its mesh, and updateSoldaVo does not request that
        // mesh again.
        synchronized (this) {
            // キューが空の場合は何もせずにreturn
            if (mCreateTask.isEmpty()) {
                // tryCreateItem submits only when the queue is non-empty, but clearCache or
                // checkCreateList can empty it before this run starts.
                return;
            }
            // キューからタスクを持ってくる
            task = mCreateTask.getFirst();
            // 作成中タスクとして取り出す
            mCreatingTask = task;
        }

        // タスク実行にある現在のタスクあれば
        if (task != null) {
            // 最新のrequestId出ない場合は破棄
            if (requestId != task.getRequestId()) {
                // キューから消す
                synchronized (this) {
                    // A task whose request ID differs from the one this run was submitted with is
                    // removed without being built, and the run ends. The next frame's
                    // tryCreateItem submits another run.
                    mCreateTask.remove(mCreatingTask);
                }
                // 処理を中断
                return;
            }

            // アイコンマップ取得
            NTSoldaVoIconGroup iconMap = mSoldaVoCondition.getSoldaVoIconMap();

            // GeoJsonから道路規制データ取得
            NTAbstractGeoJsonRoot geoJsonRoot = mCreatingTask.getMainInfo().getGeoJsonRoot();
            // リンク情報設定用のリストを作成
            List<SoldaVoLabel> labelList = new ArrayList<SoldaVoLabel>();
            // リンク線
            RouteSegment segment = new RouteSegment(mMapGLContext);
            // Multi-line features add their line strings to a single segment for this mesh, and
            // multi-point features become icon labels; any other feature type is ignored. The
            // segment is created even when no line feature exists.
            for (NTAbstractGeoJsonFeature feature : geoJsonRoot.getGeoJsonFeatureList()) {
                // データをビットマップに変換して表示リストに追加
                if (feature instanceof NTSoldaVoMultiLineFeature) {
                    // リンク線のデータのみを取得してリストを取り出す
                    List<List<NTGeoLocation>> locationList
                            = ((NTSoldaVoMultiLineFeature) feature).getMultiLineStringGeometry().getLocationsList();
                    for (List<NTGeoLocation> locations : locationList) {
                        // Each line string is added on its own, but all of them go into the same
                        // RouteSegment, so a mesh never has more than one segment.
                        segment.addLocations(locations);
                    }
                } else if (feature instanceof NTSoldaVoMultiPointFeature) {
                    // 共通道路規制データの作成
                    List<NTSoldaVoData> dataList
                            = convertSoldaVoIconData((NTSoldaVoMultiPointFeature) feature);
                    // 規制リンク毎の止まり表示アイコンを作成する
                    for (NTSoldaVoData regulationData : dataList) {
                        // 当該データの取得
                        MapTypes.RegulationType type = regulationData.getRegulationType();
                        // 対応したアイコンがある場合だけ追加する
                        if (!iconMap.hasIconType(type)) {
                            // A point whose regulation type has no icon in the condition's icon
                            // map gets no label, although its line data is still shown.
                            continue;
                        }
                        // ラベルの作成
                        SoldaVoLabel label
                                = new SoldaVoLabel(mMapGLContext, mCreatingTask.getMeshName(), regulationData);
                        // リソースIDの設定
                        int soldaVoImage = iconMap.getImageResource(regulationData);
                        // The image resource is chosen from the full regulation data, not from its
                        // type alone.
                        label.setResourceId(soldaVoImage);
                        // クリックリスナーを登録
                        label.setClickListener(this);
                        // ラベルリストに追加
                        labelList.add(label);
                    }
                }
            }

            // アイテムの作成
            NTSoldaVoItem cacheItem = new NTSoldaVoItem();
            // ラベルリストを追加する
            cacheItem.addSoldaVoLabelList(labelList);
            // リンク線を追加する
            cacheItem.setSoldaVoSegment(segment);

            // The building above runs outside the lock. The item is cached only if mRequestId
            // still equals the ID this run started with; if a refresh happened in between, the
            // item is destroyed instead, so data from a cleared state never reaches the cache.
            synchronized (this) {
                // 対応するrequestIdである場合キャッシュに登録
                if (mRequestId == requestId) {
                    // キャッシュに追加
                    mSoldaVoItemCache.put(mCreatingTask.getMeshName(), cacheItem);
                } else {
                    // アイテムを破棄する
                    cacheItem.destroy();
                }
                // 作成が完了したのでキューから消す
                mCreateTask.remove(mCreatingTask);
                // Clearing the creating task marks the build as finished. The busy flag is reset
                // by the runnable in tryCreateItem after this method returns.
                mCreatingTask = null;
            }
        } else {
            // 元のタスクが異なるのでキューから消す
            mCreateTask.remove(mCreatingTask);
        }
    }

    /**
     * 道路規制のメタ情報の取得.
     */
    private void fetchMetaRequestIfNeeded() {
        // メタ情報が更新必要か
        if (mMetaInfo != null) {
            // メタ情報を再度取得し直す必要があるかチェック
            boolean isLatest = mSoldaVoLoader.isLatestMeta(mMetaInfo.getSerial());
            // When the loader reports the held serial as the latest, the method makes no cache
            // lookup and no request.
            if (isLatest) {
                // 最新のメタ情報がある場合は処理を行わない
                return;
            }
        }

        // メタ情報をレスポンスから取得する
        NTSoldaVoMetaRequestParam param;
        // 設定されていない場合はシリアルを設定しない
        if (mMetaInfo == null) {
            // Before any meta info is held, the request carries no serial.
            param = new NTSoldaVoMetaRequestParam();
        } else {
            // シリアルを設定する
            param = new NTSoldaVoMetaRequestParam(mMetaInfo.getSerial());
        }

        // 指定したリクエストに答えるメタ情報が保持されているか.
        NTSoldaVoMetaRequestResult metaCacheData = mSoldaVoLoader.getMetaCacheData(param);
        // There are three cases. Cached local meta info is adopted and a network request is still
        // queued. Cached meta info with a different serial replaces the held one and clears every
        // item built under the old one; for example, a held serial "a" and a cached "b" lead to
        // clearCache and invalidate. With no cached data, only a request is queued.
        if ((metaCacheData != null) && metaCacheData.getMetaInfo().isLocalMetaInfo()) {
            // ローカル情報である場合のみ設定して通信を行う
            mMetaInfo = metaCacheData.getMetaInfo();
            // リクエストを行う
            mSoldaVoLoader.addMetaRequestQueue(param);
        } else if (metaCacheData != null) {
            // 現在の情報と異なる場合だけ更新を入れる
            if ((mMetaInfo == null)
                    || !mMetaInfo.getSerial().equals(metaCacheData.getMetaInfo().getSerial())) {
                // メタ情報を現時点で変更する
                mMetaInfo = metaCacheData.getMetaInfo();
                // 表示済みアイテムとキャッシュのアイテムのクリア処理を行う
                clearCache();
                // 再度画面表示の処理を呼んで表示処理を行う
                invalidate();
            }
        } else {
            // リクエストを行う
            mSoldaVoLoader.addMetaRequestQueue(param);
        }
    }

    /**
     * 本体情報のリクエスト処理を行う.
     *
     * @param requestId リクエストID
     */
    private void fetchSoldaVoIfNeeded(long requestId) {
        // 当該エリアに対するデータリクエスト
        if (mMetaInfo != null) {
            // リクエスト処理を行えるものは行う
            if (mSoldaVoRequestMeshSet.size() > 0) {
                // This runs only once meta info exists, so main data waits for meta. Each mesh
                // gets a key made from the vehicle parameters and the request date.
                for (String meshName : mSoldaVoRequestMeshSet) {
                    // リクエストパラメータを作成する
                    NTSoldaVoKey key = new NTSoldaVoKey(mSoldaVoCondition.getVehicleParam(), mRequestDate);
                    NTSoldaVoMainRequestParam param = new NTSoldaVoMainRequestParam(meshName, key);
                    // リクエストレスポンスのあるキャッシュを取得する処理
                    NTSoldaVoMainRequestResult cacheData = mSoldaVoLoader.getMainCacheData(param);
                    // A cached result becomes a load task tagged with requestId. On a miss, a
                    // request is queued and the mesh is tried again on a later frame. Tasks are
                    // added without a duplicate check, so this relies on updateSoldaVo leaving out
                    // meshes that hasCreateMeshData reports.
                    if (cacheData != null) {
                        // キャッシュが存在する場合はタスクに追加
                        mCreateTask.add(new NTSoldaVoLoadTask(requestId, cacheData));
                    } else {
                        // リクエストを行う
                        mSoldaVoLoader.addMainRequestQueue(param);
                    }
                }
            }
        }
    }

    /**
     * リクエスト済みのメッシュデータか.
     *
     * @param meshName メッシュ名
     * @return リクエスト済みの場合はtrue
     */
    private boolean hasCreateMeshData(String meshName) {
        // This is a linear scan that returns true for any queued task of the mesh, including the
        // head being built, whatever its request ID.
        Iterator<NTSoldaVoLoadTask> iterator = mCreateTask.iterator();
        while (iterator.hasNext()) {
            NTSoldaVoLoadTask task = iterator.next();
            if (TextUtils.equals(task.getMeshName(), meshName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新開始.
     */
    private synchronized void startUpdate() {
        // 一度Updateを停止して受信をリセットする
        stopUpdate();

        // optionが存在しない場合実行しない
        if (mSoldaVoCondition == null) {
            // stopUpdate has already run, so without a condition mIsUpdating stays false and no
            // receiver is registered. That flag lets stopUpdate unregister only what was
            // registered.
            return;
        }

        // 受信結果のフィルターを作成
        IntentFilter intentFilter = new IntentFilter(MapTypes.UpdateInterval.INTERVAL_DATE.action);
        // フィルターを登録
        mMapGLContext.registerReceiver(mDateChangedReceiver, intentFilter);
        // 更新中のステータスON
        mIsUpdating = true;
    }

    /**
     * 更新停止.
     */
    private synchronized void stopUpdate() {
        // 更新中である場合だけunregisterを行う
        if (mIsUpdating) {
            // 登録レシーバーの登録を解除
            mMapGLContext.unregisterReceiver(mDateChangedReceiver);
            // 更新ステータスOFF
            mIsUpdating = false;
        }
    }

    /**
     * アイテムの作成を行う.
     *
     * @param requestId リクエストID
     */
    private void tryCreateItem(final long requestId) {
        // フラグとリストからチェック
        if (!mIsCreatorBussy && !mCreateTask.isEmpty()) {
            // シャットダウンしていないか
            if (!mCreatorExecutor.isShutdown()) {
                // Runnableの実行
                mIsCreatorBussy = true;
                // At most one build runs at a time: the busy flag is set before the run goes to
                // the single-thread executor and cleared when it ends. After onDestroy shuts the
                // executor down, nothing more is submitted.
                mCreatorExecutor.execute(new Runnable() {
                    // After the build, invalidate asks for a new frame, so the next diff can show
                    // the newly cached item.
                    @Override
                    public void run() {
                        // アイテム作成処理
                        createSoldaVoItem(requestId);
                        // 作成フラグを終了
                        mIsCreatorBussy = false;
                        // 画面更新処理を行う
                        invalidate();
                    }
                });
            }
        }
    }

    /**
     * リンク線のスタイルの更新.
     *
     * @param displayTheme 設定パレット
     */
    private void updateLineStyle(MapTypes.DisplayTheme displayTheme) {
        // Only DAY selects the day style; any other theme, including null, selects night. The
        // chosen style takes effect on the next frame, where updateSoldaVo rebuilds the painters
        // and clears the pending style.
        if (displayTheme == MapTypes.DisplayTheme.DAY) {
            mUpdateRoadLineStyle = mDayLineStyle;
        } else {
            mUpdateRoadLineStyle = mNightLineStyle;
        }
    }

    /**
     * The two layers fetched here are used by every add and remove path, including eviction and
     * clearing, so init has to run before items are shown.
     */
    @Override
    public void init() {
        // 画像レイヤーを設定する
        mImageLabelLayer = getGLLayerHelper().getImageLabelLayer();
        // 道路規制レイヤーのセットアップ
        mSoldaVoLayer = getGLLayerHelper().getSoldaVoLayer();
        // パレットコントローラを取得
        mPaletteHandler = mMapGLContext.getPaletteManager();
        // リンク線用描画スタイルを決定する
        updateLineStyle(mPaletteHandler.getDayNightMode());
    }

    /**
     * クリックが有効かどうか
     *
     * @return クリック有効の場合はtrue
     */
    public boolean isClickable() {
        // This becomes true once setOnSoldaVoClickListener is given a non-null listener or
        // setClickable(true) is called.
        return mClickable;
    }

    @Override
    public void notifyHandlerEvent(ModuleType moduleType, Intent intent) {
        // アクションに対する処理を行う
        switch (moduleType) {
            // Only the palette-mode action stores a new line style, but every palette event
            // invalidates the view.
            case PALETTE:
                // パレット変更
                if (intent.getAction().equals("com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE")) {
                    // DayNightModeを取得する
                    MapTypes.DisplayTheme theme = (MapTypes.DisplayTheme) intent.getSerializableExtra("key_day_night_mode");
                    // リンク線スタイルの更新
                    updateLineStyle(theme);
                }
                // 再描画処理を行う
                invalidate();
                break;
            default:
                break;
        }
    }

    /**
     * Cleanup runs in this order: the receiver is unregistered, items are taken off the layers and
     * destroyed, painters are disposed, and the executor is shut down. A build already running can
     * still finish; its item is then discarded because the request ID was reset.
     */
    @Override
    public synchronized void onDestroy() {
        // 更新処理を中止
        stopUpdate();
        // 道路規制アイコンのキャッシュクリア
        clearCache();
        // 線描画を破棄
        mPainterHolder.dispose(null);
        // 作成タスクExecutorを終了
        mCreatorExecutor.shutdown();
        // 親処理
        super.onDestroy();
    }

    /**
     * This only calls the parent, so the date receiver and any scheduled timer stay active while
     * paused.
     */
    @Override
    public void onPause() {
        // 親処理
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSoldaVoLabelClick(SoldaVoLabel label) {
        // 規制データの取得とリスナー通知
        if (mOnSoldaVoClickListener != null) {
            // The listener receives the label's regulation data. The view is invalidated whether
            // or not a listener is set.
            mOnSoldaVoClickListener.onSoldaVo(label.getSoldaVoData());
        }

        // アイコンのヒットを通知する
        invalidate();
    }

    /**
     * Items and cache are cleared, but the running flag and the date receiver are kept. The next
     * frame after this therefore requests the data again under a new request ID.
     */
    @Override
    public void onStop() {
        // 表示済みアイテムとキャッシュのアイテムのクリア処理を行う
        clearCache();
        // 親処理
        super.onStop();
    }

    /**
     * The painters are unloaded before the parent's unload runs.
     */
    @Override
    public void onUnload() {
        // onUnload処理
        mPainterHolder.onUnload();
        // 親処理
        super.onUnload();
    }

    /**
     * 道路規制表示を更新する
     */
    public synchronized void refreshSoldaVo() {
        // キャッシュをクリアする
        clearCache();
        // 再度画面表示の処理を呼んで表示処理を行う
        invalidate();
    }

    /**
     * クリックの有効フラグを設定する.
     *
     * @param clickable フラグ
     */
    public synchronized void setClickable(boolean clickable) {
        // Setting the same value again does nothing. A new value is pushed to every label already
        // shown; labels shown later pick it up in updateSoldaVo.
        if (mClickable == clickable) {
            return;
        }

        // クリック可能フラグの設定
        mClickable = clickable;
        // 表示済みのものの処理を行う
        for (SoldaVoLabel item : mShowSoldaVoLabelList) {
            // Labels are touchable only while clicks are enabled.
            item.setTouchable(mClickable);
        }
    }

    /**
     * 道路規制リスナーの設定.
     *
     * @param listener クリックリスナー
     */
    public synchronized void setOnSoldaVoClickListener(MapController.SoldaVoListener listener) {
        // クリック有効化の処理を行う
        if (listener != null) {
            // Whether labels are clickable follows whether a listener exists. Passing null makes
            // every shown label untouchable before the listener is set to null.
            setClickable(true);
        } else {
            setClickable(false);
        }
        // クリックイベントの登録
        mOnSoldaVoClickListener = listener;
    }

    /**
     * 道路規制コンディションの設定.
     *
     * @param regulationCondition 設定項目情報
     */
    public synchronized void setSoldaVoCondition(NTSoldaVoCondition regulationCondition) {
        // A null condition is ignored, so the existing condition and its status listener stay in
        // place.
        if (regulationCondition == null) {
            return;
        }
        // 既存のconditionがある場合はstatusListenerを破棄
        if (mSoldaVoCondition != null) {
            // 以前のステータス変更リスナーの解除
            mSoldaVoCondition.setOnRoadRegulationsStatusChangeListener(null);
        }
        // 規制条件を設定
        mSoldaVoCondition = regulationCondition;
        // ステータス変更時のリスナーを登録
        mSoldaVoCondition.setOnRoadRegulationsStatusChangeListener(new NTSoldaVoCondition.NTOnSoldaVoStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean enabled) {
                // Enabling refreshes fully. Disabling only redraws; if the condition then reports
                // not visible, the next frame adds nothing and so removes every shown label and
                // segment, while the cache is kept.
                if (enabled) {
                    // リフレッシュを実施する(キャッシュクリア等含む)
                    refreshSoldaVo();
                } else {
                    // 表示されている描画のクリア
                    invalidate();
                }
            }
        });
        // キャッシュのクリア
        refreshSoldaVo();
    }

    /**
     * 道路規制表示を実行する
     */
    public synchronized void startSoldaVo() {
        // 以前の表示を止める
        stopSoldaVo();
        // 表示開始
        mIsRunning = true;
        // 道路規制の時間更新処理を行う
        startUpdate();
        // 再度画面表示の処理を呼んで起動処理を行う
        refreshSoldaVo();
    }

    /**
     * 道路規制表示を実行する
     *
     * @param date 指定日時
     */
    public synchronized void startSoldaVo(Date date) {
        // 以前の表示を止める
        stopSoldaVo();
        // 表示開始
        mIsRunning = true;
        // リクエスト時間を更新する
        mRequestDate = new Date(date.getTime());
        // 日付更新処理は行わない
        stopUpdate();
        // 再度画面表示の処理を呼んで起動処理を行う
        refreshSoldaVo();
    }

    /**
     * 道路規制表示を停止する
     */
    public synchronized void stopSoldaVo() {
        // 表示停止
        mIsRunning = false;
        // リクエスト時間をクリア
        mRequestDate = null;
        // 道路規制の時間更新処理を止める
        stopUpdate();
        // 再度画面表示の処理を呼んで表示処理を行う
        refreshSoldaVo();
    }

    /**
     * 道路規制表示を更新.
     *
     * @param renderContext    カメラコントローラ
     * @param graphicContext GL Cameraコントローラ
     */
    private void updateSoldaVo(GraphicContext graphicContext, RenderContext renderContext) {
        // オプションが登録されていない場合更新を行わない
        if (mSoldaVoCondition == null) {
            // Without a condition, the method returns without even clearing what is shown.
            return;
        }
        // カメラからカメラステートを取得
        MapState camera = renderContext.getMapState();
        // ズームが表示レベルに達していない・停止中・車両条件がない場合は非表示
        if (camera.getTileZoomLevel() < SHOW_MIN_ZOOM_LEVEL || !mIsRunning || mSoldaVoCondition.getVehicleParam() == null) {
            // 表示済み道路規制アイテムのクリア
            clearShowItems();
            // 道路規制表示これ以上行わない
            return;
        }

        // 最初の処理かチェック(リクエストID作成)
        if (mRequestId == NO_REQUEST_ID) {
            // リクエストIDの更新
            mRequestId = System.nanoTime();
            // 日付更新中の場合はリクエスト時間を現時点に取得
            if (mIsUpdating) {
                // The first frame after a refresh starts a new request ID from System.nanoTime.
                // Tasks and items under the old ID are then discarded. With timed updates on, the
                // request date becomes now. After startSoldaVo(Date), updates are off, so
                // the date set there is kept.
                mRequestDate = Calendar.getInstance().getTime();
            }
        }
        // リクエスト処理に使用するメッシュの情報を一旦クリア
        mSoldaVoRequestMeshSet.clear();

        // ペインタの更新処理を行う
        if (mUpdateRoadLineStyle != null) {
            // Painters are rebuilt only here, with this frame's graphic context. This happens once
            // per style change, because the pending style is then cleared.
            mPainterHolder.dispose(graphicContext);
            mPainterHolder.createPainter(mUpdateRoadLineStyle);
            // レイヤーにペインタ追加
            mSoldaVoLayer.setPainters(mPainterHolder.getPainterList());
            // スタイル情報のクリア
            mUpdateRoadLineStyle = null;
        }

        // 表示用のメッシュ情報を取得
        String[] targetMeshIds = renderContext.getMeshNames();
        // With no mesh names, the method returns before the diff, so the shown items stay as they
        // are and no meta or main request is made.
        if (targetMeshIds == null || targetMeshIds.length == 0) {
            return;
        }
        // メッシュからリストを作成
        List<String> meshIdList = Arrays.asList(targetMeshIds);
        // 表示Mesh分以上の事前キャッシュを確保
        mSoldaVoItemCache.jumpUpCapacity(meshIdList.size());

        // 現在のカメラステータス、メッシュ情報からアイテムの更新を行う
        // 現在表示されているメッシュのデータのみを取得してくる
        updateSoldaVo(camera, meshIdList);

        // メタ情報が必要な場合は取得する
        fetchMetaRequestIfNeeded();

        // 本体情報が必要な場合は取得する
        fetchSoldaVoIfNeeded(mRequestId);
    }

    /**
     * 道路規制表示を更新.
     *
     * @param camera         カメラ情報
     * @param targetMeshIds  表示エリア
     */
    private void updateSoldaVo(NTNvGLCamera camera, List<String> targetMeshIds) {
        // 既に作成済みかのチェック
        checkCreateList(targetMeshIds);

        // 表示の処理
        mRemoveLabelList.clear();
        // The remove sets start as everything shown and the add sets start empty. After the loop,
        // set differences leave only the changes. For example, with A and B shown and B and C
        // wanted, A is removed and C is added.
        mRemoveLabelList.addAll(mShowSoldaVoLabelList);
        mAddLabelList.clear();
        mRemoveSegmentList.clear();
        mRemoveSegmentList.addAll(mShowSoldaVoSegmentList);
        mAddSegmentList.clear();

        // 道路規制条件表示の場合のみ
        if (mSoldaVoCondition.isVisible() && mSoldaVoCondition.isValidZoom(camera.getTileZoomLevel())) {
            // Only when the condition is visible and the zoom is valid does anything get added;
            // otherwise the add sets stay empty and every shown item is removed. A mesh with no
            // cached item goes into the request set only when no load task for it is queued.
            for (String meshId : targetMeshIds) {
                // キャッシュの取得
                NTSoldaVoItem item = (NTSoldaVoItem) mSoldaVoItemCache.get(meshId);
                // キャッシュがない場合はリクエストを行う
                if (item == null) {
                    // キャッシュが当該リクエスト内や単体のタスクに存在するか
                    if (!hasCreateMeshData(meshId)) {
                        // 表示エリア内のみリクエストを送る
                        mSoldaVoRequestMeshSet.add(meshId);
                    }
                    continue;
                }
                // ラベルリストの設定
                mAddLabelList.addAll(item.getRoadRegulatioLabelList());
                // リンク線セグメントの追加
                mAddSegmentList.add(item.getSoldaVoSegment());
            }
        }
        // アイテム作成処理の実行
        tryCreateItem(mRequestId);

        // 表示済み画像リストと削除と追加の対象のアイテムリストから処理
        // 表示と非表示が一致しているもの
        // 一致しないものをそれぞれの追加・削除リストに
        mRemoveLabelList.removeAll(mAddLabelList);
        // The remove set must be reduced by the full add set before the add set is reduced by the
        // shown set. In the reverse order, with A and B shown and B and C wanted, add would become
        // {C} and remove would stay {A, B}, so B would be taken off although it is still wanted.
        mAddLabelList.removeAll(mShowSoldaVoLabelList);

        // 画像削除処理
        for (SoldaVoLabel label : mRemoveLabelList) {
            mImageLabelLayer.removeLabel(label);
        }

        // 画像追加処理
        for (SoldaVoLabel label : mAddLabelList) {
            // クリック可能フラグを反映してから追加する
            label.setTouchable(mClickable);
            // A label takes the current click setting before it joins the layer. Labels already on
            // screen get later changes through setClickable.
            mImageLabelLayer.addLabel(label);
        }

        // 表示中リストから非表示リストを取り除く
        mShowSoldaVoLabelList.removeAll(mRemoveLabelList);
        // 表示中リストに追加リストを追加
        mShowSoldaVoLabelList.addAll(mAddLabelList);

        // 表示済み規制リンクと削除と追加のリンク線セグメントから処理
        mRemoveSegmentList.removeAll(mAddSegmentList);
        // The same order rule applies to segments: remove is reduced by the full add set before
        // add is reduced by the shown set.
        mAddSegmentList.removeAll(mShowSoldaVoSegmentList);

        // リンク線セグメント削除処理
        for (RouteSegment segment : mRemoveSegmentList) {
            // Segments that are no longer wanted leave the line layer, and below, only new ones
            // are added, so unchanged segments are never re-added.
            mSoldaVoLayer.removeSegment(segment);
        }

        // リンク線セグメント作成処理
        for (RouteSegment segment : mAddSegmentList) {
            mSoldaVoLayer.addSegment(segment);
        }

        // 表示中リストから非表示リストを取り除く
        mShowSoldaVoSegmentList.removeAll(mRemoveSegmentList);
        // 表示中リストに追加リストを追加
        mShowSoldaVoSegmentList.addAll(mAddSegmentList);
    }

    /**
     * The whole per-frame update holds the manager lock. createSoldaVoItem builds without the lock
     * and takes it only for the queue and cache steps, so a build does not block frames for its
     * full length.
     */
    @Override
    public synchronized void updateCamera(GraphicContext graphicContext, RenderContext renderContext) {
        // 車規制のアイコンのアップデートを行う
        updateSoldaVo(graphicContext, renderContext);
    }
}
