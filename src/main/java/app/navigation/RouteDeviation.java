/*
 * Route deviation states delivered through NavigationNotifier.onRouteDeviation.
 */
package app.navigation;

public enum RouteDeviation {
    NON, ON_ROUTE, NEAR_ROUTE, OFF_ROUTE, ERROR;
}
