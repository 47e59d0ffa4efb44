/*
 * Wraps one engine annotation record and passes every size, anchor, offset, cell, scale, region
 * and density query straight to it. Subclasses therefore only add their own data: ImageAnnotation
 * adds a click flag, and TextAnnotation adds nothing.
 */
package app.map.annotation;

import android.graphics.Point;
import android.graphics.PointF;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

/**
 * The engine's annotation a map marker is drawn for; its placement comes from that annotation.
 */
public abstract class AnnotationData {
    private final INTMapAnnotationData annotationData;

    /**
     * There is no null check, so with a null annotation every forwarding getter throws
     * NullPointerException, while the two accessors return null.
     */
    protected AnnotationData(INTMapAnnotationData annotationData) {
        this.annotationData = annotationData;
    }

    public INTMapAnnotationData getAnnotationData() {
        return annotationData;
    }

    /**
     * Returns the same reference as getAnnotationData, so either call gives the same object.
     */
    public INTMapAnnotationData getAnnotation() {
        return annotationData;
    }

    public float getWidth() {
        return annotationData.getWidth();
    }

    public float getHeight() {
        return annotationData.getHeight();
    }

    public int getAnchorCode() {
        return annotationData.getAnchorCode();
    }

    public boolean isShowPoint() {
        return annotationData.isShowPoint();
    }

    public PointF getOffset() {
        return annotationData.getOffset();
    }

    public Point getCell() {
        return annotationData.getCell();
    }

    public float getScale() {
        return annotationData.getScale();
    }

    public NTMapRegion getRegion() {
        return annotationData.getRegion();
    }

    public float getDensity() {
        return annotationData.getDensity();
    }
}
