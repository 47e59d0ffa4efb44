package com.sysazo.components.map3.render.manager.annotation;

import android.graphics.Typeface;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.LinkedHashSet;
import java.util.Set;

import app.map.render.MapGLContext;

/**
 * Manages the map's annotations (names and notes drawn on the map): the typeface and size of
 * their text and the copyright texts of the annotation data.
 */
public class NTMapAnnotationManager extends NTAbstractGLManager {

    private final Set<String> copyrights = new LinkedHashSet<>();
    private Typeface externalCharTypeface;
    private float stringRatio = 1.0f;

    public NTMapAnnotationManager(MapGLContext mapGLContext) {
        super(mapGLContext);
    }

    @Override
    public void init() {
    }

    public synchronized void setExternalCharTypeface(Typeface typeface) {
        externalCharTypeface = typeface;
        invalidate();
    }

    public synchronized void changeStringRatio(float ratio) {
        stringRatio = ratio;
        invalidate();
    }

    public synchronized void setAnnotationCopyright(Set<String> texts) {
        copyrights.clear();
        copyrights.addAll(texts);
    }

    public synchronized Set<String> getAnnotationCopyright(int zoomLevel) {
        return new LinkedHashSet<>(copyrights);
    }
}
