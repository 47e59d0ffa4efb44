package com.sysazo.components.map3.render.manager.maptile;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.LinkedHashSet;
import java.util.Set;

import app.geo.TileCoord;
import app.gl.GraphicContext;
import app.map.render.MapGLContext;
import app.map.render.RenderContext;

import app.traffic.model.MapTypes;

/**
 * Manages the base map tiles. The tiles themselves are drawn by the native renderer; this side
 * keeps the copyright texts the map meta gives for the tiles on screen, and each frame hands the
 * renderer's mesh loader the meshes on screen that the map access has loaded, queueing the rest
 * (and, in satellite mode, the satellite tiles on screen).
 */
public class NTMapTileManager extends NTAbstractGLManager {

    private final Set<String> copyrights = new LinkedHashSet<>();
    private MapTypes.MapType mapMode;
    private boolean mapLocalMode;
    private float[] adjustableDashIntervals;
    private boolean enableWorldwideMap;
    private MapTypes.MapLabelStyle mapDrawPriority;
    private MapTypes.ClearanceMode paletteRefreshStyle;

    public NTMapTileManager(MapGLContext mapGLContext) {
        super(mapGLContext);
    }

    @Override
    public void init() {
    }

    @Override
    public void updateCamera(GraphicContext gl, RenderContext rc) {
        NTMapAccess access = mMapGLContext.getLoader();
        if (access == null || access.getMapMetaLoader() == null || access.getMapLoader() == null) {
            return;
        }
        String region = NTMapRegion.createDefaultRegion().getRegion();
        Set<String> texts = access.getMapMetaLoader().getCacheData(region);
        if (texts == null) {
            access.getMapMetaLoader().addRequestQueue(region);
        } else {
            setMapCopyright(texts);
        }
        // This runs only in satellite mode, and each tile in the list is cast to TileCoord, so the
        // list must hold only tile coordinates.
        if (mapMode == MapTypes.MapType.SATELLITE && access.getSatelliteLoader() != null && rc.getTileList() != null) {
            for (Object tile : rc.getTileList()) {
                if (access.getSatelliteLoader().getCacheData((TileCoord) tile) == null) {
                    access.getSatelliteLoader().addRequestQueue((TileCoord) tile);
                }
            }
        }
        // Any other mesh loader type gives null, and the loop below then does nothing.
        NTNvHeapMeshLoader meshLoader = access.getMeshLoader() instanceof NTNvHeapMeshLoader ? (NTNvHeapMeshLoader) access.getMeshLoader() : null;
        String[] meshes = rc.getWgs84MeshArray();
        for (int i = 0; meshLoader != null && meshes != null && i < meshes.length; i++) {
            // Meshes the native loader already holds are skipped, so each mesh's bytes are pushed
            // once while it stays cached.
            if (meshLoader.hasCache(meshes[i])) {
                continue;
            }
            // For example, with meshes a and b where only b's bytes are in the map loader cache, a
            // is queued for loading and b is pushed to the native loader.
            byte[] mesh = access.getMapLoader().getCacheData(meshes[i]);
            if (mesh == null) {
                access.getMapLoader().addRequestQueue(meshes[i]);
            } else {
                meshLoader.push(meshes[i], mesh);
            }
        }
    }

    public synchronized void setMapCopyright(Set<String> texts) {
        copyrights.clear();
        copyrights.addAll(texts);
    }

    public synchronized Set<String> getMapCopyright(int zoomLevel, NTGeoLocation location) {
        return new LinkedHashSet<>(copyrights);
    }

    /**
     * Each setter stores its value under the lock and calls invalidate; mapMode decides in
     * updateCamera whether satellite tiles are queued.
     */
    public synchronized void setMapMode(MapTypes.MapType mode) {
        mapMode = mode;
        invalidate();
    }

    public synchronized void setMapLocalMode(boolean localMode) {
        mapLocalMode = localMode;
        invalidate();
    }

    public synchronized void setAdjustableDashIntervals(float[] intervals) {
        adjustableDashIntervals = intervals;
        invalidate();
    }

    public synchronized void setEnableWorldwideMap(boolean enabled) {
        enableWorldwideMap = enabled;
        invalidate();
    }

    public synchronized void setMapDrawPriority(MapTypes.MapLabelStyle priority) {
        mapDrawPriority = priority;
        invalidate();
    }

    public synchronized void setPaletteRefreshStyle(MapTypes.ClearanceMode refreshStyle) {
        paletteRefreshStyle = refreshStyle;
        invalidate();
    }
}
