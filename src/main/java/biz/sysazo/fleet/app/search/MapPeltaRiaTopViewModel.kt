/*
 * Keeps three pieces of screen state for a map search top screen (search top, recent search
 * history and map) as private mutable flows and publishes read-only views of them. On creation it
 * starts a schedule synchronization that moves the map state through loading to cleared or error.
 * It also starts collecting a stream of scheduled visits into the map state and a stream of the
 * around-search flag into the search top state. Public methods save the around-search setting,
 * rerun the synchronization, reset or replace the query while saving a history entry, and load
 * recent history with its total count. Every coroutine runs in viewModelScope, so all of them stop
 * when the view model is cleared.
 */
package biz.sysazo.fleet.app.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fenmetia.SearchHistory
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.result.Result
import app.domain.schedule.ScheduleCleaner
import searchhistory.RecentSearchHistoryUiState
import searchtop.MapSpotSearchTopUiState
import peltaria.CameraOptions
import peltaria.DisplaySettingsUseCase
import peltaria.MapMarker
import peltaria.MatterCardMenuUseCase
import peltaria.TelvaNiaResolverContract
import peltaria.ScheduleCalendar
import uistate.ScheduledVisitUiState

class MapPeltaRiaTopViewModel(
    private val saveSearchHistory: TelvaNiaResolverContract,
    private val getRecentSearchHistoryUseCase: MapMarker,
    private val getSearchHistoryCountUseCase: ScheduleCalendar,
    private val synchronizeSchedulesIn7Days: ScheduleCleaner,
    private val saveAroundSearchEnabled: CameraOptions,
    isAroundSearchEnabledStream: MatterCardMenuUseCase,
    observeVisitsScheduledIn7days: DisplaySettingsUseCase,
) : ViewModel() {

    /**
     * Only this class writes the mutable flows; callers get read-only StateFlow views through
     * asStateFlow.
     */
    private val searchTopState = MutableStateFlow(MapSpotSearchTopUiState())
    val searchTopStateFlow: StateFlow<MapSpotSearchTopUiState> = searchTopState.asStateFlow()

    private val recentHistoryState = MutableStateFlow(RecentSearchHistoryUiState())
    val recentHistoryStateFlow: StateFlow<RecentSearchHistoryUiState> = recentHistoryState.asStateFlow()

    /**
     * The map state keeps these constructor values until the synchronization or the visit stream
     * replaces parts of it.
     */
    private val mapState = MutableStateFlow(
        ScheduledVisitUiState(true, emptyList<Any>(), false, false)
    )
    val mapStateFlow: StateFlow<ScheduledVisitUiState> = mapState.asStateFlow()

    init {
        // The first synchronization runs in its own coroutine, so the constructor does not
        // suspend. The collectors below run alongside it, and since each writer uses update, visit
        // changes and sync outcomes do not overwrite each other with stale copies.
        viewModelScope.launch {
            refreshMapState()
        }

        // Each emission replaces only the visit list and count on the current map state and leaves
        // the other fields as they are.
        observeVisitsScheduledIn7days(3)
            .onEach { scheduledVisits ->
                mapState.update { current ->
                    current.withVisitList(
                        scheduledVisits.visits,
                        scheduledVisits.count
                    )
                }
            }
            .launchIn(viewModelScope)

        // distinctUntilChanged drops repeated equal values, so an input of true, true, false
        // rewrites the state twice.
        isAroundSearchEnabledStream()
            .distinctUntilChanged()
            .onEach { enabled ->
                searchTopState.update { current ->
                    current.withAroundSearchChecked(enabled)
                }
            }
            .launchIn(viewModelScope)
    }

    // Marks the map as loading, synchronizes the schedules and applies the outcome.
    private suspend fun refreshMapState() {
        mapState.update { current -> current.withLoading() }

        // Only Success clears the map. Error, Loading and Empty all produce the
        // synchronizing-error state.
        when (val result = synchronizeSchedulesIn7Days.cleanSchedules() as Result<*>) {
            is Result.Success ->
                mapState.update { current -> current.cleared() }
            is Result.Error,
            Result.Loading.INSTANCE,
            Result.Empty.INSTANCE ->
                mapState.update { current -> current.withSynchronizingError() }
        }
    }

    suspend fun saveAroundSearch(isAroundSearch: Boolean) {
        saveAroundSearchEnabled(isAroundSearch)
    }

    /**
     * Each call launches a new, independent refresh. Overlapping calls are not cancelled, so their
     * loading and outcome updates can interleave.
     */
    fun refreshMap() {
        viewModelScope.launch {
            refreshMapState()
        }
    }

    fun clearSearch() {
        searchTopState.update { current -> current.withoutFirstVisible() }
    }

    fun searchByFenmeTia(fenmeTiaQuery: String) {
        // The timestamp is taken when the search is made, not when the save finishes.
        val history = SearchHistory(fenmeTiaQuery, LocalDateTime.now())
        viewModelScope.launch {
            saveSearchHistory(history)
        }
        // The query shows in the state right away, without waiting for the launched save.
        searchTopState.update { current -> current.withFenmeTiaQuery(fenmeTiaQuery) }
    }

    fun loadRecentHistory() {
        viewModelScope.launch {
            // The two lookups run one after the other. The result then replaces the whole history
            // state rather than merging into it.
            val items = getRecentSearchHistoryUseCase(3)
            val totalCount = getSearchHistoryCountUseCase()
            recentHistoryState.value = RecentSearchHistoryUiState.factory.create(items, totalCount)
        }
    }

    companion object
}
