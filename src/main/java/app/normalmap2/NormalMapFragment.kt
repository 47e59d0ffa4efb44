/*
 * Hosts the normal map screen and passes its events to shared view models. One view model scoped
 * to this fragment gives marker, UI, tracking and navigation flows, and a second runs the category
 * searches. Both are relayed to an activity-scoped action view model that other screens can
 * observe. The footer offset is rebuilt from the visible weather, snow cover and typhoon
 * controllers. This happens whenever one of them lays out or their enabled flags change, and the
 * offset is reset when the fragment stops.
 */
package app.normalmap2

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.DimenRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.normalmap.MapScreenActionViewModel
import app.normalmap.dialog.SelectMapLayerDialog
import app.poi.SpotType
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapSharedViewModel
import biz.sysazo.fleet.app.normalmap.ui.fragment.NormalMapViewModel
import biz.sysazo.fleet.app.search.category.CompleteSearchState
import biz.sysazo.fleet.app.search.category.MapSpotCategorySearchViewModel
import app.ui.binding.MapControllerBinding
import kotlin.math.max
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import menu2.PeltaRiaMenuProvider
import ui.lifecycle.collectInLifecycle
import lifecycle.shouldUseMinFooterHeight
import map.layout.BorderWidth

class NormalMapFragment : HiltFragmentBase(R.layout.fragment_normal_map) {

    companion object {
        fun newInstance() = NormalMapFragment()
    }

    /**
     * These two view models are scoped to this fragment, so each new fragment instance gets its
     * own copies.
     */
    private val normalMapViewModel: NormalMapViewModel by viewModels()
    private val categorySearchViewModel: MapSpotCategorySearchViewModel by viewModels()
    /**
     * These two come from the host activity, so they are shared with other fragments of that
     * activity and outlive this fragment's view.
     */
    private val sharedViewModel: NormalMapSharedViewModel by activityViewModels()
    private val searchUseCaseViewModel: MapScreenActionViewModel by activityViewModels()

    /**
     * Adds up the measured heights of the three controllers, counting a hidden controller as 0,
     * and sends the resulting border width to the map view model as its offset.
     */
    private fun updateFooterHeight() {
        val weatherHeight = if (binding.weatherController.isVisible) binding.weatherController.measuredHeight else 0
        val snowCoverHeight = if (binding.snowCoverController.isVisible) binding.snowCoverController.measuredHeight else 0
        val typhoonHeight = if (binding.typhoonController.isVisible) binding.typhoonController.measuredHeight else 0

        val totalHeight = weatherHeight + snowCoverHeight + typhoonHeight
        // For example, weather 120px visible, snow cover hidden and typhoon 80px visible give 200.
        // With a 150px footer dimension the result is Fixed(200), and with a 240px footer
        // dimension it is Fixed(240).
        val footerHeight = if (shouldUseMinFooterHeight(this@NormalMapFragment)) {
            // デフォルトのフッタ高さとコントローラの高さで大きい方を参照する.
            val minFooterHeight = resources.getDimensionPixelSize(R.dimen.common_footer_height)
            BorderWidth.Fixed(max(minFooterHeight, totalHeight))
        } else {
            // In this branch the footer dimension resource is kept as a resource width, and the
            // summed height is only the argument passed to orElse.
            @DimenRes val resId = R.dimen.common_footer_height
            BorderWidth.ResourceBorderWidth(resId)
                .orElse(BorderWidth.Fixed(totalHeight))
        }
        normalMapViewModel.updateOffset(footerHeight)
    }

    /**
     * 地図種別切り替えボタン押下時の処理
     */
    private fun onCategoryButtonClick(view: View) {
        // 地図種別選択ダイアログの表示
        SelectMapLayerDialog.show(childFragmentManager)
    }

