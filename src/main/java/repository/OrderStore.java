/*
 * Two suspending calls, cancel and place, each taking only a GeoCoordinate.
 */
package repository;

import geo.GeoCoordinate;
import kotlin.coroutines.Continuation;

public interface OrderStore {
    Object cancelOrder(GeoCoordinate geoCoordinate, Continuation continuation);

    Object placeOrder(GeoCoordinate geoCoordinate, Continuation continuation);
}
