/*
 * Orders day groups by ascending date using compareValues.
 */
package ui.peltaria

import app.schedule.DayGroup

class DateComparator : Comparator<DayGroup> {
    override fun compare(o1: DayGroup, o2: DayGroup): Int {
        return compareValues(o1.date, o2.date)
    }
}
