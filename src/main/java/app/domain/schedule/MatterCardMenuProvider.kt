/*
 * Builds the list of spot actions to show by filtering an action list from the repository against
 * five boolean flags from the same repository and a street-view setting. The list is rebuilt
 * whenever any of the six observed sources emits.
 */
package app.domain.schedule

import app.repository2.AppRepository
import app.spotdetail.menu.SpotActionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import settings.GeneralSettings

class MatterCardMenuProvider(
    private val companySettingsRepository: AppRepository,
    private val generalSettingsRepository: GeneralSettings,
) : ScheduleFlowProvider {

    override fun observeSchedules(): Flow<List<SpotActionType>> {
        // The six-source combine overload passes its values as an untyped array, so each element
        // below is cast by index, and the order of sources here fixes what each index means.
        return combine(
            companySettingsRepository.observeConsent(),
            companySettingsRepository.observeUnits(),
            companySettingsRepository.observeTheme(),
            companySettingsRepository.observeNotifications(),
            companySettingsRepository.observeLanguage(),
            companySettingsRepository.observeRegion(),
        ) { array ->
            val actions = array[0] as List<SpotActionType>
            val hasBusPermission = array[1] as Boolean
            val hasSignaturePermission = array[2] as Boolean
            val hasCodeScanPermission = array[3] as Boolean
            val hasVisitRecord = array[4] as Boolean
            val hasManualRecord = array[5] as Boolean
            // Street view is read once per emission rather than observed, so a change to it alone
            // does not produce a new list.
            val isStreetViewEnabled = generalSettingsRepository.isStreetViewEnabled()

            // The incoming order is kept, and any action type not named in the when stays visible.
            actions.filter { action ->
                when (action) {
                    SpotActionType.ADDITIONAL_INFO -> hasManualRecord
                    SpotActionType.CODE_SCAN -> hasCodeScanPermission
                    // These two are hidden when the bus flag is true, the opposite of every other
                    // flag here.
                    SpotActionType.NAVIGATION,
                    SpotActionType.ROUTE_SEARCH,
                    -> !hasBusPermission
                    SpotActionType.PARKING,
                    SpotActionType.VISIT,
                    -> hasVisitRecord
                    SpotActionType.SIGN -> hasSignaturePermission
                    SpotActionType.STREET_VIEW -> isStreetViewEnabled
                    else -> true
                }
            }
        }
    }
}
