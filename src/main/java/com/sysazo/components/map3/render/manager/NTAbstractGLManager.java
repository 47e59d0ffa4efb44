/*
 * Base class for map GL managers. It keeps the MapGLContext given at construction and exposes
 * helpers taken from that context's map helper, plus invalidate to ask for a redraw. Subclasses
 * must implement init; the camera, event and lifecycle hooks are empty defaults for them to
 * override.
 */
package com.sysazo.components.map3.render.manager;

import android.content.Intent;

import app.map.render.MapGLContext;

import app.gl.GraphicContext;

import app.map.overlay3.ModuleType;

import control.GestureHandler;
import control.LayerManager;
import control.CameraAdapter;

import app.map.render.RenderContext;

public abstract class NTAbstractGLManager {

    /**
     * Each helper getter goes through getMapHelper on every call, so nothing is cached in the
     * manager.
     */
    protected final MapGLContext mMapGLContext;

    public NTAbstractGLManager(MapGLContext mapGLContext) {
        mMapGLContext = mapGLContext;
    }

    public abstract void init();

    public GestureHandler getGLLayerHelper() {
        return mMapGLContext.getMapHelper().getGLLayerHelper();
    }

    public LayerManager getMapGLRendererHelper() {
        return mMapGLContext.getMapHelper().getMapGLRendererHelper();
    }

    public CameraAdapter getMapStatusHelper() {
        return mMapGLContext.getMapHelper().getMapStatusHelper();
    }

    public void invalidate() {
        mMapGLContext.getMapHelper().invalidate();
    }

    public void updateCamera(GraphicContext gl, RenderContext rc) {
    }

    public void notifyHandlerEvent(ModuleType type, Intent intent) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onUnload() {
    }
}
