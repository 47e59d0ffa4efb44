/*
 * Draws a rainfall gradation overlay: on each camera update it releases GPU objects queued for
 * disposal, finds the mesh codes visible at a request scale, and for each mesh either reuses a
 * cached renderable or collects raw rainfall bytes for that mesh and its eight neighbours. Bytes
 * come from a per-time-offset cache, else from the loader's cache, else a loader request is
 * queued. Once all nine blobs are present, they are merged natively into a pixel blob, turned into
 * a texture with a gradient material, and cached per time offset. Cache clears only move textures
 * and renderables onto removal lists, which the next update drains with its GraphicContext.
 * Nothing is drawn until setCondition has supplied a visible condition.
 */
package com.sysazo.components.map3.render.manager.rainfallgardation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallKey;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.pixelblob.NTNvPixelBlobInfo;
import com.sysazo.components.map3.render.ndk.gl.rainfallgradation.NTNvRainfallGridToPixelBlobBuilder;
import com.sysazo.components.map3.util.LruMap;
import com.sysazo.components.map3.util.MeshUtils;

import app.datasource.DataSourceLayer;

import app.gl.GeometryRenderable;
import app.gl.GraphicContext;
import app.gl.NativeDataSourceImpl;
import app.gl.PolygonMaterialStyle;
import app.gl.RectPolygonGeometry;
import app.gl.Texture;

import app.geo.FloatColor;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import kotlin.Pair;

import control.GestureHandler;

import app.map.render.MapGLContext;
import app.map.render.MapState;
import app.map.render.RenderContext;

import app.traffic.model.MapTypes;

/**
 * Grid manager for the RAINFALL info type, with state shared between the camera-update path and
 * the setters; the synchronized methods serialize cache clears, condition changes and updates.
 */
public final class NTRainfallGradationManager extends NTAbstractGridManager {
    /**
     * Data type for which snow edges may be shown; isSnowEdgeEnabled compares the blob's data type
     * against the same value 3.
     */
    private static final int DATA_TYPE_RAIN_SNOW = 3;
    /**
     * Matches the 1.5 multiplier that resizeCache applies to the needed mesh count.
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;
    /**
     * Matches the capacity argument 1 given to every LruMap in the constructor.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /**
     * Same gap value that createRenderable uses, scaled by display density, when the condition
     * gives no snow edge gap.
     */
    private static final float DEFAULT_SNOW_GRID_GAP = 7.0f;
    /**
     * Same width that createRenderable scales by display density for the snow grid line.
     */
    private static final float DEFAULT_SNOW_GRID_WIDTH = 1.0f;
    public static final Companion Companion = new Companion();
    /**
     * Shared by every instance. Used both to format the convert date into request keys and to
     * parse convert times returned with data, so both directions use one pattern and one zone.
     */
    private static final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    /**
     * Zone applied to the shared formatter in the constructor, so convert time strings are read
     * and written in this zone.
     */
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");
    /**
     * Opaque white, passed to each material as its snow grid line color.
     */
    private static final FloatColor SNOW_GRID_LINE_COLOR = new FloatColor(1.0f, 1.0f, 1.0f, 1.0f);
    /**
     * One LRU of raw rainfall bytes per time offset, keyed by mesh name; a successful load fills
     * it for every offset it returns, so changing drawRainfallTime can reuse bytes without a new
     * request.
     */
    private final Map<MapTypes.TimeOffset, LruMap<String, byte[]>> binaryCacheMap;
    /**
     * Working copy of the render camera; its scale is changed to the request scale before mesh
     * codes are computed.
     */
    private final NTNvProjectionCamera calculationCamera;
    /**
     * Null until setCondition; while null or not visible, updates draw nothing.
     */
    private NTRainfallGradationCondition condition;
    /**
     * Time of the loaded data; null until the first load reports one, in which case the request
     * key carries a null time string.
     */
    private Date convertDate;
    /**
     * Emptied at the start of each update and refilled with the renderables of the meshes visible
     * in that frame.
     */
    private final NativeDataSourceImpl dataSource = new NativeDataSourceImpl();
    /**
     * Chooses which per-offset byte and renderable cache is read and drawn; starts at
     * CURRENT_TIME.
     */
    private MapTypes.TimeOffset drawRainfallTime;
    private boolean isDetail;
    private final MapGLContext mapGLContext;
    /**
     * One LRU of built renderables per time offset, keyed by mesh name; its removal listener
     * queues the matching texture and renderable for release.
     */
    private final Map<MapTypes.TimeOffset, LruMap<String, GeometryRenderable>> renderableCacheMap;
    private NTRainfallConvertTimeListener rainfallConvertTimeListener;
    private DataSourceLayer rainfallGradationLayer;
    private final INTRainfallLoader rainfallLoader;
    /**
     * Renderables waiting to be destroyed with the GraphicContext at the next update.
     */
    private final ArrayList<GeometryRenderable> removedRenderable;
    /**
     * Textures waiting to be released with the GraphicContext at the next update.
     */
    private final ArrayList<Texture> removedTexture;
    /**
     * Keyed by time offset and mesh name, so the removal listener and the cache clears can find
     * the texture of one renderable.
     */
    private final Map<Pair<MapTypes.TimeOffset, String>, Texture> textureCacheMap;

