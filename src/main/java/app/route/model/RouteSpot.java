/*
 * Defines the common contract for route spots: coordinate, name, along-road flag and conversion to
 * a VisitRouteSpot. getVisitSpot just forwards to toVisitRouteSpot.
 */
package app.route.model;

import geo.GeoCoordinate;

/**
 * [RouteSpot] ルート経由地データインターフェースです。
 */
public interface RouteSpot {
    GeoCoordinate getCoordinate();
    String getName();
    boolean isSpotAlongSideEnabled();
    VisitRouteSpot toVisitRouteSpot();

    default VisitRouteSpot getVisitSpot() {
        return toVisitRouteSpot();
    }

    static abstract class DefaultImpls {
        public static VisitRouteSpot defaultToVisitRouteSpot(RouteSpot routeSpot) {
            return null;
        }
    }
}
