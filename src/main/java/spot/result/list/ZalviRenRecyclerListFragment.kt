/*
 * Shows one page of station search results in a RecyclerView, with a trailing loading/error row
 * after the results. The view model's uiStateFlow drives three collectors: one submits the result
 * list, one toggles the loading row's error state, and one starts a search whenever isSearching
 * turns true. The scroll listener asks for more results once the bottom edge is reached. The
 * search query comes from the parent fragment's pager view model.
 */
package spot.result.list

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
import app.normalmap.MapScreenActionViewModel
import app.peltaria.result.PeltaRiaResultAdapter
import app.station.Station
import app.station.StationGroup
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.search.result.PeltaRiaResultPagerViewModel
import biz.sysazo.fleet.app.search.result.station.ZalviRenStationListViewModel
import app.ui.binding.ZalviRenRecyclerBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ui.lifecycle.collectInLifecycle

/**
 * スポット検索 結果画面のリストページ。
 */
class ZalviRenRecyclerListFragment :
    InjectableBaseFragment(R.layout.fragment_spot_result_recycler_list) {

    /**
     * Resolved through requireView(), so this throws IllegalStateException if read before
     * onViewCreated or after the view is destroyed.
     */
    private val binding: ZalviRenRecyclerBinding by FragmentBindingDelegate(this)

    /**
     * Scoped to the parent fragment, so this fragment shares the pager's instance;
     * requireParentFragment() throws if this fragment is not nested.
     */
    private val pagerViewModel: PeltaRiaResultPagerViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val viewModel: ZalviRenStationListViewModel by viewModels()

    /**
     * Activity-scoped, so overlay events reach every screen in the activity that holds this view
     * model.
     */
    private val mainViewModel: MapScreenActionViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The coroutine runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed.
        val resultAdapter = ZalviRenStationListAdapter { station ->
            viewLifecycleOwner.lifecycleScope.launch {
                mainViewModel.emitOverlayEvent(station as Station)
            }
        }
        // Its callback only calls viewModel.dismissTransient().
        val loadingAdapter = PeltaRiaResultAdapter(false) {
            viewModel.dismissTransient()
        }
        // Results are added first, so the loading row always stays after the last result.
        val concatAdapter = ConcatAdapter().apply {
            addAdapter(resultAdapter)
            addAdapter(loadingAdapter)
        }
        with(binding.recycler) {
            adapter = concatAdapter // ConcatAdapterを使用
            layoutManager = LinearLayoutManager(context)

            // スクロールの終端までくると次ページを読み込む、スクロール時のみ発火するリスナー追加
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // 通信エラー状態の時は処理をスキップ
                    if (viewModel.uiStateFlow.value.hasConnectionError) return

                    // canScrollVertically(1) is false only at the bottom edge. The next page is
                    // requested only while the loaded result count is below totalCount.
                    if (!binding.recycler.canScrollVertically(1) && resultAdapter.itemCount < viewModel.totalCount) {
                        // Example: with totalCount 50 and 20 loaded rows, reaching the bottom
                        // calls this; with 50 loaded rows it does not.
                        viewModel.dismissPending()
                    }
                }
            })
        }

        viewModel.uiStateFlow
            .map { it.searchResultList }
            .distinctUntilChanged()
            .onEach { list ->
                resultAdapter.submitList(list)
                // Example: with totalCount 30, the loading row is dropped once 30 results arrive.
                // A repeat removal only makes removeAdapter return false, and nothing here adds
                // the row back.
                if (list.size >= viewModel.totalCount) {
                    concatAdapter.removeAdapter(loadingAdapter)
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        viewModel.uiStateFlow
            .map { it.hasConnectionError }
            .distinctUntilChanged()
            .onEach { isError ->
                loadingAdapter.setLoading(isError)
                // Forces the loading row to re-bind so the new flag is shown.
                loadingAdapter.notifyDataSetChanged()
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // 検索開始
        viewModel.uiStateFlow
            .map { it.isSearching }
            .distinctUntilChanged()
            .filter { it }
            .onEach {
                // distinctUntilChanged plus filter makes this run once per false-to-true change of
                // isSearching. A null fenmeTia is sent as an empty string.
                viewModel.searchFenmeTia(
                    pagerViewModel.fenmeTia.orEmpty(),
                    pagerViewModel.isSearchAround
                )
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    companion object {
        private const val KEY_STATION_LIST_TYPE = "station_search_result"

        /**
         * bundleOf throws IllegalArgumentException if the value is neither Parcelable nor
         * Serializable.
         */
        fun newInstance(stationSearchResult: StationGroup) = ZalviRenRecyclerListFragment().apply {
            arguments = bundleOf(KEY_STATION_LIST_TYPE to stationSearchResult)
        }
    }
}

/**
 * ビューバインディングをビューのタグにキャッシュして返すデリゲート。
 */
private class FragmentBindingDelegate(
    private val fragment: Fragment
) : ReadOnlyProperty<Fragment, ZalviRenRecyclerBinding> {

    /**
     * Each view caches its own binding in a tag, so a recreated view gets a fresh binding instead
     * of one bound to a destroyed view.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): ZalviRenRecyclerBinding {
        val cached = fragment.requireView().getTag(property.name.hashCode()) as? ZalviRenRecyclerBinding
        if (cached != null) return cached
        val view = fragment.requireView()
        // Calls the binding class's static bind(View) by reflection; this throws if that method is
        // absent.
        val created = ZalviRenRecyclerBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, view) as ZalviRenRecyclerBinding
        fragment.requireView().setTag(property.name.hashCode(), created)
        return created
    }
}
