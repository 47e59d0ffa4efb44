/*
 * Keeps a growing list of address search results for a free-word query, seeded from a prior search
 * result held in saved state. The constructor reads that result once to set the total count and
 * the first items. Each call to search asks the search use case for the current page and either
 * appends the returned items and advances the page, or flags a connection error. Only one search
 * runs at a time, tracked through searchJob.
 */
package biz.sysazo.fleet.app.search.result.address

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.AddressSearchResult
import app.result.Result
import app.search.zalviren.ZalviRenAddressListUiState
import peltaria.SearchFenmeTiaAddress
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 住所フリーワード検索結果のページング管理 ViewModel。
 */
class ZalviRenAddressListViewModel(
    private val searchFenmeTiaAddress: SearchFenmeTiaAddress,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read lazily from saved state and null when nothing was stored, in which case initialCount is
     * 0 and the list starts empty.
     */
    private val searchResult by lazy {
        savedStateHandle.get<AddressSearchResult>(KEY_ADDRESS_SEARCH_RESULT)
    }

    /**
     * Starts at 1 and only advances after a successful fetch, so a failed call leaves the same
     * page to be requested again.
     */
    private var page = 1
    private var searchJob: Job? = null

    private val mutableState: MutableStateFlow<ZalviRenAddressListUiState>
    val state: StateFlow<ZalviRenAddressListUiState>

    /**
     * 初回検索結果の総件数。
     */
    val initialCount: Int

    init {
        initialCount = searchResult?.totalCount ?: 0
        mutableState = MutableStateFlow(ZalviRenAddressListUiState())
        state = mutableState.asStateFlow()
        searchResult?.let { result ->
            mutableState.update { it.withSearchResults(result.items) }
        }
    }

    fun onRetry() {
        mutableState.update { it.startSearching() }
    }

    fun onLoadMore() {
        mutableState.update { it.startSearching() }
    }

    fun search(fenmeTiaQuery: String, isNewSearch: Boolean) {
        // A call made while a search is still running is dropped, not queued.
        if (searchJob != null) return
        searchJob = viewModelScope.launch {
            val currentPage = page
            when (val result = searchFenmeTiaAddress.search(fenmeTiaQuery, isNewSearch, currentPage)) {
                is Result.Success -> {
                    page++
                    val newList = mutableState.value.searchResultList + result.value
                    mutableState.update { it.resetWithResults(newList) }
                }
                is Result.Error,
                Result.Loading.INSTANCE,
                Result.Empty.INSTANCE -> {
                    // Every non-success outcome, including Loading and Empty, is shown as a
                    // connection error, and the page number stays unchanged.
                    mutableState.update { it.withConnectionError() }
                }
            }
            // Clearing the job is what lets the next search call through the guard above.
            searchJob = null
        }
    }

    companion object {
        private const val KEY_ADDRESS_SEARCH_RESULT = "address_search_result"
    }
}
