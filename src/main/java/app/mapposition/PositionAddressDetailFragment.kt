/*
 * Shows the address for a map position, keeping a MapSpotDetailContentFragment in
 * spot_detail_content_container and a set of loading, error and scrolled header views in step with
 * positionAddressViewModel.uiStateFlow. Each state goes through observeAddressState, which removes
 * the detail, shows it at once or swaps it in after an exit animation, then resizes the map's top
 * margin to whichever header is visible. Menu actions feed categorySearchViewModel and
 * searchViewModel, and categoryFlow results come back as toasts and list emissions. The binding is
 * set in onViewCreated before listeners and observers and cleared in onDestroyView, and view work
 * goes through binding?.let so later callbacks do nothing.
 */
package app.mapposition

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.poi.SpotType
import app.address.Address
import app.flow2.filterTrue
import app.normalmap.MapScreenActionViewModel
import app.spotdetail.ui.MapSpotDetailContentFragment
import app.ui.binding.PosAddressMapBinding
import app.obvinor.SearchAction
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.search.category.CompleteSearchState
import biz.sysazo.fleet.app.search.category.MapSpotCategorySearchViewModel
import biz.sysazo.fleet.app.spotdetail.address.MapPositionAddressDetailViewModel
import geo.GeoCoordinate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import menu2.PeltaRiaMenuProvider
import ui.lifecycle.collectInLifecycle
import ui.lifecycle.isLandscape

/**
 * 位置/住所詳細表示画面
 */
class PositionAddressDetailFragment : HiltBaseFragment(R.layout.fragment_map_position_address_detail) {

    /** 住所詳細表示VM */
    private val positionAddressViewModel: MapPositionAddressDetailViewModel by viewModels()

    /** カテゴリ検索専用VM */
    private val categorySearchViewModel: MapSpotCategorySearchViewModel by viewModels()

    /** 地点詳細表示用VM */
    private val spotDetailViewModel: app.obvinor.SearchViewModel by viewModels()

    /** 座標にある地点対象マップVM */
    private val searchViewModel: MapScreenActionViewModel by activityViewModels()

    /** View Binding.
     * Viewのクリアを行うのでnullableとする.
     */
    private var binding: PosAddressMapBinding? = null

