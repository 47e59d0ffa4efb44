package app.mapscreen

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.dialog4.CongestionDialog
import app.dialog4.DefinedRegulationDialog
import app.dialog4.RequestWeatherErrorDialog
import app.dialog4.SoldaVoDialog
import app.dialog4.TrafficRegulationDialog
import app.dialog4.TyphoonMapRequestErrorDialog
import app.map.core.MapViewLifecycleBinder
import biz.sysazo.fleet.mapui.MapViewModel
import biz.sysazo.fleet.R
import app.ui.binding.viewBinding
import biz.sysazo.fleet.mapui.databinding.FragmentMapBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.lifecycle.collectInLifecycle
import app.dialog4.TrafficRegulationDialog.Companion as TrafficRegulationDialogCompanion
import app.dialog4.TyphoonMapRequestErrorDialog.Companion as TyphoonMapRequestErrorDialogCompanion

/**
 * マップの表示と現在地表示機能を提供するfragment
 */
class MapFragment : HiltMapFragment(R.layout.fragment_map) {

    private val viewModel by viewModels<MapViewModel>()
    private val binding by viewBinding<FragmentMapBinding>()

    /**
     * Must be assigned before onViewCreated runs. Reading a lateinit property that was never set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mapViewOperator: MapViewLifecycleBinder

    override fun onDestroyView() {
        // The view model is asked to start positioning before the superclass tears the view down.
        viewModel.startPositioning()
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // アクティビティが終了中でなければ、画面常駐を無効化する
        activity?.let {
            // While the activity is finishing, the flag is left as it is. Only a stop without
            // finishing clears it.
            if (!it.isFinishing) {
                it.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key both give false. Only an explicit true from create
        // enables the self-location path.
        val hasSelfLocation = arguments?.getBoolean(ARG_KEY_SELF_LOCATION) == true

        // 現在地表示の場合はここで初期化する
        if (hasSelfLocation) {
            // The lifecycle is bound and the view model initialized only on the self-location
            // path. Otherwise neither call happens.
            mapViewOperator.bindLifecycle(viewLifecycleOwner.lifecycle)
            viewModel.initialize()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
            // unbindLifecycle runs only after attachMapView returns, and it runs whether or not
            // bindLifecycle was called.
            mapViewOperator.attachMapView(binding.mapContainer)
            mapViewOperator.unbindLifecycle(viewLifecycleOwner.lifecycle)
        }
        // distinctUntilChanged means the label text is set and its height measured only when the
        // joined names actually change.
        viewModel.copyrightState
            .map { it.joinedCopyrightNames() }
            .distinctUntilChanged()
            .onEach {
                with(binding.mapCopyright) {
                    text = it
                    // Before layout, height is 0 or stale and the new text may change it. In that
                    // case the copyright height is set from the next layout pass.
                    if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View,
                                p1: Int,
                                p2: Int,
                                p3: Int,
                                p4: Int,
                                p5: Int,
                                p6: Int,
                                p7: Int,
                                p8: Int,
                            ) {
                                // Removed first so the listener fires once per text change.
                                // Without this, every later layout would call setCopyrightHeight again
                                // and listeners would pile up.
                                view.removeOnLayoutChangeListener(this)
                                viewModel.setCopyrightHeight(view.height)
                            }
                        })
                    } else {
                        // The label is already laid out with no layout pending, so the current
                        // height is valid and is reported at once.
                        viewModel.setCopyrightHeight(height)
                    }
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        // コピーライトの表示位置調整
        viewModel.offsetState
            .map { it.getBottomPadding() }
            .distinctUntilChanged()
            .onEach {
                // The margin comes from the offset state's bottom padding converted to pixels.
                // toInt truncates, so 12.75 px becomes 12.
                binding.mapCopyright.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = it.toPixels(requireContext()).toInt()
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        // 交通規制dialogの表示制御
        viewModel.regulationState
            .map { it.getTrafficRegulationDetail() }
            .distinctUntilChanged()
            .onEach {
                // Each of the four regulation collectors follows the same rule. Because of
                // distinctUntilChanged, a repeated equal detail does nothing. A new non-null
                // detail shows the dialog, and a change to null dismisses it. For example, A then
                // A then null gives one show and one dismiss.
                if (it != null) {
                    TrafficRegulationDialogCompanion.show(childFragmentManager, it)
                } else {
                    TrafficRegulationDialogCompanion.dismissDialog(childFragmentManager)
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        // 交通混雑dialogの表示制御
        viewModel.regulationState
            .map { it.getTrafficCongestionDetail() }
            .distinctUntilChanged()
            .onEach {
                if (it != null) {
                    CongestionDialog.Companion.show(childFragmentManager, it)
                } else {
                    CongestionDialog.Companion.dismiss(childFragmentManager)
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        // 道路交通規制dialogの表示制御
        viewModel.regulationState
            .map { it.getSoldaVoDetail() }
            .distinctUntilChanged()
            .onEach {
                if (it != null) {
                    SoldaVoDialog.Companion.show(childFragmentManager, it)
                } else {
                    SoldaVoDialog.Companion.dismiss(childFragmentManager)
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        // 予め定義された規制dialogの表示制御
        viewModel.regulationState
            .map { it.getDefinedRegulationDetail() }
            .distinctUntilChanged()
            .onEach {
                if (it != null) {
                    DefinedRegulationDialog.launcher.show(childFragmentManager, it)
                } else {
                    DefinedRegulationDialog.launcher.dismiss(childFragmentManager)
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        //（雨雲データ）レーダー取得エラー通知
        // 表示
        viewModel.layerUiState
            .map { it.isShouldShowRainfallRequestError }
            .filter { it }
            .onEach {
                // filter drops false values, so this collector never hides the dialog; the
                // separate hide collector below does that. The dialog is shown before
                // viewModel.refresh() is called.
                RequestWeatherErrorDialog.launcher.showIfAbsent(childFragmentManager)
                // 更新タイミングもここで実行する。
                viewModel.refresh()
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        // 非表示
        viewModel.layerUiState
            .map { it.isShouldHideRainfallRequestError }
            .filter { it }
            .onEach {
                // Dismisses the rainfall error dialog before viewModel.stop(). It is driven only
                // by true values of the hide flag.
                RequestWeatherErrorDialog.launcher.dismiss(childFragmentManager)
                // 停止用タイミングの設定をここで実行する
                viewModel.stop()
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        // （台風情報）台風マップの取得エラー通知
        // 表示
        viewModel.layerUiState
            .map { it.isShouldShowTyphoonMapRequestError }
            .filter { it }
            .onEach {
                // The typhoon error dialog is shown first, then viewModel.release() is called.
                // False values are filtered out, as with the rainfall flags.
                TyphoonMapRequestErrorDialogCompanion.show(childFragmentManager)
                viewModel.release()
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        // 非表示
        viewModel.layerUiState
            .map { it.isShouldHideTyphoonMapRequestError }
            .filter { it }
            .onEach {
                TyphoonMapRequestErrorDialogCompanion.dismissDialog(childFragmentManager)
                // Dismisses the typhoon error dialog and then calls viewModel.reset(). It fires
                // only when the hide flag is true.
                viewModel.reset()
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
        // Collected with the view's lifecycle; each re-created view collects again, so the flag
        // keeps following the setting across view re-creation.
        viewModel.backLightAlwaysEnabled
            .onEach {
                if (it) {
                    // True adds the keep-screen-on window flag and false clears it. There is no
                    // activity-level state, so the last emitted value wins until onStop clears the
                    // flag.
                    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    companion object {

        /**
         * Bundle key shared by create, which writes it, and onViewCreated, which reads it.
         */
        private const val ARG_KEY_SELF_LOCATION = "selfLocation"

        /**
         * The value is passed through arguments rather than a constructor parameter, because the
         * fragment framework restores arguments when it re-creates the fragment.
         */
        fun create(hasSelfLocation: Boolean): MapFragment = MapFragment()
            .apply {
                arguments = bundleOf(
                    ARG_KEY_SELF_LOCATION to hasSelfLocation,
                )
            }
    }
}
