/*
 * Keeps colour palettes per map region and hands them to the map's GL layers. Each camera update
 * runs updatePalette, which in order drops every palette after a key change, destroys the palettes
 * and textures queued for removal, pushes the integer zoom level into the main palettes, creates
 * missing textures, and then fetches meta data followed by main data through the loader's cache or
 * request queue. Each region gets three palettes built from the same zip data: a main one kept in
 * NTPaletteInfo, a map-tile one wrapped with the zone polygon paint overrides, and an annotation
 * one. Getters add the regions they are asked for to the fetch set. init must run before any
 * palette is replaced or cleared, because those steps call the layers directly.
 */
package com.sysazo.components.map3.render.manager.palette;

import overlay.MapMarker;

import app.map.layer.PolygonLayer;

import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.palette.tool.NTPaletteCreator;
import com.sysazo.components.map3.render.manager.palette.type.NTPaletteInfo;
import com.sysazo.components.map3.render.manager.palette.type.NTPalettePolygonPaint;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteWrapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.traffic.model.MapTypes;

import app.gl.GraphicContext;

import app.marker2.ItemLayer;

import app.map.render.MapGLContext;
import app.map.render.RenderContext;

import app.overlay.Symbol;

import app.map.overlay3.PaletteManager;

import app.building.BuildingLayer;

import app.indoor.IndoorCanvas;

import app.lorvano.LorvaNoLayer;

import map.road.RoadLayer;

import compass.CompassLayer;

public class NTPaletteManager extends NTAbstractGLManager {

    /**
     * Supplies cached meta and main palette data and takes queued requests when the cache has
     * nothing.
     */
    private final INTPaletteLoader mPaletteLoader;

    /**
     * Scratch camera. It takes the render camera's values and is rescaled by tile zoom level, and
     * only its mesh scale and mesh zoom are passed to the palettes.
     */
    private final NTNvCamera mUpdateLayerCamera;


    /**
     * The layers below stay null until init assigns them. clearAllPalette and replacePalette call
     * them without null checks.
     */
    private PolygonLayer mAnnotationAlongLineLayer;
    private LorvaNoLayer mLorvaNoLayer;
    private IndoorCanvas mIndoorAreaLayer;
    private IndoorCanvas mIndoorShapeLayer;
    private IndoorCanvas mIndoorPartsLayer;
    private BuildingLayer mBuildingLayer;
    private RoadLayer mRoadLayer;
    /**
     * The combined map-type and day/night mode bits. Every palette created later in replacePalette
     * gets this mode.
     */
    private int mLatestPaletteMode;

    private NTPaletteKey mPaletteKey;
    /**
     * Set by updatePaletteKey when the key changes. The next updatePalette call consumes it by
     * clearing all palettes.
     */
    private boolean mIsKeyUpdated;

    /**
     * Null until a meta fetch gets a cache hit. While it is null no main data is fetched.
     */
    private NTPaletteMetaInfoGroup mMetaInfoGroup;

    /** 直近のパレットレイヤ番号. */
    private int mLatestZoomLevel = Integer.MIN_VALUE;
    private MapMarker mNoteAnnotationLayer;
    private CompassLayer mOneWayAnnotationLayer;
    private ItemLayer mMarkAnnotationLayer;

    /**
     * Part of every key and meta request built here.
     */
    private boolean mWorldwideEnable = false;

    /**
     * Palettes and textures are queued here instead of being destroyed at once. updatePalette
     * drains both lists, and onDestroy drains only the palette list.
     */
    private final List<INTNvPalette> mRemovedPaletteList = new LinkedList<>();
    private final List<Symbol> mRemovedTextureList = new LinkedList<>();

    /**
     * Main palette info per region. This is the map that zoom updates, texture creation and fetch
     * filtering go through.
     */
    private final Map<NTMapRegion, NTPaletteInfo> mCurrentPaletteMap;
    private final Map<NTMapRegion, NTNvPaletteWrapper> mMapTilePaletteMap;
    /**
     * May hold null values, because replacePalette stores the annotation palette without a null
     * check.
     */
    private final Map<NTMapRegion, INTNvPalette> mAnnotationPaletteMap;
    /**
     * Regions requested for drawing. It starts with the default region, and no method here removes
     * from it, so it only grows.
     */
    private final Set<NTMapRegion> mDrawRegionSet;

