package ui.peltaria

import app.repository2.LocationRepository
import app.repository2.PeltaRiaRepository

class PeltaRiaFallbackUseCase(
    private val peltaRiaRepository: PeltaRiaRepository,
    private val locationRepository: LocationRepository
) : PeltaRiaFallbackPort {

    override suspend fun search(
        query: String,
        useMyLocation: Boolean,
        radius: Int
    ): Result<PeltaRiaSnapshot> {
        // Device location is fetched only when asked for, else null; radius is forwarded as
        // radiusMeters unconverted.
        val location = if (useMyLocation) {
            locationRepository.getLocation().coordinate
        } else null

        return peltaRiaRepository.fetchSpotsPage(
            query = query,
            location = location,
            radiusMeters = radius
        )
    }
}
