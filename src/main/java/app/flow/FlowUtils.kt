/*
 * Lets a caller edit a preferences DataStore in place by mutating a copy inside one atomic update.
 */
package app.flow

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
object FlowUtils {
    @JvmStatic
    suspend fun DataStore<Preferences>.collectTransform(transform: suspend (MutablePreferences) -> Unit): Preferences {
        return updateData { current ->
            val updated = current.toMutablePreferences()
            transform(updated)
            updated
        }
    }
}