    /**
     * Polygon paint overrides by zone type. They are copied onto each new tile wrapper and pushed
     * to existing wrappers when set or removed.
     */
    private Map<MapTypes.ZoneType, NTPalettePolygonPaint> mPalettePolygonPaintMap = new HashMap<>();

    /**
     * パレット管理クラス.
     *
     * @param context      コンテキスト
     * @param paletteLoader PaletteLoader
     */
    public NTPaletteManager(MapGLContext context, INTPaletteLoader paletteLoader) {
        super(context);
        mPaletteLoader = paletteLoader;
        mUpdateLayerCamera = new NTNvCamera();
        mCurrentPaletteMap = new HashMap<>();
        mMapTilePaletteMap = new HashMap<>();
        mAnnotationPaletteMap = new HashMap<>();
        mDrawRegionSet = new HashSet<>();
        // Seeding the default region gives the first updatePalette call a region to fetch before
        // any getter has run.
        mDrawRegionSet.add(NTMapRegion.createDefaultRegion());
        mPaletteKey = NTPaletteKey.createDefaultKey();
        mIsKeyUpdated = false;
        // Goes through updatePaletteKey. If the density changes the default key, that sets the key
        // flag and resets the loader's memory cache.
        setDensity(context.getResources().getDisplayMetrics().density);
        NTPaletteCreator.deletePalette(mMapGLContext);
    }

    /**
     * すべてのパレットを消去.
     */
    private synchronized void clearAllPalette() {
        // レイヤーへセットしているパレットをnullに
        mAnnotationAlongLineLayer.setPalette(null);
        mLorvaNoLayer.setPalette(null);
        mIndoorAreaLayer.setPalette(null);
        mIndoorShapeLayer.setPalette(null);
        mIndoorPartsLayer.setPalette(null);
        mBuildingLayer.setPalette(null);
        mRoadLayer.setPalette(null);

        // 削除前にパレットを削除リストに移す
        for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
            // Palettes go to the removal lists rather than being destroyed here. They are
            // destroyed in the next updatePalette, and textures need the graphic context that is
            // only available there.
            mRemovedPaletteList.add(paletteInfo.getPalette());
            if (paletteInfo.getIcon() != null) {
                mRemovedTextureList.add(paletteInfo.getIcon());
            }
            if (paletteInfo.getMark() != null) {
                mRemovedTextureList.add(paletteInfo.getMark());
            }
        }
        // Tile and annotation palettes are queued too. Null annotation entries are skipped when
        // the list is drained.
        mRemovedPaletteList.addAll(mMapTilePaletteMap.values());
        mRemovedPaletteList.addAll(mAnnotationPaletteMap.values());

