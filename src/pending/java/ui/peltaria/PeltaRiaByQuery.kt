package ui.peltaria

import app.repository2.LocationRepository
import app.repository2.PeltaRiaRepository

class PeltaRiaByQuery(
    private val peltaRiaRepository: PeltaRiaRepository,
    private val locationRepository: LocationRepository
) : SpotQuerySearch {

    override suspend fun searchByQuery(
        query: String?,
        considerLocation: Boolean,
        maxResults: Int
    ): Result<List<SpotWithDistance>> {
        // Location is read only when considerLocation is true; otherwise loadSpots receives a null
        // coordinate.
        val coordinate = if (considerLocation) {
            locationRepository.getLocation().coordinate
        } else {
            null
        }

        return peltaRiaRepository.loadSpots(
            query = query,
            coordinate = coordinate,
            maxResults = maxResults
        )
    }
}
