/*
 * Callback through which a route selection is reported as a LocationFix.
 */
package app.routemap;

import app.geo.LocationFix;

public interface RouteMapFragmentListener {
    void onRouteSelected(LocationFix locationFix);
}
