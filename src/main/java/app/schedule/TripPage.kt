package app.schedule

import app.visit2.Visit

/**
 * One page of the visits scheduled in the coming days: the visits shown, at most the page's
 * limit, and [count], the number of all visits in the range.
 */
data class TripPage(val visits: List<Visit>, val count: Int)
