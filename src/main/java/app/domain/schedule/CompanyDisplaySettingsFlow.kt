/*
 * Combines three repository settings streams into one stream of
 * MatterVisitDetailFeatureAvailability values, built again whenever any source emits once all
 * three have produced a value.
 */
package app.domain.schedule

import app.repository2.AppRepository
import app.schedule2.MatterVisitDetailFeatureAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class CompanyDisplaySettingsFlow(
    private val companySettingsRepository: AppRepository,
) : ScheduleSummaryProvider {

    override fun observeScheduleSummary(): Flow<MatterVisitDetailFeatureAvailability> {
        // The values reach the lambda by position, so reordering the three sources changes which
        // constructor argument each one feeds.
        return combine(
            companySettingsRepository.observeUnits(),
            companySettingsRepository.observeRegion(),
            companySettingsRepository.observeLanguage(),
        ) { unitPriceEnabled, fuelConsumptionEnabled, visitRecordEnabled ->
            MatterVisitDetailFeatureAvailability(
                unitPriceEnabled,
                fuelConsumptionEnabled,
                visitRecordEnabled,
            )
        }
    }
}
