/*
 * Declares one hook that links a given ZoomControllerView to zoom handling.
 */
package app.map.zoom;

import biz.sysazo.fleet.mapui.widget.zoom.ZoomControllerView;

public interface ZoomViewBinder {
    /**
     * ZoomControllerViewとZoomControllerを紐づける
     *
     * @param zoomControllerView - ズーム操作を行うView
     */
    void bindZoomView(ZoomControllerView zoomControllerView);
}
