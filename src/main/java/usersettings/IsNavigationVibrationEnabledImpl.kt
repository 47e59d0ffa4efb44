package usersettings

import app.core.NavigationPrefs

/**
 * Reads the user's vibration switch from the navigation preferences.
 */
class IsNavigationVibrationEnabledImpl(
    private val navigationPrefs: NavigationPrefs,
) : IsNavigationVibrationEnabled {
    override suspend fun invoke(): Boolean = navigationPrefs.vibrate
}
