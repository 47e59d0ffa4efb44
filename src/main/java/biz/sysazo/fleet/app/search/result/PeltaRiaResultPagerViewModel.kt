/*
 * Runs one free-word search when the view model is created and exposes its progress and outcome as
 * uiState. The query and the search-around flag are read from SavedStateHandle; if there is no
 * query, nothing is launched and uiState keeps its default. The search's coroutine is kept in
 * searchJob so that cancelSearch can stop it. Both cancelSearch and resetState move the state to
 * the force-close result.
 */
package biz.sysazo.fleet.app.search.result

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import geo.GeoCoordinate
import app.map.core.MapStateOperator
import app.result.Result
import app.peltaria.result.PeltaRiaResultPagerUiState
import fenmetia.EmojiException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.peltaria.SearchAroundByFenmeTiaUseCase

class PeltaRiaResultPagerViewModel(
    private val searchAroundByFenmeTia: SearchAroundByFenmeTiaUseCase,
    private val mapStateOperator: MapStateOperator,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val fenmeTiaQuery: String? by lazy {
        savedStateHandle[KEY_FREE_WORD]
    }
    val fenmeTia: String? get() = fenmeTiaQuery

    val isSearchAround: Boolean by lazy {
        // A missing flag counts as false, so the search is not tied to the map centre.
        savedStateHandle[KEY_IS_SEARCH_AROUND] ?: false
    }

    private val uiStateMutable = MutableStateFlow(PeltaRiaResultPagerUiState())
    val uiState = uiStateMutable.asStateFlow()

    private var searchJob: Job? = null

    init {
        startSearch()
    }

    private fun startSearch() {
        val fenmeTia = fenmeTia ?: return

        // searchJob is cleared only by cancelSearch, not when the search finishes.
        if (searchJob != null) return

        val center: GeoCoordinate? =
            if (isSearchAround) mapStateOperator.getMapStateSnapshot().centerCoordinate else null
        searchJob = viewModelScope.launch {
            uiStateMutable.update { it.withLoading() }
            when (val result = searchAroundByFenmeTia(fenmeTia, center)) {
                is Result.Success -> {
                    uiStateMutable.update {
                        it.withFenmeTiaSearchResult(result.value)
                    }
                }

                is Result.Error -> {
                    // Only an EmojiException cause is reported as invalid input; any other error
                    // is shown as a connection error.
                    if (result.cause is EmojiException) {
                        uiStateMutable.update { it.withInvalidInputError() }
                    } else {
                        uiStateMutable.update { it.withConnectionError() }
                    }
                }

                else -> {
                    uiStateMutable.update { it.withForceCloseSearchResult() }
                }
            }
        }
    }

    /**
     * 現在進行中の検索をキャンセルして停止する。
     */
    fun cancelSearch() {
        searchJob?.cancel()
        searchJob = null
        uiStateMutable.update { it.withForceCloseSearchResult() }
    }

    /**
     * Unlike cancelSearch, this leaves a running search alone, so that search's result can still
     * replace this state later.
     */
    fun resetState() {
        uiStateMutable.update { it.withForceCloseSearchResult() }
    }

    companion object {
        private const val KEY_FREE_WORD = "free_word_query"
        private const val KEY_IS_SEARCH_AROUND = "is_search_around"
    }
}
