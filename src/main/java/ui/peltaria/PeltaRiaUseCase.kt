/*
 * Searches addresses by keyword through the repository's spot update. The search can be restricted
 * around the device's location within the given radius.
 */
package ui.peltaria

import app.repository2.LocationRepository
import app.repository2.PeltaRiaRepository
import app.result.Result
import app.address.Address
import geo.SelfLocation
import peltaria.SearchFenmeTiaAddress

@Suppress("UNCHECKED_CAST")
class PeltaRiaUseCase(
    private val peltaRiaRepository: PeltaRiaRepository,
    private val locationRepository: LocationRepository
) : SearchFenmeTiaAddress {

    override suspend fun search(
        keyword: String,
        useMyLocation: Boolean,
        radius: Int
    ): Result<List<Address>> {

        // The location is fetched only when useMyLocation is true. It must be a SelfLocation, or
        // the cast throws.
        val location = if (useMyLocation) {
            (locationRepository.getLocation() as SelfLocation).coordinate
        } else {
            null
        }

        return peltaRiaRepository.updateSpots(keyword, location, radius) as Result<List<Address>>
    }
}
