package biz.sysazo.fleet.app.search

import biz.sysazo.fleet.app.search.schedule.more.PeltaRiaVisitMoreContentSectionUiModel

/**
 * The scheduled visits of the "more" list, one section a day; empty until the first list arrives.
 */
data class PeltaRiaVisitState(
    val sections: List<PeltaRiaVisitMoreContentSectionUiModel> = emptyList(),
)
