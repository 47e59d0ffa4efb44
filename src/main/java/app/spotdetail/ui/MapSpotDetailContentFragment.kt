/*
 * Shows the detail of one spot (an address, POI, station or visit), either on its own or as one
 * page of a pager of spots. The factory methods put the spot and a paging flag into the arguments.
 * onViewCreated binds the sub-layouts, wires their clicks to three view models and then subscribes
 * to slices of uiStateFlow. The per-fragment view model holds the spot state, the parent-scoped
 * SearchViewModel is shared between pages, and the activity-scoped MapScreenActionViewModel
 * receives phone selections. Opening and closing the detail area ("gate") follows isDetailOpened
 * with an animation. Work that depends on the visible page runs only when the shared
 * heightStateFlow equals this page's multiSpotDetailType.
 */
package app.spotdetail.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.util.Linkify
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.spotdetail.content.MapSpotDetailContentViewModel
import biz.sysazo.fleet.app.spotdetail.content.PoiDetail
import biz.sysazo.fleet.app.spotdetail.content.VisitDetail
import app.ui.binding.MapSpotActionBinding
import app.ui.binding.SpotAdditionalInfoBinding
import app.ui.binding.SpotDetailBackButtonBinding
import app.ui.binding.SpotDetailBinding
import app.ui.binding.LayoutSpotDetailBinding
import app.ui.binding.SpotDetailContainerBinding
import app.ui.binding.FragmentMapSpotDetailContentBinding
import app.ui.binding.SpotDetailErrorBinding
import app.ui.binding.SpotDetailLoadingBinding
import app.ui.binding.SpotDetailStreetViewBinding
import app.ui.binding.SpotDetailWithoutBinding
import app.address.Address
import app.poi.Poi
import app.station.Station
import app.visit2.Visit
import app.normalmap.MapScreenActionViewModel
import app.obvinor.SearchViewModel
import app.obvinor.FragmentRegisterVisitSequenceLazy
import app.obvinor.RegisterVisitSequenceCallback
import biz.sysazo.fleet.app.spotdetail.content.SpotDetailContentUiModel
import app.dialog5.SpotRouteDialog
import streetview.StreetViewLauncher
import ui.lifecycle.collectInLifecycle
import ui.lifecycle.isCompactLayout
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 地図スポット詳細コンテンツ
 */
