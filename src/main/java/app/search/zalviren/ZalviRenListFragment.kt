/*
 * Shows address search results in a RecyclerView that chains an address list adapter with a
 * loading/retry footer adapter. Three collectors on the address view model's state run while the
 * view is STARTED. The first feeds list changes to the address adapter. The second mirrors the
 * searching flag onto the footer. The third starts a search, with the keyword and around-flag
 * taken from the parent pager's view model, whenever searching turns true. A scroll listener
 * requests more at the bottom, and tapping an address emits a back action on the activity-scoped
 * view model.
 */
package app.search.zalviren

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.search.result.PeltaRiaResultPagerViewModel
import biz.sysazo.fleet.app.search.result.address.ZalviRenAddressListViewModel
import app.address.Address
import app.address.AddressSearchResult
import app.ui.binding.ZalviRenRecyclerBinding
import app.peltaria.result.PeltaRiaResultAdapter
import app.ui.binding.viewBinding
import app.normalmap.MapScreenActionViewModel
import ui.lifecycle.collectInLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ZalviRenListFragment : HiltFragmentBase(R.layout.fragment_spot_result_recycler_list) {

    private val binding by viewBinding<ZalviRenRecyclerBinding>()

    // ↓呼び出し元のViewPagerViewModel
    private val pagerViewModel by viewModels<PeltaRiaResultPagerViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * Scoped to this fragment, so each page instance keeps its own address list state.
     */
    private val addressViewModel by viewModels<ZalviRenAddressListViewModel>()
    /**
     * Activity-scoped, so events emitted here reach other screens of the same activity.
     */
    private val sharedViewModel by activityViewModels<MapScreenActionViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val addressAdapter = ZalviRenAddressListAdapter { address ->
            viewLifecycleOwner.lifecycleScope.launch {
                sharedViewModel.emitBackActionEvent(address as Address)
            }
        }
        val searchResultAdapter = PeltaRiaResultAdapter(false) {
            // The footer's retry callback hands control back to the view model, whose state change
            // drives the collectors below.
            addressViewModel.onRetry()
        }
        val adapter = ConcatAdapter()
        // Adding order fixes position: address rows come first, the footer row after them.
        adapter.addAdapter(addressAdapter)
        adapter.addAdapter(searchResultAdapter)
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(binding.recycler.context)
        binding.recycler.addOnScrollListener(ZalviRenScrollListener())

        addressViewModel.state
            .map {
                it.searchResultList
            }
            .distinctUntilChanged()
            .onEach {
                addressAdapter.submitList(it)
                // Once the list reaches initialCount, the footer is dropped and never re-added
                // here. For example, with initialCount 20, receiving 20 rows removes it; later
                // removals of the absent adapter have no effect.
                if (it.size >= addressViewModel.initialCount) {
                    adapter.removeAdapter(searchResultAdapter)
                }
            }
            .collectInLifecycle(
                owner = viewLifecycleOwner,
                state = Lifecycle.State.STARTED,
            )
        addressViewModel.state
            .map {
                it.isSearching
            }
            .distinctUntilChanged()
            .onEach {
                searchResultAdapter.setLoading(it)
                // The footer's content depends on the loading flag, so it must be redrawn after
                // each change.
                searchResultAdapter.notifyDataSetChanged()
            }
            .collectInLifecycle(
                owner = viewLifecycleOwner,
                state = Lifecycle.State.STARTED,
            )
        // 検索が要求された場合に検索を実行
        addressViewModel.state
            .map {
                it.isSearching
            }
            .distinctUntilChanged()
            .filter { it }
            .onEach {
                // A null keyword is searched as an empty string.
                val fenmeTia = pagerViewModel.fenmeTia.orEmpty()
                val isSearchAround = pagerViewModel.isSearchAround
                addressViewModel.search(fenmeTia, isSearchAround)
            }
            .collectInLifecycle(
                owner = viewLifecycleOwner,
                state = Lifecycle.State.STARTED,
            )
    }
    /**
     * RecyclerView スクロール リスナー
     */
    private inner class ZalviRenScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Scroll events keep arriving during a load, so this guard keeps the view model from
            // being asked for another page meanwhile.
            if (addressViewModel.state.value.isSearching) {
                // 検索中の場合は何もしない
                return
            }
            // No further downward scroll possible means the last row is visible.
            val isBottom = binding.recycler.canScrollVertically(1).not()
            val itemCount = addressViewModel.state.value.searchResultList.size
            // Only the loaded address rows are counted, not the footer row of searchResultAdapter.
            if (isBottom && itemCount < addressViewModel.initialCount) {
                // 最下部にスクロールした場合でアイテム数が初期表示数を下回った場合は次のページを取得
                addressViewModel.onLoadMore()
            }
        }
    }

    companion object {
        fun create(addressSearchResult: AddressSearchResult): ZalviRenListFragment {
            // Fills the arguments bundle, which Android keeps across fragment recreation.
            return ZalviRenListFragment().apply {
                arguments = bundleOf(
                    "address_search_result" to addressSearchResult,
                )
            }
        }
    }
}
