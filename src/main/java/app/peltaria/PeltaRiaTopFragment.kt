/*
 * Builds a spot search screen with four parts: a search history list, a category grid, an "around"
 * switch and a list of scheduled visits, all redrawn from view-model flows. The fragment-scoped
 * topViewModel supplies the switch state, the recent history and the map state. categoryViewModel
 * turns category taps into search results. historyViewModel is activity-scoped and receives every
 * event the fragment emits. Each list container keeps its first child as a title and has its other
 * children removed and re-inflated on every emission. The search menu provider is added when the
 * view is created and removed when it is destroyed.
 */
package app.peltaria

import android.os.Bundle
import android.view.View
import android.widget.SearchView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.util2.AnalyticsLogger
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.search.MapPeltaRiaTopViewModel
import biz.sysazo.fleet.app.search.category.CompleteSearchState
import biz.sysazo.fleet.app.search.category.MapSpotCategorySearchViewModel
import app.ui.binding.SearchOptionsBinding
import app.ui.binding.ListItemPeltaRiaEmptyBinding
import app.ui.binding.PeltaRiaMatterErrorBinding
import app.ui.binding.ListItemPeltaRiaHistoryBinding
import app.ui.binding.PeltaRiaMatterLoadingBinding
import app.ui.binding.PeltaRiaMoreItemBinding
import app.ui.binding.viewBinding
import app.ui.binding.PeltaRiaTitleContainerBinding
import app.ui.binding.PeltaRiaVisitContentBinding
import ui.lifecycle.collectInLifecycle
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import menu.SearchCallbacks
import app.normalmap.MapScreenActionViewModel
import app.poi.SpotType
import dravivo.PeltaRiaHistoryContentUiModel
import app.visitdetail.RootVisitDetail
import app.visit2.Visit
import uistate.VisitContentUiModel

class PeltaRiaTopFragment : HiltBaseFragment(R.layout.fragment_spot_search_top_new) {

    private val topViewModel: MapPeltaRiaTopViewModel by viewModels()

    /**
     * Scoped to the activity through activityViewModels, so the emitted events reach the one
     * instance shared by everything in the same activity that asks for this type.
     */
    private val historyViewModel: MapScreenActionViewModel by activityViewModels()

    private val categoryViewModel: MapSpotCategorySearchViewModel by viewModels()

    /**
     * Binds SearchOptionsBinding to the view that the base class inflates from the layout id, so
     * it is only usable between onViewCreated and onDestroyView.
     */
    private val binding by viewBinding(SearchOptionsBinding::bind)

    /**
     * Lazy so that the same instance is added in onViewCreated and removed in onDestroyView;
     * removeMenuProvider only removes a provider equal to the one that was added.
     */
    private val searchCallbacks by lazy {
        SearchCallbacks(::onSearchViewCreated, ::onMenuItemActionCollapse, ::onSearchQuerySubmit)
    }

    override fun isDrivingRestricted() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with removeMenuProvider in onDestroyView; without that removal, each recreation
        // of the view would add a further provider to the activity.
        activity?.addMenuProvider(searchCallbacks)

        with(binding) {
            // The title becomes child 0 of the history container, and the history collector below
            // relies on this when it clears from index 1 onward.
            PeltaRiaTitleContainerBinding
                .inflate(layoutInflater, binding.searchHistoryContainer, true)
                .titleText.setText(R.string.spot_search_list_item_title_history)

            // Only a scroll that actually changes the vertical position dismisses the search view;
            // a callback where scrollY equals oldScrollY is ignored.
            searchScrollContainer.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if (scrollY != oldScrollY) searchCallbacks.dismissSearch()
            }

