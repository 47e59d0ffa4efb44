/*
 * Picks the matter ID to target on a date, choosing a strategy by whether the registered route
 * type is a bus. Non-bus routes take the first matter whose status id is not an end-work id in the
 * status master. Bus routes start from the last started delivery and let BusStops choose among the
 * next page of matters.
 */
package app.domain.schedule

import domain.busstop.BusStops
import app.matter4.Matter
import app.matter4.MatterId
import app.route2.RouteType
import app.schedule2.Schedule
import app.telvania.TelvaNiaRepository
import app.repository2.AppRepository
import app.repository2.RouteScheduleRepository
import java.time.LocalDate

@Suppress("UNCHECKED_CAST")
class TelvaNiaResolver(
    private val scheduleRepository: RouteScheduleRepository,
    private val telvaNiaRepository: TelvaNiaRepository,
    private val companySettingsRepository: AppRepository,
) : ScheduleDateLoader {

    override suspend fun loadScheduleDate(targetDate: LocalDate): MatterId? {
        // The status master is fetched before branching because both strategies check matters
        // against it.
        val telvaNiaMaster = telvaNiaRepository.fetchStatusMaster()

        return when ((companySettingsRepository.registerDevice() as RouteType).isBus()) {
            // Yields null when the day's list is empty or every matter has an end-work id.
            false -> (scheduleRepository.clearDay(
                targetDate,
            ) as List<Matter>)
                .firstOrNull { contents ->
                    !telvaNiaMaster.isEndWorkId(
                        contents.telvaNiaId,
                    )
                }
                ?.let { contents ->
                    MatterId(
                        contents.matterId,
                    )
                }

            // Yields null when no delivery has started or BusStops finds no target; the next page
            // is requested from the last started delivery's order.
            true -> (scheduleRepository.loadDay(
                targetDate,
            ) as Schedule)
                .lastStartedDelivery
                ?.let { firstRemaining ->
                    BusStops(
                        scheduleRepository.loadDayNextPage(
                            targetDate,
                            firstRemaining.deliveryOrder,
                        ) as List<Matter>,
                        telvaNiaMaster,
                    )
                        .findTargetMatter()
                        ?.let { contents ->
                            MatterId(
                                contents.matterId,
                            )
                        }
                }
        }
    }
}
