/*
 * Builds a NavigationFinishEvent from the destination resolved for a route spot, the current
 * location and the current time, then saves it through the event repository. When the spot yields
 * no destination, nothing is read or saved.
 */
package app.navigation5

import app.flow2.DateTimeProvider
import app.repository2.NavigationEventRepository
import app.repository2.LocationRepository
import app.route.model.RouteSpot
import geo.SelfLocation
import navigation.route.NavigationFinishEvent

class LocationNavigationStarterImpl(
    private val navigationDestinationProvider: NavigationDestinationProvider,
    private val navigationEventRepository: NavigationEventRepository,
    private val locationRepository: LocationRepository,
    private val currentDateTimeProvider: DateTimeProvider
) : LocationNavigationStarter {

    override suspend fun startNavigation(
        routeSpot: RouteSpot,
        carTypeCode: String
    ) {
        // A null destination ends the call silently, before the location or the time is read.
        val navigationDestination = navigationDestinationProvider.provideDestination(routeSpot) ?: return
        // The cast requires getLocation to return a SelfLocation; any other value throws
        // ClassCastException and no event is saved.
        val selfLocation = locationRepository.getLocation() as SelfLocation
        val currentDateTime = currentDateTimeProvider.now2()

        val event = NavigationFinishEvent(
            navigationDestination,
            selfLocation,
            currentDateTime,
            carTypeCode
        )

        navigationEventRepository.saveEvent(event)
    }
}
