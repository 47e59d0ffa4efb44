package settings

import app.core.NavigationPrefs

/**
 * Reads the navigation engine's debug-log switch (LIBRA_LOG) from the navigation preferences.
 */
class IsDebugLogEnabledImpl(
    private val navigationPrefs: NavigationPrefs,
) : IsDebugLogEnabled {
    override suspend fun invoke(): Boolean = navigationPrefs.libraLog
}
