/*
 * Saves and streams a single first-launch date-time string in a Preferences DataStore. The string
 * is unwrapped from FirstLaunchDateTime when saved and wrapped again when read.
 */
package app.map.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.firstlaunch.FirstLaunchDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.ConfigStore

class FirstLaunchStore(
    private val context: Context,
) : ConfigStore {

    companion object {
        private val firstLaunchDateTimeKey: Preferences.Key<String> =
            stringPreferencesKey("firstLaunchDateTime")
    }

    override suspend fun saveConfig(config: FirstLaunchDateTime) {
        FirstLaunchDataStoreKt.getFirstLaunchDateTimeDataState(context).edit { preferences ->
            preferences[firstLaunchDateTimeKey] = config.firstLaunchDateTimeString
        }
    }

    override fun observeConfig(): Flow<FirstLaunchDateTime?> =
        FirstLaunchDataStoreKt.getFirstLaunchDateTimeDataState(context).data.map { preferences ->
            preferences[firstLaunchDateTimeKey]?.let(::FirstLaunchDateTime)
        }
}
