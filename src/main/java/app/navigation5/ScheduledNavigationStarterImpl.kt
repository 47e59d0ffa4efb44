/*
 * Builds a NavigationOffRouteEvent from the destination resolved for a route spot, the current
 * location, the current time and the car type code, and stores it with saveWaypoint. A spot with
 * no destination ends the call without saving.
 */
package app.navigation5

import app.flow2.DateTimeProvider
import app.repository2.NavigationEventRepository
import app.repository2.LocationRepository
import app.route.model.RouteSpot
import geo.SelfLocation
import navigation.route.NavigationOffRouteEvent

class ScheduledNavigationStarterImpl(
    private val navigationDestinationProvider: NavigationDestinationProvider,
    private val navigationEventRepository: NavigationEventRepository,
    private val locationRepository: LocationRepository,
    private val currentDateTimeProvider: DateTimeProvider
) : ScheduledNavigationStarter{

    override suspend fun startNavigation(
        routeSpot: RouteSpot,
        carTypeCode: String
    ) {
        val navigationDestination = navigationDestinationProvider.provideDestination(routeSpot) ?: return
        // The location must be a SelfLocation; any other value makes the cast throw, so
        // saveWaypoint is never reached.
        val selfLocation = locationRepository.getLocation() as SelfLocation
        val currentDateTime = currentDateTimeProvider.now2()

        val event =
            NavigationOffRouteEvent(
                navigationDestination,
                selfLocation,
                currentDateTime,
                carTypeCode
            )
        // Unlike the finish event, this event is stored through saveWaypoint rather than
        // saveEvent.
        navigationEventRepository.saveWaypoint(event)
    }
}
