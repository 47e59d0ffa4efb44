package com.sysazo.components.map3.render.manager.annotation;

import android.graphics.Typeface;

import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.LinkedHashSet;
import java.util.Set;

import app.gl.GraphicContext;
import app.map.render.MapGLContext;
import app.map.render.RenderContext;
import app.traffic.model.MapTypes;

/**
 * Manages the map's annotations (names and notes drawn on the map): the typeface and size of
 * their text, the copyright texts of the annotation data, and the map settings they follow
 * (worldwide map, local mode, draw priority, palette refresh style).
 */
public class NTMapAnnotationManager extends NTAbstractGLManager {

    /**
     * Insertion ordered, so texts come back in the order the last setAnnotationCopyright gave
     * them; each call replaces the set rather than adding to it.
     */
    private final Set<String> copyrights = new LinkedHashSet<>();
    private Typeface externalCharTypeface;
    private float stringRatio = 1.0f;
    private boolean enableWorldwideMap;
    private boolean annotationLocalMode;
    private MapTypes.MapLabelStyle mapDrawPriority;
    private MapTypes.ClearanceMode paletteRefreshStyle;

    public NTMapAnnotationManager(MapGLContext mapGLContext) {
        super(mapGLContext);
    }

    @Override
    public void init() {
    }

    /** Each frame takes the annotation meta's copyright texts, and queues the meshes on screen that the map access has not loaded. */
    @Override
    public void updateCamera(GraphicContext gl, RenderContext rc) {
        NTMapAccess access = mMapGLContext.getLoader();
        if (access == null || access.getAnnotationMetaLoader() == null || access.getAnnotationLoader() == null) {
            return;
        }
        String region = NTMapRegion.createDefaultRegion().getRegion();
        Set<String> texts = access.getAnnotationMetaLoader().getCacheData(region);
        if (texts == null) {
            access.getAnnotationMetaLoader().addRequestQueue(region);
        } else {
            setAnnotationCopyright(texts);
        }
        String[] meshes = rc.getWgs84MeshArray();
        // The null check in the loop condition makes a frame with no mesh array skip the loop.
        for (int i = 0; meshes != null && i < meshes.length; i++) {
            // Only meshes with no cached data are queued, and they are queued again every frame
            // until data arrives.
            if (access.getAnnotationLoader().getCacheData(meshes[i]) == null) {
                access.getAnnotationLoader().addRequestQueue(meshes[i]);
            }
        }
    }

    public synchronized void setExternalCharTypeface(Typeface typeface) {
        externalCharTypeface = typeface;
        // Each setter like this one stores its value under the manager's lock and then calls
        // invalidate.
        invalidate();
    }

    public synchronized void changeStringRatio(float ratio) {
        stringRatio = ratio;
        invalidate();
    }

    public synchronized void setEnableWorldwideMap(boolean enabled) {
        enableWorldwideMap = enabled;
        invalidate();
    }

    public synchronized void setAnnotationLocalMode(boolean localMode) {
        annotationLocalMode = localMode;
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

    public synchronized void setAnnotationCopyright(Set<String> texts) {
        // Clears first and then copies, so the manager never keeps the caller's set; a null set
        // makes addAll throw after the old texts are already gone.
        copyrights.clear();
        copyrights.addAll(texts);
    }

    /**
     * Returns a fresh copy on every call, so callers can change the result without touching the
     * manager's set.
     */
    public synchronized Set<String> getAnnotationCopyright(int zoomLevel) {
        return new LinkedHashSet<>(copyrights);
    }
}