    /**
     * Called with the new convertDate after loaded data reports a convert time different from the
     * current one.
     */
    public interface NTRainfallConvertTimeListener {
        void onChange(Date date);
    }

    /**
     * The centre mesh and its eight neighbours as offsets in mesh units, with positive y meaning
     * TOP; getAroundMeshList walks these in declaration order.
     */
    public enum MeshPositionType {
        CENTER(0, 0),
        LEFT(-1, 0),
        TOP(0, 1),
        RIGHT(1, 0),
        BOTTOM(0, -1),
        LEFT_TOP(-1, 1),
        RIGHT_TOP(1, 1),
        LEFT_BOTTOM(-1, -1),
        RIGHT_BOTTOM(1, -1);
        
        private final int offsetX;
        private final int offsetY;

        private MeshPositionType(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        public final int getOffsetX() {
            return this.offsetX;
        }

        public final int getOffsetY() {
            return this.offsetY;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Builds one byte cache and one renderable cache for each TimeOffset value, each created with
     * capacity argument 1; resizeCache enlarges them once the visible mesh count is known.
     */
    public NTRainfallGradationManager(MapGLContext mapGLContext, INTRainfallLoader rainfallLoader) {
        super(mapGLContext, MapTypes.InfoType.RAINFALL);
        this.mapGLContext = mapGLContext;
        this.rainfallLoader = rainfallLoader;
        this.binaryCacheMap = new LinkedHashMap<>();
        this.renderableCacheMap = new LinkedHashMap<>();
        this.removedRenderable = new ArrayList<>();
        this.textureCacheMap = new LinkedHashMap<>();
        this.removedTexture = new ArrayList<>();
        for (MapTypes.TimeOffset rainfallTime : MapTypes.TimeOffset.values()) {
            this.binaryCacheMap.put(rainfallTime, new LruMap<String, byte[]>(1));
            LruMap<String, GeometryRenderable> cache = new LruMap<>(1);
            // Entries evicted from the renderable cache release their texture and renderable on the next update
            cache.setListener(new LruMap.RemovalListener<String, GeometryRenderable>() {
                @Override
                public void onLeavedEntry(Map.Entry<String, GeometryRenderable> entry) {
                    // Rebuilds the same (offset, mesh) key that createRenderable used, from the
                    // offset captured by this loop iteration.
                    Pair<MapTypes.TimeOffset, String> key = new Pair<>(rainfallTime, entry.getKey());
                    Texture texture = NTRainfallGradationManager.this.textureCacheMap.get(key);
                    if (texture != null) {
                        NTRainfallGradationManager.this.removedTexture.add(texture);
                    }
                    // Removed after being queued, so the texture is queued only once even if the
                    // renderable cache is cleared later.
                    NTRainfallGradationManager.this.textureCacheMap.remove(key);
                    NTRainfallGradationManager.this.removedRenderable.add(entry.getValue());
                }
            });
            this.renderableCacheMap.put(rainfallTime, cache);
        }
        this.drawRainfallTime = MapTypes.TimeOffset.CURRENT_TIME;
        TimeZone timeZone = FORMAT_TIME_ZONE;
        if (timeZone != null) {
            // Sets the zone on the static formatter, which changes it for every instance.
            CONVERT_TIME_DATE_FORMATTER.setTimeZone(timeZone);
        }
        // A MapState serves as the projection camera for mesh and bounds calculations.
        this.calculationCamera = new MapState();
    }

    public final boolean isDetail() {
        return this.isDetail;
    }

    public final void setDetail(boolean isDetail) {
        this.isDetail = isDetail;
    }

    public final Date getConvertDate() {
        return this.convertDate;
    }

    /**
     * Cached bytes and renderables belong to one convert time, so every cache is dropped and a
     * redraw requested.
     */
    public final void setConvertDate(Date date) {
        this.convertDate = date;
        clearCache();
        invalidate();
    }

    public final MapTypes.TimeOffset getDrawRainfallTime() {
        return this.drawRainfallTime;
    }

    public final void setRainfallConvertTimeListener(NTRainfallConvertTimeListener listener) {
        this.rainfallConvertTimeListener = listener;
    }

    public final NTRainfallConvertTimeListener getRainfallConvertTimeListener() {
        return this.rainfallConvertTimeListener;
    }

    @Override
    public void init() {
        // init attaches this manager's data source to the rainfall gradation layer from the
        // gesture handler; renderables added to the data source are drawn through that layer.
        GestureHandler glLayerHelper = getGLLayerHelper();
        DataSourceLayer layer = glLayerHelper.getRainfallGradationLayer();
        this.rainfallGradationLayer = layer;
        DataSourceLayer dataSourceLayer = this.rainfallGradationLayer;
        dataSourceLayer.setDataSource(this.dataSource);
    }

    @Override
    public void onDestroy() {
        // Native data source is destroyed before the base class tears down.
        this.dataSource.destroy();
        super.onDestroy();
    }

    @Override
    public void onUnload() {
        // The texture map is cleared before the renderable caches and the renderable list last, so
        // after unloading nothing remains queued for release by the next update.
        super.onUnload();
        this.textureCacheMap.clear();
        this.removedTexture.clear();
        for (LruMap<String, GeometryRenderable> it : this.renderableCacheMap.values()) {
            it.clear();
        }
        this.removedRenderable.clear();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, RenderContext env) {
        // Base camera handling runs first; the overlay is rebuilt only when both contexts are
        // present.
        super.updateCamera(gc, env);
        if (gc != null && env != null) {
            updateRainfallGradation(gc, env);
        }
    }

    /**
     * An equal condition is ignored. newCondition must not be null unless the current one is null
     * too, where the equality check returns early. The old condition's listener is detached so it
     * no longer clears this manager's caches.
     */
    public final synchronized void setCondition(NTRainfallGradationCondition newCondition) {
        if (Objects.equals(this.condition, newCondition)) {
            return;
        }
        NTRainfallGradationCondition old = this.condition;
        if (old != null) {
            old.setStatusChangeListener(null);
        }
        newCondition.setStatusChangeListener(new NTRainfallGradationCondition.NTOnRainfallGradationStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean visible) {
                // Becoming visible drops the byte caches as well, so data is reloaded; hiding
                // drops only the drawn objects.
                if (visible) {
                    NTRainfallGradationManager.this.clearCache();
                }
                NTRainfallGradationManager.this.clearDrawCache();
                NTRainfallGradationManager.this.invalidate();
            }
        });
        this.condition = newCondition;
        clearCache();
        invalidate();
    }

