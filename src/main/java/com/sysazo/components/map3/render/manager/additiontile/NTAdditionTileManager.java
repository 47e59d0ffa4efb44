package com.sysazo.components.map3.render.manager.additiontile;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.LinkedHashSet;
import java.util.Set;

import app.map.render.MapGLContext;

/**
 * Manages the tile sets drawn over the base map (satellite and the like) and the copyright texts
 * they carry.
 */
public class NTAdditionTileManager extends NTAbstractGLManager {

    private final Set<String> copyrights = new LinkedHashSet<>();

    public NTAdditionTileManager(MapGLContext mapGLContext) {
        super(mapGLContext);
    }

    @Override
    public void init() {
    }

    public synchronized void setMapCopyright(Set<String> texts) {
        copyrights.clear();
        copyrights.addAll(texts);
    }

    public synchronized Set<String> getMapCopyright(int zoomLevel) {
        return new LinkedHashSet<>(copyrights);
    }
}
