package schedule

import app.matter4.MatterId
import app.schedule2.Schedule
import delivery2.Delivery
import office.Office
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * A whole day's schedule: its date and its deliveries, each with its offices and matters. Plain data.
 */
data class ScheduleSummary(
    val targetDate: LocalDate,
    val deliveryList: List<ScheduleSummaryItem>,
) {
    companion object {
        /**
         * Joins the day's schedule with its offices and matter summaries. A delivery with a
         * designated-route key goes from its first matter to its last; any other leaves its
         * departure office, visits its matters in order and returns to its arrival office.
         * Offices and matters not found are left out, and so is a designated-route delivery
         * none of whose matters is found yet.
         */
        fun create(
            schedule: Schedule,
            linkList: List<Office>,
            countsList: List<ScheduleSummaryMatter>,
        ): ScheduleSummary {
            val officeById = linkList.associateBy { it.officeId }
            val matterById = countsList.associateBy { it.matterId }
            val deliveryList = schedule.deliveryList.mapNotNull { delivery: Delivery ->
                val matterList = delivery.matterIdList.mapNotNull { matterById[(it as MatterId).value] }
                if (delivery.hasRalsaVanKey) {
                    if (matterList.isEmpty()) return@mapNotNull null
                    ScheduleSummaryRalsaVanDelivery(
                        delivery.deliveryOrder,
                        delivery.deliveryStatus,
                        matterList.firstOrNull()?.let {
                            ScheduleSummaryRalsaVanStartMatter(it.matterId, it.visitSummary.visitName)
                        },
                        matterList.lastOrNull(),
                    )
                } else {
                    ScheduleSummaryDefaultDelivery(
                        delivery.deliveryOrder,
                        delivery.deliveryStatus,
                        officeById[delivery.departureOfficeId?.value]?.toSummary(delivery.departureEstimateDateTime),
                        matterList,
                        officeById[delivery.arrivalOfficeId?.value]?.toSummary(delivery.arrivalEstimateDateTime),
                    )
                }
            }
            return ScheduleSummary(schedule.targetDate, deliveryList)
        }

        private fun Office.toSummary(estimate: LocalDateTime?) =
            ScheduleSummaryOffice(officeId, officeName, location, estimate?.toLocalTime())
    }
}
