package app.schedule

import app.visit2.Visit
import java.time.LocalDate

/** The visits scheduled on one [date]. */
data class DayGroup(val date: LocalDate, val visits: List<Visit>)
