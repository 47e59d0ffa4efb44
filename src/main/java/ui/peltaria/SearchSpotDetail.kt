package ui.peltaria

import app.repository2.PeltaRiaRepository
import app.result.Result

/** The detail of one spot by its id and provider (poi/SpotDetail); a Result of app.spot.SpotDetail. */
class SearchSpotDetail(
    private val peltaRiaRepository: PeltaRiaRepository,
) {
    suspend operator fun invoke(spotId: String, providerId: String?): Result<*> =
        peltaRiaRepository.querySpots(spotId, providerId) as Result<*>
}
