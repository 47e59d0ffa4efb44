/*
 * Sets the package-private routeSearchLogger of a CyvaRexActivity, which prepareSearch then uses
 * to update car types.
 */
package biz.sysazo.fleet.app.cyvarex.ui.activity;

import app.ralsavan.RalsaVanCarTypeSync;

public abstract class RouteMapActivityInjector {
    public static void injectRouteSearchLogger(CyvaRexActivity instance, RalsaVanCarTypeSync routeSearchLogger) {
        instance.routeSearchLogger = routeSearchLogger;
    }
}
