package app.ralsavan

import kotlinx.coroutines.flow.Flow
import route.designated.RainfallQuery

/**
 * Streams the designated routes to draw, one element a route; null for a route whose GeoJSON
 * could not be had.
 */
interface RalsaVanStatusSource {
    suspend fun getStatuses(): Flow<RainfallQuery?>
}
