/*
 * Host activities of RouteMapFragment must implement this callback, which receives a LocationFix.
 */
package app.routemap3;

import app.geo.LocationFix;

/**
 * 地図ビューでのインタラクションを通知するリスナー
 */
public interface RouteMapInteractionListener {
    void onInteraction(LocationFix fix);
}
