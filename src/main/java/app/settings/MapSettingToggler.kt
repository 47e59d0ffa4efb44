/*
 * Flips the traffic setting by reading its current Boolean value and storing the negation, so
 * repeated calls alternate.
 */
package app.settings

import app.repository2.MapSettingRepository

class MapSettingToggler(
    private val mapSettingsRepository: MapSettingRepository,
) : LayerFetcher {
    override suspend fun fetch() {
        val isTrafficEnabled = mapSettingsRepository.resetSettings() as Boolean
        mapSettingsRepository.setTrafficEnabled(!isTrafficEnabled)
    }
}
