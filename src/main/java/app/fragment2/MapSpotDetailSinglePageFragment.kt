/*
 * Shows the detail page for one map spot, given as a visit, address, station or POI, and links it
 * with the activity's map screen. One of the companion factories stores the spot under its own
 * argument key. When the view is created, getSpotArgument turns that argument into a content child
 * fragment. Flows from the fragment's view models are then collected, and their events go to the
 * activity-scoped MapScreenActionViewModel as marker, route and result-list events, or to the
 * container's layout. A menu provider lets the user start a search, a visit search or a category
 * search.
 */
package app.fragment2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.poi.SpotType
import app.address.Address
import app.normalmap.MapScreenActionViewModel
import app.poi.Poi
import app.station.Station
import app.spotdetail.ui.MapSpotDetailContentFragment
import app.ui.binding.SpotDetailMapBinding
import app.visit2.Visit
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.search.category.CompleteSearchState
import biz.sysazo.fleet.app.search.category.MapSpotCategorySearchViewModel
import biz.sysazo.fleet.app.spotdetail.singlepage.MapSpotDetailSinglePageViewModel
import app.obvinor.SearchViewModel
import app.obvinor.SearchAction
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.lifecycle.collectInLifecycle
import menu2.PeltaRiaMenuProvider

class MapSpotDetailSinglePageFragment : HiltBaseFragment(R.layout.fragment_map_spot_detail_single_page) {

    /**
     * The first three view models are scoped to this fragment and are dropped with it, while
     * searchRepository is shared with the host activity and any other fragment in it.
     */
    private val spotDetailViewModel: MapSpotDetailSinglePageViewModel by viewModels()
    private val categorySearchViewModel: MapSpotCategorySearchViewModel by viewModels()
    private val pageViewModel: SearchViewModel by viewModels()
    private val searchRepository: MapScreenActionViewModel by activityViewModels()
    /**
     * Set in onViewCreated and cleared in onDestroyView, so the view hierarchy is not held after
     * the view is destroyed; the callbacks read it with safe calls.
     */
    private var binding: SpotDetailMapBinding? = null


