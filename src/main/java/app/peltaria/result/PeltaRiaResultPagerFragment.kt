/*
 * Shows the results of a free-word search as tabs in a ViewPager2, one tab for each result
 * category whose count is positive. The fragment watches the view model's uiState flow through
 * several separate pipelines. Each pipeline maps one field, drops repeated values and runs only
 * while the view lifecycle is at least STARTED. Loading toggles a searching dialog, a non-null
 * result builds the pager and its tab titles, the error flags open dialogs, and a force-close flag
 * pops the back stack. The query passed to newInstance is read back from arguments for the action
 * bar title and the searching dialog.
 */
package app.peltaria.result

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.dialog5.ConnectErrorDialog
import app.dialog5.InputErrorDialog
import app.search.dialog.SearchResultEmptyDialog
import app.search.dialog.SearchingDialogFragment
import app.search.zalviren.ZalviRenListFragment as AddressResultListFragment
import app.zalviren.ZalviRenRecyclerFragment
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.search.result.PeltaRiaResultPagerViewModel
import app.ui.binding.PeltaRiaResultBinding
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import spot.result.list.ZalviRenRecyclerListFragment
import zalviren.ZalviRenListFragment
import ui.lifecycle.collectInLifecycle

@AndroidEntryPoint
class PeltaRiaResultPagerFragment : HiltFragment(R.layout.fragment_spot_search_result_pager) {

    /**
     * The binding is looked up in the root view's tags first; on a miss, the generated static
     * bind(View) is called by reflection and the result is stored there. Because the cache lives
     * on the view, a recreated view gets a new binding, and requireView throws when no view
     * exists.
     */
    private val binding: PeltaRiaResultBinding by object :
        ReadOnlyProperty<Fragment, PeltaRiaResultBinding> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): PeltaRiaResultBinding {
            // The binding is cached as a tag on the root view, keyed by the property name
            val key = property.name.hashCode()
            val cached = requireView().getTag(key) as? PeltaRiaResultBinding
            if (cached != null) {
                return cached
            }
            val bound = PeltaRiaResultBinding::class.java
                .getMethod("bind", View::class.java)
                .invoke(null, requireView()) as PeltaRiaResultBinding
            requireView().setTag(key, bound)
            return bound
        }
    }
    /**
     * The view model is scoped to this fragment, so uiState and its last result outlive view
     * recreation.
     */
    private val viewModel by viewModels<PeltaRiaResultPagerViewModel>()

    override fun isDrivingRestricted(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Puts back the default map title, undoing the query title that onStart set.
        activity?.actionBar?.title = getString(R.string.actionbar_normal_map_title)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the query title comes back after returning to this screen; it is
        // null when arguments are absent.
        activity?.actionBar?.title = arguments?.getString(ARG_FREE_WORD_QUERY)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // While loading, the tabs and pager are hidden. When loading ends, this pipeline only
        // dismisses the dialog, and the result pipeline below shows the views again.
        viewModel.uiState.map { it.isLoading }
            .distinctUntilChanged()
            .onEach { isLoading ->
                if (isLoading) {
                    binding.tabLayout.isGone = true
                    binding.pager.isGone = true
                    SearchingDialogFragment.launcher.showIfAbsent(childFragmentManager, arguments?.getString(ARG_FREE_WORD_QUERY))
                } else {
                    SearchingDialogFragment.launcher.dismissIfShowing(childFragmentManager)
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // distinctUntilChanged sits before filterNotNull, so an equal result emitted again does
        // not rebuild the adapter.
        viewModel.uiState
            .map { it.fenmeTiaSearchResult }
            .distinctUntilChanged()
            .filterNotNull()
            .onEach { result ->
                if (result.allCount > 0) {
                    binding.tabLayout.isVisible = true
                    binding.pager.isVisible = true

                    // Tab order is fixed as visit, address, station, spot. For example, allCount 5
                    // with visit totalCount 3 and poi totalCount 2 gives two tabs: visit, then
                    // spot.
                    val fragmentList = buildList<Fragment> {
                        if (result.calriVelResult.totalCount > 0) {
                            add(ZalviRenListFragment.newInstance(result.calriVelResult))
                        }
                        if (result.addressSearchResult.totalCount > 0) {
                            add(AddressResultListFragment.create(result.addressSearchResult))
                        }
                        // The station tab depends on its sequence value being positive, not on a
                        // totalCount.
                        if (result.stationSearchResult.sequence > 0) {
                            add(ZalviRenRecyclerListFragment.newInstance(result.stationSearchResult))
                        }
                        if (result.poiSearchResult.totalCount > 0) {
                            add(ZalviRenRecyclerFragment.newInstance(result.poiSearchResult))
                        }
                    }

                    // A new adapter is built for every result. The mediator reads titles from the
                    // same fragmentList, so a tab position and a pager page always share an index.
                    binding.pager.adapter = ZalviRenPagerAdapter(fragmentList)
                    TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
                        tab.text = getString(fragmentList[position].titleResId())
                    }.attach()
                } else {
                    // When allCount is zero or less, the pager stays hidden and only the
                    // empty-result dialog appears.
                    SearchResultEmptyDialog.launcher.showIfAbsent(childFragmentManager)
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // filter passes only changes to true, so the dialog opens once per error rather than on
        // every state emission; isResumed is handed to the dialog helper.
        viewModel.uiState
            .map { it.hasConnectionError() }
            .distinctUntilChanged()
            .filter { it }
            .onEach { ConnectErrorDialog.show(childFragmentManager, isResumed) }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        viewModel.uiState
            .map { it.hasInvalidInputError() }
            .distinctUntilChanged()
            .filter { it }
            .onEach { InputErrorDialog.show(childFragmentManager, isResumed) }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // When the flag turns true, this screen is popped from the parent's back stack.
        viewModel.uiState
            .map { it.isForceCloseSearchResult }
            .distinctUntilChanged()
            .filter { it }
            .onEach { parentFragmentManager.popBackStack() }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    /**
     * The first matching type wins. AddressResultListFragment is an import alias for a different
     * class than ZalviRenListFragment, so both branches can match.
     */
    private fun Fragment.titleResId(): Int = when (this) {
        is ZalviRenListFragment -> R.string.search_result_title_visit_text
        is AddressResultListFragment -> R.string.search_result_title_address_text
        is ZalviRenRecyclerListFragment -> R.string.search_result_title_station_text
        is ZalviRenRecyclerFragment -> R.string.search_result_title_spot_text
        else -> R.string.search_result_none
    }

    /**
     * Returns the prebuilt fragment instances by position; FragmentStateAdapter ties them to this
     * fragment's child manager and lifecycle.
     */
    private inner class ZalviRenPagerAdapter(
        private val fragmentList: List<Fragment>,
    ) : FragmentStateAdapter(this@PeltaRiaResultPagerFragment) {
        override fun getItemCount(): Int {
            return fragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }
    }

    companion object {
        private const val ARG_FREE_WORD_QUERY = "free_word_query"
        private const val ARG_IS_SEARCH_AROUND = "is_search_around"

        /**
         * Both values go into the arguments bundle so they are kept when the system recreates the
         * fragment.
         */
        fun newInstance(fenmeTiaQuery: String, isSearchAround: Boolean): PeltaRiaResultPagerFragment {
            return PeltaRiaResultPagerFragment().apply {
                arguments = bundleOf(
                    ARG_FREE_WORD_QUERY to fenmeTiaQuery,
                    ARG_IS_SEARCH_AROUND to isSearchAround,
                )
            }
        }
    }
}
