/*
 * Loads the detail addresses under one address code in pages of 15, starting as soon as the view
 * model is created. The address comes from saved state, and each fetch sends the number of items
 * already loaded as its offset. Results replace or extend the list depending on whether it was
 * empty, a short page marks the end, and a page of exactly one item also sets that address to be
 * shown. Retry and load-more both go through the same single-job loader, and clearSearch resets
 * offset and state.
 */
package biz.sysazo.fleet.app.search.result.address.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.Address
import app.result.Result
import app.spot.addressdetail.AddressDetailListUiState
import peltaria.SearchAddress
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ZalviRenAddressDetailListViewModel(
    private val searchAddress: SearchAddress,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read on first access. If no address was stored, loadPage returns at once and nothing is ever
     * loaded.
     */
    private val searchAddressLazy = lazy {
        savedStateHandle.get<Address>(SEARCH_ADDRESS_RESULT_KEY)
    }

    private var searchJob: Job? = null

    // 取得済み件数（次の検索のオフセット）
    private var page = 0
    private val mutableState = MutableStateFlow(AddressDetailListUiState())
    val state = mutableState.asStateFlow()

    init {
        loadPage()
    }

    fun getSearchAddress(): Address? {
        return searchAddressLazy.value
    }

    /**
     * After this the list is empty, so the next load counts as a first page again.
     */
    fun clearSearch() {
        searchJob?.cancel()
        searchJob = null
        page = 0
        mutableState.update { it.reset() }
    }

    fun onRetry() {
        loadPage()
    }

    fun onLoadMore() {
        loadPage()
    }

    private fun loadPage() {
        val address = getSearchAddress() ?: return
        if (searchJob != null) return

        searchJob = viewModelScope.launch {
            // Whether this is the first page is decided by the list being empty, not by the
            // offset.
            val isFirstPage = mutableState.value.addressList.isEmpty()
            if (isFirstPage) {
                mutableState.update { it.withLoading() }
            } else {
                mutableState.update { it.withoutAdditionalSearchConnectionError() }
            }

            when (val result = searchAddress.search(address.addressCode, PAGE_SIZE, page)) {
                is Result.Success -> {
                    val addressesFetchedSize = result.value.size
                    // The offset grows by the number of items received. Pages of 15, 15 and 7 move
                    // it to 15, 30 and then 37.
                    page += addressesFetchedSize

                    val addresses = result.value.toList()
                    val singleAddress = addresses.firstOrNull()

                    if (isFirstPage) {
                        mutableState.update { it.withAddressesReplaced(addresses) }
                    } else {
                        val newList = mutableState.value.addressList + addresses
                        mutableState.update { it.withAddresses(newList) }
                    }

                    // PAGE_SIZE より取得件数が少ない場合は最後のページ
                    if (addressesFetchedSize < PAGE_SIZE) {
                        // A page of 7 ends loading here. A page of exactly 15 does not, so the
                        // next call fetches again, and a reply with 0 items then marks the end.
                        mutableState.update { it.withLastAddressLoaded() }
                    }

                    // This checks the size of this page only, so a later page holding a single
                    // item also sets it to be shown.
                    if (singleAddress != null && addressesFetchedSize == 1) {
                        mutableState.update { it.withAddressToShow(singleAddress) }
                    }
                }
                is Result.Error -> {
                    // On a first-page failure both the content error and the connection error are
                    // set.
                    if (isFirstPage) {
                        mutableState.update { it.withContentError() }
                    }
                    mutableState.update { it.withAdditionalSearchConnectionError() }
                }
                Result.Loading.INSTANCE,
                Result.Empty.INSTANCE -> {
                    // On a later page these outcomes leave the state as it was set before the
                    // call.
                    if (isFirstPage) {
                        mutableState.update { it.withContentError() }
                    }
                }
            }

            searchJob = null
        }
    }

    companion object {
        private const val PAGE_SIZE = 15
        private const val SEARCH_ADDRESS_RESULT_KEY = "search_address"
    }
}