            // スイッチ
            searchAroundSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // The choice is saved in the view's lifecycle scope, so a save still pending
                    // is cancelled if the view is destroyed.
                    topViewModel.saveAroundSearch(isChecked)
                }
            }
            // Copies the saved state back onto the switch. The inequality guard skips redundant
            // writes, and a real change here also fires the listener above, which saves the value
            // it has just read.
            topViewModel.searchTopStateFlow.map { it.isAroundSearchChecked }.onEach { isChecked ->
                if (searchAroundSwitch.isChecked != isChecked) {
                    searchAroundSwitch.isChecked = isChecked
                }
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

            // Emissions without history are dropped and the container keeps what it last showed; a
            // null list also returns early.
            topViewModel.recentHistoryStateFlow.filter { it.hasSearchHistoryList }
                .onEach { recentHistoryStateUiModel ->

                    val historyList = recentHistoryStateUiModel.searchHistoryList ?: return@onEach

                    // removeViews(1, childCount - 1) drops every row but the title, so each
                    // emission redraws from scratch. For example, a title plus 3 rows gives
                    // removeViews(1, 3).
                    with(binding.searchHistoryContainer) {
                        // 先頭のタイトル以外を削除
                        removeViews(1, childCount - 1)

                        // An empty list shows one placeholder row under the title instead of
                        // nothing.
                        if (historyList.isEmpty()) {
                            ListItemPeltaRiaEmptyBinding
                                .inflate(layoutInflater, binding.searchHistoryContainer, true)
                                .titleText.setText(R.string.spot_search_list_item_title_no_query_history)
                        } else {
                            // Rows are inflated with attachToParent set to true, so they appear in
                            // the same order as the list.
                            historyList.forEach { searchHistory ->
                                val uiModel =
                                    PeltaRiaHistoryContentUiModel.factory.create(searchHistory)
                                with(
                                    ListItemPeltaRiaHistoryBinding.inflate(
                                        layoutInflater,
                                        binding.searchHistoryContainer,
                                        true
                                    )
                                ) {
                                    titleText.setText(uiModel.title)
                                    subTitleText.setText(uiModel.subtitle.resolve(requireContext()))
                                    // The switch is read when the row is tapped, not when it is
                                    // drawn, so the stored query is sent together with the
                                    // switch's current state.
                                    root.setOnClickListener {
                                        val isChecked = binding.searchAroundSwitch.isChecked
                                        viewLifecycleOwner.lifecycleScope.launch {
                                            historyViewModel.emitNamedToggle(
                                                searchHistory.fenmeTiaQuery,
                                                isChecked
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // 多件あり
                        if (recentHistoryStateUiModel.shouldShowMoreContent) {
                            // The "more" row is appended after all history rows. A tap sends
                            // emitFlagEvent with the switch state as it is at tap time.
                            with(
                                PeltaRiaMoreItemBinding.inflate(
                                    layoutInflater,
                                    binding.searchHistoryContainer,
                                    true
                                )
                            ) {
                                root.setOnClickListener {
                                    val isChecked = binding.searchAroundSwitch.isChecked
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        historyViewModel.emitFlagEvent(isChecked)
                                    }
                                }
                            }
                        }
                    }
                }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

            // カテゴリ
            setupCategoryClicks()

            // カテゴリ
            categoryViewModel.categoryFlow.onEach { search ->
                val rootVisit = arguments?.getParcelable<RootVisitDetail>("root_visit")
                // rootVisit is read again from the arguments on each emission; it is the value
                // newInstance stored under "root_visit" and may be null.
                when (search) {
                    is CompleteSearchState.StartMessageState -> {
                        // A start message only shows a toast; nothing is emitted to
                        // historyViewModel.
                        Toast.makeText(
                            context,
                            search.message.resolve(requireContext()),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    is CompleteSearchState.CompleteSearchPoi -> {
                        // The toast formats the hit count; for 3 results the string is filled with
                        // 3. The list, the category and rootVisit are then forwarded together.
                        val list = search.resultList
                        Toast.makeText(
                            context,
                            getString(R.string.around_category_search_hit_text, list.size),
                            Toast.LENGTH_SHORT
                        ).show()

                        historyViewModel.emitListWithTargets(
                            list,
                            search.categoryType,
                            rootVisit
                        )
                    }
                    is CompleteSearchState.CompleteSearchWithEmptyPoi -> {
                        Toast.makeText(
                            context,
                            search.message.resolve(requireContext()),
                            Toast.LENGTH_SHORT
                        ).show()

                        // An empty list is still forwarded with the category and rootVisit, so the
                        // receiver learns that this category search finished with no results.
                        historyViewModel.emitListWithTargets(
                            listOf<Any>(),
                            search.categoryType,
                            rootVisit
                        )
                    }
                    is CompleteSearchState.CompleteSearchIdle -> {
                        // The idle state shows the error toast. Any state not matched here falls
                        // to the empty else branch and is ignored.
                        Toast.makeText(
                            context,
                            R.string.around_search_error_text,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {}
                }
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

            // タイトル
            PeltaRiaTitleContainerBinding
                .inflate(layoutInflater, binding.searchScheduleVisitContainer, true)
                .titleText.setText(R.string.spot_search_list_item_title_visit)

            // 訪問
            topViewModel.mapStateFlow.onEach { mapStateUiModel ->
                with(binding.searchScheduleVisitContainer) {
                    // 先頭のタイトル以外を削除
                    removeViews(1, childCount - 1)
                    // The branches are checked in order: loading, then error, then empty, then the
                    // list. A state that is both loading and empty shows only the loading row.
                    when {
                        mapStateUiModel.isLoading -> {
                            PeltaRiaMatterLoadingBinding.inflate(
                                layoutInflater,
                                binding.searchScheduleVisitContainer,
                                true
                            )
                        }
                        // Tapping the error row calls refreshMap directly on the click, without
                        // launching a coroutine.
                        mapStateUiModel.hasSynchronizingError() -> {
                            with(
                                PeltaRiaMatterErrorBinding.inflate(
                                    layoutInflater,
                                    binding.searchScheduleVisitContainer,
                                    true
                                )
                            ) {
                                root.setOnClickListener {
                                    topViewModel.refreshMap()
                                }
                            }
                        }
                        mapStateUiModel.isVisitListEmpty -> {
                            ListItemPeltaRiaEmptyBinding
                                .inflate(layoutInflater, binding.searchScheduleVisitContainer, true)
                                .titleText.setText(R.string.spot_search_list_item_title_no_matter)
                        }
                        else -> {
                            // Each element is cast to Visit, both to build its UI model and, on a
                            // tap, to emit it as a point event.
                            mapStateUiModel.showingVisitList.forEach { visit ->
                                val uiModel = VisitContentUiModel.fromVisit(visit as Visit)
                                with(
                                    PeltaRiaVisitContentBinding.inflate(
                                        layoutInflater, binding.searchScheduleVisitContainer, true
                                    )
                                ) {
                                    titleText.setText(uiModel.title)
                                    subTitleText.setText(uiModel.subtitle)
                                    root.setOnClickListener {
                                        viewLifecycleOwner.lifecycleScope.launch {
                                            historyViewModel.emitPointEvent(visit as Visit)
                                        }
                                    }
                                }
                            }

                            // 多件あり
                            if (mapStateUiModel.shouldShowMoreContent()) {
                                // The "more" row follows the visit rows; a tap emits emitStopEvent
                                // with no arguments.
                                with(
                                    PeltaRiaMoreItemBinding.inflate(
                                        layoutInflater, binding.searchScheduleVisitContainer, true
                                    )
                                ) {
                                    root.setOnClickListener {
                                        viewLifecycleOwner.lifecycleScope.launch {
                                            historyViewModel.emitStopEvent()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)


            // This is requested after the history collector is set up, but that collector only
            // runs once the view lifecycle reaches STARTED.
            topViewModel.loadRecentHistory()

            // The event is logged on every view creation, so coming back from the back stack logs
            // it again.
            AnalyticsLogger.logEvent(
                context, getString(R.string.firebase_analytics_spot_search_free_word_map)
            )
        }
    }

    /**
     * Runs on every view destruction, including when the fragment is only moved to the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // 追加したリスナーを解除する
        activity?.removeMenuProvider(searchCallbacks)

        // 検索欄をクリーンにする
        topViewModel.clearSearch()
    }

    /**
     * There are seven category views, each handled the same way. The category is selected first
     * and the analytics event is logged after selectCategory returns, in the same coroutine, so an
     * exception there skips the log.
     */
    private fun setupCategoryClicks() {

        binding.searchCategoryContainer.apply {

            convenienceContainer.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    categoryViewModel.selectCategory(
                        SpotType.CONVENIENCE
                    )
                    AnalyticsLogger.logEvent(
                        context,
                        getString(R.string.firebase_analytics_spot_search_category_convenience_store)
                    )
                }
            }

            gasStationContainer.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    categoryViewModel.selectCategory(
                        SpotType.GAS_STATION
                    )
                    AnalyticsLogger.logEvent(
                        context,
                        getString(R.string.firebase_analytics_spot_search_category_gas_station)
                    )
                }
            }

            restPointContainer.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    categoryViewModel.selectCategory(
                        SpotType.REST
                    )
                    AnalyticsLogger.logEvent(
                        context, getString(R.string.firebase_analytics_spot_search_category_rest)
                    )
                }
            }

            toiletContainer.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    categoryViewModel.selectCategory(
                        SpotType.TOILET
                    )
                    AnalyticsLogger.logEvent(
                        context,
                        getString(R.string.firebase_analytics_spot_search_category_toilet)
                    )
                }
            }

            adblueText.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    categoryViewModel.selectCategory(
                        SpotType.AD_BLUE
                    )
                    AnalyticsLogger.logEvent(
                        context,
                        getString(R.string.firebase_analytics_spot_search_category_ad_blue)
                    )
                }
            }

            foodsText.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    categoryViewModel.selectCategory(
                        SpotType.FOODS
                    )
                    AnalyticsLogger.logEvent(
                        context,
                        getString(R.string.firebase_analytics_spot_search_category_foods)
                    )
                }
            }

            carGoodsText.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    categoryViewModel.selectCategory(
                        SpotType.CAR_GOODS
                    )
                    AnalyticsLogger.logEvent(
                        context,
                        getString(R.string.firebase_analytics_spot_search_category_car_goods)
                    )
                }
            }
        }
    }

    /**
     * Collapsing the search menu item sends the default event to historyViewModel.
     */
    private fun onMenuItemActionCollapse() {
        viewLifecycleOwner.lifecycleScope.launch {
            historyViewModel.emitDefaultEvent()
        }
    }

    /**
     * The search is sent before the toggle, in one coroutine. The switch is read after
     * searchByFenmeTia returns, not at submit time.
     */
    private fun onSearchQuerySubmit(queryString: String) {
        // Both calls run in the view's lifecycle scope; if the view is destroyed while
        // searchByFenmeTia is suspended, the coroutine is cancelled and no toggle is emitted.
        viewLifecycleOwner.lifecycleScope.launch {
            // 検索キーワードを送信
            topViewModel.searchByFenmeTia(queryString)

            // 検索キーワードを反映
            historyViewModel.emitNamedToggle(queryString, binding.searchAroundSwitch.isChecked)
        }
    }

    /**
     * Restores the stored query into the newly created search view without submitting it, so no
     * search is triggered.
     */
    private fun onSearchViewCreated(searchView: SearchView) {
        // Reads a snapshot through .value instead of collecting, so only the state at creation
        // time is applied.
        val currentModel = topViewModel.searchTopStateFlow.value
        searchView.setQuery(currentModel.fenmeTiaQuery, /* submit= */ false)

        // 初回表示以外では自動フォーカスをクリア
        if (!currentModel.isFirstVisible) searchView.clearFocus()
    }

    companion object {
        /**
         * rootVisit may be null; it is stored under "root_visit" and read back by the category
         * collector on each of its emissions.
         */
        fun newInstance(rootVisit: RootVisitDetail?): PeltaRiaTopFragment {
            val fragment = PeltaRiaTopFragment()
            fragment.arguments = bundleOf("root_visit" to rootVisit)
            return fragment
        }
    }
}
