/*
 * Starts navigation at a time the caller supplies instead of the current time, and reports the
 * outcome as a Result. An unresolvable spot yields Result.Error with an IllegalStateException.
 * Otherwise the result of saveEventAt is returned, cast to Result<Unit>.
 */
package app.navigation5

import app.repository2.NavigationEventRepository
import app.result.Result
import app.route.model.RouteSpot
import java.time.LocalDateTime

class SpotNavigationStarterImpl(
    private val navigationDestinationProvider: NavigationDestinationProvider,
    private val navigationEventRepository: NavigationEventRepository
) : SpotNavigationStarter {

    override suspend fun startNavigation(
        navigationStartDateTime: LocalDateTime,
        routeSpot: RouteSpot,
        carTypeCode: String
    ): Result<Unit> {

        // Here a missing destination becomes an error value, so callers can tell it apart from a
        // send that went ahead.
        val navigationDestination = navigationDestinationProvider.provideDestination(routeSpot)
            ?: return Result.Error<Unit>(IllegalStateException("Invalid spot"))

        // 使用接受任意日期和時間作為參數的saveEventAt來發送事件。
        return navigationEventRepository.saveEventAt(
            navigationStartDateTime,
            navigationDestination,
            carTypeCode
        ) as Result<Unit>
    }
}
