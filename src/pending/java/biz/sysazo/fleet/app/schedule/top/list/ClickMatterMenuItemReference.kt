package biz.sysazo.fleet.app.schedule.top.list

import app.matter.menu.MatterCardMenu

/**
 * Passes the chosen MatterCardMenu item unchanged to handleActionAt.
 */
internal class ClickMatterMenuItemReference(private val fragment: ScheduleListFragment) : (MatterCardMenu) -> Unit {

	override fun invoke(value: MatterCardMenu) {
		ScheduleListFragment.handleActionAt(fragment, value)
	}
}
