/*
 * Pairs the wrapped annotation with a click flag that is set once, in the constructor.
 */
package app.map.annotation;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;

/**
 * An image annotation; only a clickable one reports clicks.
 */
public class ImageAnnotation extends AnnotationData {
    /**
     * This field is final, so changing clickability means building a new ImageAnnotation around
     * the annotation data.
     */
    private final boolean clickEnabled;

    public ImageAnnotation(INTMapAnnotationData annotationData, boolean clickEnabled) {
        super(annotationData);
        this.clickEnabled = clickEnabled;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }
}
