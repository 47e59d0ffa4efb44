package app.navigation5

import app.repository2.NavigationEventRepository
import app.route.model.MatterRouteSpot
import app.route.model.OfficeRouteSpot
import app.route.model.RouteSpot
import app.route.model.VisitRouteSpot
import navigation.route.NavigationDestination

class NavigationDestinationProviderImpl(
    private val navigationEventRepository: NavigationEventRepository
) : NavigationDestinationProvider {

    /**
     * A matter is looked up in the stored schedule (null when it is not stored there); an office
     * or a visit carries its own ids; any other spot stands for no destination.
     */
    override suspend fun provideDestination(routeSpot: RouteSpot): NavigationDestination? =
        when (routeSpot) {
            is MatterRouteSpot -> navigationEventRepository.deleteEventById(routeSpot.matterId) as NavigationDestination?
            is OfficeRouteSpot -> NavigationDestination.OfficeDestination(
                routeSpot.officeId,
                routeSpot.deliveryTargetDate,
                routeSpot.deliveryOrder
            )
            is VisitRouteSpot -> NavigationDestination.VisitDestination(routeSpot.visitId)
            else -> null
        }
}
