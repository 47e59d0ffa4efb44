package app.mapscreen

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.dialog4.ConfirmDialog
import app.dialog4.ConfirmationDialog
import app.dialog4.DefinedRegulationDialog2
import app.dialog4.SoldaVoDialog2
import app.dialog4.TrafficCongestionDialog
import app.dialog4.TrafficRegulationDialog2
import app.soldavo.SoldaVo
import biz.sysazo.fleet.mapcore.controller.MapCoreController
import biz.sysazo.fleet.mapui.MapCoreSharedViewModel
import biz.sysazo.fleet.mapui.MapCoreViewModel
import callback.ConfirmCallback
import databinding.MapBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import listeners.ScanEventListener
import listeners.ScanLifecycleListener
import map.traffic.TrafficCongestionDetail
import map.traffic.TrafficRegulationDetail
import biz.sysazo.fleet.mapcore.controller.MapLayoutController
import regulation.DefinedRegulationDetail
import ui.lifecycle.collectInLifecycle
import app.dialog4.ConfirmDialog.Companion as ConfirmDialogCompanion
import app.dialog4.DefinedRegulationDialog2.Companion as DefinedRegulationDialog2Companion

/***
 * 走行図
 * */
class TrafficMapFragment : HiltFragment(LayoutIds.trafficMap) {
    companion object {

        /***
         * TrafficMapFragmentのインスタンスを生成
         * */
        fun newInstance(): TrafficMapFragment {
            return TrafficMapFragment()
        }
    }

    /**
     * The owner is the parent fragment when there is one and the activity otherwise, so this view
     * model is shared with whatever else uses that owner. The show and hide calls here and the
     * state flows below all go through that shared instance.
     */
    private val sharedViewModel: MapCoreSharedViewModel by viewModels(
        ownerProducer = { parentFragment ?: requireActivity() }
    )

    /**
     * Scoped to this fragment alone. It supplies the car type for building the map, all the flows
     * observed in observeState, and the setters that the scan listener calls.
     */
    private val mapViewModel: MapCoreViewModel by viewModels()

    /**
     * Set at the end of onViewCreated and cleared in onDestroyView, so it is non-null only while a
     * view exists.
     */
    private var binding: MapBinding? = null

    /**
     * Used only in attachMapView, where it builds the map view and hands back the controller.
     */
    @Inject
    lateinit var mapLayoutControllerInitializer: MapCoreController
    /**
     * Stays null until the coroutine in attachMapView finishes, and becomes null again in
     * onDestroyView. That is why most collectors reach it through a safe call.
     */
    private var controller: MapLayoutController? = null

    val mapController: MapLayoutController?
        get() = controller

    /**
     * Hands the confirm dialogs the map controller: confirm answers the rainfall notice, setEnabled
     * the typhoon notice, each showing or hiding that layer. Null until the map view is built.
     */
    fun getController(): ConfirmCallback? = controller?.let { map ->
        object : ConfirmCallback {
            override fun confirm(confirmed: Boolean) = map.setRainfallVisible(confirmed)

            override fun setEnabled(enabled: Boolean) = map.setTyphoonVisible(enabled)
        }
    }

    private val sheetListener = object : ScanLifecycleListener {
        override fun onStart() {
            ConfirmDialogCompanion.dismissDialog(childFragmentManager)
        }

        override fun onStop() {
            ConfirmDialogCompanion.show(childFragmentManager)
        }

        override fun onPause() {
            ConfirmationDialog.companion.dismissIfShown(childFragmentManager)
        }

        override fun onResume() {
            ConfirmationDialog.companion.showDialog(childFragmentManager)
        }
    }

