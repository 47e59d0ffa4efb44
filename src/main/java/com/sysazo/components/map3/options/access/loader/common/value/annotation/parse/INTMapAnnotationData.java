package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import android.graphics.Point;
import android.graphics.PointF;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

/**
 * One annotation the map engine read: where it stands and how its label is cut from the region's
 * label image and placed.
 */
public interface INTMapAnnotationData {

    /** The annotation's kind code; lower codes are drawn first. */
    int getNtjCode();

    /** Latitude in milliseconds. */
    int getLat();

    /** Longitude in milliseconds. */
    int getLon();

    /** Rotation in degrees. */
    int getAngle();

    /** Whether it names a town. */
    boolean isTown();

    /** Higher priorities are drawn first. */
    int getPriority();

    float getWidth();

    float getHeight();

    /** The anchor, 1 to 9 as on a keypad from the top left. */
    int getAnchorCode();

    /** Whether a point is drawn under the label. */
    boolean isShowPoint();

    PointF getOffset();

    /** The cell of the label in the region's label image. */
    Point getCell();

    float getScale();

    NTMapRegion getRegion();

    /** The density the label image was made for. */
    float getDensity();
}
