/*
 * Data marker for image annotations that exposes its data as an ImageAnnotation. Its clickability
 * comes from that annotation's own flag, and a sprite release is forwarded to the click listener
 * with the position model and raw annotation data.
 */
package app.map.overlay;

import android.content.Context;

import app.geo.GeoPosition;
import app.map.annotation.AnnotationData;
import app.map.annotation.ImageAnnotation;

/**
 * 画像マーカー.
 */
public class ImageMarker extends DataMarker {

    /**
     * コンストラクタ.
     *
     * @param context           コンテキスト
     * @param model             保持情報
     * @param id                アノテーションID
     * @param annotationData    アノテーションデータ
     */
    public ImageMarker(Context context,
                       GeoPosition model,
                       String id,
                       AnnotationData annotationData) {
        super(context, model, id, annotationData);
    }

    @Override
    public ImageAnnotation getAnnotationOptions() {
        return (ImageAnnotation) annotationOptions;
    }

    /**
     * 本体のクリック判定.
     */
    @Override
    public boolean isClickable() {
        // The stored data is cast without a check, so a non-ImageAnnotation throws
        // ClassCastException here.
        return ((ImageAnnotation) annotationOptions).isClickEnabled();
    }

    @Override
    void onClick() {
        // A click arriving before setClickListener is ignored.
        if (clickListener != null) {
            clickListener.onAnnotationClick(dataModel, annotationOptions.getAnnotationData());
        }
    }
}
