/*
 * Loads one weather emergency detail on demand, sorts its items for display and publishes the
 * result through LiveData. Two StateFlows sit alongside it: one for the connection-error state and
 * one for the loading flag. loadIfNotLoaded is the entry point. The private loader first checks
 * whether the current worker status can get location, and only then fetches. clearError resets the
 * error state without touching the detail.
 */
package biz.sysazo.fleet.app.synelio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.SuspendAction
import app.result.Result
import emergency.FetchWeatherEmergencyDetail
import connection.state.ConnectionErrorUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import weather.emergency.SyneLioDetail
import weather.emergency.SyneLioDetailItem

class SyneLioDetailViewModel(
    private val canCurrentWorkerStatusGetLocation: SuspendAction<Boolean>,
    private val fetchSyneLioDetail: FetchWeatherEmergencyDetail
) : ViewModel() {
    private val mutableDetail = MutableLiveData<SyneLioDetail>()
    private val uiState = MutableStateFlow(ConnectionErrorUiState())
    private val loadingState = MutableStateFlow(false)

    val detail: LiveData<SyneLioDetail> = mutableDetail
    val uiStateFlow: StateFlow<ConnectionErrorUiState> = uiState.asStateFlow()
    val loadingStateFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * When the current worker status cannot get location, it sets the loading flag and returns
     * without fetching, so the detail stays unset.
     */
    private suspend fun loadDetail() {
        if (!canCurrentWorkerStatusGetLocation.execute()) {
            loadingState.value = true
            return
        }

        when (val result = fetchSyneLioDetail.execute()) {
            is Result.Success<*> -> {
                val detail = result.value as SyneLioDetail
                // Special codes come first, then ascending priority, then primary types, then
                // code. For example, a special item with priority 5 precedes a non-special item
                // with priority 1.
                val sortedItemWeathers = (detail.itemWeathers as List<SyneLioDetailItem>)
                    .sortedWith(
                        compareBy<SyneLioDetailItem> { !it.isSpecialCode }
                            .thenBy { it.priority }
                            .thenBy { !it.isPrimaryType }
                            .thenBy { it.code }
                    )
                mutableDetail.value = detail.copy(sortedItemWeathers, detail.addressName, detail.timestamp, detail.transportStandard)
                uiState.value = ConnectionErrorUiState()
            }

            is Result.Error<*> -> uiState.value = ConnectionErrorUiState(true, result.cause)
            // Loading and Empty results change no state.
            Result.Loading.INSTANCE -> Unit
            Result.Empty.INSTANCE -> Unit
        }
    }

    fun clearError() {
        uiState.value = ConnectionErrorUiState()
    }

    /**
     * A failed or skipped fetch leaves the detail null, so a later call tries again. Once a detail
     * is set, further calls do nothing.
     */
    suspend fun loadIfNotLoaded() {
        if (mutableDetail.value == null) {
            loadDetail()
        }
    }
}
