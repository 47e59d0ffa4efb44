package app.map.annotation;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;

/**
 * The engine's annotation a map marker is drawn for.
 */
public abstract class AnnotationData {
    private final INTMapAnnotationData annotationData;

    protected AnnotationData(INTMapAnnotationData annotationData) {
        this.annotationData = annotationData;
    }

    public INTMapAnnotationData getAnnotationData() {
        return annotationData;
    }
}
