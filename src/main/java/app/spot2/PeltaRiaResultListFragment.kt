/*
 * Lists either points of interest or visits held by the fragment's view model, and forwards a
 * tapped row's index to the activity-scoped action view model. Two factory methods pack either a
 * POI list with its category or a visit list into the arguments bundle. When both lists are
 * present the POI list wins, and with neither, no adapter is set and the empty text shows. A menu
 * provider tied to the view lifecycle emits an idle event to the same shared view model.
 */
package app.spot2

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.normalmap.MapScreenActionViewModel
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.spotdetail.list.SpotDetailListViewModel
import app.ui.binding.SpotListBinding
import app.poi.SpotType as CategoryType
import app.poi.Poi
import app.visit2.Visit
import app.ui.binding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import menu.MapMenuProvider
import android.os.Bundle
import android.view.View

@AndroidEntryPoint
class PeltaRiaResultListFragment : BaseHiltFragment(R.layout.fragment_spot_search_result_list) {

    private val binding: SpotListBinding by viewBinding()
    /**
     * This view model is scoped to the activity, so the index and idle events emitted here reach
     * the instance that the host activity shares.
     */
    private val selectionViewModel: MapScreenActionViewModel by activityViewModels()

    private val spotDetailViewModel: SpotDetailListViewModel by viewModels()

    override fun onStart() {
        super.onStart()
        activity?.actionBar?.apply {
            // When the view model has no category, the title falls back to the visit menu string.
            title = spotDetailViewModel.category?.displayName ?: getString(R.string.menu_visit)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
        var adapter: RecyclerView.Adapter<*>? = null
        // Only when poiList is null does the visit branch run. A POI list also needs a category,
        // because the !! throws if it is missing.
        spotDetailViewModel.poiList?.let {
            adapter = SpotListAdapter(
                it,
                spotDetailViewModel.category!!,
                { index ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The coroutine is launched in the view lifecycle scope, so an emission
                        // still pending when the view is destroyed is cancelled.
                        selectionViewModel.emitIndexEvent(index as Int)
                    }
                }
            )
        } ?: spotDetailViewModel.visitList?.let {
            adapter = VisitListAdapter(
                it,
                { index ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        selectionViewModel.emitIndexEvent(index as Int)
                    }
                }
            )
        }
        // With neither list present the adapter stays null, and the recycler shows no rows.
        binding.resultRecycler.adapter = adapter
        binding.resultRecycler.layoutManager = LinearLayoutManager(context)

        // The empty view shows unless there is at least one item to list
        binding.emptyText.visibility =
            adapter?.itemCount?.let { if (it >= 1) View.GONE else View.VISIBLE } ?: View.VISIBLE
    }

    private fun registerBackCallback() {
        // The provider is registered against the view lifecycle owner, so it is removed when the
        // view is destroyed. Its lambda emits an idle event to the shared view model.
        requireActivity().addMenuProvider(MapMenuProvider {
            viewLifecycleOwner.lifecycleScope.launch {
                selectionViewModel.emitIdleEvent()
            }
        }, viewLifecycleOwner)

        requireActivity().actionBar?.apply {
            setDisplayShowTitleEnabled(true)
        }
    }

    companion object {

        /**
         * The list goes under the key poi_list and the category under category.
         */
        fun newPoiInstance(
            poiList: List<Poi>,
            categoryType: CategoryType
        ): PeltaRiaResultListFragment {
            return PeltaRiaResultListFragment().apply {
                arguments = bundleOf(
                    "poi_list" to poiList,
                    "category" to categoryType,
                )
            }
        }

        /**
         * Only visit_list is set here, so this instance's arguments carry no category.
         */
        fun newVisitInstance(
            visitList: List<Visit>,
        ): PeltaRiaResultListFragment {
            return PeltaRiaResultListFragment().apply {
                arguments = bundleOf(
                    "visit_list" to visitList
                )
            }
        }
    }
}
