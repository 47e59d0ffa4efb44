package app.navigation5

import app.route.model.RouteSpot

/**
 * Sends that the vehicle left the designated route, with the current location.
 */
interface ScheduledNavigationStarter {
    suspend fun startNavigation(routeSpot: RouteSpot, carTypeCode: String)
}
