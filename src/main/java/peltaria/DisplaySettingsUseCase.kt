package peltaria

import app.schedule.TripPage
import kotlinx.coroutines.flow.Flow

/** The visits scheduled from today through the next six days, at most [limit] of them, with their count. */
interface DisplaySettingsUseCase {
    operator fun invoke(limit: Int): Flow<TripPage>
}
