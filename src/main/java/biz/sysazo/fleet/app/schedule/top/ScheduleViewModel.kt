/*
 * Android view model for a schedule screen that keeps the business date, a loading flag, menu
 * state, status-sheet state and action state in StateFlows, each exposed read-only. Choosing a
 * date runs as one cancellable job. That job may first clear the shown date if it is restricted,
 * then refreshes the chosen date through performSynchronization, which marks the menu as loading
 * and resets it afterwards. A status change goes through the updater, and only once it is accepted
 * is an app-link URL stored in the sheet state. Init loads the business date and mirrors the edit
 * permission into the menu state.
 */
package biz.sysazo.fleet.app.schedule.top

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import applink.AppLinkSendAttributeProvider
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.TWDApplication
import businessdate.GetCurrentBusinessDate
import java.time.LocalDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permission.CanEditScheduleProvider
import app.domain.schedule.CompanySettingsProvider
import app.domain.schedule.ScheduleDateClearer
import app.domain.schedule.ScheduleDateFetcher
import app.domain.schedule.ScheduleRefresher
import app.domain.schedule.ScheduleStatusUpdater
import app.schedule.ui.ScheduleMenuUiState
import app.schedule.ui.ScheduleUiState
import app.result.Result
import app.uistate.TelvaNiaUpdatingUiState
import app.util2.AnalyticsLogger

