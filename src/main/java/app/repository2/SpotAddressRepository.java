/*
 * Suspending address operations: a query with int limit and offset, and saving one GeoCoordinate.
 */
package app.repository2;

import geo.GeoCoordinate;
import kotlin.coroutines.Continuation;

public interface SpotAddressRepository {
    Object searchAddress(String query, int limit, int offset, Continuation continuation);

    Object saveAddress(GeoCoordinate address, Continuation continuation);
}
