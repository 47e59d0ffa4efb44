/*
 * Reads the location from the repository and caches it, which requires the value to be a
 * SelfLocation.
 */
package app.settings

import app.repository2.LocationRepository
import geo.SelfLocation

class LocationFetcher(
    private val locationRepository: LocationRepository,
) : OverlayFetcher {
    override suspend fun fetch() {
        val location = locationRepository.getLocation()
        locationRepository.cacheLocation(location as SelfLocation)
    }
}