    /**
     * Only triggers a redraw; caches for every offset are kept, so switching back shows cached
     * renderables at once.
     */
    public final void setDrawRainfallTime(MapTypes.TimeOffset rainfallTime) {
        this.drawRainfallTime = rainfallTime;
        invalidate();
    }

    private final void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    /**
     * Textures and renderables are queued instead of released, because release needs the
     * GraphicContext that only updateRainfallGradation receives.
     */
    private final synchronized void clearDrawCache() {
        this.removedTexture.addAll(this.textureCacheMap.values());
        this.textureCacheMap.clear();
        for (LruMap<String, GeometryRenderable> it : this.renderableCacheMap.values()) {
            this.removedRenderable.addAll(it.values());
            it.clear();
        }
    }

    /**
     * Drops the raw bytes for every offset and also queues every drawn object, since renderables
     * built from dropped bytes must go too.
     */
    private final synchronized void clearDataCache() {
        for (LruMap<String, byte[]> it : this.binaryCacheMap.values()) {
            it.clear();
        }
        this.removedTexture.addAll(this.textureCacheMap.values());
        this.textureCacheMap.clear();
        for (LruMap<String, GeometryRenderable> renderableCache : this.renderableCacheMap.values()) {
            this.removedRenderable.addAll(renderableCache.values());
            renderableCache.clear();
        }
    }