    /**
     * Detailを表示する
     */
    private fun showSpotDetail(address: Address) {
        // Returns once a fragment tagged TAG is in the child manager, so the container is only
        // filled when no detail is there, for example after the null-address branch removed it.
        if (isDetailShown()) return
        val fragment = MapSpotDetailContentFragment.createForAddress(address)
        // The TAG given here is what isDetailShown looks up, so both must use the same constant.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.spot_detail_content_container,
                fragment,
                TAG
            )
            .commit()
    }

    /** Detailを別のものと切り替える */
    @Suppress("SameParameterValue")
    private fun switchSpotDetail(address: Address) {
        // すでに表示されている場合は何もしない
        if (isDetailShown()) return
        // 画面外に消えてから切り替え
        binding?.let { b ->
            val anim = AnimationUtils.loadAnimation(activity, R.anim.map_pos_spot_detail_switch_exit)
            // The replace waits for onAnimationEnd so the loading header has left the screen
            // before the new detail is added.
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit
                override fun onAnimationEnd(animation: Animation) {
                    // Reads the flow's current value rather than a captured state, because the
                    // state may have moved on while the exit animation ran.
                    updateVisibility(positionAddressViewModel.uiStateFlow.value)
                    val fragment = MapSpotDetailContentFragment.createForAddress(address)
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.spot_detail_content_container,
                            fragment,
                            TAG
                        )
                        .setCustomAnimations(R.anim.map_pos_spot_detail_switch_enter, 0)
                        .commit()
                }
                override fun onAnimationRepeat(animation: Animation) = Unit
            })
            // The exit animation runs on addressLoadingContainer; with no binding nothing is
            // started, so no switch happens at all.
            b.addressLoadingContainer.startAnimation(anim)
        }
    }

    /**
     * DetailのFragmentがすでに表示されているか
     */
    private fun isDetailShown() = childFragmentManager.findFragmentByTag(TAG) != null

    /** 住所状態の監視. */
    private fun observeAddressState() {
        // Collected only while the view lifecycle is at least STARTED, so states emitted while
        // stopped are handled on restart from the latest value.
        positionAddressViewModel.uiStateFlow.onEach { state ->
            val address = state.address
            // A null address clears the container by id, not by TAG, so any fragment in it is
            // removed.
            if (address == null) {
                // 住所がない場合、Content領域内のFragmentを削除
                childFragmentManager.findFragmentById(R.id.spot_detail_content_container)?.let {
                    // The removal commit is asynchronous, so isDetailShown can still see the old
                    // fragment until the transaction runs.
                    childFragmentManager.beginTransaction()
                        .remove(it)
                        .commit()
                }
                // ContentHeaderを実データを元に表示
                updateVisibility(state)
            } else {
                // A scrolled map shows the detail at once; otherwise switchSpotDetail animates,
                // and its visibility update only runs at animation end.
                if (state.mapScrolled) {
                    // 地点のアニメーションをつもりは無い
                    // マップをSwipeしてからの表示
                    showSpotDetail(address)
                    // Visibility is set here right away because showSpotDetail has no animation
                    // that would do it later.
                    updateVisibility(state)
                } else {
                    // 地点のアニメーションをつける
                    switchSpotDetail(address)
                }
            }
            // Runs for every state whichever branch was taken, so the map margin follows the
            // header that is now visible.
            adjustMapMargin()
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // 戻る遷移は位置住所詳細表示側にある
        positionAddressViewModel.uiStateFlow
            .map { it.shouldClose }
            .filterTrue()
            .distinctUntilChanged()
            .onEach {
                // 一個戻る
                parentFragmentManager.popBackStack()
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    /**
     * View自体のVisibilityを実データを再度更新する.
     */
    private fun updateVisibility(state: MapPositionAddressDetailUiState) {
        // Each header is VISIBLE only when its own flag is set and GONE otherwise, so a hidden
        // header takes no space.
        binding?.let { b ->
            b.addressLoadingContainer.visibility = if (state.isNoAddressLoading) View.VISIBLE else View.GONE
            b.addressErrorContainer.visibility = if (state.isNoAddressSearchError) View.VISIBLE else View.GONE
            b.backToSpotButton.visibility = if (state.isNoAddressMapScrolled) View.VISIBLE else View.GONE
        }
    }

    /**
     * 表示中のViewの高さに合わせてマップ領域の上Marginを変更
     */
    private fun adjustMapMargin() {
        // In landscape the map gets no top margin whatever the state.
        if (isLandscape()) {
            // 横画面の場合はMarginを0にする
            binding?.let { setMapPartsMargin(it, 0) }
            return
        }
        // Uses the flow's latest value, not the state the observer received.
        val state = positionAddressViewModel.uiStateFlow.value
        // Flags are checked in order loading, error, scrolled and the first true one decides; if
        // none is set the margin is left as it was.
        if (state.isNoAddressLoading) {
            val infoView = binding?.addressLoadingContainer
            if (infoView != null) {
                // A view that is laid out with no layout pending already has a valid
                // measuredHeight; otherwise the height is read after its next layout pass.
                if (infoView.isLaidOut && !infoView.isLayoutRequested) {
                    binding?.let { setMapPartsMargin(it, infoView.measuredHeight) }
                } else {
                    // One-shot listener; each call that finds the view not yet laid out adds
                    // another one.
                    infoView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removing itself first keeps later layout changes from resetting the
                            // margin again.
                            view.removeOnLayoutChangeListener(this)
                            binding?.let { setMapPartsMargin(it, view.measuredHeight) }
                        }
                    })
                }
            }
        } else if (state.isNoAddressSearchError) {
            val infoContainer = binding?.addressErrorContainer
            if (infoContainer != null) {
                // Same measured-or-wait rule as the loading branch, applied to the error
                // container.
                if (infoContainer.isLaidOut && !infoContainer.isLayoutRequested) {
                    binding?.let { setMapPartsMargin(it, infoContainer.measuredHeight) }
                } else {
                    infoContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            binding?.let { setMapPartsMargin(it, view.measuredHeight) }
                        }
                    })
                }
            }
        } else if (state.isNoAddressMapScrolled) {
            val scrolledView = binding?.backToSpotButton
            if (scrolledView != null) {
                // Same rule for the back-to-spot button, e.g. a button measured at 96 px gives a
                // 96 px top margin.
                if (scrolledView.isLaidOut && !scrolledView.isLayoutRequested) {
                    binding?.let { setMapPartsMargin(it, scrolledView.measuredHeight) }
                } else {
                    scrolledView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            binding?.let { setMapPartsMargin(it, view.measuredHeight) }
                        }
                    })
                }
            }
        }
    }

    /** タイトル・Menu類の設定 */
    private fun setupActionBar() {
        // Throws if the fragment is not attached to a context.
        val context = requireContext()
        // Each callback launches in viewLifecycleOwner's scope, so pending work is cancelled when
        // the view is destroyed.
        val menuProvider = PeltaRiaMenuProvider(
            context,
            {
                // 検索イベントを通知
                viewLifecycleOwner.lifecycleScope.launch { searchViewModel.emitSearchEvent(null) }
            },
            {
                // 周辺検索
                viewLifecycleOwner.lifecycleScope.launch { categorySearchViewModel.searchVisitSpots() }
            },
            { categoryType ->
                // カテゴリ地点検索
                viewLifecycleOwner.lifecycleScope.launch { categorySearchViewModel.selectCategory(categoryType as SpotType) }
            }
        )
        // Binding the provider to viewLifecycleOwner removes the menu when the view lifecycle is
        // destroyed.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)
        // The title is hidden here and again in onStart, and onStop shows it again.
        requireActivity().actionBar?.setDisplayShowTitleEnabled(false)
    }

    /** Listeners/Observerの設定を行う */
    private fun setupListeners() {
        // 住所取得失敗レイアウトクリック
        binding?.addressErrorContainer?.setOnClickListener {
            // Tapping the error view retries the address lookup for the current coordinate.
            positionAddressViewModel.searchCurrentCoordinate()
        }
        // 現在の座標に移動ボタンクリック
        binding?.backToSpotButton?.setOnClickListener {
            positionAddressViewModel.moveMapToCoordinate()
        }

        // 地点詳細画面のヘッダー高さを変更
        spotDetailViewModel.actionsFlow.onEach {
            // Only header-height actions are handled; whichever margin is set last, from here or
            // adjustMapMargin, is the one that stays.
            when (it) {
                is SearchAction.UpdateContentHeaderViewHeight -> {
                    binding?.let { b -> setMapPartsMargin(b, it.viewHeight) }
                }
                else -> Unit
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // 座標をViewModelへ反映
        positionAddressViewModel.addressFlow.onEach {
            // Every value from addressFlow is passed back into setCoordinate.
            positionAddressViewModel.setCoordinate(it)
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    /**
     * マップ領域のMargin変更
     */
    private fun setMapPartsMargin(binding: PosAddressMapBinding, topMargin: Int) {
        // Sets the map container's top margin in pixels, e.g. a 120 px header gives topMargin 120.
        val mapContainer = binding.mapPartsContainer
        // The cast throws if the container's layout params are not MarginLayoutParams.
        val containerMlp = mapContainer.layoutParams as ViewGroup.MarginLayoutParams
        containerMlp.topMargin = topMargin
        // Reassigning layoutParams is what makes the view request a new layout with the changed
        // margin.
        mapContainer.layoutParams = containerMlp
    }

    /**
     * binding is assigned before setupListeners and observeAddressState, since their binding?.
     * calls would otherwise skip the click listeners and view updates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
        binding = PosAddressMapBinding.bind(view)
        setupListeners()
        observeAddressState()

        // Each category search state becomes a toast; result states also send the list to the
        // activity-scoped searchViewModel, and other states are ignored.
        categorySearchViewModel.categoryFlow
            .onEach { searchState ->
                when (searchState) {
                    is CompleteSearchState.CompleteSearchIdle -> {
                        // The idle state is reported with the search error text.
                        Toast.makeText(context, R.string.around_search_error_text, Toast.LENGTH_SHORT).show()
                    }
                    is CompleteSearchState.StartMessageState -> {
                        Toast.makeText(context, searchState.message.resolve(requireContext()), Toast.LENGTH_SHORT).show()
                    }
                    is CompleteSearchState.CompleteSearchPoi -> {
                        val currentCategoryType = searchState.categoryType
                        // The hit count is the result list size, e.g. 5 results format the hit
                        // text with 5.
                        val count = searchState.resultList.size
                        // 通知系はToastで切り変え
                        Toast.makeText(
                            context,
                            getString(R.string.around_category_search_hit_text, count),
                            Toast.LENGTH_SHORT
                        ).show()
                        // リスト表示/ ターゲットは未選択
                        searchViewModel.emitListWithTargets(searchState.resultList, currentCategoryType, null)
                    }
                    is CompleteSearchState.CompleteSearchVisit -> {
                        val count = searchState.resultList.size
                        // リスト表示/ ターゲットは未選択
                        Toast.makeText(context, getString(R.string.around_visit_search_hit_text, count), Toast.LENGTH_SHORT)
                            .show()
                        // Visit results go out through emitListWithSource with a null source
                        // argument.
                        searchViewModel.emitListWithSource(searchState.resultList, null)
                    }
                    is CompleteSearchState.EmptyMessageState -> {
                        // 検索なし
                        Toast.makeText(
                            context,
                            searchState.message.resolve(requireContext()),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> Unit
                }
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    /**
     * Hiding the title on each start keeps it hidden when coming back to this screen.
     */
    override fun onStart() {
        super.onStart()
        // タイトルを非表示にする
        activity?.actionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onStop() {
        super.onStop()
        // Shows the title again so other screens keep it while this one is stopped.
        activity?.actionBar?.setDisplayShowTitleEnabled(true)
    }

    override fun isDrivingRestricted(): Boolean {
        // Returns spotDetailViewModel's isEnabled flag as the driving restriction.
        return spotDetailViewModel.isEnabled
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so callbacks running later, such as layout listeners or animation
        // ends, find no binding and skip their view work.
        binding = null
    }

    companion object {
        /**
         * Shared by showSpotDetail, switchSpotDetail and isDetailShown to find the detail
         * fragment.
         */
        private val TAG = MapSpotDetailContentFragment::class.simpleName

        /**
         * インスタンス生成
         */
        fun newInstance(coordinate: GeoCoordinate): PositionAddressDetailFragment {
            return PositionAddressDetailFragment().apply {
                // The coordinate is stored under the key "coordinate"; bundleOf throws for value
                // types a Bundle cannot hold.
                arguments = bundleOf("coordinate" to coordinate)
            }
        }
    }
}
