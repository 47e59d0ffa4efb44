package app.navigation5

import app.route.model.RouteSpot

/**
 * Sends the destination of a navigation that starts now.
 */
interface NavigationStarter {
    suspend fun startNavigation(routeSpot: RouteSpot, carTypeCode: String)
}
