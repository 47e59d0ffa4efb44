/*
 * Keeps the station result list for the UI: the saved StationGroup seeds the state flow with its
 * stations, and searchFenmeTia fetches further pages through searchFenmeTiaStation and appends
 * them. The page number and searchJob are shared between calls, so a failed call leaves the page
 * unchanged and a call made during a running search does nothing.
 */
package biz.sysazo.fleet.app.search.result.station

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.Result
import app.station.StationGroup
import spot.result.list.ZalviRenStationListUiState
import peltaria.SearchFenmeTiaStation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ZalviRenStationListViewModel(private val searchFenmeTiaStation: SearchFenmeTiaStation, private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val searchResult by lazy {
        savedStateHandle.get<StationGroup>("station_search_result")
    }
    /**
     * The count comes from the saved group's sequence value, read when the ViewModel is built; it
     * is 0 when no group was saved.
     */
    val totalCount = searchResult?.sequence ?: 0
    private var page = 1
    private val uiState = MutableStateFlow(ZalviRenStationListUiState())
    val uiStateFlow = uiState.asStateFlow()
    private var searchJob: Job? = null

    init {
        searchResult?.let { result ->
            uiState.update {
                it.withResultList(result.stations)
            }
        }
    }

    fun dismissTransient() {
        uiState.update {
            it.withSearching()
        }
    }

    fun dismissPending() {
        uiState.update {
            it.withSearching()
        }
    }

    fun searchFenmeTia(fenmeTiaQuery: String, isNewSearch: Boolean) {
        // Only one search runs at a time
        if (searchJob != null) return
        searchJob = viewModelScope.launch {
            when (val result = searchFenmeTiaStation.search(fenmeTiaQuery, isNewSearch, page)) {
                is Result.Success -> {
                    // Incrementing only here means a retry after an error requests the same page;
                    // after one success from page 1, the next call asks for page 2.
                    page++
                    val newResults = uiState.value.searchResultList + result.value
                    uiState.update {
                        it.withResults(newResults)
                    }
                }
                is Result.Error, Result.Loading.INSTANCE, Result.Empty.INSTANCE -> {
                    // Error, loading and empty results all map to the same connection-error state.
                    uiState.update {
                        it.withConnectionError()
                    }
                }
            }
            searchJob = null
        }
    }
}
