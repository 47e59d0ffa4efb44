/*
 * Data marker for text annotations: the stored annotation data is exposed as a TextAnnotation, and
 * a release on the sprite reaches onClick, which passes the position model and raw annotation data
 * to the click listener when one is set.
 */
package app.map.overlay;

import android.content.Context;

import app.geo.GeoPosition;
import app.map.annotation.AnnotationData;
import app.map.annotation.TextAnnotation;

/**
 * アノテーションマーカー.
 */
public class AnnotationMarker extends DataMarker {

    /**
     * コンストラクタ.
     *
     * @param context           コンテキスト
     * @param model             保持情報
     * @param annotationId      アノテーションID
     * @param annotationData    アノテーションデータ
     */
    public AnnotationMarker(Context context,
                            GeoPosition model,
                            String annotationId,
                            AnnotationData annotationData) {
        super(context, model, annotationId, annotationData);
    }

    @Override
    public TextAnnotation getAnnotationOptions() {
        // Constructing this marker with any other AnnotationData type makes this cast throw
        // ClassCastException.
        return (TextAnnotation)annotationOptions;
    }

    @Override
    void onClick() {
        // With no registered listener a click is dropped.
        if (clickListener != null) {
            clickListener.onAnnotationClick(dataModel, annotationOptions.getAnnotationData());
        }
    }
}
