package com.sysazo.components.map3.render.manager.worldwidemap;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import app.map.render.MapGLContext;

/**
 * A manager that keeps whether the worldwide map is drawn outside the domestic map.
 */
public class NTWorldwideMapManager extends NTAbstractGLManager {

    private boolean enableWorldwideMap;

    public NTWorldwideMapManager(MapGLContext mapGLContext) {
        super(mapGLContext);
    }

    @Override
    public void init() {
    }

    public synchronized void setEnableWorldwideMap(boolean enabled) {
        enableWorldwideMap = enabled;
        invalidate();
    }

    public synchronized boolean isEnableWorldwideMap() {
        return enableWorldwideMap;
    }
}
