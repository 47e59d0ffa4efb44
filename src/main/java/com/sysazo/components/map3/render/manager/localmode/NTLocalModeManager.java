package com.sysazo.components.map3.render.manager.localmode;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import app.map.render.MapGLContext;

/**
 * A manager that keeps whether the map is drawn from local (offline) data only, and whether the
 * worldwide map is on while it is.
 */
public class NTLocalModeManager extends NTAbstractGLManager {

    private boolean localMode;
    private boolean enableWorldwideMap;

    public NTLocalModeManager(MapGLContext mapGLContext) {
        super(mapGLContext);
    }

    @Override
    public void init() {
    }

    public synchronized void setLocalMode(boolean localMode) {
        this.localMode = localMode;
        invalidate();
    }

    public synchronized boolean isLocalMode() {
        return localMode;
    }

    public synchronized void setEnableWorldwideMap(boolean enabled) {
        enableWorldwideMap = enabled;
        invalidate();
    }
}
