package app.navigation5

import app.route.model.RouteSpot
import navigation.route.NavigationDestination

/**
 * Gives the navigation destination a route spot stands for, or null when it stands for none.
 */
interface NavigationDestinationProvider {
    suspend fun provideDestination(routeSpot: RouteSpot): NavigationDestination?
}