internal class ScheduleViewModel(
    application: Application,
    private val getCurrentBusinessDate: GetCurrentBusinessDate,
    private val isPastScheduleRestricted: CompanySettingsProvider,
    private val getAppLinkSendAttribute: AppLinkSendAttributeProvider,
    private val updateTelvaNiaManually: ScheduleStatusUpdater,
    private val synchronizeSchedule: ScheduleRefresher,
    private val clearOldSchedule: ScheduleDateClearer,
    private val mustSynchronizeScheduleToShow: ScheduleDateFetcher,
    canEditScheduleStream: CanEditScheduleProvider
) : AndroidViewModel(application) {

    /**
     * Holds the latest date-selection coroutine, so a new selection or cancelSynchronization
     * cancels the one still running; onTelvaNiaChanged launches outside it.
     */
    private var job: Job? = null

    private val _loading = MutableStateFlow(false)
    val loadingStream = _loading.asStateFlow()

    /**
     * Starts at the device date and is replaced by the business date when the init coroutine
     * finishes, so earlier reads of the minimum selectable date use the device date.
     */
    private val currentDateState = MutableStateFlow(LocalDate.now())
    val currentDateStream = currentDateState.asStateFlow()

    private val scheduleState =
        MutableStateFlow(ScheduleMenuUiState())
    val scheduleStream = scheduleState.asStateFlow()

    private val sheetState =
        MutableStateFlow(TelvaNiaUpdatingUiState())
    val sheetStream = sheetState.asStateFlow()

    private val actionState = MutableStateFlow(ScheduleUiState())
    val actionStream = actionState.asStateFlow()

    init {
        viewModelScope.launch {
            currentDateState.value = getCurrentBusinessDate().localDate
        }
        // Collected for as long as viewModelScope lives; each emission changes the menu state
        // through update rather than replacing it.
        canEditScheduleStream.canEditSchedule()
            .onEach { canEdit -> scheduleState.update { it.withCanEditSchedule(canEdit) } }
            .launchIn(viewModelScope)
    }

    // Dates later than the minimum selectable date are always synchronized.
    private suspend fun mustSynchronizeSchedule(date: LocalDate): Boolean {
        // With a current date of 10 May the minimum is 8 May, so 8 May or earlier asks the
        // fetcher, and 9 May onward returns true.
        return if (!date.isAfter(getMinimumSelectableDate())) {
            mustSynchronizeScheduleToShow.fetchScheduleByDate(date)
        } else {
            true
        }
    }

    private suspend fun performSynchronization(date: LocalDate) {
        scheduleState.update { it.withLoading() }
        // The finally block runs even when a newer selection cancels this job mid-refresh, so the
        // loading state set above is still reset.
        try {
            when (synchronizeSchedule.refreshSchedule(date)) {
                is Result.Success<*> -> {
                    AnalyticsLogger.logEvent(
                        getApplication<Application>(),
                        getApplication<Application>().getString(R.string.firebase_analytics_update_schedule)
                    )
                    // Only on success the auto updater reloads its deliveries at once; an error
                    // shows the fetch error, and any other result leaves both as they are.
                    getApplication<TWDApplication>().userProfile.refreshDelivery(true)
                }
                is Result.Error<*> -> {
                    actionState.update { it.showFetchError() }
                }
                else -> Unit
            }
        } finally {
            scheduleState.update { it.reset() }
        }
    }

    private fun getMinimumSelectableDate(): LocalDate {
        // Two days before the value currently in currentDateState, not a freshly fetched business
        // date.
        return currentDateStream.value.minusDays(2)
    }

    private suspend fun isDateRestricted(date: LocalDate): Boolean {
        // When the company setting does not restrict past schedules, no date counts as restricted;
        // otherwise only dates strictly before a freshly fetched business date do.
        if (!isPastScheduleRestricted.fetchCompanySettings()) {
            return false
        }
        return date.isBefore(getCurrentBusinessDate().localDate)
    }

    fun clearSelection() {
        actionState.update { it.showCalendar() }
    }

    fun enableTodayAction() {
        actionState.update { it.showFlipToPreviousPage() }
    }

    fun selectDate(targetDate: LocalDate) {
        job?.cancel()
        job = viewModelScope.launch {
            // Both the check and the clearing use the currently shown date, not targetDate, and
            // they happen before the new date is synchronized; here synchronization is
            // unconditional, unlike in selectDateAndSync.
            if (isDateRestricted(date = currentDateStream.value)) {
                clearOldSchedule.clearScheduleDate(currentDateStream.value)
            }
            performSynchronization(date = targetDate)
        }
    }

    fun dismissSheet() {
        sheetState.update { it.resetCalled() }
    }

    fun hideFilter() {
        actionState.update { it.clearFlipPages() }
    }

    fun cancelSynchronization() {
        // Cancelling also reaches performSynchronization's finally, and the reset here covers a
        // job cancelled before it got that far.
        job?.cancel()
        scheduleState.update { it.reset() }
    }

    fun hideLoading() {
        // Separate from the menu's loading state set during synchronization; only showLoading and
        // hideLoading change this flag.
        _loading.value = false
    }

    fun onTelvaNiaChanged(matterId: Long, status: Int) {
        viewModelScope.launch {
            val updated = updateTelvaNiaManually.updateScheduleStatus(matterId, status)
            // A rejected update leaves the sheet untouched; after an accepted one the URL can
            // still be null when no app-link attribute is returned, and the sheet is marked as
            // called anyway.
            if (!updated) {
                return@launch
            }
            val url = getAppLinkSendAttribute(telvaNia = status, matterId = matterId)?.toUrl()
            sheetState.update { it.markCalled(url) }
        }
    }

    suspend fun loadCurrentDate() {
        currentDateState.value = getCurrentBusinessDate().localDate
    }

    /**
     * Public suspend entry to the same restriction rule, for any date the caller picks.
     */
    suspend fun checkDateRestrictedSuspend(date: LocalDate): Boolean {
        return isDateRestricted(date)
    }

    fun onActionRequested() {
        actionState.update { it.showFlipToNextPage() }
    }

    fun resetActions() {
        actionState.update { it.hideFetchErrorAndCalendar() }
    }

    fun openCalendar() {
        actionState.update { it.hideFetchError() }
    }

    fun dismissSheetAction() {
        sheetState.update { it.clearUrlToLinkApp() }
    }

    fun selectDateAndSync(targetDate: LocalDate) {
        job?.cancel()
        job = viewModelScope.launch {
            if (isDateRestricted(date = currentDateStream.value)) {
                clearOldSchedule.clearScheduleDate(currentDateStream.value)
            }
            // The refresh is skipped only for dates on or before the minimum selectable date that
            // the fetcher reports as not needing synchronization.
            if (mustSynchronizeSchedule(date = targetDate)) {
                performSynchronization(date = targetDate)
            }
        }
    }

    fun showLoading() {
        _loading.value = true
    }

}
