package app.entity

import app.preference.TimezoneItem
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * A row of matter_prefer_timezone_data_t: one preferred time zone of a matter. rowId is given by
 * the table (0 asks for a new one); dates are kept as yyyyMMdd, times as HH:mm:ss, the formats of
 * MatterEntity.
 */
class MatterPreferTimezoneEntity(
    val rowId: Long,
    val matterId: Long?,
    val displayOrder: Int?,
    val startDate: String?,
    val startTime: String?,
    val endDate: String?,
    val endTime: String?,
) {
    fun toTimezone(): TimezoneItem = TimezoneItem(
        dateTimeOf(startDate, startTime),
        dateTimeOf(endDate, endTime),
        displayOrder ?: 0,
    )

    companion object {
        @JvmStatic
        fun fromTimezoneItem(matterId: Long, item: TimezoneItem): MatterPreferTimezoneEntity =
            MatterPreferTimezoneEntity(
                0,
                matterId,
                item.displayOrder,
                item.startDate.format(MatterEntity.dateFormatter()),
                item.startDate.format(MatterEntity.timeFormatter()),
                item.endDate.format(MatterEntity.dateFormatter()),
                item.endDate.format(MatterEntity.timeFormatter()),
            )

        private fun dateTimeOf(date: String?, time: String?): LocalDateTime = LocalDateTime.of(
            LocalDate.parse(date, MatterEntity.dateFormatter()),
            LocalTime.parse(time, MatterEntity.timeFormatter()),
        )
    }
}
