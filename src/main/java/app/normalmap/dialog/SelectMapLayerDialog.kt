/*
 * Shows a dialog of map layer switches driven by SelectMapLayerViewModel's mapStateFlow. The first
 * state from the flow sets each switch, and only then are listeners attached that pass toggles to
 * the view model. A second, separate collection skips that first state and dismisses the dialog on
 * any later one. Both collections run only while the view is at least STARTED. The companion show
 * adds no second instance while one is registered under the tag.
 */
package app.normalmap.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.normalmap.ui.fragment.dialog.SelectMapLayerViewModel
import app.ui.binding.MapLayerSettingBinding
import app.ui.binding.viewBinding
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import ui.lifecycle.collectInLifecycle

class SelectMapLayerDialog : InjectableFragment(R.layout.dialog_select_map_layer) {

    private val viewModel: SelectMapLayerViewModel by viewModels()

    private val binding by viewBinding<MapLayerSettingBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_Alert)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //レイヤー
        // The first state sets up the switches and their listeners
        viewModel.mapStateFlow.take(1).onEach { state ->
            binding.trafficMode.setChecked(state.isTraffic)
            binding.trafficMode.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    viewModel.showTrafficLayer()
                }
            }

            binding.satelliteMode.setChecked(state.isSatellite)
            binding.satelliteMode.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    viewModel.showSatelliteLayer()
                }
            }

            binding.rainfallLayer.setChecked(state.isRainfallEnabledState)
            // The rainfall, snow cover and typhoon switches pass both on and off straight to the
            // view model.
            binding.rainfallLayer.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setRainfallVisible(isChecked)
            }

            binding.snowCoverLayer.setChecked(state.isSnowCoverEnabledState)
            binding.snowCoverLayer.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setSnowCoverVisible(isChecked)
            }

            binding.typhoonLayer.setChecked(state.isTyphoonEnabledState)
            binding.typhoonLayer.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setTyphoonVisible(isChecked)
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // Any later state change closes the dialog
        viewModel.mapStateFlow.drop(1).onEach { dismiss() }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }


    companion object {
        private val TAG = SelectMapLayerDialog::class.simpleName
        fun show(fragmentManager: FragmentManager) {
            // A dialog already registered under this tag makes the call do nothing, so repeated
            // calls open only one dialog.
            if (fragmentManager.findFragmentByTag(TAG) != null) {
                return
            }
            SelectMapLayerDialog().show(fragmentManager, TAG)
        }
    }
}
