package app.flow

import datastore.f_2

class DelegatingFlow(private val delegate: f_2<CacheState>) : f_2<CacheState> {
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
