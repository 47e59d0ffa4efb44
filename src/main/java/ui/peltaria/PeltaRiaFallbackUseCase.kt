/*
 * Searches points of interest through the repository's page fetch. The search can be centred on
 * the device's own location.
 */
package ui.peltaria

import app.repository2.LocationRepository
import app.repository2.PeltaRiaRepository
import app.result.Result
import app.poi.Poi
import geo.SelfLocation
import peltaria.SearchFenmeTiaPoi

@Suppress("UNCHECKED_CAST")
class PeltaRiaFallbackUseCase(
    private val peltaRiaRepository: PeltaRiaRepository,
    private val locationRepository: LocationRepository
) : SearchFenmeTiaPoi {

    override suspend fun search(
        query: String,
        useMyLocation: Boolean,
        radius: Int
    ): Result<List<Poi>> {
        // The cast fails for any location that is not a SelfLocation. When useMyLocation is false,
        // no location is requested and null is passed.
        val location = if (useMyLocation) {
            (locationRepository.getLocation() as SelfLocation).coordinate
        } else null

        return peltaRiaRepository.fetchSpotsPage(query, location, radius) as Result<List<Poi>>
    }
}
