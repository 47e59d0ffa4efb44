/*
 * Starts key repository calls on the application scope without waiting for them: preload calls
 * fetchKey and discards the result, and clear calls clearKey.
 */
package app.ralsavan

import app.repository2.RouteGeoJsonKeyRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 規定ルートGeoJson先読みRepository
 */
class RalsaVanGeoJsonPreloader constructor(
    private val ralsaVanGeoJsonKeyRepository: RouteGeoJsonKeyRepository,
    private val applicationCoroutineScope: CoroutineScope
) : RalsaVanPreloader {

    override fun preload() {
        applicationCoroutineScope.launch {
            // キャッシュをとっておく
            ralsaVanGeoJsonKeyRepository.fetchKey()
        }
    }

    override fun clear() {
        applicationCoroutineScope.launch {
            ralsaVanGeoJsonKeyRepository.clearKey()
        }
    }
}
