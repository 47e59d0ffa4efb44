/*
 * Reports the company settings as disabled when the repository's fetchVersion result, cast to
 * Boolean, is false.
 */
package app.settings2

import app.repository2.AppRepository

class CompanySettingsDisabledCheck(private val companySettingsRepository: AppRepository) :
    CompanySettingsCheck {

    override suspend fun isDisabled() = !(companySettingsRepository.fetchVersion() as Boolean)
}
