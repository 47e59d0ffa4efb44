package app.map.overlay;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;

import app.geo.GeoPosition;
import app.map.annotation.AnnotationData;

/**
 * 地図オーバレイ表示物(アノテーション).
 */
public abstract class DataMarker extends AbstractMarker {

    ////////////////////////////////////////////////////////////////////////////////
    // member variables.

    /** アノテーションID. */
    private final String annotationId;

    /** アノテーションデータ. */
    protected final AnnotationData annotationOptions;

    /** クリックリスナ */
    protected ClickListener clickListener;

    /** 保持情報. */
    protected final GeoPosition dataModel;


    ////////////////////////////////////////////////////////////////////////////////
    // public methods.

    /**
     * コンストラクタ.
     *
     * @param context           コンテキスト
     * @param model             保持情報
     * @param id                アノテーションID
     * @param annotationData    アノテーションデータ
     */
    public DataMarker(Context context,
                      GeoPosition model,
                      String id,
                      AnnotationData annotationData) {
        super(context);
        this.dataModel = model;
        this.annotationId = id;
        this.annotationOptions = annotationData;
    }

    /**
     * アノテーションデータを取得する.
     * @return アノテーションデータ.
     */
    public abstract AnnotationData getAnnotationOptions();

    /**
     * 優先度を取得する.
     *
     * @return 優先度
     */
    public final int getPriority2() {
        return annotationOptions.getAnnotationData().getPriority();
    }

    /**
     * 角度を取得する.
     *
     * @return 角度
     */
    public int getAngle2() {
        return annotationOptions.getAnnotationData().getAngle();
    }

    /**
     * 本体のクリック判定.
     *
     * @return true:クリック可能，false：クリック不可能
     */
    public boolean isClickable() {
        return false;
    }

    /**
     * クリックリスナの登録.
     *
     * @param clickListener
     *            ClickListener
     */
    public void setClickListener(ClickListener clickListener) {
        // タッチ受付用にアクティブにする.
        setActive(true);
        this.clickListener = clickListener;
    }

    /**
     * クリックリスナ.
     */
    public interface ClickListener {

        /**
         * アノテーションのクリックコールバック
         *
         * @param geoPosition
         *            位置情報モデル
         * @param mapAnnotationData
         *            アノテーションモデル
         */
        void onAnnotationClick(GeoPosition geoPosition, INTMapAnnotationData mapAnnotationData);
    }

}
