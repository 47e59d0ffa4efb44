/*
 * Spot categories that createRouteSpotMarker pairs with a marker type to choose an icon.
 */
package route.marker;

public enum RouteSpotType {
    SPOT,
    VISIT,
    PARKING,
    OFFICE,
    DESIGNATED_ROUTE,
    BUS;
}
