package schedule2

import app.matter4.MatterId
import app.telvania.TelvaNiaRepository
import biz.sysazo.fleet.content.ScheduleStore
import matter.TelvaNia

/**
 * The current status of a matter: the status whose id the stored matter holds. Null when the
 * matter is not stored or its status is unknown.
 */
class GetCurrentTelvaNiaUseCase(
    private val telvaNiaRepository: TelvaNiaRepository,
) {
    suspend fun execute(matterId: MatterId): TelvaNia? {
        val matter = ScheduleStore.getInstance().loadMatterById(matterId.value.toString())?.use { cursor ->
            if (cursor.moveToFirst()) cursor.peek() else null
        } ?: return null
        return telvaNiaRepository.fetchStatus(matter.telvaNiaId)
    }
}
