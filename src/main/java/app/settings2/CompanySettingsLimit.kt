/*
 * Chooses a limit from the route type that the repository's registerDevice returns: 20 when
 * isBus() is true, otherwise 50.
 */
package app.settings2

import app.repository2.AppRepository
import app.route2.RouteType

class CompanySettingsLimit(private val companySettingsRepository: AppRepository) :
    CompanySettingsLimitSource {

    override suspend fun getLimit(): Int =
        if ((companySettingsRepository.registerDevice() as RouteType).isBus()) LIMIT_PRIVATE else LIMIT_BUSINESS

    companion object {
        private const val LIMIT_BUSINESS = 50
        private const val LIMIT_PRIVATE = 20
    }

}
