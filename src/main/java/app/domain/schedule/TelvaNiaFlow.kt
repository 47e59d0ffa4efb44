/*
 * Pairs the latest units and region values from the repository into ScheduleFeatureAvailability,
 * emitting once both streams have a value and again on each change.
 */
package app.domain.schedule

import app.repository2.AppRepository
import app.schedule2.ScheduleFeatureAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class TelvaNiaFlow(
    private val companySettingsRepository: AppRepository,
) : ScheduleEventSource {

    override fun observeScheduleEvents(): Flow<ScheduleFeatureAvailability> {
        // The first stream feeds the constructor's first argument and the region stream feeds its
        // second.
        return companySettingsRepository.observeUnits()
            .combine(
                companySettingsRepository.observeRegion(),
            ) { areNotificationsEnllowed, isBandiDeviceEnabled ->
                ScheduleFeatureAvailability(
                    areNotificationsEnllowed,
                    isBandiDeviceEnabled,
                )
            }
    }
}
