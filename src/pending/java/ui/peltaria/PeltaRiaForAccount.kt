package ui.peltaria

import app.poi.SpotType
import app.repository2.AccountRepository
import app.repository2.PeltaRiaRepository
import geo.GeoCoordinate

class PeltaRiaForAccount(
    private val peltaRiaRepository: PeltaRiaRepository,
    private val accountRepository: AccountRepository
) : AccountPeltaRia {

    override suspend fun searchForAccount(
        spotType: SpotType?,
        coordinate: GeoCoordinate?
    ): List<SpotWithDistance> {
        // The account id is obtained first because saveSpotFilter takes it as an argument.
        val accountId = accountRepository.deleteAccount()
        return peltaRiaRepository.saveSpotFilter(spotType, coordinate, accountId)
    }
}
