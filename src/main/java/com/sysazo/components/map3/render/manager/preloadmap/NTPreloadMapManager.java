package com.sysazo.components.map3.render.manager.preloadmap;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.LinkedHashSet;
import java.util.Set;

import app.map.render.MapGLContext;

/**
 * Keeps the set of meshes to load ahead of the camera, as the layer manager hands it on.
 */
public class NTPreloadMapManager extends NTAbstractGLManager {

    private final Set preloadMeshes = new LinkedHashSet();

    public NTPreloadMapManager(MapGLContext mapGLContext) {
        super(mapGLContext);
    }

    @Override
    public void init() {
    }

    public synchronized void updatePreloadMap(Set meshes) {
        preloadMeshes.clear();
        preloadMeshes.addAll(meshes);
        invalidate();
    }
}
