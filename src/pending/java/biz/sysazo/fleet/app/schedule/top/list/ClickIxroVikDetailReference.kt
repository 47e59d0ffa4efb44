package biz.sysazo.fleet.app.schedule.top.list

import app.matter.menu.MatterItemUiModel

/**
 * Passes the whole MatterItemUiModel to openMatterMergeAt, unlike the id-based callbacks.
 */
internal class ClickIxroVikDetailReference(private val fragment: ScheduleListFragment) : (MatterItemUiModel) -> Unit {

	override fun invoke(value: MatterItemUiModel) {
		ScheduleListFragment.openMatterMergeAt(fragment, value)
	}
}
