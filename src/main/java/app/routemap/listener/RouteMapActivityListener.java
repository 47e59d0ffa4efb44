/*
 * Callback contract through which an implementer receives a RouteMapActivity instance.
 */
package app.routemap.listener;

import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;

public interface RouteMapActivityListener {

    void bindActivity(RouteMapActivity routeMapActivity);
}