    /**
     * Runs in the view lifecycle scope, so a pending reset emission is cancelled once the view is
     * destroyed.
     */
    private fun onRefreshButtonClick(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            searchUseCaseViewModel.emitResetEvent()
        }
    }


    /**
     * The three layout handlers ignore their coordinates. Any relayout of a controller can change
     * its measured height, so each one simply recomputes the footer.
     */
    private fun onFirstLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        updateFooterHeight()
    }

    private fun onSecondLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        updateFooterHeight()
    }

    private fun onThirdLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        updateFooterHeight()
    }

    /**
     * The provider gets three callbacks: a general search with a null argument, a visit-spot
     * search and a category selection. Each callback launches in the view lifecycle scope.
     */
    private fun setupMenuProvider() {
        val menuProvider = PeltaRiaMenuProvider(
            requireContext(),
            {
                viewLifecycleOwner.lifecycleScope.launch {
                    searchUseCaseViewModel.emitSearchEvent(null)
                }
            },
            {
                viewLifecycleOwner.lifecycleScope.launch {
                    categorySearchViewModel.searchVisitSpots()
                }
            },
            { spotType ->
                viewLifecycleOwner.lifecycleScope.launch {
                    categorySearchViewModel.selectCategory(spotType as SpotType)
                }
            },
        )
        // Passing viewLifecycleOwner removes the provider when the view is destroyed, so a
        // recreated view does not stack a second copy of the menu.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)
    }

    override fun onStart() {
        super.onStart()
        // ActionBarのタイトル非表示にする
        activity?.actionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onStop() {
        super.onStop()
        // ActionBarのタイトル表示を戻す
        activity?.actionBar?.setDisplayShowTitleEnabled(true)
        // Drops the controller-based offset so the map goes back to the footer offset while this
        // screen is not visible.
        normalMapViewModel.resetOffsetToFooter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupMenuProvider()

        binding.changeLayerButton.setOnClickListener { onCategoryButtonClick(it) }

        binding.emergencyInfo.root.setOnClickListener { onRefreshButtonClick(it) }
        // The typhoon controller's detail action emits a clear event instead of opening anything
        // here.
        binding.typhoonController.onClickDetailListener = {
            viewLifecycleOwner.lifecycleScope.launch {
                searchUseCaseViewModel.emitClearEvent()
            }
        }


        // Every collection below passes the view lifecycle owner and STARTED to
        // collectInLifecycle. Here each marker entity is forwarded unchanged to the shared action
        // view model.
        normalMapViewModel.markerStateFlow
            .onEach { entity ->
                searchUseCaseViewModel.emitModelEvent(entity)
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // Only the emergency flag is watched, and distinctUntilChanged keeps the view from being
        // set again when other UI state fields change.
        normalMapViewModel.uiStateFlow.map { it.isEmergencyMessageVisible }
            .distinctUntilChanged()
            .onEach { isVisible ->
                binding.emergencyInfo.root.visibility = if (isVisible) View.VISIBLE else View.GONE
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)


        // Changes to fields other than the three enabled flags are dropped, so the footer is
        // recomputed only when a controller is turned on or off.
        normalMapViewModel.trackingStateFlow
            .distinctUntilChanged { old, new ->
                old.isRainfallEnabledState == new.isRainfallEnabledState &&
                        old.isSnowCoverEnabledState == new.isSnowCoverEnabledState &&
                        old.isTyphoonEnabledState == new.isTyphoonEnabledState
            }.onEach {
                // 再計算の前に他の処理へ一度譲る
                yield()
                updateFooterHeight()
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // Each navigation event is republished as a parking list with its target, tagged as
        // SpotType.PARKING.
        normalMapViewModel.navigationEventFlow
            .onEach { event ->
                searchUseCaseViewModel.emitListWithOptions(
                    event.parkingList,
                    event.targetParking,
                    SpotType.PARKING
                )
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // Null goal spots are skipped, so only a set goal reaches showNavigationGoal.
        sharedViewModel.goalSpot.filterNotNull()
            .onEach { spot ->
                normalMapViewModel.showNavigationGoal(spot)
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)


        // Each search state shows a toast. Result states also publish their list, and both
        // empty-result states publish an empty list so that observers drop the previous results.
        // GoalParkingEmpty does nothing.
        categorySearchViewModel.categoryFlow.onEach { state ->
            when (state) {
                is CompleteSearchState.StartMessageState -> {
                    Toast.makeText(context, state.message.resolve(requireContext()), Toast.LENGTH_SHORT) .show()
                }

                // カテゴリ検索
                is CompleteSearchState.CompleteSearchPoi -> {
                    Toast.makeText(context, getString(R.string.around_category_search_hit_text, state.resultList.size), Toast.LENGTH_SHORT).show()
                    searchUseCaseViewModel.emitListWithTargets(state.resultList, state.categoryType, null)
                }
                is CompleteSearchState.CompleteSearchWithEmptyPoi -> {
                    Toast.makeText(context, state.message.resolve(requireContext()), Toast.LENGTH_SHORT).show()
                    // The target is passed as null both here and for non-empty results.
                    searchUseCaseViewModel.emitListWithTargets(emptyList<Any>(), state.categoryType, null)
                }

                // 行きたい検索
                is CompleteSearchState.CompleteSearchVisit -> {
                    Toast.makeText(context, getString(R.string.around_visit_search_hit_text, state.resultList.size), Toast.LENGTH_SHORT).show()
                    searchUseCaseViewModel.emitListWithSource(state.resultList, null)
                }
                is CompleteSearchState.AroundVisitEmpty -> {
                    Toast.makeText(context, state.message.resolve(requireContext()), Toast.LENGTH_SHORT).show()
                    searchUseCaseViewModel.emitListWithSource(emptyList<Any>(), null)
                }

                // 駐車対象検索
                is CompleteSearchState.GoalParkingEmpty -> {}

                // エラーなどの処理
                is CompleteSearchState.CompleteSearchIdle -> {
                    // The idle state is treated as a failure and only shows the generic error
                    // toast.
                    Toast.makeText(context, R.string.around_search_error_text, Toast.LENGTH_SHORT).show()
                }
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // Each controller gets its own listener, so a size change in any one of them triggers
        // updateFooterHeight.
        binding.weatherController.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onFirstLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        binding.snowCoverController.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onSecondLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        binding.typhoonController.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onThirdLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }

    }

    /**
     * Caches the binding as a tag on the current root view, keyed by the property name's hash
     * code. Later reads on the same view reuse it, and a recreated view gets a fresh bind.
     * requireView makes any access outside the view's lifetime throw.
     */
    private val bindingDelegate: ReadOnlyProperty<Fragment, MapControllerBinding> =
        ReadOnlyProperty { thisRef, property ->
            val key = property.name.hashCode()
            (requireView().getTag(key) as? MapControllerBinding) ?: run {
                val binding = MapControllerBinding.bind(requireView())
                requireView().setTag(key, binding)
                binding
            }
        }
    /**
     * Reading this property before onViewCreated or after the view is destroyed fails, because the
     * delegate calls requireView.
     */
    private val binding: MapControllerBinding by bindingDelegate
}
