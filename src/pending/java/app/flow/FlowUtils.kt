package app.flow

import datastore.f_2

object FlowUtils {
    @JvmStatic
    suspend fun f_2<CacheState>.collectTransform(transform: suspend (MutableCacheState) -> Unit): CacheState {
        // The transform mutates a copy of the current state, and that copy becomes the new state.
        return a { current ->
            val updated = current.toMutableState()
            transform(updated)
            updated
        }
    }
}
