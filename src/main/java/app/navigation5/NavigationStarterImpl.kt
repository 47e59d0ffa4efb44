/*
 * Resolves a route spot to a destination and wraps it in a NavigationDestinationSendingEvent with
 * the start time, the car type code and a company setting. The event is sent through
 * saveTripSegment with a retry count and a wait time. When the result is a Success holding
 * schedule contents, those contents are mapped to schedule details and added as a trip. An error
 * or a null value adds nothing.
 */
package app.navigation5

import app.domain.schedule.ScheduleMapperKt
import app.schedule.model.FetchedScheduleContents
import app.flow2.DateTimeProvider
import app.repository2.AppRepository
import app.repository2.NavigationEventRepository
import app.repository2.RouteScheduleRepository
import app.result.Result
import app.route.model.RouteSpot
import navigation.route.NavigationDestinationSendingEvent

class NavigationStarterImpl (
    private val navigationDestinationProvider: NavigationDestinationProvider,
    private val navigationEventRepository: NavigationEventRepository,
    private val companySettingsRepository: AppRepository,
    private val scheduleRepository: RouteScheduleRepository,
    private val currentDateTimeProvider: DateTimeProvider
) : NavigationStarter {

    companion object{
        /**
         * 1000 * 60 * 5 = 300000 milliseconds, passed as the wait argument of saveTripSegment
         * together with RETRY_TIMES.
         */
        private const val WAIT_TIMEME_MILLS = 1000 * 60 * 5L    // 5分鐘
        private const val RETRY_TIMES = 3
    }

    override suspend fun startNavigation(
        routeSpot: RouteSpot,
        carTypeCode: String
    ) {
        // Returning on a null destination skips the time read, the settings lookup and the send.
        val navigationDestination = navigationDestinationProvider.provideDestination(routeSpot) ?: return
        val navigationStartDateTime = currentDateTimeProvider.now2()

        // The value from logAnalytics is cast to Boolean and carried in the event as
        // matterSequentialEnabled; a non-Boolean value throws ClassCastException before anything
        // is sent.
        val matterSequentialEnabled = companySettingsRepository.logAnalytics() as Boolean
        val event = NavigationDestinationSendingEvent(
            navigationStartDateTime,
            navigationDestination,
            carTypeCode,
            matterSequentialEnabled
        )
        // 對於單次出發，API會在發送NavigationDestinationSendingEvent時返回預約時間表內容，因此將其作為結果接收。
        val result = navigationEventRepository.saveTripSegment(
            event,
            RETRY_TIMES,
            WAIT_TIMEME_MILLS
        )
        if (result is Result.Success<*>) {
            val fetchedScheduleContents = result.value
            // 在這裡，我們將已獲取的行程新增到資料庫中。
            fetchedScheduleContents?.let { value ->
                val saveModels = ScheduleMapperKt.toScheduleDetail(value as FetchedScheduleContents)
                scheduleRepository.addTrip(saveModels)
            }
        }
    }
}
