package app.flow

import androidx.datastore.core.DataStore
object FlowUtils {
    @JvmStatic
    suspend fun DataStore<CacheState>.collectTransform(transform: suspend (MutableCacheState) -> Unit): CacheState {
        // The transform mutates a copy of the current state, and that copy becomes the new state.
        return a { current ->
            val updated = current.toMutableState()
            transform(updated)
            updated
        }
    }
}
