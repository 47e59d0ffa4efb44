package app.settings2

/**
 * Gives the company's distance limit for sending the next destination.
 */
interface CompanySettingsLimitSource {
    suspend fun getLimit(): Int
}
