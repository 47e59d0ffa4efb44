/*
 * Static helper that links a zoom view to its controller by assigning the controller to the view's
 * stateHolder field.
 */
package app.map.zoom;

import biz.sysazo.fleet.mapui.widget.zoom.ZoomControllerView;

public abstract class ZoomViewBindings {

    /**
     * ZoomControllerViewにZoomControllerを設定します。
     */
    public static void setZoomController(ZoomControllerView view, ZoomController controller) {
        view.stateHolder = controller;
    }
}
