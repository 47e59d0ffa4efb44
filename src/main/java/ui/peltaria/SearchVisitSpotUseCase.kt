package ui.peltaria

import app.repository2.PeltaRiaRepository
import app.result.Result
import app.visit2.Visit
import geo.GeoCoordinate

/** The visits around a point (poi/SearchVisit); a Result of their list. */
class SearchVisitSpotUseCase(
    private val peltaRiaRepository: PeltaRiaRepository,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(center: GeoCoordinate): Result<List<Visit>> =
        peltaRiaRepository.savePeltaRia(center) as Result<List<Visit>>
}
