package com.sysazo.components.map3.render.manager.maptile;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.LinkedHashSet;
import java.util.Set;

import app.map.render.MapGLContext;

import app.traffic.model.MapTypes;

/**
 * Manages the base map tiles. The tiles themselves are drawn by the native renderer; this side
 * keeps the copyright texts the map meta gives for the tiles on screen.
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

    public synchronized void setMapCopyright(Set<String> texts) {
        copyrights.clear();
        copyrights.addAll(texts);
    }

    public synchronized Set<String> getMapCopyright(int zoomLevel, NTGeoLocation location) {
        return new LinkedHashSet<>(copyrights);
    }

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
