package app.settings2

/**
 * Whether a company setting turns a feature off.
 */
interface CompanySettingsCheck {
    suspend fun isDisabled(): Boolean
}
