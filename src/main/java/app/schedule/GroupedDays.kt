package app.schedule

/** The scheduled visits of a range of days, one [DayGroup] a day, by ascending date. */
data class GroupedDays(val scheduledVisits: List<DayGroup>)
