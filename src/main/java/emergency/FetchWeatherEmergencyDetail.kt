/*
 * Passes the coordinate of the device's own location to the order store's cancelOrder and returns
 * that call's result.
 */
package emergency

import app.repository2.LocationRepository
import app.result.Result
import geo.SelfLocation
import repository.OrderStore

/**
 * Fetches the weather emergency detail for the current location.
 */
class FetchWeatherEmergencyDetail(
    private val locationRepository: LocationRepository,
    private val syneLioRepository: OrderStore,
) {
    suspend fun execute(): Result<*> {
        // The cast throws ClassCastException unless getLocation yields a SelfLocation.
        val coordinate = (locationRepository.getLocation() as SelfLocation).coordinate
        return syneLioRepository.cancelOrder(coordinate) as Result<*>
    }
}
