package app.businessdate

import java.time.LocalDate
import java.util.Calendar
import java.util.Date

/**
 * The business day a moment belongs to: the day starts at the company's day-change time
 * ("HH:mm"), so a moment before that time belongs to the previous calendar day.
 */
class BusinessDate private constructor(
    private val dateChangeTime: String,
    private val year: Int,
    private val dayOfYear: Int,
) {
    val localDate: LocalDate
        get() = LocalDate.ofYearDay(year, dayOfYear)

    fun isSameBusinessDate(date: Date): Boolean {
        val other = factory.createFromDate(dateChangeTime, date)
        return other.year == year && other.dayOfYear == dayOfYear
    }

    class Factory {
        fun createFromDate(dateChangeTime: String, date: Date): BusinessDate {
            val parts = dateChangeTime.split(":")
            val changeMinutes = (parts.getOrNull(0)?.toIntOrNull() ?: 0) * 60 +
                (parts.getOrNull(1)?.toIntOrNull() ?: 0)
            val calendar = Calendar.getInstance().apply { time = date }
            val minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            if (minutes < changeMinutes) calendar.add(Calendar.DAY_OF_YEAR, -1)
            return BusinessDate(dateChangeTime, calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_YEAR))
        }
    }

    companion object {
        val factory = Factory()
    }
}
