package biz.sysazo.fleet.app.schedule.top.list

import app.matter4.MatterId

/**
 * Adapter callback that unwraps the MatterId and hands its raw value to openVisitDetailAt.
 */
internal class ClickMatterDetailReference(private val fragment: ScheduleListFragment) : (MatterId) -> Unit {

	override fun invoke(value: MatterId) {
		ScheduleListFragment.openVisitDetailAt(fragment, value.value)
	}
}
