package biz.sysazo.fleet.app.schedule.top.list

import app.matter4.MatterId

/**
 * Adapter callback that unwraps the MatterId and hands its raw value to showMatterListAt.
 */
internal class ClickTelvaNiaChangedReference(
    private val fragment: ScheduleListFragment
) : (MatterId) -> Unit {

	override fun invoke(value: MatterId) {
		ScheduleListFragment.showMatterListAt(fragment, value.value)
	}
}
