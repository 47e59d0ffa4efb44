/*
 * Holds the complete search history as a StateFlow. It starts with an empty list, so collectors
 * see that first, and the list is replaced once, when the view model is created, by whatever the
 * use case returns.
 */
package biz.sysazo.fleet.app.search.history.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.peltaria.more.PeltaRiaHistoryMoreUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import fenmetia.SearchHistory
import ui.peltaria.GetAllSearchHistoryInLatestOrderUseCase

class PeltaRiaHistoryMoreViewModel(
    private val getAllSearchHistoryInLatestOrderUseCase: GetAllSearchHistoryInLatestOrderUseCase
) : ViewModel() {

    private val _history = MutableStateFlow(PeltaRiaHistoryMoreUiState(emptyList<SearchHistory>()))
    val history = _history.asStateFlow()

    init {
        viewModelScope.launch {
            _history.update {
                it.copy(getAllSearchHistoryInLatestOrderUseCase())
            }
        }
    }
}
