package app.flow

import androidx.datastore.core.DataStore
class DelegatingFlow(private val delegate: DataStore<CacheState>) : DataStore<CacheState> {
    /**
     * Whatever the transform returns must be a MutableCacheState. It is frozen before being handed
     * back to the delegate.
     */
    override suspend fun a(
        transform: suspend (t: CacheState) -> CacheState
    ): CacheState = delegate.a { current ->
        val result = transform(current)
        (result as MutableCacheState).freeze()

        result
    }

    override fun b(): kotlinx.coroutines.flow.f_2<CacheState> = delegate.b()
}
