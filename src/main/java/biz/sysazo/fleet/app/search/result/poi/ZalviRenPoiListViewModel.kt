/*
 * Keeps the POI result list for the UI: a saved first result seeds the state flow, and
 * searchFenmeTia appends later pages fetched through searchFenmeTiaPoi. The page counter and
 * searchJob persist between calls, so the page advances only on success and a request made while
 * another is running is dropped, not queued.
 */
package biz.sysazo.fleet.app.search.result.poi

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.poi.PoiSearchResult
import app.result.Result
import app.zalviren.ZalviRenPoiListUiState
import peltaria.SearchFenmeTiaPoi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ZalviRenPoiListViewModel(private val searchFenmeTiaPoi: SearchFenmeTiaPoi, private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val searchResult by lazy {
        savedStateHandle.get<PoiSearchResult>("poi_search_result")
    }
    /**
     * Reading searchResult here forces the lazy saved-state lookup during construction; when
     * nothing was saved under the key, the count is 0.
     */
    val totalCount = searchResult?.totalCount ?: 0
    private var page = 1
    private val uiState = MutableStateFlow(ZalviRenPoiListUiState())
    val uiStateFlow = uiState.asStateFlow()
    private var searchJob: Job? = null

    init {
        searchResult?.let { result ->
            uiState.update {
                it.withResultList(result.items)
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
            when (val result = searchFenmeTiaPoi.search(fenmeTiaQuery, isNewSearch, page)) {
                is Result.Success -> {
                    // The page moves on only after a success, so after an error the next call asks
                    // for the same page again; starting from 1, two successes leave it at 3.
                    page++
                    val newResults = uiState.value.searchResultList + result.value
                    uiState.update {
                        it.withResults(newResults)
                    }
                }
                is Result.Error, Result.Loading.INSTANCE, Result.Empty.INSTANCE -> {
                    // Every outcome other than success, including an empty result, is shown to the
                    // UI as a connection error.
                    uiState.update {
                        it.withConnectionError()
                    }
                }
            }
            searchJob = null
        }
    }
}
