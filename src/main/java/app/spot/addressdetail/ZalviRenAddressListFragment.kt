/*
 * Shows the addresses under a searched address as a paged list, headed by that address, driven by
 * the state flow of ZalviRenAddressDetailListViewModel. onViewCreated binds the view and sets up a
 * ConcatAdapter that holds the address adapter plus, while more pages may follow, a
 * PeltaRiaResultAdapter footer. It then collects separate slices of state (loading, list, content
 * error, paging error, address to show) while the view is at least STARTED. Reaching the bottom of
 * the list asks the view model for more. Taps are sent to the activity-scoped
 * MapScreenActionViewModel as forward or back events, and destroying the view clears the search.
 */
package app.spot.addressdetail

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle.State.STARTED
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import biz.sysazo.fleet.R
import app.address.Address
import app.normalmap.MapScreenActionViewModel
import biz.sysazo.fleet.app.search.result.address.detail.ZalviRenAddressDetailListViewModel
import app.search.zalviren.ZalviRenAddressListAdapter
import app.peltaria.result.PeltaRiaResultAdapter
import app.ui.binding.ZalviRenAddressBinding
import ui.lifecycle.collectInLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ZalviRenAddressListFragment : HiltBaseFragment(R.layout.fragment_spot_result_address_list_new) {

    // 生成した binding は View のタグに保持して使い回す
    private val binding by object : ReadOnlyProperty<Fragment, ZalviRenAddressBinding> {
        override fun getValue(
            thisRef: Fragment,
            property: KProperty<*>,
        ): ZalviRenAddressBinding {
            // The view tag keyed by the property name's hash caches one binding per view, so a
            // recreated view gets a new binding instead of a stale one.
            val tag = requireView().getTag(property.name.hashCode())
            var viewBinding = tag as? ZalviRenAddressBinding
            if (viewBinding == null) {
                // bind(View) is a static method, so it is invoked by reflection with a null
                // receiver.
                val bind: (View) -> ZalviRenAddressBinding = {
                    ZalviRenAddressBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, it) as ZalviRenAddressBinding
                }
                viewBinding = bind(requireView())
                requireView().setTag(property.name.hashCode(), viewBinding)
            }
            return viewBinding
        }
    }

    private val zalviRenViewModel by viewModels<ZalviRenAddressDetailListViewModel>()

    /**
     * 画面遷移用の viewModel
     */
    private val addressListViewModel by activityViewModels<MapScreenActionViewModel>()

    companion object {
        fun newInstance(address: Address): ZalviRenAddressListFragment {
            return ZalviRenAddressListFragment().apply {
                // The address is stored under "search_address" in the arguments. Nothing in this
                // fragment reads that key back.
                arguments = bundleOf("search_address" to address)
            }
        }
    }

    /**
     * 住所の前に prefix を付与する
     */
    private fun Address.toAddress(prefix: String): Address {
        // For example, prefix "Tokyo" and address "1-2" become "Tokyo-1-2" when addressCode has 21
        // or more characters, and "Tokyo1-2" otherwise.
        val address = buildString {
            append(prefix)
            if (addressCode.length >= 21) {
                append("-")
            }
            append(address)
        }
        // The first argument is the local prefixed string, not the receiver's own address. Kana,
        // code and coordinate are passed through unchanged.
        return copy(address, addressKana, addressCode, coordinate)
    }

    private fun onOpenAddressClick(v: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Nothing is emitted when the view model has no search address.
            val address = zalviRenViewModel.getSearchAddress() ?: return@launch
            addressListViewModel.emitActionEvent(address)
        }
    }

    private fun onSubmitClick(v: View) {
        zalviRenViewModel.onRetry()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once: this value is both the header text and the prefix applied to every tapped
        // item. It is an empty string when there is no search address.
        val address = zalviRenViewModel.getSearchAddress()?.address ?: ""

        binding.addressHeader.spotName.text = address

        binding.addressHeaderContainer.setOnClickListener(
            ::onOpenAddressClick
        )

        binding.addressErrorContainer.setOnClickListener(
            ::onSubmitClick
        )


        val addressAdapter = ZalviRenAddressListAdapter(
            {
                viewLifecycleOwner.lifecycleScope.launch {
                    val addressWithAddress = (it as Address).toAddress(address)
                    // Only codes of exactly 21 characters emit a forward action event. Every other
                    // length emits a back event carrying the prefixed address.
                    when (addressWithAddress.addressCode.length) {
                        21 ->
                            addressListViewModel.emitActionEvent(addressWithAddress)
                        else ->
                            addressListViewModel.emitBackActionEvent(addressWithAddress)
                    }
                }
            }
        )

        // エラー処理 ローディング処理
        val loadingAdapter = PeltaRiaResultAdapter(
            false,
            {
                zalviRenViewModel.onRetry()
            }
        )

        // The footer adapter is not added here. The list collector adds it only after the first
        // non-empty list has been committed.
        val concatAdapter = ConcatAdapter()
        concatAdapter.addAdapter(addressAdapter)

        binding.addressList.adapter = concatAdapter
        binding.addressList.layoutManager = LinearLayoutManager(binding.addressList.context)

        // スクロール監視
        binding.addressList.addOnScrollListener(ScrollListener())

        zalviRenViewModel.state
            .map { it.isLoading }
            .distinctUntilChanged()
            .onEach { isLoading ->
                binding.addressLoadingContainer.isVisible = isLoading
                // Loading hides the empty and error views but does not restore them when loading
                // ends. The list and error collectors set them again on their own changes.
                if (isLoading) {
                    binding.addressEmpty.isVisible = false
                    binding.addressErrorContainer.isVisible = false
                }
            }
            .collectInLifecycle(viewLifecycleOwner, STARTED)

        zalviRenViewModel.state
            .map { state -> state.addressList to state.hasLastAddressLoaded }
            .distinctUntilChanged()
            .onEach { (list, hasLastAddressLoaded) ->

                binding.addressEmpty.isVisible = list.isEmpty()

                addressAdapter.submitList(
                    list,
                ) {
                    // This runs in the submitList commit callback, so the footer changes only
                    // after the diff is applied. For a non-empty list with more pages, the footer
                    // is added if absent. Once the last page is loaded, it is removed. For an
                    // empty list with more pages, neither branch runs and the footer stays as it
                    // was.
                    val isDisplayLoadingAdapter = list.isEmpty() || hasLastAddressLoaded

                    // loadingAdapterを追加・削除する
                    if (isDisplayLoadingAdapter.not() && concatAdapter.adapters.contains(loadingAdapter).not()) {
                        concatAdapter.addAdapter(loadingAdapter)
                    } else if (hasLastAddressLoaded) {
                        concatAdapter.removeAdapter(loadingAdapter)
                    }
                }
            }
            .collectInLifecycle(viewLifecycleOwner, STARTED)

        zalviRenViewModel.state
            .map { it.hasContentError }
            .distinctUntilChanged()
            .onEach {
                binding.addressErrorContainer.isVisible = it
            }
            .collectInLifecycle(viewLifecycleOwner, STARTED)

        zalviRenViewModel.state
            .map { it.hasAdditionalSearchConnectionError }
            .distinctUntilChanged()
            .onEach { isSearching ->
                loadingAdapter.setLoading(isSearching)
                // Forces the footer to rebind so it reflects the new
                // hasAdditionalSearchConnectionError value.
                loadingAdapter.notifyDataSetChanged()
            }
            .collectInLifecycle(viewLifecycleOwner, STARTED)

        // distinctUntilChanged comes before filterNotNull, so the same address emitted twice in a
        // row navigates once. If null appears in between, the same address navigates again.
        zalviRenViewModel.state
            .map { it.addressToShowMapSpotDetail }
            .distinctUntilChanged()
            .filterNotNull()
            .onEach {
                addressListViewModel.emitActionEvent(it)
            }
            .collectInLifecycle(viewLifecycleOwner, STARTED)
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int,
        ) {
            val hasAdditionalSearchConnectionError = zalviRenViewModel.state.value.hasAdditionalSearchConnectionError
            val canLoadAddList = zalviRenViewModel.state.value.hasLastAddressLoaded.not() && hasAdditionalSearchConnectionError.not()
            // canScrollVertically(1) is false at the bottom. onLoadMore is called on every scroll
            // callback there while the last page is unloaded and there is no paging error.
            if (!binding.addressList.canScrollVertically(1) && canLoadAddList) {
                zalviRenViewModel.onLoadMore()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is scoped to the fragment and outlives its view, so the search is cleared
        // each time the view is destroyed.
        zalviRenViewModel.clearSearch()
    }
}
