/*
 * Adds nothing to AnnotationData except being a type distinct from ImageAnnotation.
 */
package app.map.annotation;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;

/**
 * A text annotation.
 */
public class TextAnnotation extends AnnotationData {
    public TextAnnotation(INTMapAnnotationData annotationData) {
        super(annotationData);
    }
}
