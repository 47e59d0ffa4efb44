/*
 * Converts between a stored schedule row and the domain Delivery in both directions: fromDelivery
 * flattens a Delivery of a given day into text, number and epoch-millisecond columns, and
 * toDeliveryInfo rebuilds one, taking the matter ids from the caller since the row holds none.
 * Route settings go through RouteTypeConverter, times through DateTimeConverter, and the day and
 * request time through the companion's two formatters, so both directions share one set of
 * formats.
 */
package app.entity

import app.flow2.DateTimeConverter
import app.matter4.MatterId
import delivery2.Delivery
import delivery2.DeliveryRalsaVanKey
import delivery2.DeliveryRouteSearchCondition
import delivery2.DeliveryStatus
import office.OfficeId
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * A row of schedule_data_t: one delivery of a day. The day is kept in _id as yyyyMMdd digits and
 * the delivery order in _dlvorder; times are epoch milliseconds, the latest request time is
 * yyyyMMddHHmmss text, the route settings and the status are kept as their wire texts.
 */
class ScheduleEntity(
    val targetDate: Int,
    val deliveryOrder: Int,
    val deliveryStartTime: Long?,
    val carTypeCode: String?,
    val traffic: String?,
    val smartIc: String?,
    val expertRoute: String?,
    val searchPriority: String?,
    val orvOfficeId: Long?,
    val orvDateTime: Long?,
    val dnvOfficeId: Long?,
    val dnvDateTime: Long?,
    val totalTime: Int?,
    val totalDistance: Int?,
    val templateId: String?,
    val spRegisterFlag: String?,
    val deliveryStatus: String?,
    val latestRequestDatetime: String?,
    val ralsaVanSetId: String?,
    val routeLineInfoList: String?,
) {
    /**
     * The yyyyMMdd digits read as one Int, so later days give larger keys and keys sort in date
     * order.
     */
    val targetDateKey: Int
        get() = targetDate

    /** Null when the latest request time is missing or unreadable, as a Delivery needs it. */
    fun toDeliveryInfo(matterIdList: List<MatterId>): Delivery? {
        // runCatching turns a null or badly formed text into null, and the elvis then returns null
        // for the whole Delivery before any other column is read.
        val latestFetch = runCatching { LocalDateTime.parse(latestRequestDatetime, LATEST_REQUEST_FORMATTER) }
            .getOrNull() ?: return null
        // The flags were written by Boolean.toString; any text other than true (ignoring case),
        // null included, reads back as false, and a missing expert-route text reads as NOT_USE.
        val condition = DeliveryRouteSearchCondition(
            traffic.toBoolean(),
            smartIc.toBoolean(),
            carTypeCode,
            RouteTypeConverter.toSearchPriority(searchPriority),
            RouteTypeConverter.toExpertRouteUsing(expertRoute),
        )
        // A van key is built when a set id is present or the line list has text. A set id that is
        // not an integer becomes null, and empty pieces are dropped, so "12,,34" gives the pieces
        // 12 and 34.
        val ralsaVanKey = if (ralsaVanSetId == null && routeLineInfoList.isNullOrEmpty()) null else DeliveryRalsaVanKey(
            ralsaVanSetId?.toIntOrNull(),
            carTypeCode,
            routeLineInfoList?.split(",")?.filter { it.isNotEmpty() }.orEmpty(),
        )
        // Missing office ids and times stay null, missing totals read as 0, and only the text "1"
        // sets the registration flag.
        return Delivery(
            deliveryOrder,
            orvOfficeId?.let { OfficeId.of(it) },
            dnvOfficeId?.let { OfficeId.of(it) },
            matterIdList,
            deliveryStatus?.let { DeliveryStatus.companion.fromValue(it) },
            latestFetch,
            condition,
            orvDateTime?.let { DateTimeConverter.fromEpochMillis(it) },
            dnvDateTime?.let { DateTimeConverter.fromEpochMillis(it) },
            deliveryStartTime?.let { DateTimeConverter.fromEpochMillis(it) },
            ralsaVanKey,
            templateId,
            totalTime ?: 0,
            totalDistance ?: 0,
            spRegisterFlag == "1",
            null,
        )
    }

    companion object FACTORY {
        /**
         * Both formatters are immutable, so one instance of each serves every call in both
         * directions.
         */
        private val TARGET_DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
        private val LATEST_REQUEST_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")

        fun targetDateFormatter(): DateTimeFormatter = TARGET_DATE_FORMATTER

        /**
         * The day comes from the caller, not from the Delivery. A null expertRouteUsing is stored
         * as null, which toDeliveryInfo reads back as NOT_USE.
         */
        fun fromDelivery(targetDate: LocalDate, delivery: Delivery): ScheduleEntity {
            val condition = delivery.routeSearchCondition
            val key = delivery.ralsaVanKey
            // latestFetchDatetime is formatted without a null check, and the line ids are joined
            // with commas, the reverse of the split in toDeliveryInfo.
            return ScheduleEntity(
                targetDate.format(TARGET_DATE_FORMATTER).toInt(),
                delivery.deliveryOrder,
                delivery.busDeliveryStartTime?.let { DateTimeConverter.toEpochMillis(it) },
                condition.carTypeCode,
                condition.considersTraffic.toString(),
                condition.considersSmartIc.toString(),
                condition.expertRouteUsing?.let { RouteTypeConverter.toExpertRouteString(it) },
                RouteTypeConverter.toSearchPriorityString(condition.searchPriority),
                delivery.departureOfficeId?.value,
                delivery.departureEstimateDateTime?.let { DateTimeConverter.toEpochMillis(it) },
                delivery.arrivalOfficeId?.value,
                delivery.arrivalEstimateDateTime?.let { DateTimeConverter.toEpochMillis(it) },
                delivery.totalTime,
                delivery.totalDistance,
                delivery.templateId,
                if (delivery.wasRegisteredBySp) "1" else "0",
                delivery.deliveryStatus?.let { statusValue(it) },
                delivery.latestFetchDatetime.format(LATEST_REQUEST_FORMATTER),
                key?.ralsaVanSetId?.toString(),
                key?.routeLineIdList?.joinToString(","),
            )
        }

        // The reverse of DeliveryStatus.fromValue.
        private fun statusValue(status: DeliveryStatus): String = when (status) {
            // The when is exhaustive, so adding a DeliveryStatus stops this from compiling until
            // the new status gets a code.
            DeliveryStatus.INIT -> "0"
            DeliveryStatus.STARTED -> "1"
            DeliveryStatus.FINISHED -> "2"
        }
    }
}
