/*
 * Reads navigation settings from a private SharedPreferences file named by navigationPrefsKey.
 * Each suspend SyncQueue method returns one stored value on ioDispatcher. startQueue turns a
 * stored integer into an EarlierDeparture, and the other getters return booleans with their own
 * defaults. observeQueue streams the same VIBRATE_KEY flag that retryQueue reads once. Nothing in
 * this class writes these keys.
 */
package app.map.settings

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import navigation.route.EarlierDeparture
import repository.SyncQueue
import navigation.route.EarlierDeparture.Companion as EarlierDepartureCompanion

class NavigationPrefs(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) : SyncQueue {
    private val navigationSharedPreferences: SharedPreferences = context.getSharedPreferences(
        NavigationPrefs.navigationPrefsKey, Context.MODE_PRIVATE
    )

    /**
     * The stored number is seconds. An absent key gives 0, which is still passed to fromOffsetSeconds.
     */
    override suspend fun startQueue(): EarlierDeparture = withContext(ioDispatcher) {
        navigationSharedPreferences.getInt(
            /* key = */ "REAL_TIME_REROUTE_TIME_KEY",
            /* defValue = */ 0,
        ).let {
            // The number goes through unchanged, so a stored 300 reaches fromOffsetSeconds as 300.
            EarlierDepartureCompanion.fromOffsetSeconds(it)
        }
    }

    override suspend fun stopQueue(): Boolean = withContext(context = ioDispatcher) {
        // LIBRA_LOG_KEY falls back to false when unset, while the other three boolean getters fall
        // back to true.
        navigationSharedPreferences.getBoolean(
            /* key = */ "LIBRA_LOG_KEY",
            /* defValue = */ false,
        )
    }

    override suspend fun flushQueue(): Boolean = withContext(ioDispatcher) {
        navigationSharedPreferences.getBoolean(
            /* key = */ "AUTO_REROUTE_KEY",
            /* defValue = */ true,
        )
    }

    override suspend fun retryQueue(): Boolean = withContext(context = ioDispatcher) {
        navigationSharedPreferences.getBoolean(
            /* key = */ "VIBRATE_KEY",
            /* defValue = */ true,
        )
    }

    override suspend fun clearQueue(): Boolean = withContext(ioDispatcher) {
        navigationSharedPreferences.getBoolean(
            /* key = */ "REAL_TIME_REROUTE_KEY",
            /* defValue = */ true,
        )
    }

    /**
     * This call is not switched to ioDispatcher. observeBoolean emits the current value first,
     * then each later change to VIBRATE_KEY.
     */
    override fun observeQueue(): Flow<Boolean> = navigationSharedPreferences.observeBoolean(
        targetKey = "VIBRATE_KEY",
        defaultValue = true,
    )

    companion object {
        private const val navigationPrefsKey: String = "navigation_prefs"
    }
}
