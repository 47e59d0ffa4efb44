/*
 * Shows the spots of one search result (POIs or visits) as ViewPager2 pages, one
 * MapSpotDetailContentFragment per spot. MapSpotDetailPagerViewModel's state drives the pager: a
 * new result replaces the adapter and restores the stored position, and a position change moves
 * the pager. Swipes go back to the view model through moveToPage, while the pages' back, next and
 * add-visit actions arrive on pageViewModel. Add-visit actions go on to the activity-scoped map
 * view model. The factory methods put the list and, for POIs, the starting page into the
 * arguments.
 */
package biz.sysazo.fleet.app.spotdetail.pager

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.normalmap.MapScreenActionViewModel
import app.obvinor.SearchAction
import app.obvinor.SearchViewModel
import app.poi.Poi
import app.poi.SpotType
import app.spotdetail.ui.MapSpotDetailContentFragment
import app.visit2.Visit
import app.visitdetail.RootVisitDetail
import biz.sysazo.fleet.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.lifecycle.collectInLifecycle

/**
 * Pages through the spots of one search result (POIs or visits), one MapSpotDetailContentFragment
 * a page, and keeps the page shown in step with MapSpotDetailPagerViewModel.
 */
class SpotDetailPagerFragment : BaseHiltFragment(R.layout.fragment_map_spot_detail_pager) {

    private val viewModel by viewModels<MapSpotDetailPagerViewModel>()
    /** The pages' buttons emit on it (each page scopes it to this parent). */
    private val pageViewModel by viewModels<SearchViewModel>()
    private val mapViewModel by activityViewModels<MapScreenActionViewModel>()
    /**
     * Held only from onViewCreated to onDestroyView, so that the callback can be unregistered and
     * the adapter dropped when the view goes.
     */
    private var pager: ViewPager2? = null
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // A swipe only reports the page here; button and marker requests use selectPage
            // instead.
            viewModel.moveToPage(position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager2>(R.id.map_spot_detail_pager).also { pager = it }
        pager.registerOnPageChangeCallback(pageChangeCallback)

        // distinctUntilChanged rebuilds the adapter only when the result itself changes, not on
        // each page move. Each page is a lambda, so its fragment is built only when the pager asks
        // for that position. Any other kind of result gives zero pages.
        viewModel.stateFlow.map { it.peltaRiaResult }.distinctUntilChanged().onEach { result ->
            pager.adapter = SpotDetailPageAdapter(
                when (result) {
                    is MapSpotDetailPagerUiState.PoiSearchResult -> result.poiList.mapIndexed { index, poi ->
                        { MapSpotDetailContentFragment.createForPoiAtIndex(poi, index) }
                    }
                    is MapSpotDetailPagerUiState.CalriVelResult -> result.visitList.mapIndexed { index, visit ->
                        { MapSpotDetailContentFragment.createForVisitAtIndex(visit, index) }
                    }
                    else -> emptyList()
                }
            )
            // A new adapter starts at page 0, so the stored position is set again without
            // animation. For example, a result that arrives while the position is 3 opens on page
            // 3.
            pager.setCurrentItem(viewModel.stateFlow.value.showingItemPosition, false)
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // The check makes this a no-op after a swipe. In that case the pager is already on the
        // page that moveToPage stored.
        viewModel.stateFlow.map { it.showingItemPosition }.distinctUntilChanged().onEach { position ->
            if (pager.currentItem != position) pager.currentItem = position
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // There is no equality check here, so each event moves the pager, even to a position that
        // the state already holds.
        viewModel.eventFlow.onEach { pager.currentItem = it.position }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        pageViewModel.actionsFlow.onEach { action ->
            val position = viewModel.stateFlow.value.showingItemPosition
            // The position comes from the state, not the pager. Back stops at 0. Next stops at the
            // last page: with 3 pages at position 2, min(3, 2) gives 2, and with no adapter the
            // count defaults to 1, so the limit is 0. Other action types are ignored.
            when (action) {
                is SearchAction.SpotBackPage -> viewModel.selectPage((position - 1).coerceAtLeast(0))
                is SearchAction.SpotNextPage -> viewModel.selectPage((position + 1).coerceAtMost((pager.adapter?.itemCount ?: 1) - 1))
                is SearchViewModel.AddVisit -> mapViewModel.emitRouteEvent(action.target)
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // Only on first creation; a recreated fragment keeps the position its view model already
        // holds. A starting position of 0 needs no call.
        if (savedInstanceState == null) {
            arguments?.getInt(ARG_INITIAL_POSITION, 0)?.takeIf { it > 0 }?.let(viewModel::moveToPage)
        }
    }

    override fun onDestroyView() {
        pager?.unregisterOnPageChangeCallback(pageChangeCallback)
        // The adapter is cleared before super so that the pager drops its page adapter along with
        // the view.
        pager?.adapter = null
        pager = null
        super.onDestroyView()
    }

    /** Shows the page of the POI at index, as a tap on its marker does. */
    fun selectPoi(index: Int) {
        viewModel.selectPage(index)
    }

    private inner class SpotDetailPageAdapter(
        private val pages: List<() -> Fragment>,
    ) : FragmentStateAdapter(this@SpotDetailPagerFragment) {
        override fun getItemCount(): Int = pages.size

        /**
         * Each call builds a new fragment; FragmentStateAdapter owns it as a child of this
         * fragment.
         */
        override fun createFragment(position: Int): Fragment = pages[position]()
    }

    companion object {
        private const val ARG_INITIAL_POSITION = "initial_position"

        fun newInstance(
            poiList: List<Poi>,
            initialViewPoi: Poi?,
            categoryType: SpotType?,
            rootVisitDetail: RootVisitDetail?,
        ) = SpotDetailPagerFragment().apply {
            arguments = bundleOf(
                "poi_list" to ArrayList(poiList),
                "category" to categoryType,
                "root_visit" to rootVisitDetail,
                ARG_INITIAL_POSITION to poiList.indexOf(initialViewPoi).coerceAtLeast(0),
            )
        }

        fun newInstanceForVisits(visitList: List<Visit>, rootVisitDetail: RootVisitDetail?) =
            SpotDetailPagerFragment().apply {
                // No starting position is stored, so a visit list always opens on its first page.
                arguments = bundleOf(
                    "visit_list" to ArrayList(visitList),
                    "root_visit" to rootVisitDetail,
                )
            }
    }
}
