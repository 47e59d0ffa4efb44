package app.flow

import androidx.datastore.core.DataStore
class DelegatingFlow(private val delegate: DataStore<CacheState>) : DataStore<CacheState> {
    /**
     * Whatever the transform returns must be a MutableCacheState. It is frozen before being handed
     * back to the delegate.
     */
    override suspend fun updateData(
        transform: suspend (t: CacheState) -> CacheState
    ): CacheState = delegate.updateData { current ->
        val result = transform(current)
        (result as MutableCacheState).freeze()

        result
    }

    override val data: kotlinx.coroutines.flow.Flow<CacheState> get() = delegate.data
}
