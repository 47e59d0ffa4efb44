package ui.peltaria

import app.repository2.LocationRepository
import app.repository2.PeltaRiaRepository

class PeltaRiaUseCase(
    private val peltaRiaRepository: PeltaRiaRepository,
    private val locationRepository: LocationRepository
) : TimeCodec {

    override suspend fun search(
        keyword: String,
        useMyLocation: Boolean,
        radius: Int
    ): Result<PeltaRiaSnapshot> {

        // Location is read only when requested; otherwise null is passed, and the radius is
        // forwarded either way.
        val location = if (useMyLocation) {
            locationRepository.getLocation().coordinate
        } else {
            null
        }

        return peltaRiaRepository.updateSpots(
            keyword = keyword,
            location = location,
            radius = radius
        )
    }
}