    /**
     * attachMapView only launches a coroutine and then returns, so observeState registers its
     * collectors while controller may still be null. Collectors that run before the map is built
     * call nothing on it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel.startIfEnabled()
        val mapBinding = MapBinding.bind(view)
        attachMapView(mapBinding)
        observeState(mapBinding)
        binding = mapBinding
    }

    private fun attachMapView(binding: MapBinding) {
        // The launch runs in the view's lifecycle scope, so the build is tied to this view rather
        // than to the fragment instance.
        viewLifecycleOwner.lifecycleScope.launch {
            val mapController = mapLayoutControllerInitializer.buildMapView(
                mapViewModel.getUserCarType.getCarType(),
                sheetListener,
                detailListener,
                sharedViewModel.stateHolderContainer
            )
            // Index 0 puts the map view beneath any other children already in mapContainer.
            binding.mapContainer.addView(mapController.mapBaseView, 0)
            // The map's lifecycle observer is attached to the view lifecycle, so the map follows
            // this view rather than the fragment.
            viewLifecycleOwner.lifecycle.addObserver(mapController.observeLifecycle())
            // The controller is published only after its view is added and its observer is
            // registered. sharedViewModel.show() is then called, and onDestroyView pairs it with
            // sharedViewModel.hide().
            controller = mapController
            sharedViewModel.show()
        }
    }

    private fun observeState(binding: MapBinding) {
        with(mapViewModel) {
            observeDetails()
            observeLayers()
            // Uses the view's lifecycle like the other collectors. onStop clears the
            // keep-screen-on flag separately.
            backLightFlow.onEach { flag ->
                if (flag) {
                    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

            observeHeadingUp.observeMapTheme().onEach {
                controller?.setHeadingUp(it)
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

            // distinctUntilChanged skips a positioning value equal to the last one. Each new value
            // then waits for awaitVisibility to return before the marker icon is set.
            positioningFlow.distinctUntilChanged().onEach {
                awaitVisibility()
                controller?.setMarkerIcon(it.gpsState)
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

            // There is no distinct filter here, so every layerFlow emission applies the zoom
            // again, even when zoomSpecification has not changed.
            sharedViewModel.stateHolder.layerFlow.map { it.zoomSpecification }.onEach {
                controller?.setZoomSpecification(it)
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

            observePalletMode.observePallet.distinctUntilChanged().onEach {
                awaitVisibility()
                controller?.setMapTheme(it)
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

            mapFontSizeFlow.distinctUntilChanged().onEach {
                awaitVisibility()
                controller?.setFontUiState(it)
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

            observeSelfLocation.observe().onEach {
                controller?.updateSelfLocation(it)
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

            // Unlike the other collectors, this one uses checkNotNull. The controller must
            // therefore be set by the time awaitVisibility returns, or an IllegalStateException is
            // thrown.
            trackingLogMarkVisible.observeTrafficLayer().onEach {
                awaitVisibility()
                checkNotNull(controller).setLocationEnabled(it)
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

            // Collected only at RESUMED, while onPause disables the map on its own. A true value
            // calls enableMap and a false value calls disableMap.
            sharedViewModel.stateHolder.layerFlow.map { it.isMapModeOverlay }.onEach {
                awaitVisibility()
                if (it) controller?.enableMap() else controller?.disableMap()
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.RESUMED)
        }
    }

    /**
     * Three collectors re-center the map, and the second argument is false only when tracking
     * changes. For example, a first value makes all three fire. After that, if only isHeadingUp
     * changes from false to true, only the second fires, calling moveMapCenter(isAllActive, true).
     * A change to isAllActive makes all three fire again.
     */
    private fun observeLayers() {
        // Each filter keys on isAllActive together with one field, so a value passes when either
        // of them differs from the last value that passed.
        sharedViewModel.stateHolder.wideUiStateFlow
            .distinctUntilChangedBy { it.isAllActive to it.isTracking }
            .onEach {
                controller?.moveMapCenter(it.isAllActive, false)
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        sharedViewModel.stateHolder.wideUiStateFlow
            .distinctUntilChangedBy { it.isAllActive to it.isHeadingUp }
            .onEach {
                controller?.moveMapCenter(it.isAllActive, true)
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        sharedViewModel.stateHolder.wideUiStateFlow
            .distinctUntilChangedBy { it.isAllActive to it.isPositioning }
            .onEach {
                controller?.moveMapCenter(it.isAllActive, true)
            }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    /**
     * Each of the four detail fields drives its own dialog: a non-null value shows it and null
     * dismisses it. Because distinctUntilChanged is keyed per field, the sequence A, A, null shows
     * the dialog once and dismisses it once. A change in one field does not re-show the dialogs of
     * the others.
     */
    private fun observeDetails() {
        mapViewModel.regulationFlow.map { it.trafficRegulationDetail }.distinctUntilChanged().onEach {
            if (it != null) {
                TrafficRegulationDialog2.companion.showDetail(childFragmentManager, it)
            } else {
                TrafficRegulationDialog2.companion.dismissIfShown(childFragmentManager)
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        mapViewModel.regulationFlow.map { it.trafficCongestionDetail }.distinctUntilChanged().onEach {
            if (it != null) {
                TrafficCongestionDialog.companion.showDetail(
                    childFragmentManager, it
                )
            } else {
                TrafficCongestionDialog.companion.dismissIfShown(childFragmentManager)
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        mapViewModel.regulationFlow.map { it.soldaVoDetail }.distinctUntilChanged().onEach {
            if (it != null) {
                SoldaVoDialog2.companion.showDetail(childFragmentManager, it)
            } else {
                SoldaVoDialog2.companion.dismissIfShown(childFragmentManager)
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        mapViewModel.regulationFlow.map { it.definedRegulationDetail }.distinctUntilChanged().onEach {
            if (it != null) {
                // DefinedRegulationDialog2 is opened through its companion's show and
                // dismissDialog, not through showDetail and dismissIfShown.
                DefinedRegulationDialog2Companion.show(childFragmentManager, it)
            } else {
                DefinedRegulationDialog2Companion.dismissDialog(childFragmentManager)
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    /**
     * Suspends the calling collector until sharedViewModel.collectVisibility returns. Every
     * collector that calls it goes no further until then.
     */
    private suspend fun awaitVisibility() {
        sharedViewModel.collectVisibility()
    }

    override fun onDestroyView() {
        // Called before super, so the shared state is marked hidden while this view is still
        // attached.
        sharedViewModel.hide()
        super.onDestroyView()
        // Both references are dropped so that nothing holds the destroyed view or its map. Any
        // later safe calls on controller do nothing.
        binding = null
        controller = null
    }

    override fun onPause() {
        super.onPause()
        // Disables the map on every pause, whatever isMapModeOverlay holds. The RESUMED collector
        // in observeState is the one that enables it again.
        controller?.disableMap()
    }

    override fun onStop() {
        super.onStop()
        activity?.let {
            // The keep-screen-on flag is cleared only when the activity is not finishing. A
            // finishing activity keeps whatever the backLightFlow collector last set.
            if (!it.isFinishing) {
                it.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * This listener is initialized when the fragment is constructed, so it is already set when
     * attachMapView passes it to buildMapView. Each callback only forwards its argument to a
     * mapViewModel setter.
     */
    private val detailListener = object : ScanEventListener {

        override fun onScanStarted(soldaVo: SoldaVo?) {
            // soldaVo is passed on as is, even when it is null.
            mapViewModel.refreshRegulation(soldaVo)
        }

        override fun onScanFinished(details: DefinedRegulationDetail?) {
            // A null result is dropped, so the view model is left unchanged.
            details?.let {
                mapViewModel.setDefinedRegulation(it)
            }
        }

        override fun onScanError(trafficCongestionDetail: TrafficCongestionDetail) {
            mapViewModel.setTrafficCongestion(trafficCongestionDetail)
        }

        override fun onScanCancelled(trafficRegulationDetail: TrafficRegulationDetail) {
            mapViewModel.setTrafficRegulation(trafficRegulationDetail)
        }

    }
}
