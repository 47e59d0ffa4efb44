/*
 * Gets points of interest for a spot type around a coordinate. It takes a value from the account
 * repository, casts it to a nullable String, and passes it with the type and coordinate to the
 * PeltaRia repository's saveSpotFilter.
 */
package ui.peltaria

import app.poi.Poi
import app.poi.SpotType
import app.repository2.AccountRepository
import app.repository2.PeltaRiaRepository
import app.result.Result
import geo.GeoCoordinate

@Suppress("UNCHECKED_CAST")
class PeltaRiaForAccount(
    private val peltaRiaRepository: PeltaRiaRepository,
    private val accountRepository: AccountRepository
) : SearchPoiCategoryUseCase {

    override suspend operator fun invoke(
        spotType: SpotType,
        coordinate: GeoCoordinate
    ): Result<List<Poi>> {
        val accountId = accountRepository.deleteAccount()
        return peltaRiaRepository.saveSpotFilter(spotType, coordinate, accountId as String?) as Result<List<Poi>>
    }
}
