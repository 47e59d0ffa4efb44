package app.navigation5

import app.result.Result
import app.route.model.RouteSpot
import java.time.LocalDateTime

/**
 * Sends the expected arrival time at a spot.
 */
interface SpotNavigationStarter {
    suspend fun startNavigation(navigationStartDateTime: LocalDateTime, routeSpot: RouteSpot, carTypeCode: String): Result<Unit>
}