class MapSpotDetailContentFragment :
    BaseSpotDetailFragment(R.layout.fragment_map_spot_detail_content) {
    /**
     * Each factory stores exactly one spot object under its own key together with
     * spot_detail_paging. Only the two AtIndex variants set paging to true and add the index under
     * is_multi_spot_detail.
     */
    companion object {
        /** アドレス */
        fun createForAddress(address: Address): MapSpotDetailContentFragment {
            return MapSpotDetailContentFragment().apply {
                arguments = bundleOf(
                    "spot_detail_address" to address,
                    "spot_detail_paging" to false
                )
            }
        }

        /** POI */
        fun createForPoi(poi: Poi): MapSpotDetailContentFragment {
            return MapSpotDetailContentFragment().apply {
                arguments = bundleOf(
                    "spot_detail_poi" to poi,
                    "spot_detail_paging" to false
                )
            }
        }

        /** 駅 */
        fun createForStation(station: Station): MapSpotDetailContentFragment {
           return MapSpotDetailContentFragment().apply {
               arguments = bundleOf(
                   "spot_detail_station" to station,
                   "spot_detail_paging" to false
               )
           }
        }

        /** ビジット */
        fun createForVisit(visit: Visit): MapSpotDetailContentFragment {
            return MapSpotDetailContentFragment().apply {
                arguments = bundleOf(
                    "spot_detail_visit" to visit,
                    "spot_detail_paging" to false
                )
            }
        }

        /**
         * 複数スポットから
         * 単一スポット詳細（ＰＯＩ）
         */
        fun createForPoiAtIndex(poi: Poi, index: Int): MapSpotDetailContentFragment {
            // Paging is true here, so the header pager buttons are shown and the page-gated
            // observers in observeViewModel run for this fragment.
            return MapSpotDetailContentFragment().apply {
                arguments = bundleOf(
                    "spot_detail_poi" to poi,
                    "is_multi_spot_detail" to index,
                    "spot_detail_paging" to true
                )
            }
        }

        /**
         * 複数スポットから
         * 単一スポット詳細（ビジット）
         */
        fun createForVisitAtIndex(visit: Visit, index: Int): MapSpotDetailContentFragment {
            return MapSpotDetailContentFragment().apply {
                arguments = bundleOf(
                    "spot_detail_visit" to visit,
                    "is_multi_spot_detail" to index,
                    "spot_detail_paging" to true
                )
            }
        }
    }

    /**
     * viewModel is scoped to this fragment. sharedViewModel is scoped to the parent fragment, so
     * every page hosted by the same parent gets the same instance; requireParentFragment throws if
     * there is no parent. detailViewModel is scoped to the activity.
     */
    internal val viewModel by viewModels<MapSpotDetailContentViewModel>()
    internal val sharedViewModel by viewModels<SearchViewModel>(
        ownerProducer = { requireParentFragment() })
    internal val detailViewModel by activityViewModels<MapScreenActionViewModel>()
    /**
     * The delegate is cast to Lazy<RegisterVisitSequenceCallback> without a type check. A mismatch
     * would only surface as a ClassCastException when navigator is first used.
     */
    @Suppress("UNCHECKED_CAST")
    private val navigator by FragmentRegisterVisitSequenceLazy.registerVisitSequenceLazy(this) as Lazy<RegisterVisitSequenceCallback>
    /**
     * Falls back to false when the arguments are missing or when the key is absent, because
     * getBoolean returns false by default.
     */
    private val pagingEnabled by lazy { arguments?.getBoolean("spot_detail_paging") ?: false }

    /**
     * These bindings live only between onViewCreated and onDestroyView. Posted runnables,
     * listeners and collectors therefore reach them through safe calls.
     */
    private var contentBinding: FragmentMapSpotDetailContentBinding? = null
    private var pagerButtonBinding: SpotAdditionalInfoBinding? = null
    private var bottomButtonBinding: MapSpotActionBinding? = null
    private var detailBinding: SpotDetailBackButtonBinding? = null
    private var gateContainerBinding: SpotDetailContainerBinding? = null
    private var addressBinding: SpotDetailBinding? = null
    private var visitBinding: SpotDetailLoadingBinding? = null
    private var gateBinding: SpotDetailErrorBinding? = null
    private var emptyBinding: SpotDetailWithoutBinding? = null
    private var streetViewBinding: SpotDetailStreetViewBinding? = null

    /**
     * Clears every binding so the fragment holds no references to the destroyed view hierarchy.
     * Later callbacks then see null and do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        contentBinding = null
        pagerButtonBinding = null
        bottomButtonBinding = null
        detailBinding = null
        gateContainerBinding = null
        addressBinding = null
        visitBinding = null
        gateBinding = null
        emptyBinding = null
        streetViewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Several binding classes are bound onto the same parent view. The header container backs
        // both the pager-button and action-button bindings, and the gate container backs five
        // bindings, each looking up its own children inside it.
        val binding = FragmentMapSpotDetailContentBinding.bind(view)
        pagerButtonBinding =
            SpotAdditionalInfoBinding.bind(binding.headerContainer)
        bottomButtonBinding =
            MapSpotActionBinding.bind(binding.headerContainer)
        detailBinding = SpotDetailBackButtonBinding.bind(binding.root)
        val gateContainer =
            SpotDetailContainerBinding.bind(binding.container)
        addressBinding =
            SpotDetailBinding.bind(gateContainer.gateContainer)
        visitBinding =
            SpotDetailLoadingBinding.bind(gateContainer.gateContainer)
        gateBinding =
            SpotDetailErrorBinding.bind(gateContainer.gateContainer)
        emptyBinding =
            SpotDetailWithoutBinding.bind(gateContainer.gateContainer)
        streetViewBinding =
            SpotDetailStreetViewBinding.bind(gateContainer.gateContainer)
        gateContainerBinding = gateContainer
        contentBinding = binding

        // observeViewModel runs last, so all bindings and initial view states are in place before
        // the collectors start writing to the views.
        bindHeaderContainerView()
        bindAddressViews()
        setupGateContainer()
        bindStreetView()
        observeViewModel()

        // Called each time the view is created, including when the view is recreated.
        navigator.onRegisterCanceled()
    }

    /** スポット */
    private fun bindHeaderContainerView() {
        // Reads the current value only once. If selectedMarkerStateFlow changes later, the header
        // is not rebound for this view.
        val spotItem = viewModel.selectedMarkerStateFlow.value.spotDetailItem

        pagerButtonBinding?.run {
            spotNameText.text = spotItem.name
            spotDetailPagerButtonContainer.isVisible = pagingEnabled
            spotBackButton.setOnClickListener {
                // The emit calls are launched in the view lifecycle scope, so a pending emit is
                // cancelled when the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    sharedViewModel.emitSpotBackPage()
                }
            }
            spotNextButton.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    sharedViewModel.emitSpotNextPage()
                }
            }

            // ヘッダーマップ移動ボタン。座標とパーキング座標がどちらも有効なビジットのときだけ表示する。
            spotLinkButton.apply {
                // Elvis binds tighter than &&, so a null on either side counts as false. For
                // example, a visit with a valid coordinate but an invalid parking coordinate hides
                // the button, and any POI, address or station hides it too.
                val isLinkVisible =
                    (spotItem as? VisitDetail)?.getCoordinate()?.isValid ?: false
                            && (spotItem as? VisitDetail)?.parkingCoordinate?.isValid ?: false
                isVisible = isLinkVisible
                if (isLinkVisible) {
                    setOnClickListener {
                        viewModel.moveMapToSpot()
                    }
                }
            }

            // 大型車タグ
            spotLargeCarTag.root.isVisible =
                (spotItem as? PoiDetail)?.isLargeCarTagVisible() ?: false

            // タグもリンクボタンも非表示のときはスポット名の制約を付け替える
            if (!spotLargeCarTag.root.isVisible && !spotLinkButton.isVisible) {
                // With neither the tag nor the link button shown, the name's end is attached to
                // its container's end. The name can then use the full width instead of stopping
                // before the hidden views.
                val params =
                    spotNameText.layoutParams as ConstraintLayout.LayoutParams
                params.endToEnd = spotNameTextContainer.id
                spotNameText.layoutParams = params
            }
        }

        bottomButtonBinding?.run {
            // 詳細を開く or 地図に戻る
            gateButton.isEnabled = true
            gateButton.setOnClickListener {
                viewModel.toggleMapVisibility()
            }
            if (spotItem is VisitDetail) {
                navigationButton.isEnabled = false
            }
            navigationButton.setOnClickListener {
                // When spotDetailAddress is null the tap does nothing.
                viewModel.spotDetailAddress?.let {
                    navigator.onVisitRegistered(it)
                }
            }
            // ルート検索
            viewLifecycleOwner.lifecycleScope.launch {
                // Read once for this view.
                routeSearchButton.isEnabled = viewModel.canUseNavigation()
            }
            routeSearchButton.setOnClickListener {
                viewModel.visitDetail?.let {
                    SpotRouteDialog.showDialog(parentFragmentManager, it.spotDetailValue, false)
                }
            }
            // This collector has no lifecycle state limit and runs until the view scope is
            // cancelled, keeping addVisitButton in step with every canAddVisit value.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.uiStateFlow.map { it.canAddVisit }.collect {
                    addVisitButton.isEnabled = it
                }
            }
            addVisitButton.setOnClickListener {
                viewModel.visitDetail?.let { target ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The visit detail is forwarded to the shared view model, so the parent,
                        // not this page, handles adding the visit.
                        sharedViewModel.emitAddVisit(target)
                    }
                }
            }
        }

        detailBinding?.run {
            // 地図に戻る
            backToSpotButton.setOnClickListener {
                viewModel.toggleMapVisibility()
            }
        }

        contentBinding?.run {
            // 表示中のページのみレイアウト変更時に最小高さを更新
            root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                if (isCurrentPage()) {
                    updateContainerMinHeight(this)
                }
            }
        }
    }

    /** アドレス */
    private fun bindAddressViews() {
        // Like the header, these views are filled from a single read of the selected marker state.
        val spotItem = viewModel.selectedMarkerStateFlow.value.spotDetailItem
        addressBinding?.run {
            // コンテナ
            addressContainer.isVisible = viewModel.selectedMarkerStateFlow.value.isContactInfoPresent()
            // 住所
            detailAddressText.apply {
                // When the label is null, the text and colour keep their layout defaults.
                viewModel.selectedMarkerStateFlow.value.getAddressLabel()?.let {
                    text = it.resolve(context)
                    setTextColor(Color.BLACK)
                }
            }
            // 電話
            if (spotItem.phoneNumber.isNotBlank()) {
                // addLinks returns whether it found any phone number. Only that Boolean is used;
                // the spannable itself is discarded. A string with no recognisable number gives
                // false: black text, no auto-link and a disabled call button.
                val linkSpannable =
                    Linkify.addLinks(Spannable.Factory.getInstance().newSpannable(spotItem.phoneNumber), Linkify.PHONE_NUMBERS)
                detailPhoneNumberText.apply {
                    if (linkSpannable) {
                        setAutoLinkMask(Linkify.PHONE_NUMBERS)
                        isClickable = true
                    }
                    setTextColor(if (linkSpannable) ContextCompat.getColor(context, R.color.common_blue_dark_text_color) else Color.BLACK)
                    text = spotItem.phoneNumber
                }
                detailTelToButton.apply {
                    if (linkSpannable) {
                        setOnClickListener {
                            viewLifecycleOwner.lifecycleScope.launch {
                                // The tap sends the raw phone number to the activity-scoped view
                                // model.
                                detailViewModel.emitNamedSelection(spotItem.phoneNumber)
                            }
                        }
                    }
                    isEnabled = linkSpannable
                }
            }
            // パーキング
            detailParkingAddressText.apply {
                // Only a visit with a valid parking coordinate shows the "exists" text in black.
                // Every other case, including all non-visit items, shows the "no parking" text in
                // gray.
                if ((spotItem as? VisitDetail)?.parkingCoordinate?.isValid == true) {
                    text = getString(R.string.spot_detail_exists_parking)
                    setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
                } else {
                    text = getString(R.string.spot_detail_no_parking)
                    setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.common_gray_text_color
                        )
                    )
                }
            }
        }
    }

    /** ゲートコンテナ */
    private fun setupGateContainer() {
        gateContainerBinding?.run {
            // Sets the initial visibility without animation. The isDetailOpened collector in
            // observeViewModel also animates once for the first value it receives.
            gateContainer.isVisible = viewModel.uiStateFlow.value.isDetailOpened
        }
        // Posting waits until the parent has been laid out, so measuredHeight holds a real value;
        // 0 is used if there is no parent view. The binding is looked up again inside the runnable
        // because the view may be destroyed before the runnable runs.
        parentFragment?.view?.post {
            gateContainerBinding?.gateContainer?.minimumHeight =
                parentFragment?.view?.measuredHeight ?: 0
        }

        // Tapping the error area retries the detail lookup.
        gateBinding?.errorContainer?.setOnClickListener {
            viewModel.refreshSpotDetail()
        }
    }

    /**
     * A page counts as current when the shared heightStateFlow value equals its own
     * multiSpotDetailType. Every page compares against the same shared value.
     */
    private fun isCurrentPage(): Boolean {
        return sharedViewModel.heightStateFlow.value == viewModel.multiSpotDetailType
    }

    /** ストリートビューコンテナ */
    private fun bindStreetView() {
        streetViewBinding?.run {
            streetViewContainer.isVisible = viewModel.canUseStreetView()
            if (viewModel.canUseStreetView()) {
                streetViewButton.setOnClickListener {
                    // Updating the coordinate makes streetViewCoordinate non-null, which the
                    // observer in observeViewModel turns into a Street View launch.
                    viewModel.updateSelectedCoordinate()
                }
            }
        }
    }

    /**
     * 地図に戻るボタンとスクロールビューの表示を切り替える
     */
    private fun observeGateVisibility(gateVisible: Boolean) {
        // 地図に戻る
        detailBinding?.run {
            // When gateVisible is true, the back-to-spot button is shown, the scroll view is
            // hidden, and the same flag is sent to the shared view model as the search view
            // visibility.
            backToSpotButton.isVisible = gateVisible
        }

        contentBinding?.run {
            scrollView.isVisible = !gateVisible
        }

        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.emitSearchViewVisibility(gateVisible)
        }
    }

    /**
     * 描画前にビューの高さを通知する
     */
    private fun scheduleInitialLayout() {
        // Does nothing while the detail is open. Otherwise it reports, just before the next draw,
        // the height of the back button when the map is scrolled, or the header height when it is
        // not.
        if (viewModel.uiStateFlow.value.isDetailOpened) {
            return
        }
        if (viewModel.uiStateFlow.value.isMapScrolled) {
            // doOnPreDraw returns a non-null listener, so the run branch only executes when the
            // binding itself is null, and then 0 is reported.
            detailBinding?.backToSpotButton?.doOnPreDraw {
                requestSpotPagerButtonHeightRefresh(it.height)
            } ?: run {
                requestSpotPagerButtonHeightRefresh(0)
            }
        } else {
            contentBinding?.headerContainer?.doOnPreDraw {
                requestSpotPagerButtonHeightRefresh(it.height)
            } ?: run {
                requestSpotPagerButtonHeightRefresh(0)
            }
        }
    }

    /**
     * The minimum height is the parent view height minus the header height. For example, a parent
     * 1200 px tall and a header 300 px tall give 900 px. Without a parent view the result is
     * negative, since 0 minus the header height is used.
     */
    private fun updateContainerMinHeight(scrollContent: FragmentMapSpotDetailContentBinding) {
        gateContainerBinding?.let { binding ->
            val viewLineHeight = scrollContent.headerContainer.measuredHeight
            val detailViewHeight =
                parentFragment?.view?.height ?: 0
            val minHeight = detailViewHeight - viewLineHeight
            // 高さが変わったときだけ最小高さとして設定
            if (minHeight != binding.gateContainer.minimumHeight) {
                binding.gateContainer.minimumHeight = minHeight
            }
        }
    }

    /**
     * The button label and icon switch to "detail" when the exit animation starts, but the
     * container is hidden only when it ends, so the exit animation stays visible. activity!!
     * throws if the fragment is detached when this runs.
     */
    private fun animateGateClose() {
        gateContainerBinding?.let { binding ->
            binding.gateContainer.apply {
                // もしアニメーションが実行されたままになっていたらクリア
                clearAnimation()
                // アニメーション設定
                val animation = AnimationUtils.loadAnimation(
                    activity!!.applicationContext,
                    R.anim.spot_detail_gate_container_exit
                )
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        bottomButtonBinding?.run {
                            gateButton.setText(R.string.spot_detail_button_detail)
                            gateButton.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.selector_btn_spot_detail_open,
                                0,
                                0
                            )
                        }
                    }

                    /**
                     * アニメーション終了時に呼び出し
                     */
                    override fun onAnimationEnd(animation: Animation) {
                        // After hiding, a new layout is requested so the root shrinks to its
                        // header. On compact layouts the name is also limited to one line.
                        binding.gateContainer.isVisible = false
                        contentBinding?.root?.requestLayout()
                        // スポット名を1行で表示
                        if (this@MapSpotDetailContentFragment.isCompactLayout()) {
                            pagerButtonBinding?.spotNameText?.maxLines = 1
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
                // アニメーションスタート
                startAnimation(animation)
            }
        }
    }

    /**
     * This is the reverse of animateGateClose. At the start it switches the button to "map",
     * refreshes the detail and makes the container visible so the enter animation can be seen. At
     * the end it lets the name wrap to two lines.
     */
    private fun animateGateShow() {
        gateContainerBinding?.let { binding ->
            binding.gateContainer.apply {
                // もしアニメーションが実行されたままになっていたらクリア
                clearAnimation()
                // アニメーション設定
                val animation = AnimationUtils.loadAnimation(
                    requireActivity().applicationContext,
                    R.anim.spot_detail_gate_container_enter
                )
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        // ボタンを地図に戻るボタンに
                        bottomButtonBinding?.run {
                            gateButton.setText(R.string.spot_detail_button_map)
                            gateButton.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.selector_btn_spot_detail_close,
                                0,
                                0
                            )
                        }

                        // The spot detail is reloaded every time the gate opens, not only the
                        // first time.
                        viewModel.refreshSpotDetail()

                        binding.gateContainer.isVisible = true
                        contentBinding?.root?.requestLayout()
                    }

                    /**
                     * アニメーション終了時に呼び出し
                     */
                    override fun onAnimationEnd(animation: Animation) {
                        // スポット名を2行まで表示
                        pagerButtonBinding?.spotNameText?.apply {
                            isSingleLine = false
                            maxLines = 2
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
                // アニメーションスタート
                startAnimation(animation)
            }
        }
    }

    /**
     * Despite the parameter name, callers pass a pixel height, or 0 when the view is unavailable.
     */
    internal fun requestSpotPagerButtonHeightRefresh(index: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.emitContentHeaderViewHeight(index)
        }
    }

    private fun observeViewModel() {
        // distinctUntilChanged passes the first value, so an animation also runs for the initial
        // state. After that, an animation runs only when the flag actually flips.
        viewModel.uiStateFlow.map {
            it.isDetailOpened
        }.distinctUntilChanged().onEach {
            if (it) {
                // 詳細を開く
                animateGateShow()
            } else {
                // 地図に戻る
                animateGateClose()
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // This collector has no distinctUntilChanged and only runs while the view is RESUMED. Only
        // the current page enables or disables the shared view model, so hidden pages cannot
        // override the visible one.
        viewModel.uiStateFlow.map {
            it.canAddVisit
        }.onEach {
            if (isCurrentPage()) {
                if (it) {
                    sharedViewModel.enable()
                } else {
                    sharedViewModel.disable()
                }
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.RESUMED)

        // When the parking spot is focused, the link reads "to visit"; otherwise it reads "to
        // parking". Each change also clears the shared search.
        viewModel.uiStateFlow.map {
            it.isFocusParkingSpot
        }.distinctUntilChanged().onEach {
            val isFromVisit = it
            pagerButtonBinding?.spotLinkButton?.setText(if (isFromVisit) R.string.spot_detail_link_to_visit else R.string.spot_detail_link_to_parking)
            sharedViewModel.emitClearSearch()
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // Combined with pagingEnabled, a non-paging fragment always yields false. For example,
        // paging true and map scrolled true give true, so the back button is shown and the content
        // scroll view is hidden.
        viewModel.uiStateFlow.map {
            it.isMapScrolled
        }.mapLatest {
            pagingEnabled && it
        }.distinctUntilChanged().onEach {
            if (isCurrentPage()) {
                observeGateVisibility(it)
                scheduleInitialLayout()
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.RESUMED)

        // distinctUntilChanged runs before filterNotNull, so the same coordinate launches Street
        // View again only if a null was emitted between the two values. clearDetailState is passed
        // to the launcher as its callback.
        viewModel.uiStateFlow.map {
            it.streetViewCoordinate
        }.distinctUntilChanged().filterNotNull()
            .onEach {
                StreetViewLauncher(requireActivity()).launch(
                    it.latitude,
                    it.longitude,
                    0
                ) { viewModel.clearDetailState() }
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // While Street View is loading, the button is disabled and its text is replaced by a
        // progress indicator.
        viewModel.uiStateFlow.map {
            it.isLoadingStreetView
        }.distinctUntilChanged()
            .onEach {
                streetViewBinding?.run {
                    streetViewButton.isEnabled = !it
                    streetViewText.isVisible = !it
                    streetViewProgress.isVisible = it
                }
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        viewModel.uiStateFlow.map {
            it.canAddVisit
        }.distinctUntilChanged().onEach {
            // Visits are skipped here, so their navigation button stays disabled as set in
            // bindHeaderContainerView.
            if (viewModel.selectedMarkerStateFlow.value.spotDetailItem !is VisitDetail) {
                bottomButtonBinding?.navigationButton?.isEnabled = it
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        viewModel.uiStateFlow.map {
            it.isSearchingSpotDetail
        }.distinctUntilChanged().onEach {
            visitBinding?.loadingContainer?.isVisible = it
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        viewModel.uiStateFlow.map {
            it.searchError
        }.distinctUntilChanged().onEach {
            gateBinding?.errorContainer?.isVisible = it
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // スポット詳細の情報一覧
        viewModel.uiStateFlow.map {
            // The list is cast without a check, and null values are dropped. An empty list shows
            // the "without" container and leaves the row container empty.
            it.uiModelList as List<SpotDetailContentUiModel>?
        }.distinctUntilChanged().filterNotNull().onEach { infos ->
            emptyBinding?.withoutContainer?.isVisible = infos.isEmpty()

            // Every emission removes all rows and inflates one row per item, so the container
            // always mirrors the latest list. For visits, each row's content auto-links web
            // addresses, email addresses and phone numbers.
            gateContainerBinding?.container?.let { container ->
                container.removeAllViews()
                infos.forEach {
                    val binding = LayoutSpotDetailBinding.inflate(layoutInflater, container, false)
                    binding.title.text = it.title.resolve(requireContext())
                    binding.content.apply {
                        if (viewModel.selectedMarkerStateFlow.value.spotDetailItem is VisitDetail) {
                            autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
                        }
                        text = it.value
                    }
                    container.addView(binding.root)
                }
                contentBinding?.root?.requestLayout()
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // Each distinct value of visitEnabledFlow is passed on to onMapCenterChanged.
        viewModel.visitEnabledFlow.distinctUntilChanged().onEach {
            viewModel.onMapCenterChanged(it)
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // Page events are forwarded only while this page is RESUMED.
        sharedViewModel.eventsFlow.onEach {
            // Each page event is forwarded together with its index.
            viewModel.onSpotPageSelected(it.index)
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Only paging fragments follow page changes. The page that becomes current restores its
        // gate visibility from isDetailOpened and lays out again. Every other page hides its gate
        // and calls observeGateVisibility(false), which also sends false as the shared search view
        // visibility.
        if (pagingEnabled) {
            sharedViewModel.heightStateFlow.onEach {
                if (it == viewModel.multiSpotDetailType) {
                    gateContainerBinding?.gateContainer?.isVisible =
                        viewModel.uiStateFlow.value.isDetailOpened
                    contentBinding?.root?.requestLayout()
                } else {
                    observeGateVisibility(false)
                    gateContainerBinding?.gateContainer?.isVisible = false
                }
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        }
    }
}
