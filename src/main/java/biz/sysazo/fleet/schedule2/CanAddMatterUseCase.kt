package biz.sysazo.fleet.schedule2

import app.spotdetail.menu.ScheduleEditSetting
import kotlinx.coroutines.flow.first
import repository.ItemStore

/** Whether the company's schedule edit setting lets the driver add a matter. */
class CanAddMatterUseCase(
    private val itemStore: ItemStore,
) {
    suspend fun execute(): Boolean =
        (itemStore.scheduleSetting.first() as ScheduleEditSetting).canAddMatter
}
