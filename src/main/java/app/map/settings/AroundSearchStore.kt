/*
 * Keeps one on/off flag in a Preferences DataStore behind the StatusStore interface: observeStatus
 * streams it, setStatus writes it, and resetStatus empties the whole store.
 */
package app.map.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.StatusStore

class AroundSearchStore(
    private val context: Context,
) : StatusStore {

    companion object {
        private val aroundSearchKey: Preferences.Key<Boolean> = booleanPreferencesKey("aroundSearchEnabled")
    }

    override fun observeStatus(): Flow<Boolean> = PeltaRiaSettingsKt.getPeltaRiaSettingDataStore(context).data.map { preferences ->
        preferences[aroundSearchKey] ?: true
    }

    override suspend fun setStatus(value: Boolean) {
        PeltaRiaSettingsKt.getPeltaRiaSettingDataStore(context).edit { preferences ->
            preferences[aroundSearchKey] = value
        }
    }

    override suspend fun resetStatus() {
        PeltaRiaSettingsKt.getPeltaRiaSettingDataStore(context).edit { preferences ->
            preferences.clear()
        }
    }
}
