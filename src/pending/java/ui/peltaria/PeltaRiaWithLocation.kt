package ui.peltaria

import app.repository2.LocationRepository
import app.repository2.PeltaRiaRepository

class PeltaRiaWithLocation(
    private val peltaRiaRepository: PeltaRiaRepository,
    private val locationRepository: LocationRepository
) : PeltaRia {

    override suspend fun searchSpots(
        query: String?,
        considerLocation: Boolean,
        maxResults: Int
    ): Result<List<SpotWithDistance>> {
        // Location is read only when considerLocation is true; otherwise fetchSpots receives a
        // null coordinate.
        val coordinate = if (considerLocation) {
            locationRepository.getLocation().coordinate
        } else {
            null
        }

        return peltaRiaRepository.fetchSpots(
            query = query,
            coordinate = coordinate,
            maxResults = maxResults
        )
    }
}
