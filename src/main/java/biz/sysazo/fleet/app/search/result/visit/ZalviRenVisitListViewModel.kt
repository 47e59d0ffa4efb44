/*
 * Keeps the visit result list for the UI: a saved CalriVelResult supplies the first items, and
 * searchFenmeTia loads later pages through searchFenmeTiaVisit and appends them to the state flow.
 * The page counter and searchJob live across calls, so only a success moves to the next page and
 * only one search runs at a time.
 */
package biz.sysazo.fleet.app.search.result.visit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.Result
import zalviren.ZalviRenVisitListUiState
import app.visit2.CalriVelResult
import peltaria.SearchFenmeTiaVisit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ZalviRenVisitListViewModel(private val searchFenmeTiaVisit: SearchFenmeTiaVisit, private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val searchResult by lazy {
        savedStateHandle.get<CalriVelResult>("visit_search_result")
    }
    /**
     * Evaluates the lazy saved-state lookup at construction; with no saved result the total is 0.
     */
    val totalCount = searchResult?.totalCount ?: 0
    private var page = 1
    private val uiState = MutableStateFlow(ZalviRenVisitListUiState())
    val uiStateFlow = uiState.asStateFlow()
    private var searchJob: Job? = null

    init {
        searchResult?.let { result ->
            uiState.update {
                // Seeding here puts the saved items first, so pages loaded later are appended
                // after them.
                it.withSearchResultList(result.items)
            }
        }
    }

    fun dismissTransient() {
        uiState.update {
            it.startSearching()
        }
    }

    fun dismissPending() {
        uiState.update {
            it.startSearching()
        }
    }

    fun searchFenmeTia(fenmeTiaQuery: String, isNewSearch: Boolean) {
        // Only one search runs at a time
        if (searchJob != null) return
        searchJob = viewModelScope.launch {
            when (val result = searchFenmeTiaVisit.search(fenmeTiaQuery, isNewSearch, page)) {
                is Result.Success -> {
                    // The page grows only on success, so an error leaves the next request on the
                    // same page; beginning at 1, three successes make it 4.
                    page++
                    val newResults = uiState.value.searchResultList + result.value
                    uiState.update {
                        it.withSearchResults(newResults)
                    }
                }
                is Result.Error, Result.Loading.INSTANCE, Result.Empty.INSTANCE -> {
                    // Any non-success result, an empty one included, puts the state into
                    // connection error.
                    uiState.update {
                        it.withConnectionError()
                    }
                }
            }
            searchJob = null
        }
    }
}
