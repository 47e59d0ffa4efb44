package app.map.core;

import java.util.List;

import app.map.marker.MapMarkerData;
import app.map.marker.PopupMarkerData;

import kotlin.jvm.functions.Function1;

/**
 * マーカー操作を担当します。
 */
public final class MarkerController {

    /**
     * Marker state is owned by the state holder; every method here only forwards and keeps nothing
     * locally.
     */
    private final MapCoreStateHandler mapCoreStateHolder;

    public MarkerController(MapCoreStateHandler mapCoreStateHolder) {
        this.mapCoreStateHolder = mapCoreStateHolder;
    }

    /**
     * マーカーを追加する。
     */
    public void addMarkers(List markerDataList) {
        mapCoreStateHolder.addMarkerData(markerDataList);
    }

    /**
     * 条件に一致するマーカーを1件取得する。
     */
    public MapMarkerData findMarker(Function1 predicate) {
        return mapCoreStateHolder.findMarker(predicate);
    }

    /**
     * 条件に一致するマーカーを取得する。
     */
    public List filterMarkers(Function1 predicate) {
        return mapCoreStateHolder.filterMarkers(predicate);
    }

    /**
     * マーカーのポップアップを非表示にする。
     */
    public void hidePopup(PopupMarkerData markerData) {
        // The marker list keeps its markers; only the matching marker's popup is hidden.
        mapCoreStateHolder.hideMarkerPopup(markerData);
    }

    /**
     * マーカーのポップアップを表示する。
     */
    public void showPopup(PopupMarkerData markerData) {
        // Unlike the list-based removeMarkerData, no marker is taken off the map.
        mapCoreStateHolder.showMarkerPopup(markerData);
    }

    /**
     * Takes these markers off the map (a screen's own, as it closes).
     */
    public void removeMarkers(List markerDataList) {
        mapCoreStateHolder.removeMarkerData(markerDataList);
    }

    /**
     * Shows these markers in place of the map's markers (a screen's own, while it shows).
     */
    public void showMarkers(List markerDataList) {
        mapCoreStateHolder.updateMarkerData(markerDataList);
    }
}
