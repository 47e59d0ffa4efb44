/*
 * Connects the zoom UI to MapStateOperator. The zoom state flow is fetched once, in the
 * constructor, and handed out unchanged, while zoom in and zoom out are forwarded to the operator.
 */
package app.map.zoom;

import app.map.core.MapStateOperator;

import kotlinx.coroutines.flow.Flow;

/**
 * ズームコントローラの状態管理を担当します
 */
public final class ZoomController {

    private final Flow zoomFlow;
    private final MapStateOperator mapStateOperator;

    public ZoomController(MapStateOperator mapStateOperator) {
        this.mapStateOperator = mapStateOperator;
        // Taken once here, so every getZoomFlow call returns this same flow instance.
        this.zoomFlow = mapStateOperator.observeZoomState();
    }

    public Flow getZoomFlow() {
        return zoomFlow;
    }

    /**
     * 拡大操作の処理を行う。
     */
    public void zoomIn() {
        mapStateOperator.zoomIn();
    }

    /**
     * 縮小操作の処理を行う。
     */
    public void zoomOut() {
        mapStateOperator.zoomOut();
    }
}
