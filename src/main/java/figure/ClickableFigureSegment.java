/*
 * A line segment drawn from GeoJSON that can be hit-tested on the map and reports taps to a
 * listener. Hit testing returns the handle of a native segment. FigureSegmentGroup then matches
 * that handle against each segment with matchesNative and calls notifyClick on the one that
 * matches.
 */
package figure;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureCondition;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import com.google.gson.JsonObject;

/**
 * NTGeoJsonFigureConditionを一つクリック可能な情報を保つセグメントになります。
 */
public class ClickableFigureSegment extends NTNvLocationSegment {

    private NTGeoJsonFigureCondition condition;

    /**
     * セグメントの情報を取得するためのGeoJSON上のデータです。
     */
    private final JsonObject host;

    private FigureClickListener listener;

    /**
     * GEOJSONのLineがタッチされた際のリスナーです。
     */
    public interface FigureClickListener {
        /**
         * タッチ動作に関するリスナーです。
         * @param seg 選択されたセグメントを返します。
         * @param at 選択された座標を返します。
         */
        public void onClickGeoJsonFigureSegment(ClickableFigureSegment seg, NTGeoLocation at);
    }

    /**
     * コンストラクタです。
     *
     * @param condition 条件を指定します。
     * @param host GeoJSONを指定します。
     */
    public ClickableFigureSegment(NTGeoJsonFigureCondition condition, JsonObject host) {
        this.condition = condition;
        this.host = host;
        // Fixed tolerance and reduction zoom level are applied to every segment built by this
        // constructor.
        setTolerance(1800);
        setReductZoomLevel(13.0F);
    }

    /**
     * Compares this segment's native handle with an id returned by the group's hit test, so the
     * native result can be mapped back to the Java object.
     */
    boolean matchesNative(long id) {
        return super.getNative() == id;
    }

    void notifyClick(NTGeoLocation at) {
        // Requires setClickListener to have been called first, because the listener is invoked
        // with no null check.
        this.listener.onClickGeoJsonFigureSegment(this, at);
    }

    /**
     * リスナーを設定します。
     * @param listener リスナーを指定します。
     */
    public void setClickListener(FigureClickListener listener) {
        this.listener = listener;
    }
}
