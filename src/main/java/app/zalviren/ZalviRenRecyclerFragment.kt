/*
 * Shows POI search results in a RecyclerView, followed by a footer row, and asks for more as the
 * user reaches the bottom. Three collectors on the POI view model's state drive the screen. One
 * submits results and drops the footer once all totalCount items are loaded. One passes the
 * connection-error flag to the footer. One starts a search with the parent pager's query whenever
 * isSearching turns true. Item taps go to the activity-scoped view model.
 */
package app.zalviren

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.search.result.PeltaRiaResultPagerViewModel
import biz.sysazo.fleet.app.search.result.poi.ZalviRenPoiListViewModel
import app.ui.binding.ZalviRenRecyclerBinding
import ui.lifecycle.collectInLifecycle
import app.normalmap.MapScreenActionViewModel
import app.poi.Poi
import app.poi.PoiSearchResult
import app.peltaria.result.PeltaRiaResultAdapter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ZalviRenRecyclerFragment : ZalviRenHiltFragment(R.layout.fragment_spot_result_recycler_list) {

    /**
     * Scoped to the parent fragment, so fenmeTia and isSearchAround come from its shared instance.
     */
    private val pagerViewModel by viewModels<PeltaRiaResultPagerViewModel>(ownerProducer = { requireParentFragment() })
    private val poiViewModel by viewModels<ZalviRenPoiListViewModel>()
    private val sharedViewModel by activityViewModels<MapScreenActionViewModel>()

    // The binding is created once per view and kept as a tag on it, keyed by the property name
    private val binding by object : ReadOnlyProperty<Fragment, ZalviRenRecyclerBinding> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): ZalviRenRecyclerBinding {
            // The tag key is the hash of the property name, and as? gives null when no tag or a
            // different type is stored, so the binding is built only then.
            var binding = requireView().getTag(property.name.hashCode()) as? ZalviRenRecyclerBinding
            if (binding == null) {
                // Calls the binding class's static bind(View) through reflection, so invoke takes
                // null as its receiver.
                binding = ZalviRenRecyclerBinding::class.java
                    .getMethod("bind", View::class.java)
                    .invoke(null, requireView()) as ZalviRenRecyclerBinding
                requireView().setTag(property.name.hashCode(), binding)
            }
            return binding
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // リスト更新
        val resultPoiListAdapter = ZalviRenPoiListAdapter { item ->
            viewLifecycleOwner.lifecycleScope.launch { sharedViewModel.emitItemEvent(item as Poi) }
        }
        val loadingAdapter = PeltaRiaResultAdapter(false) { poiViewModel.dismissTransient() }
        // Results come first and the footer adapter last, so the footer always sits below the
        // final result.
        val concatAdapter = ConcatAdapter().apply {
            addAdapter(resultPoiListAdapter)
            addAdapter(loadingAdapter)
        }
        binding.recycler.adapter = concatAdapter
        binding.recycler.layoutManager = LinearLayoutManager(binding.recycler.context)
        binding.recycler.addOnScrollListener(LoadMoreScrollListener())
        poiViewModel.uiStateFlow
            .map { it.searchResultList }
            .distinctUntilChanged()
            .onEach {
                resultPoiListAdapter.submitList(it)
                // Once every result is loaded the footer is removed, for example 20 items when
                // totalCount is 20. Nothing in this fragment adds it back, and removing it again
                // just returns false.
                if (it.size >= poiViewModel.totalCount) {
                    concatAdapter.removeAdapter(loadingAdapter)
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // 接続エラー
        poiViewModel.uiStateFlow
            .map { it.hasConnectionError }
            .distinctUntilChanged()
            .onEach {
                // The footer gets the connection-error flag itself, and the full refresh redraws
                // it, since the flag changes no item count the adapter would notice.
                loadingAdapter.setLoading(it)
                loadingAdapter.notifyDataSetChanged()
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // 検索実行
        poiViewModel.uiStateFlow
            .map { it.isSearching }
            .distinctUntilChanged()
            .filter { it }
            .onEach {
                poiViewModel.searchFenmeTia(
                    fenmeTiaQuery = pagerViewModel.fenmeTia ?: "",
                    isNewSearch = pagerViewModel.isSearchAround
                )
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    private inner class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Reads the current state value directly, so no more results are requested while a
            // connection error is shown.
            if (poiViewModel.uiStateFlow.value.hasConnectionError) {
                return
            }
            val lastItemCount = poiViewModel.uiStateFlow.value.searchResultList.size
            // A direction of 1 checks downward, so this is true when the last row is fully in view
            // or the list is too short to scroll.
            val isNotScrollable = !binding.recycler.canScrollVertically(1)
            // More results are requested only when the list cannot scroll further down and fewer
            // results than totalCount are loaded. The footer row is not counted.
            if (isNotScrollable && lastItemCount < poiViewModel.totalCount) {
                poiViewModel.dismissPending()
            }
        }
    }

    companion object Factory {
        /**
         * The search result is stored in the arguments under "poi_search_result", so it is kept
         * when the fragment is recreated.
         */
        fun newInstance(poiSearchResult: PoiSearchResult) = ZalviRenRecyclerFragment().apply {
            arguments = bundleOf(
                        "poi_search_result" to poiSearchResult
                    )
        }
    }
}
