/*
 * Runs a two-stage flow: save a visit record, then assign a matter to that visit at a chosen
 * delivery-order position. searchAssignableOrders checks the name in _searchArgs and saves the
 * record. If canAddMatter allows it, the returned VisitId is kept in state. loadAssignableOrders
 * fetches the assignable orders and either lists them for selection or assigns straight to
 * nextRegisterOrder. selectSequence then registers the matter for the stored visit id. Every UI
 * outcome goes through the single _state via update/updateAndGet, while the search arguments live
 * in the separate _searchArgs flow.
 */
package biz.sysazo.fleet.app.spotdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource2.SaveRecordUseCase
import app.domain.schedule.ScheduleSyncer
import app.result.Result
import app.visit3.VisitId
import app.obvinor.RegisterVisitSequenceUiState
import app.obvinor.SearchResultState
import delivery.GetMatterAssignableDeliveryOrderListUseCaseResult
import dialog3.DeliveryOrderItem
import geo.GeoCoordinate
import biz.sysazo.fleet.schedule2.CanAddMatterUseCase
import biz.sysazo.fleet.schedule2.RegisterAssignedMatterUseCase
import visit.ObviNorArgs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class RegisterVisitSequenceViewModel(
    private val registerVisit: SaveRecordUseCase,
    private val canAddMatter: CanAddMatterUseCase,
    private val getMatterAssignableDeliveryOrderList: ScheduleSyncer,
    private val registerAssignedMatter: RegisterAssignedMatterUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(
        RegisterVisitSequenceUiState(false, false, false, null, false, false, null, false, null, null, null, 2047, null)
    )

    val stateFlow = _state.asStateFlow()

    /**
     * Pending search and registration arguments; setSearchArgs replaces them wholesale, while
     * updateSearchText rewrites only the text part.
     */
    private val _searchArgs = MutableStateFlow(ObviNorArgs(GeoCoordinate.INVALID, null, null, 6, null))

    /**
     * Because the source is a StateFlow, a collector first gets the current name and then one name
     * per later args value.
     */
    val searchTextFlow: Flow<String> = SearchTextFlow(_searchArgs.asStateFlow())

    fun selectSequence(sequence: Int) = assignMatter(sequence)

    private fun assignMatter(sequence: Int) {
        // updateAndGet applies the loading transition and returns that same new state, so the
        // visit id comes from the exact snapshot just written. If no visit id is stored, the
        // method returns before any request is made.
        val visitId = _state.updateAndGet { it.withLoadingToRegisterMatter() }
            .visitIdForCreateMatter ?: return
        viewModelScope.launch {
            // On success the chosen sequence is recorded so the UI can report it; on error the
            // cause is stored and register loading stops. Loading and Empty results leave the
            // state as it is.
            when (val result = registerAssignedMatter.execute(visitId.value, sequence)) {
                is Result.Success -> _state.update {
                    it.withDeliveryOrderToShowMatterRegisterSucceeded(sequence)
                }
                is Result.Error -> _state.update {
                    it.withRequestErrorAndStopRegisterLoading(result.cause)
                }
                Result.Loading.INSTANCE -> {
                    /* nop */
                }
                Result.Empty.INSTANCE -> {
                    /* nop */
                }
            }
        }
    }

    fun loadAssignableOrders() {
        // Loading is set before the coroutine starts, so the UI reflects it without waiting for
        // the request.
        _state.update { it.withLoadingToGetMatterAssignableDeliveryOrderList() }

        viewModelScope.launch {
            when (val result = getMatterAssignableDeliveryOrderList.syncSchedules()) {
                is Result.Success<*> -> showAssignableOrders(result)
                is Result.Error<*> -> _state.update {
                    it.withRequestErrorAndStopLoadingMatterList(result.cause)
                }
                Result.Loading.INSTANCE -> {
                    /* nop */
                }
                Result.Empty.INSTANCE -> {
                    /* nop */
                }
            }
        }
    }

    private fun showAssignableOrders(result: Result.Success<*>) {
        // The success value is cast without checking; any other type makes this throw
        // ClassCastException.
        val value = result.value as GetMatterAssignableDeliveryOrderListUseCaseResult
        val assignableOrders = value.registeredDeliveryOrderList
        val nextRegisterOrder = value.nextRegisterOrder

        // With no existing orders there is nothing to choose. The matter goes straight to
        // nextRegisterOrder, e.g. 3 leads to assignMatter(3).
        if (assignableOrders.isNotEmpty()) {
            _state.update {
                it.withMatterAssignableDeliveryOrderList(
                    DeliveryOrderItem.toItems(assignableOrders, nextRegisterOrder)
                )
            }
        } else {
            assignMatter(nextRegisterOrder)
        }
    }

    fun dismissDialog() {
        _state.update { it.clearVisitIdAndMatterAssignableList() }
    }

    fun updateSearchText(text: String) {
        // copy keeps the coordinate and address and passes the new text in the second position.
        _searchArgs.update { searchArgs ->
            searchArgs.copy(searchArgs.coordinate, text, searchArgs.address)
        }
    }

    fun resetSearch() {
        _state.update { it.withShouldShowEditVisitNameDialog() }
    }

    fun setSearchArgs(args: ObviNorArgs) {
        _searchArgs.value = args
        _state.update { it.withShouldShowEditVisitNameDialog() }
    }

    fun onBack() {
        _state.update { it.dismissEditVisitNameDialog() }
    }

    fun searchAssignableOrders() {
        val args = _searchArgs.value
        // An empty name sets the EMPTY validation cause and returns before loading is set or any
        // request starts.
        if (args.name.isEmpty()) {
            _state.update { it.withValidationErrorCause(SearchResultState.EMPTY) }
            return
        }

        _state.update { it.withLoading() }

        viewModelScope.launch {
            when (val result = registerVisit.saveRecord(args)) {
                is Result.Success<*> -> addVisitIfAllowed(result)
                is Result.Error<*> -> _state.update { it.withRequestErrorAndStopLoading(result.cause) }
                Result.Loading.INSTANCE -> {
                    /* nop */
                }
                Result.Empty.INSTANCE -> {
                    /* nop */
                }
            }
        }
    }

    /**
     * Runs inside the coroutine launched by searchAssignableOrders, after the record was saved
     * successfully.
     */
    private suspend fun addVisitIfAllowed(result: Result.Success<*>) {
        if (canAddMatter.execute()) {
            // The success value is assumed to be the saved record's VisitId; this id is what
            // assignMatter later reads from state.
            val visitId = result.value as VisitId
            _state.update { state ->
                state.withVisitIdForCreateMatter(visitId)
            }
        } else {
            // When adding a matter is not allowed, the visit id is set to null, so a later
            // selectSequence returns without registering.
            _state.update { RegisterVisitSequenceUiState.withVisitIdForCreateMatterDefault(it, null, 1, null) }
        }
    }

    fun onRetry() {
        _state.update { it.clearDeliveryOrderToShowMatterRegisterSucceeded() }
    }

    fun onConfirm() {
        _state.update { it.clearRegisterVisitSuccessToast() }
    }

    fun onCancel() {
        _state.update { it.clearRequestError() }
    }

    fun onSelectAll() {
        _state.update { it.clearValidationErrorCause() }
    }

    /**
     * Maps each ObviNorArgs from the source to its name, emitting in the collector's coroutine
     * with no buffering.
     */
    class SearchTextFlow(source: Flow<ObviNorArgs>) : Flow<String> {
        private val source = source

        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect {
                collector.emit(it.name)
            }
        }
    }
}
