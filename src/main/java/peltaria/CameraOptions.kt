package peltaria

import app.repository2.PeltaRiaRepository

/**
 * Saves whether the spot search looks around the map position.
 */
class CameraOptions(
    private val peltaRiaRepository: PeltaRiaRepository,
) {
    suspend operator fun invoke(enabled: Boolean) {
        peltaRiaRepository.setAutoSearch(enabled)
    }
}