    override fun isDrivingRestricted(): Boolean {
        return pageViewModel.isEnabled()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the markers are redrawn when the user comes
        // back to this page.
        spotDetailViewModel.refreshMarkers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        spotDetailViewModel.submitSelection()

        setupMenu()

        SpotDetailMapBinding.bind(view).also { binding = it }

        // Uses replace with a fixed tag, so even after the view is recreated the container holds
        // exactly one content fragment; getSpotArgument throws if no spot argument was set.
        childFragmentManager.commit {
            replace(R.id.spot_detail_content_container, getSpotArgument(), TAG)
        }

        spotDetailViewModel.visitEvents
            .onEach {
                // Every visit event becomes an empty event on pageViewModel; the event's value is
                // not used.
                pageViewModel.postEmptyEvent()
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        spotDetailViewModel.mapState
            .onEach { geo ->
                searchRepository.emitModelEvent(geo)
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        pageViewModel.actionsFlow
            .onEach { event ->
                when (event) {
                    is SearchAction.UpdateContentHeaderViewHeight -> {
                        // Pushes the map parts below the content header, for example a viewHeight
                        // of 240 gives a top margin of 240 px; the cast throws if the container's
                        // parent does not use margin layout params.
                        binding?.mapPartsContainer?.let { view ->
                            val params = view.layoutParams as ViewGroup.MarginLayoutParams
                            params.topMargin = event.viewHeight
                            // Assigning the params back makes the view request a new layout, so
                            // the new margin takes effect.
                            view.layoutParams = params
                        }
                    }
                    is SearchViewModel.AddVisit -> searchRepository.emitRouteEvent(event.target)
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // Each finished search shows a toast and then sends its result list to the shared model
        // with the current visitState; POI results also carry their categoryType.
        categorySearchViewModel.categoryFlow
            .onEach { state ->
                when (state) {
                    is CompleteSearchState.StartMessageState -> {
                        Toast.makeText(context, state.message.resolve(requireContext()), Toast.LENGTH_SHORT).show()
                    }
                    is CompleteSearchState.CompleteSearchPoi -> {
                        Toast.makeText(
                            context,
                            getString(R.string.around_category_search_hit_text, state.resultList.size),
                            Toast.LENGTH_SHORT
                        ).show()
                        searchRepository.emitListWithTargets(
                            state.resultList,
                            state.categoryType,
                            spotDetailViewModel.visitState
                        )
                    }
                    is CompleteSearchState.CompleteSearchVisit -> {
                        Toast.makeText(
                            context,
                            getString(R.string.around_visit_search_hit_text, state.resultList.size),
                            Toast.LENGTH_SHORT
                        ).show()
                        searchRepository.emitListWithSource(
                            state.resultList,
                            spotDetailViewModel.visitState
                        )
                    }
                    is CompleteSearchState.CompleteSearchWithEmptyPoi -> {
                        val message = state.message.resolve(requireContext())
                        Toast.makeText(
                            context,
                            message,
                            Toast.LENGTH_SHORT
                        ).show()
                        // An empty list is sent, so the receiver gets a category result with no
                        // items.
                        searchRepository.emitListWithTargets(
                            emptyList<Any>(),
                            state.categoryType,
                            spotDetailViewModel.visitState
                        )
                    }
                    is CompleteSearchState.AroundVisitEmpty -> {
                        val message = state.message.resolve(requireContext())
                        Toast.makeText(
                            context,
                            message,
                            Toast.LENGTH_SHORT
                        ).show()
                        searchRepository.emitListWithSource(
                            emptyList<Any>(),
                            spotDetailViewModel.visitState
                        )
                    }
                    is CompleteSearchState.GoalParkingEmpty -> {

                    }
                    is CompleteSearchState.CompleteSearchIdle -> {
                        Toast.makeText(context, R.string.around_search_error_text, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    /**
     * 周辺検索メニューをActivityに追加
     */
    private fun setupMenu() {
        // Each callback launches in the view lifecycle scope, so work started from the menu is
        // cancelled when the view is destroyed.
        val menuProvider = PeltaRiaMenuProvider(
            requireContext(),
            {
                viewLifecycleOwner.lifecycleScope.launch {
                    searchRepository.emitSearchEvent(spotDetailViewModel.visitState)
                }
            },
            {
                viewLifecycleOwner.lifecycleScope.launch {
                    categorySearchViewModel.searchVisitSpots()
                }
            },
            { type ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // The selected type is cast to SpotType, and the cast throws if another type
                    // is passed.
                    categorySearchViewModel.selectCategory(type as SpotType)
                }
            }
        )

        // Binding the provider to viewLifecycleOwner removes the menu items when this view is
        // destroyed, so they are not added twice when the view is recreated.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)

        // ActionBarのタイトルは表示しない
        requireActivity().actionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Tries the keys in a fixed order, visit, address, station and then POI, and the first key
     * present wins; each factory sets only one key, and with no key at all it throws
     * IllegalStateException.
     */
    private fun getSpotArgument(): MapSpotDetailContentFragment {
        return arguments?.getParcelable<Visit>(KEY_SPOT_DETAIL_VISIT)?.let {
            MapSpotDetailContentFragment.createForVisit(it)
        } ?: arguments?.getParcelable<Address>(KEY_SPOT_DETAIL_ADDRESS)?.let {
            MapSpotDetailContentFragment.createForAddress(it)
        } ?: arguments?.getParcelable<Station>(KEY_SPOT_DETAIL_STATION)?.let {
            MapSpotDetailContentFragment.createForStation(it)
        } ?: arguments?.getParcelable<Poi>(KEY_SPOT_DETAIL_POI)?.let {
            MapSpotDetailContentFragment.createForPoi(it)
        } ?: throw IllegalStateException("MapSpotDetailFragment must have visit or address or station or poi")
    }

    companion object {
        private const val KEY_SPOT_DETAIL_VISIT = "spot_detail_visit"
        private const val KEY_SPOT_DETAIL_ADDRESS = "spot_detail_address"
        private const val KEY_SPOT_DETAIL_STATION = "spot_detail_station"
        private const val KEY_SPOT_DETAIL_POI = "spot_detail_poi"

        /**
         * The tag is the content fragment's simple class name, which is used to identify the child
         * in the container.
         */
        private val TAG = MapSpotDetailContentFragment::class.simpleName

        /**
         * Each factory attaches exactly one parcelable under its own key, and getSpotArgument
         * reads it back to pick the matching content fragment.
         */
        fun newInstanceForVisit(visit: Visit) = MapSpotDetailSinglePageFragment().apply {
            arguments = bundleOf(KEY_SPOT_DETAIL_VISIT to visit)
        }

        fun newInstanceForAddress(address: Address) = MapSpotDetailSinglePageFragment().apply {
            arguments = bundleOf(KEY_SPOT_DETAIL_ADDRESS to address)
        }

        fun newInstanceForStation(station: Station) = MapSpotDetailSinglePageFragment().apply {
            arguments = bundleOf(KEY_SPOT_DETAIL_STATION to station)
        }

        fun newInstanceForPoi(poi: Poi) = MapSpotDetailSinglePageFragment().apply {
            arguments = bundleOf(KEY_SPOT_DETAIL_POI to poi)
        }
    }
}
