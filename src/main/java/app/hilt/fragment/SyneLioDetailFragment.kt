/*
 * Shows a detail screen built from SyneLioDetailViewModel data: onStart starts a one-time load,
 * and onViewCreated observes the resulting detail to fill the alert list and header texts. Each
 * detail item becomes one inflated row whose layout depends on its emergency color. Two flows are
 * collected while the view is at least STARTED, and on failure each shows a dialog and pops this
 * fragment off the parent back stack. The activity-scoped shared view model's dialog is hidden
 * while this screen is shown and shown again once its view is destroyed.
 */
package app.hilt.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.dialog5.ConnectErrorDialog
import app.dialog5.PrivateNotAvailableDialog
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.TWDCommonSharedViewModel
import biz.sysazo.fleet.app.synelio.SyneLioDetailViewModel
import app.ui.binding.FragmentWeatherEmergencyBinding
import app.ui.binding.viewBinding
import app.ui.binding.SyneLioItemHighBinding
import app.ui.binding.SyneLioItemLowBinding
import app.ui.binding.SyneLioItemMiddleBinding
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.lifecycle.collectInLifecycle
import weather.emergency.SyneLioDetailItem

class SyneLioDetailFragment : HiltFragmentBase(R.layout.fragment_weather_emergency) {

    private val detailViewModel: SyneLioDetailViewModel by viewModels()
    /**
     * Scoped to the activity, so the dialog state toggled here is shared with anything else in the
     * same activity that uses this view model.
     */
    private val sharedViewModel: TWDCommonSharedViewModel by viewModels({ requireActivity() })

    private val binding by viewBinding<FragmentWeatherEmergencyBinding>()

    override fun isDrivingRestricted(): Boolean = true

    companion object {
        /**
         * The arguments are an empty Bundle, so no parameters reach the screen.
         */
        fun createInstance() : Fragment {
            val args = Bundle()
            val fragment = SyneLioDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Restores the shared dialog that onViewCreated and onStart hide.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        sharedViewModel.showDialog()
    }

    override fun onStart() {
        super.onStart()
        activity?.actionBar?.setTitle(R.string.actionbar_weather_emergency_detail_title)
        sharedViewModel.hideDialog()

        // detail情報の読み込み
        lifecycleScope.launch {
            // Runs on every start and relies on the view model to skip the load once data exists.
            detailViewModel.loadIfNotLoaded()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 詳細情報の画面処理
        detailViewModel.detail.observe(viewLifecycleOwner) {
            if (it.itemWeathers.isNotEmpty()) {
                // Clears earlier rows so that a repeated emission replaces the list instead of
                // appending duplicate rows.
                binding.detailAlertArea.removeAllViews()
                it.itemWeathers.forEach { weather ->
                    when (weather.emergency) {
                        SyneLioDetailItem.EmergencyColor.Purple -> {
                            val highBinding =
                                SyneLioItemHighBinding.inflate(layoutInflater)
                            highBinding.itemNameText.text = weather.text
                            binding.detailAlertArea.addView(highBinding.root)
                        }

                        SyneLioDetailItem.EmergencyColor.Red -> {
                            val middleBinding =
                                SyneLioItemMiddleBinding.inflate(layoutInflater)
                            middleBinding.itemNameText.text = weather.text
                            binding.detailAlertArea.addView(middleBinding.root)
                        }

                        else -> {
                            val lowBinding = SyneLioItemLowBinding.inflate(layoutInflater)
                            lowBinding.itemNameText.text = weather.text
                            binding.detailAlertArea.addView(lowBinding.root)
                        }
                    }
                }
            } else {
                // 呈示なし
                binding.infoNoneText.text =
                    getString(R.string.emergency_detail_no_presentation)
                binding.infoNoneText.isVisible = true
            }

            binding.timestampText.text = it.timestamp + "時点"
            binding.addressText.text = it.addressName
            binding.detailStandardText.text = it.transportStandard
            binding.detailExplanationText.visibility = View.VISIBLE
            // 読み込み中の表示は非表示
            binding.detailProgress.visibility = View.GONE
        }

        // エラー検知
        detailViewModel.uiStateFlow.onEach {
            // The error is cleared and the fragment popped only when show returns true; otherwise
            // the error stays set for a later emission.
            if (it.isError() && ConnectErrorDialog.show(parentFragmentManager, isResumed)) {
                detailViewModel.clearError()
                parentFragmentManager.popBackStack()
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // A true value shows the not-available dialog and leaves the screen without checking the
        // dialog's result.
        detailViewModel.loadingStateFlow.onEach { isError ->
            if (isError) {
                PrivateNotAvailableDialog.show(parentFragmentManager, isResumed)
                parentFragmentManager.popBackStack()
            }
        }.collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)

        // Hides the shared dialog as soon as the view exists, before onStart hides it again.
        sharedViewModel.hideDialog()
    }

}
