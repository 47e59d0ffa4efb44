package app.navigation5

import app.route.model.RouteSpot

/**
 * Sends the end of a navigation, with the current location.
 */
interface LocationNavigationStarter {
    suspend fun startNavigation(routeSpot: RouteSpot, carTypeCode: String)
}
