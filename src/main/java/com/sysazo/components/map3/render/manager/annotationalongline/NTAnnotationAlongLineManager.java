package com.sysazo.components.map3.render.manager.annotationalongline;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import app.map.render.MapGLContext;

/**
 * Manages the annotations drawn along lines (road and river names): the size of their text.
 */
public class NTAnnotationAlongLineManager extends NTAbstractGLManager {

    private float stringRatio = 1.0f;

    public NTAnnotationAlongLineManager(MapGLContext mapGLContext) {
        super(mapGLContext);
    }

    @Override
    public void init() {
    }

    public synchronized void changeStringRatio(float ratio) {
        stringRatio = ratio;
        invalidate();
    }
}
