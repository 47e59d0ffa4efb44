/*
 * Reports whether the count from resetApp stays within MAX_LICENSE_USAGES.
 */
package app.settings

import app.repository2.AppRepository2

class LicenseCountCheck(
    private val licenseRepository: AppRepository2,
) : ThemeFetcher {
    override suspend fun fetch() = licenseRepository.resetApp().let {
        when {
            // Exactly 500 still passes; 501 returns false.
            it > MAX_LICENSE_USAGES -> false
            else -> true
        }
    }

    companion object {
        const val MAX_LICENSE_USAGES = 500
    }
}