    /**
     * Maps the camera mesh scale to a request scale: any value above -1 gives 0, anything else -1;
     * for example 2 gives 0, while -1 or -3 give -1.
     */
    private final int convertRequestScale(int meshScale) {
        return meshScale > -1 ? 0 : -1;
    }

    /**
     * Builds level-value-to-color entries from the condition: detail mode reads its RainfallLevel
     * colors, otherwise its VisibilityLevel colors. The ARGB int is split into 0 to 255 channels,
     * so 0x80FF0000 gives red 255, green 0, blue 0, alpha 128. An absent condition or absent map
     * yields an empty result.
     */
    private final Map<Integer, FloatColor> createIntToColorMap() {
        Map<Integer, FloatColor> colorMap = new LinkedHashMap<>();
        if (this.isDetail) {
            NTRainfallGradationCondition nTRainfallGradationCondition = this.condition;
            Map<MapTypes.RainfallLevel, Integer> detailColorTmp = nTRainfallGradationCondition != null ? nTRainfallGradationCondition.getDetailColor() : null;
            if (detailColorTmp != null) {
                for (Map.Entry<MapTypes.RainfallLevel, Integer> it : detailColorTmp.entrySet()) {
                    MapTypes.RainfallLevel rainfallLevel = it.getKey();
                    int color = ((Number) it.getValue()).intValue();
                    colorMap.put(Integer.valueOf(rainfallLevel.getValue()), new FloatColor(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color)));
                }
            }
        } else {
            NTRainfallGradationCondition nTRainfallGradationCondition2 = this.condition;
            Map<MapTypes.VisibilityLevel, Integer> colorMapTmp = nTRainfallGradationCondition2 != null ? nTRainfallGradationCondition2.getColorMap() : null;
            if (colorMapTmp != null) {
                for (Map.Entry<MapTypes.VisibilityLevel, Integer> entry : colorMapTmp.entrySet()) {
                    MapTypes.VisibilityLevel visibilityLevel = entry.getKey();
                    int color = ((Number) entry.getValue()).intValue();
                    colorMap.put(Integer.valueOf(visibilityLevel.getValue()), new FloatColor(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color)));
                }
            }
        }
        return colorMap;
    }

    private final void updateRainfallGradation(GraphicContext gc, RenderContext env) {
        // Starts each frame with an empty data source, so only meshes handled below are drawn.
        this.dataSource.clear();
        // Queued textures and renderables are released here, on the rendering path that holds the
        // GraphicContext.
        Iterator<Texture> it = this.removedTexture.iterator();
        while (it.hasNext()) {
            Texture tex = it.next();
            gc.releaseTexture(tex);
        }
        this.removedTexture.clear();
        for (GeometryRenderable renderable : this.removedRenderable) {
            renderable.destroy(gc);
        }
        this.removedRenderable.clear();
        NTRainfallGradationCondition nTRainfallGradationCondition = this.condition;
        if (nTRainfallGradationCondition != null) {
            if (nTRainfallGradationCondition == null || nTRainfallGradationCondition.isVisible()) {
                NTNvCamera camera = env.getCamera();
                int requestScale = convertRequestScale(camera.getMeshScale());
                // Copies the render camera so changing the scale for requests leaves the render
                // camera untouched.
                this.calculationCamera.set(env.getCamera());
                NTNvProjectionCamera projectionCamera = this.calculationCamera;
                NTNvCamera camera2 = env.getCamera();
                projectionCamera.setScaleInfoByTileZoomLevel(camera2.getTileZoomLevel(), requestScale);
                String[] calcMeshArray = this.calculationCamera.calcMeshArray();
                String[] meshArray = calcMeshArray;
                // With no visible meshes the drawn objects are queued for release at the next
                // update and nothing is fetched.
                boolean isEmpty = meshArray == null || meshArray.length == 0;
                if (isEmpty) {
                    clearDrawCache();
                    return;
                }
                NTGeoRect boundingRect = this.calculationCamera.getBoundingRect();
                // Position comes from the meshes containing the bounding rect's two corners. With
                // x=2 and y=1 the product below is (2+3)*(1+3)=20, and resizeCache then asks each
                // cache for 30.
                Point rookPosition = NTNvMesh.getRookPosition(MeshUtils.getMeshName(boundingRect.getMinLocation(), this.calculationCamera.getMeshScale()), MeshUtils.getMeshName(boundingRect.getMaxLocation(), this.calculationCamera.getMeshScale()));
                // Visible mesh count plus one surrounding mesh on each side
                resizeCache((rookPosition.x + 1 + 2) * (rookPosition.y + 1 + 2));
                fetchRainfallIfNeeded(gc, this.calculationCamera, Arrays.asList(meshArray));
            }
        }
    }

    /**
     * For each visible mesh, a renderable cached for drawRainfallTime is drawn as is. Otherwise
     * bytes for the mesh and its eight neighbours are gathered and a renderable is built only when
     * all nine are found. Meshes still missing data draw nothing this frame and are tried again on
     * a later update.
     */
    private final void fetchRainfallIfNeeded(GraphicContext gc, NTNvProjectionCamera camera, List<String> meshList) {
        for (String meshName : meshList) {
            GeometryRenderable geometryRenderable;
            LruMap<String, GeometryRenderable> renderableCache = this.renderableCacheMap.get(this.drawRainfallTime);
            if (renderableCache != null) {
                geometryRenderable = renderableCache.get(meshName);
            } else {
                geometryRenderable = null;
            }
            if (geometryRenderable != null) {
                this.dataSource.addRenderable(meshName, geometryRenderable);
            } else {
                // Nine entries including CENTER, keyed by position.
                Map<MeshPositionType, String> aroundMeshList = getAroundMeshList(meshName);
                Map<MeshPositionType, byte[]> aroundMeshRainfallMap = new LinkedHashMap<>();
                for (Map.Entry<MeshPositionType, String> entry : aroundMeshList.entrySet()) {
                    MeshPositionType meshPosition = entry.getKey();
                    String aroundMeshName = entry.getValue();
                    byte[] aroundMeshData;
                    LruMap<String, byte[]> binaryCache = this.binaryCacheMap.get(this.drawRainfallTime);
                    if (binaryCache != null) {
                        aroundMeshData = binaryCache.get(aroundMeshName);
                    } else {
                        aroundMeshData = null;
                    }
                    if (aroundMeshData != null) {
                        aroundMeshRainfallMap.put(meshPosition, aroundMeshData);
                    } else {
                        Date date2 = this.convertDate;
                        // Convert date is formatted with the shared pattern; it stays null until a
                        // load has reported a time.
                        String convertTimeStr = date2 != null ? CONVERT_TIME_DATE_FORMATTER.format(date2) : null;
                        // Request key combines that time string with the detail flag.
                        NTRainfallMainRequestParam mainRequestParam = new NTRainfallMainRequestParam(aroundMeshName, new NTRainfallKey(convertTimeStr, this.isDetail));
                        NTRainfallMainRequestResult result = getRainfallMainRequestResult(mainRequestParam);
                        if (result != null) {
                            NTRainfallMainInfo rainfallMainInfo = result.getMainInfo();
                            Map<MapTypes.TimeOffset, byte[]> rainfallDataMap = rainfallMainInfo.getRainfallData();
                            byte[] rainfallData = rainfallDataMap.get(this.drawRainfallTime);
                            if (rainfallData != null) {
                                aroundMeshRainfallMap.put(meshPosition, rainfallData);
                            }
                            // Every offset's bytes are cached, not just the drawn one.
                            for (Map.Entry<MapTypes.TimeOffset, byte[]> dataEntry : rainfallDataMap.entrySet()) {
                                MapTypes.TimeOffset timeOffset = dataEntry.getKey();
                                byte[] data = dataEntry.getValue();
                                LruMap<String, byte[]> timeOffsetCache = this.binaryCacheMap.get(timeOffset);
                                if (timeOffsetCache != null) {
                                    timeOffsetCache.put(aroundMeshName, data);
                                }
                            }
                            rainfallMainInfo = result.getMainInfo();
                            String convertTime = rainfallMainInfo.getConvertTime();
                            // If the reported time differs from convertDate, setConvertDate clears
                            // every cache, including the bytes just stored; the local neighbour
                            // map keeps its entry.
                            loadSuccessConvertTime(convertTime);
                        } else {
                            // Not in the loader's cache under either key, so a request is queued;
                            // its result is read on a later update.
                            this.rainfallLoader.addMainRequestQueue(mainRequestParam);
                        }
                    }
                }
                // A renderable is built only when every one of the nine positions has data.
                if (aroundMeshRainfallMap.size() >= MeshPositionType.values().length) {
                    loadSuccessRainfall(gc, camera, meshName, this.drawRainfallTime, aroundMeshRainfallMap);
                }
            }
        }
    }

    /**
     * Asks each cache to grow to 1.5 times the given mesh count, truncated to an int; 20 becomes
     * 30, 7 becomes 10.
     */
    private final void resizeCache(int rainfallNumSide) {
        for (LruMap<String, byte[]> it : this.binaryCacheMap.values()) {
            it.jumpUpCapacity((int) (((float) rainfallNumSide) * 1.5f));
        }
        for (LruMap<String, GeometryRenderable> renderableCache : this.renderableCacheMap.values()) {
            renderableCache.jumpUpCapacity((int) (((float) rainfallNumSide) * 1.5f));
        }
    }

    private final Map<MeshPositionType, String> getAroundMeshList(String meshCode) {
        Map<MeshPositionType, String> meshList = new LinkedHashMap<>();
        for (MeshPositionType type : MeshPositionType.values()) {
            // Neighbour name comes from the centre mesh code shifted by the position's x and y
            // offsets.
            String aroundQuadkey = NTNvMesh.getRookName(meshCode, type.getOffsetX(), type.getOffsetY());
            meshList.put(type, aroundQuadkey);
        }
        return meshList;
    }

    /**
     * First tries the loader cache with the exact key. Otherwise it tries the default key and
     * accepts that result only if its convert time parses to a date equal to convertDate. A null
     * convertDate never matches, and a parse failure is swallowed, so the method returns null and
     * the caller queues a request.
     */
    private final NTRainfallMainRequestResult getRainfallMainRequestResult(NTRainfallMainRequestParam mainRequestParam) {
        NTRainfallMainRequestResult rainfallMainRequestResult = this.rainfallLoader.getMainCacheData(mainRequestParam);
        if (rainfallMainRequestResult != null) {
            return rainfallMainRequestResult;
        }
        // Fall back to the latest cached data if it belongs to the current convert time
        rainfallMainRequestResult = this.rainfallLoader.getMainCacheData(new NTRainfallMainRequestParam(mainRequestParam.getMeshName(), new NTRainfallKey()));
        if (rainfallMainRequestResult != null) {
            try {
                DateFormat dateFormat = CONVERT_TIME_DATE_FORMATTER;
                NTRainfallMainInfo mainInfo = rainfallMainRequestResult.getMainInfo();
                Date convertDate = dateFormat.parse(mainInfo.getConvertTime());
                if (Objects.equals(this.convertDate, convertDate)) {
                    return rainfallMainRequestResult;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Parses a convert time reported with loaded data. A new or different date goes through
     * setConvertDate, which clears caches and redraws, and then the listener is told. An
     * unparsable string changes nothing.
     */
    private final synchronized void loadSuccessConvertTime(String convertTime) {
        try {
            Date nextConvertDate = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
            if (nextConvertDate != null) {
                Date date = this.convertDate;
                if (date == null || nextConvertDate.compareTo(date) != 0) {
                    setConvertDate(nextConvertDate);
                    NTRainfallConvertTimeListener listener = this.rainfallConvertTimeListener;
                    if (listener != null) {
                        listener.onChange(this.convertDate);
                    }
                }
            }
        } catch (ParseException e) {
        }
    }

    /**
     * A built renderable is cached under its time offset and added to the data source, so it is
     * drawn in the same frame it is built.
     */
    private final void loadSuccessRainfall(GraphicContext gc, NTNvProjectionCamera camera, String meshName, MapTypes.TimeOffset timeOffset, Map<MeshPositionType, byte[]> rainfallDataMap) {
        GeometryRenderable renderable = createRenderable(gc, camera, meshName, timeOffset, rainfallDataMap);
        if (renderable != null) {
            LruMap<String, GeometryRenderable> renderableCache = this.renderableCacheMap.get(timeOffset);
            if (renderableCache != null) {
                renderableCache.put(meshName, renderable);
            }
            this.dataSource.addRenderable(meshName, renderable);
        }
    }

    /**
     * Returns null unless all nine positions have data; otherwise the native builder merges the
     * nine grids for this mesh and returns a pointer wrapped in NTNvPixelBlobInfo.
     */
    private final NTNvPixelBlobInfo createPixelBlobInfo(String meshName, Map<MeshPositionType, byte[]> rainfallDataMap) {
        byte[] centerData = rainfallDataMap.get(MeshPositionType.CENTER);
        if (centerData != null) {
            byte[] leftData = rainfallDataMap.get(MeshPositionType.LEFT);
            if (leftData != null) {
                byte[] topData = rainfallDataMap.get(MeshPositionType.TOP);
                if (topData != null) {
                    byte[] rightData = rainfallDataMap.get(MeshPositionType.RIGHT);
                    if (rightData != null) {
                        byte[] bottomData = rainfallDataMap.get(MeshPositionType.BOTTOM);
                        if (bottomData != null) {
                            byte[] leftTopData = rainfallDataMap.get(MeshPositionType.LEFT_TOP);
                            if (leftTopData != null) {
                                byte[] rightTopData = rainfallDataMap.get(MeshPositionType.RIGHT_TOP);
                                if (rightTopData != null) {
                                    byte[] leftBottomData = rainfallDataMap.get(MeshPositionType.LEFT_BOTTOM);
                                    if (leftBottomData != null) {
                                        byte[] rightBottomData = rainfallDataMap.get(MeshPositionType.RIGHT_BOTTOM);
                                        if (rightBottomData != null) {
                                            long blobPointer = NTNvRainfallGridToPixelBlobBuilder.Companion.builder().center(centerData).left(leftData).top(topData).right(rightData).bottom(bottomData).leftTop(leftTopData).rightTop(rightTopData).leftBottom(leftBottomData).rightBottom(rightBottomData).build(meshName);
                                            return new NTNvPixelBlobInfo(blobPointer);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Turns the pixel blob into a bitmap texture and a gradient material on a rectangle covering
     * the mesh. When no bitmap results, the blob is destroyed and null returned, so no texture is
     * created or registered.
     */
    private final GeometryRenderable createRenderable(GraphicContext gc, NTNvProjectionCamera camera, String meshName, MapTypes.TimeOffset timeOffset, Map<MeshPositionType, byte[]> rainfallDataMap) {
        NTNvPixelBlobInfo pixelBlobInfo = createPixelBlobInfo(meshName, rainfallDataMap);
        Bitmap bitmap;
        if (pixelBlobInfo != null) {
            bitmap = pixelBlobInfo.pixelBlobToBitmap();
        } else {
            bitmap = null;
        }
        if (bitmap == null) {
            if (pixelBlobInfo != null) {
                pixelBlobInfo.destroy();
            }
            return null;
        }
        // Registered under (offset, mesh) so cache clears and the removal listener can queue it
        // for release.
        Texture dstTexture = gc.createTexture(bitmap, new Texture.TextureOptions());
        this.textureCacheMap.put(new Pair<>(timeOffset, meshName), dstTexture);
        // Mesh corners at fractions (0,0) and (1,1) span the whole mesh; the geometry uses these
        // bounds.
        NTGeoLocation minCorner = NTNvMesh.getLocation(meshName, 0.0f, 0.0f);
        NTGeoLocation maxCorner = NTNvMesh.getLocation(meshName, 1.0f, 1.0f);
        RectPolygonGeometry geometry = new RectPolygonGeometry(minCorner, maxCorner);
        NTGeoLocation minLocation = pixelBlobInfo.getMinLocation();
        NTGeoLocation maxLocation = pixelBlobInfo.getMaxLocation();
        // Data bounds come from the blob and may differ from the mesh bounds; setBounds receives
        // both.
        NTGeoRect dataRect = new NTGeoRect(minLocation, maxLocation);
        NTGeoRect meshRect = new NTGeoRect(minCorner, maxCorner);
        Resources resources = this.mapGLContext.getResources();
        float density = resources.getDisplayMetrics().density;
        PolygonMaterialStyle material = gc.createGradientMaterial();
        material.setTexture(dstTexture);
        // Each rainfall or visibility level value gets its color from the condition.
        for (Map.Entry<Integer, FloatColor> colorEntry : createIntToColorMap().entrySet()) {
            material.setIndexedColor(((Number) colorEntry.getKey()).intValue(), colorEntry.getValue());
        }
        material.setTextureCoords(pixelBlobInfo.getDataSplit(), pixelBlobInfo.getTextureSplit());
        material.setBounds(dataRect, meshRect);
        // Flag comes from isSnowEdgeEnabled for this blob.
        material.setVisible(isSnowEdgeEnabled(pixelBlobInfo));
        NTRainfallGradationCondition nTRainfallGradationCondition = this.condition;
        Float snowEdgeGap = nTRainfallGradationCondition != null ? nTRainfallGradationCondition.getSnowEdgeGap() : null;
        // Uses the condition's snow edge gap, or 7 times density; at density 2.0 the fallback is
        // 14.0. The value is passed to setOpacity.
        float snowGap = snowEdgeGap != null ? snowEdgeGap.floatValue() : 7.0f * density;
        material.setOpacity(snowGap);
        // Line width is one unit times density, so 3.0 at density 3.0.
        material.setLineWidth(1.0f * density);
        material.setColor(SNOW_GRID_LINE_COLOR);
        material.setProjection(camera);
        // Blob is released once its bounds, splits and data type have been read.
        pixelBlobInfo.destroy();
        return new GeometryRenderable(geometry, material);
    }

    /**
     * Returns true only when the blob's data type is 3 and the condition has snow edges on. Type 3
     * yields 1, a non-null value, so the condition flag decides; any other type yields null and
     * false. A null condition also gives false.
     */
    private final boolean isSnowEdgeEnabled(NTNvPixelBlobInfo pixelBlobInfo) {
        boolean isCondition = false;
        NTRainfallGradationCondition nTRainfallGradationCondition = this.condition;
        if (nTRainfallGradationCondition != null) {
            isCondition = nTRainfallGradationCondition.isSnowEdge();
        }
        return (pixelBlobInfo.getDataType() == 3 ? 1 : null) != null ? isCondition : false;
    }
}
