/*
 * Shows visit search results in one scrolling list, with a footer adapter after the visit rows
 * that is dropped once every result is loaded. The pager view model, owned by the parent fragment,
 * supplies the search word and the around flag. The visit list view model holds the UI state, runs
 * searches and knows the total count. The activity-scoped view model receives tapped points.
 * State-flow collectors active while STARTED update the list and footer and start searches, and a
 * scroll listener asks for more results at the bottom.
 */
package zalviren

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import app.ui.binding.ZalviRenRecyclerBinding
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.search.result.PeltaRiaResultPagerViewModel
import biz.sysazo.fleet.app.search.result.visit.ZalviRenVisitListViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.lifecycle.collectInLifecycle
import app.normalmap.MapScreenActionViewModel
import app.peltaria.result.PeltaRiaResultAdapter
import app.visit2.CalriVelResult

class ZalviRenListFragment : ZalviRenVisitListBaseFragment(R.layout.fragment_spot_result_recycler_list) {

    /**
     * Scoped to the parent fragment, so fenmeTia and isSearchAround are shared with the pager.
     */
    private val pagerViewModel: PeltaRiaResultPagerViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private val visitListViewModel: ZalviRenVisitListViewModel by viewModels()

    private val sharedViewModel: MapScreenActionViewModel by activityViewModels()

    /**
     * Binds again on every access through requireView(), so it is only usable while the view
     * exists.
     */
    private val binding get() = ZalviRenRecyclerBinding.bind(requireView())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val visitAdapter = ZalviRenVisitListAdapter {
            // Launched in the view lifecycle scope, so a pending emit is cancelled when the view
            // is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                sharedViewModel.emitPointEvent(it)
            }
        }
        val peltaRiaAdapter = PeltaRiaResultAdapter(false) {
            visitListViewModel.dismissTransient()
        }
        // Order matters: the footer adapter comes second, so it renders below every visit row.
        val concatAdapter = ConcatAdapter(
            visitAdapter,
            peltaRiaAdapter,
        )

        binding.recycler.apply {
            adapter = concatAdapter
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
            addOnScrollListener(LoadMoreScrollListener()) // 追加ロード
        }

        visitListViewModel.uiStateFlow.map { it.searchResultList }
            .distinctUntilChanged()
            .onEach { visitList ->
                visitAdapter.submitList(visitList)
                // With a total count of 40, a list of 40 removes the footer. It is never re-added
                // here, even if a later list is shorter.
                if (visitList.size >= visitListViewModel.totalCount) {
                    concatAdapter.removeAdapter(peltaRiaAdapter)
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        visitListViewModel.uiStateFlow
            .map { it.hasConnectionError }
            .distinctUntilChanged()
            .onEach { hasConnectionError ->
                peltaRiaAdapter.setLoading(hasConnectionError)
                peltaRiaAdapter.notifyDataSetChanged()
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        visitListViewModel.uiStateFlow
            .map { it.isSearching } // isSearching を抽出
            .distinctUntilChanged() // isSearching に変化があったときのみ通知
            .filter { it }
            .onEach {
                val searchWord = pagerViewModel.fenmeTia.orEmpty()
                val searchAround = pagerViewModel.isSearchAround
                visitListViewModel.searchFenmeTia(searchWord, searchAround)
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    private inner class LoadMoreScrollListener : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
            if (visitListViewModel.uiStateFlow.value.hasConnectionError) return
            // A value of false means the list is at its bottom. This callback runs on every scroll
            // event, so dismissPending may be called repeatedly there until the count changes.
            val canScrollMore = binding.recycler.canScrollVertically(1)
            val itemCount = visitListViewModel.uiStateFlow.value.searchResultList.size
            if (!canScrollMore && (itemCount < visitListViewModel.totalCount)) {
                visitListViewModel.dismissPending()
            }
        }
    }

    companion object {
        /**
         * The result is stored under the "visit_search_result" key, which nothing in this class
         * reads back.
         */
        fun newInstance(calriVelResult: CalriVelResult): ZalviRenListFragment {
            return ZalviRenListFragment().apply {
                arguments = bundleOf(
                    "visit_search_result" to calriVelResult
                )
            }
        }
    }
}
