package app.flow

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
class DelegatingFlow(private val delegate: DataStore<Preferences>) : DataStore<Preferences> {
    /**
     * Whatever the transform returns is frozen (copied into read-only preferences) before being
     * handed back to the delegate.
     */
    override suspend fun updateData(
        transform: suspend (t: Preferences) -> Preferences
    ): Preferences = delegate.updateData { current ->
        val result = transform(current)

        result.toPreferences()
    }

    override val data: kotlinx.coroutines.flow.Flow<Preferences> get() = delegate.data
}
