/*
 * Reads the stored count and two values that build a BusinessDate, then writes the count plus one
 * when that date is today's business date, else zero.
 */
package app.settings

import app.businessdate.BusinessDate
import app.repository2.AppRepository
import app.repository2.AppRepository2
import java.util.Date

class LicenseRenewalCheck(
    private val licenseRepository: AppRepository2,
    private val companySettingsRepository: AppRepository,
) : StyleFetcher {
    override suspend fun fetch() {
        val thisCount = licenseRepository.resetApp()
        val user = companySettingsRepository.cleanup()
        val lastCount = licenseRepository.getAppInfo()
        val sameDay = BusinessDate.factory.createFromDate(user, lastCount).isSameBusinessDate(Date())
        // Example: stored 4 becomes 5 on the same day.
        val count = if (sameDay) thisCount + 1 else 0
        licenseRepository.updateAppState(count)
    }
}