        // 現在使用しているパレットはすべてリセット
        mCurrentPaletteMap.clear();
        mMapTilePaletteMap.clear();
        mAnnotationPaletteMap.clear();
    }

    /**
     * 必要があればメインデータを更新する.
     */
    private void fetchMainDataIfNeeded() {
        // Without meta data no region can be resolved to a palette name, so main fetching waits
        // until a meta cache hit.
        if (mMetaInfoGroup == null) {
            return;
        }

        // 未だ使用されることが確認されていないリージョン
        Set<NTMapRegion> mFetchRegionSet = new HashSet<>(mDrawRegionSet);
        // 古い可能性のあるリージョン以外をフェッチ対象から除外
        for (NTMapRegion region : mCurrentPaletteMap.keySet()) {
            NTPaletteInfo info = mCurrentPaletteMap.get(region);
            if (!info.getIsPossiblyOutdated()) {
                mFetchRegionSet.remove(region);
            }
        }

        // フェッチ対象がなければ何もしない
        if (mFetchRegionSet.isEmpty()) {
            return;
        }

        for (NTMapRegion region : mFetchRegionSet) {
            NTPaletteMetaInfo metaInfo = mMetaInfoGroup.getMetaInfo(region.getRegion());
            // A region missing from the meta group is skipped now and checked again on the next
            // camera update.
            if (metaInfo == null) {
                continue;
            }

            NTPaletteMainRequestParam mainRequestParam;
            // カスタムパレットがあれば現在のキーで読み込み、なければデフォルトのパレット名で読み込む
            if (metaInfo.hasCustomPalette(mPaletteKey.getName())) {
                mainRequestParam = new NTPaletteMainRequestParam(mPaletteKey, region);
            } else {
                NTPaletteKey key = new NTPaletteKey(mPaletteKey.getDensity(), mPaletteKey.getLang(), metaInfo.getDefaultDetail().getPaletteName(), mWorldwideEnable);
                mainRequestParam = new NTPaletteMainRequestParam(key, region);
            }

            // キャッシュから即時取得トライ
            NTPaletteMainRequestResult cacheData = mPaletteLoader.getMainCacheData(mainRequestParam);
            if (cacheData != null) {
                // Stale cached data is queued for a refresh. A region that already has a palette
                // keeps it until fresh data arrives, while a region with no palette uses the stale
                // data now.
                if (cacheData.getMainInfo().getIsPossiblyOutdated()) {
                    mPaletteLoader.addMainRequestQueue(mainRequestParam);
                    if (mCurrentPaletteMap.containsKey(region)) {
                        continue;
                    }
                }
                replacePalette(cacheData);
            } else {
                // キャッシュになければキューを追加
                mPaletteLoader.addMainRequestQueue(mainRequestParam);
            }
        }
    }

    /**
     * 必要があればメタデータを更新する.
     */
    private void fetchMetaDataIfNeeded() {
        // 既にメタデータが存在しキャッシュが最新なら何もしない
        if (mMetaInfoGroup != null && mPaletteLoader.isLatestSerial(mMetaInfoGroup)) {
            return;
        }

        // 既にメタデータが存在すれば差分フェッチ
        NTPaletteMetaRequestParam requestParam;
        // The first argument is false when no group is held yet and true when one exists.
        if (mMetaInfoGroup == null) {
            requestParam = new NTPaletteMetaRequestParam(false, mWorldwideEnable, mPaletteKey);
        } else {
            requestParam = new NTPaletteMetaRequestParam(true, mWorldwideEnable, mPaletteKey);
        }

        // キャッシュから即時取得トライ
        NTPaletteMetaRequestResult cacheData = mPaletteLoader.getMetaCacheData(requestParam);
        if (cacheData != null) {
            // メタが違う場合のみメタを更新
            if (mMetaInfoGroup == null || !mMetaInfoGroup.equals(cacheData.getMetaInfoGroup())) {
                mMetaInfoGroup = cacheData.getMetaInfoGroup();
                // メタが更新されたらパレットを更新
                invalidate();
            }
        } else {
            // キャッシュになければキューを追加
            mPaletteLoader.addMetaRequestQueue(requestParam);
        }
    }

    /**
     * メインデータからパレットを更新し差し替える.
     */
    private synchronized void replacePalette(NTPaletteMainRequestResult cacheData) {
        final NTMapRegion region = cacheData.getRequestParam().getRegion();

        // 更新対象のパレットが既に登録済みの場合は退避する
        if (mCurrentPaletteMap.containsKey(region)) {
            NTPaletteInfo paletteInfo = mCurrentPaletteMap.get(region);
            // 削除リストへ登録
            mRemovedPaletteList.add(paletteInfo.getPalette());
            // 退避するならテクスチャ等も破棄
            if (paletteInfo.getIcon() != null) {
                mRemovedTextureList.add(paletteInfo.getIcon());
            }
            if (paletteInfo.getMark() != null) {
                mRemovedTextureList.add(paletteInfo.getMark());
            }

            mCurrentPaletteMap.remove(region);
        }

        if (mMapTilePaletteMap.containsKey(region)) {
            mRemovedPaletteList.add(mMapTilePaletteMap.get(region));
            mMapTilePaletteMap.remove(region);
        }

        if (mAnnotationPaletteMap.containsKey(region)) {
            mRemovedPaletteList.add(mAnnotationPaletteMap.get(region));
            mAnnotationPaletteMap.remove(region);
        }

        // Density comes from the request's key, so the new palettes match the key the data was
        // loaded for.
        float density = cacheData.getRequestParam().getKey().getDensity();
        // メインパレットを生成しキャッシュヒットしたメインデータから取得したパレットを読み込む
        INTNvPalette mainPalette = NTPaletteCreator.loadFromZipData(density, cacheData.getMainInfo().getPaletteData(), true, false);
        // 地図パレットを生成しキャッシュヒットしたメインデータから取得したパレットを読み込む
        INTNvPalette mapTilePalette = NTPaletteCreator.loadFromZipData(density, cacheData.getMainInfo().getPaletteData(), false, true);
        // 地図重ね合わせ用パレットを生成しキャッシュヒットしたメインデータから取得したパレットを読み込む
        INTNvPalette annotationPalette = NTPaletteCreator.loadFromZipData(density, cacheData.getMainInfo().getPaletteData(), false, false);

        // モード変更
        setModeToPalette(mainPalette, mLatestPaletteMode);
        setModeToPalette(mapTilePalette, mLatestPaletteMode);
        setModeToPalette(annotationPalette, mLatestPaletteMode);

        // パレットキャッシュ
        mCurrentPaletteMap.put(region, new NTPaletteInfo(mainPalette, cacheData.getMainInfo().getIsPossiblyOutdated()));
        // When no tile palette was created, the region is left out of the tile map, and
        // getMapTilePaletteByRegion returns null for it.
        if (mapTilePalette != null) {
            final NTNvPaletteWrapper wrapper = new NTNvPaletteWrapper(mapTilePalette);
            // 変形済みポリゴンペイントをセット
            for (Map.Entry<MapTypes.ZoneType, NTPalettePolygonPaint> entry : mPalettePolygonPaintMap.entrySet()) {
                wrapper.setModifyPolygonPaint(entry.getKey().value, entry.getValue());
            }
            mMapTilePaletteMap.put(region, wrapper);
        }
        mAnnotationPaletteMap.put(region, annotationPalette);

        // デフォルトのリージョンの場合パレットをセット
        if (region.isDefault()) {
            mAnnotationAlongLineLayer.setPalette(mainPalette);
            mLorvaNoLayer.setPalette(mainPalette);
            mIndoorAreaLayer.setPalette(mainPalette);
            mIndoorShapeLayer.setPalette(mainPalette);
            mIndoorPartsLayer.setPalette(mainPalette);
            mBuildingLayer.setPalette(mainPalette);
            mRoadLayer.setPalette(mainPalette);
        }

        // 次の更新でパレットのレイヤーを更新させる
        mLatestZoomLevel = Integer.MIN_VALUE;
        invalidate();
    }

    /**
     * 解像度を設定.
     *
     * @param density 1ピクセルあたりの密度.
     */
    private synchronized void setDensity(float density) {
        updatePaletteKey(new NTPaletteKey(density, mPaletteKey.getLang(), mPaletteKey.getName(), mWorldwideEnable));
    }

    private void setModeToPalette(INTNvPalette palette, int mode) {
        if (palette == null) {
            return;
        }
        int latestMode = palette.getMode();
        // setMode is skipped when the palette already has this mode.
        if (latestMode == mode) {
            return;
        }
        palette.setMode(mode);
    }

    /**
     * カメラに従い、パレットをリフレッシュする。
     * 同時に必要があればパレットの更新も行う。
     *
     * @param updateContext 描画コンテキスト.
     */
    private synchronized void updatePalette(GraphicContext graphicContext, RenderContext updateContext) {
        // With no requested region, everything returns early, including the draining of the
        // removal lists.
        if (mDrawRegionSet.isEmpty()) {
            return;
        }

        // キーに変更があれば全てのパレットを破棄する
        if (mIsKeyUpdated) {
            mIsKeyUpdated = false;
            // The palettes are cleared first so that the destruction steps below, in this same
            // pass, destroy the old key's palettes.
            clearAllPalette();
        }

        NTNvCamera camera = updateContext.getCamera();

        // 削除すべきパレットがあれば破棄する
        if (!mRemovedPaletteList.isEmpty()) {
            for (INTNvPalette palette : mRemovedPaletteList) {
                if (palette != null) {
                    palette.destroy();
                }
            }
            mRemovedPaletteList.clear();
        }

        // 削除すべきテクスチャがあれば破棄する
        if (!mRemovedTextureList.isEmpty()) {
            for (Symbol texture : mRemovedTextureList) {
                if (texture != null) {
                    texture.dispose(graphicContext);
                }
            }
            mRemovedTextureList.clear();
        }

        // 最新のレイヤーに設定.
        int currentLevel = (int) camera.getTileZoomLevel();
        // The level is recorded only when palettes exist, so the first palette loaded after a zoom
        // change still triggers an update.
        if (mLatestZoomLevel != currentLevel && !mCurrentPaletteMap.isEmpty()) {
            mLatestZoomLevel = currentLevel;
            // カメラ情報をオリジナルのコピーにする
            mUpdateLayerCamera.set(camera);
            int baseZoomLevel = updateContext.getZoomLevelConverter().toBaseZoomLevel(camera.getTileZoomLevel());
            // 全てのパレットに最新版のカメラ情報を適用
            mUpdateLayerCamera.setScaleInfoByTileZoomLevel(currentLevel, baseZoomLevel);
            for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
                paletteInfo.getPalette().updateLayer(mUpdateLayerCamera.getMeshScale(), mUpdateLayerCamera.getMeshZoom());
            }
        }

        // テクスチャの利用状況を更新
        updateTexture(graphicContext);

        // メタを取得
        fetchMetaDataIfNeeded();

        // メインを取得
        fetchMainDataIfNeeded();
    }

    /**
     * キーを更新する. 値に変更があればメインのキャッシュを破棄する.
     *
     * @param paletteKey パレットキー
     */
    private void updatePaletteKey(NTPaletteKey paletteKey) {
        NTPaletteKey lastKey = mPaletteKey;
        // An equal key changes nothing and leaves the loader cache untouched.
        if (lastKey.equals(paletteKey)) {
            return;
        }
        mPaletteKey = paletteKey;
        mIsKeyUpdated = true;
        // The loader's memory cache is reset right away. The palettes themselves are dropped
        // later, when updatePalette sees the flag.
        mPaletteLoader.resetPaletteOnMemoryCache();
        invalidate();
    }

    /**
     * テクスチャの利用状況を更新する.
     */
    private void updateTexture(GraphicContext graphicContext) {
        // テクスチャの利用状況を更新
        for (Map.Entry<NTMapRegion, NTPaletteInfo> entry : mCurrentPaletteMap.entrySet()) {
            NTMapRegion region = entry.getKey();
            NTPaletteInfo paletteInfo = entry.getValue();
            // テクスチャが生成されたタイミングで更新処理
            if (paletteInfo.createTextureIfNeeded(graphicContext)) {
                mOneWayAnnotationLayer.putRegionIcon(region, paletteInfo.getIcon());
                mNoteAnnotationLayer.putRegionBitmap(region, paletteInfo.getPalette().getSymbolImage().getBitmap());
                mMarkAnnotationLayer.putRenderer(region, paletteInfo.getMark());

                // 屋内パーツのアイコンはデフォルトのリージョンのみセット
                if (region.equals(NTMapRegion.createDefaultRegion())) {
                    mIndoorPartsLayer.setSymbol(paletteInfo.getIcon());
                }
            }
        }
    }

    /**
     * 独自定義パレット名を空に変更.
     */
    public void clearCustomPalette() {
        // Goes through setCustomPaletteName, so nothing happens if the key already has this name.
        setCustomPaletteName("");
    }

    /**
     *
     * リージョンマップとパレットからAnnotationパレットを取得.
     *
     * @param region1 マップリージョンタイプ
     * @return パレット
     */
    public synchronized INTNvPalette getAnnotationPaletteByRegion(NTMapRegion region1) {
        // Requesting a region schedules its fetch on the next update. The result stays null until
        // replacePalette has stored it.
        mDrawRegionSet.add(region1);
        return mAnnotationPaletteMap.get(region1);
    }

    /**
     * リージョンマップとパレットから地図パレットを取得.
     *
     * @param region1 マップリージョンタイプ
     * @return パレット
     */
    public synchronized INTNvPalette getMapTilePaletteByRegion(NTMapRegion region1) {
        mDrawRegionSet.add(region1);
        return mMapTilePaletteMap.get(region1);
    }

    /**
     * パレットのレイヤーを取得.
     *
     * @return パレットのレイヤー. パレットがなければ-1
     */
    public synchronized int getPaletteLevel() {
        if (mCurrentPaletteMap.isEmpty()) {
            return -1;
        }
        // With several regions this takes the layer of whichever palette the HashMap iterates
        // first.
        return mCurrentPaletteMap.values().iterator().next().getPalette().getLayer();
    }

    public INTNvPalette getRegionPalette(NTMapRegion region) {
        NTPaletteInfo paletteInfo = mCurrentPaletteMap.get(region);
        if (paletteInfo != null) {
            return paletteInfo.getPalette();
        } else {
            // The region is registered only when no palette exists yet, so the next update fetches
            // it.
            mDrawRegionSet.add(region);
            return null;
        }
    }

    @Override
    public void init() {
        PaletteManager paletteManager = mMapGLContext.getPaletteManager();
        // 初期パレットモードを判断
        setPaletteTypeMode(paletteManager.getPaletteType(), paletteManager.getDayNightMode());

        // 各レイヤ
        mAnnotationAlongLineLayer = getGLLayerHelper().getAnnotationAlongLineLayer();
        mLorvaNoLayer = getGLLayerHelper().getLorvaNoLayer();
        mNoteAnnotationLayer = getGLLayerHelper().getNoteAnnotationLayer();
        mOneWayAnnotationLayer = getGLLayerHelper().getOneWayAnnotationLayer();
        mMarkAnnotationLayer = getGLLayerHelper().getMarkAnnotationLayer();
        mIndoorAreaLayer = getGLLayerHelper().getIndoorAreaLayer();
        mIndoorShapeLayer = getGLLayerHelper().getIndoorShapeLayer();
        mIndoorPartsLayer = getGLLayerHelper().getIndoorPartsLayer();
        mBuildingLayer = getGLLayerHelper().getBuildingLayer();
        mRoadLayer = getGLLayerHelper().getRoadLayer();
    }

    /**
     * パレットレベルを無効化する.
     */
    public synchronized void invalidatePaletteLevel() {
        // Forces updateLayer on every main palette at the next camera update, even if the zoom
        // level is unchanged.
        mLatestZoomLevel = Integer.MIN_VALUE;
    }

    @Override
    public synchronized void onDestroy() {
        for (INTNvPalette palette : mRemovedPaletteList) {
            if (palette != null) {
                palette.destroy();
            }
        }
        mRemovedPaletteList.clear();

        // 削除すべきタイルパレットがあれば破棄する
        if (!mMapTilePaletteMap.isEmpty()) {
            for (INTNvPalette palette : mMapTilePaletteMap.values()) {
                // Tile entries are never null, because replacePalette stores a wrapper only for a
                // non-null tile palette.
                palette.destroy();
            }
            mMapTilePaletteMap.clear();
        }

        // 削除すべきアノテーションパレットがあれば破棄する
        if (!mAnnotationPaletteMap.isEmpty()) {
            for (INTNvPalette palette : mAnnotationPaletteMap.values()) {
                // Annotation entries can be null, so each one is checked.
                if (palette != null) {
                    palette.destroy();
                }
            }
            mAnnotationPaletteMap.clear();
        }

        // 利用中パレットを全て破棄する
        if (!mCurrentPaletteMap.isEmpty()) {
            for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
                paletteInfo.destroy();
            }
            mCurrentPaletteMap.clear();
        }

        // The scratch camera is destroyed only after every palette has been released.
        mUpdateLayerCamera.destroy();
        super.onDestroy();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        super.onStop();
    }

    @Override
    public synchronized void onUnload() {
        // アンロード時にテクスチャを破棄する
        for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
            // Textures are dropped, but the palettes and region entries stay in place.
            paletteInfo.clearTexture();
        }
        super.onUnload();
    }

    /**
     * タイルポリゴンに適用されるペイントを削除する.
     * @param zoneType ゾーンタイプ.
     */
    public synchronized void removeModifyPalettePaint(MapTypes.ZoneType zoneType) {
        if (zoneType == null) {
            return;
        }
        // モディファイから削除
        mPalettePolygonPaintMap.remove(zoneType);

        if (!mMapTilePaletteMap.isEmpty()) {
            for (NTMapRegion region : mMapTilePaletteMap.keySet()) {
                NTNvPaletteWrapper paletteWrapper = mMapTilePaletteMap.get(region);
                paletteWrapper.removeModifyPolygonPaint(zoneType.value);
            }
            // A redraw is requested only when there are wrappers that actually changed.
            invalidate();
        }
    }

    /**
     * 独自定義パレット名を指定.
     *
     * @param customPaletteName カスタムパレット名.
     */
    public synchronized void setCustomPaletteName(String customPaletteName) {
        updatePaletteKey(new NTPaletteKey(mPaletteKey.getDensity(), mPaletteKey.getLang(), customPaletteName, mWorldwideEnable));
    }

    /**
     * ワールドワイドモードの設定.
     *
     * @param enable ワールドワイドが有効か
     */
    public synchronized void setEnableWorldwideMap(boolean enable) {
        // An unchanged flag returns before updatePaletteKey, so no cache reset and no clearing
        // happen.
        if (mWorldwideEnable == enable) {
            return;
        }
        mWorldwideEnable = enable;
        updatePaletteKey(new NTPaletteKey(mPaletteKey.getDensity(), mPaletteKey.getLang(), mPaletteKey.getName(), mWorldwideEnable));
        // Clears the palettes directly as well. The layers must already be set by init.
        clearAllPalette();
    }

    /**
     * 言語を設定.
     *
     * @param language 言語
     */
    public synchronized void setLanguage(String language) {
        updatePaletteKey(new NTPaletteKey(mPaletteKey.getDensity(), language, mPaletteKey.getName(), mWorldwideEnable));
    }

    /**
     * 追加変更されたポリゴンペイントを設定する.
     * @param zoneType ゾーンタイプ.
     * @param polygonPaint 変更後のポリゴンペイント.
     */
    public synchronized void setModifyPalettePaint(MapTypes.ZoneType zoneType, NTPalettePolygonPaint polygonPaint) {
        if (polygonPaint == null) {
            return;
        }
        if (zoneType == null) {
            return;
        }
        // モディファイデータを保管
        mPalettePolygonPaintMap.put(zoneType, polygonPaint);

        if (!mMapTilePaletteMap.isEmpty()) {
            for (NTMapRegion region : mMapTilePaletteMap.keySet()) {
                NTNvPaletteWrapper paletteWrapper = mMapTilePaletteMap.get(region);
                paletteWrapper.setModifyPolygonPaint(zoneType.value, polygonPaint);
            }
            invalidate();
        }
    }

    /**
     * パレットモードに変更があった場合はそのモード番号を設定する.
     */
    public synchronized void setPaletteTypeMode(MapTypes.MapMode mode, MapTypes.DisplayTheme paletteTheme) {
        int dayNightMode = paletteTheme.getValue();
        int mapTypeMode = mode.getValue();
        // The two mode values are combined by bitwise OR. For example, values 2 and 1 give 3.
        // Values that share bits would merge.
        int paletteMode = mapTypeMode | dayNightMode;
        // Stored so that palettes created later through replacePalette get the same mode.
        mLatestPaletteMode = paletteMode;

        for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
            setModeToPalette(paletteInfo.getPalette(), paletteMode);
        }
        for (INTNvPalette mapTilePalette : mMapTilePaletteMap.values()) {
            setModeToPalette(mapTilePalette, paletteMode);
        }
        for (INTNvPalette annotationPalette : mAnnotationPaletteMap.values()) {
            setModeToPalette(annotationPalette, paletteMode);
        }
        invalidate();
    }

    @Override
    public void updateCamera(GraphicContext graphicContext, RenderContext updateContext) {
        super.updateCamera(graphicContext, updateContext);
        // The palette work runs after the base camera update on every camera update, and that
        // includes all loading and destruction.
        updatePalette(graphicContext, updateContext);
    }

}
