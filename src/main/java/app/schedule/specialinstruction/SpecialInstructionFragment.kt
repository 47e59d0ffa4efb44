/*
 * Shows and saves a visit's special instruction text. The fragment-scoped view model's uiState
 * drives the text field. A save action added to the activity menu reads the current text from that
 * state and passes it, with the visit id, to the activity-scoped schedule view model. The menu
 * provider is tied to the view lifecycle, so it is removed when the view is destroyed.
 */
package app.schedule.specialinstruction

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.schedule.ScheduleActionViewModel
import biz.sysazo.fleet.app.schedule.spinstruction.SpecialInstructionViewModel
import app.ui.binding.EditFooterBinding
import app.visit3.VisitId
import ui.lifecycle.collectInLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.codescan3.SaveMenuProvider

@AndroidEntryPoint
class SpecialInstructionFragment : EditSpecialInstructionBaseFragment(R.layout.fragment_special_instruction) {

    private val viewModel by viewModels<SpecialInstructionViewModel>()
    /**
     * Scoped to the activity, so the edit reaches the same instance that other fragments in that
     * activity share.
     */
    private val scheduleViewModel by activityViewModels<ScheduleActionViewModel>()

    override fun isDrivingRestricted(): Boolean = true

    override fun onStart() {
        super.onStart()
        activity?.actionBar?.setTitle(R.string.actionbar_visit_special_instruction_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackHandler()
        val binding = EditFooterBinding.bind(view)

        // distinctUntilChanged skips setText when the text has not changed, so a repeated state
        // does not rewrite the field. Collection runs only while the view is at least STARTED.
        viewModel.uiState
            .map { it.specialInstructionText }
            .distinctUntilChanged()
            .onEach { binding.visitDetailSpecialInstructionText.setText(it) }
            .collectInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    private fun registerBackHandler() {
        // Saves the edited special instruction for the current visit when the menu action fires.
        requireActivity().addMenuProvider(SaveMenuProvider {
            // With no visit id, the save action does nothing.
            viewModel.visitId?.let { visitId ->
                lifecycleScope.launch {
                    val specialInstructionText = viewModel.uiState.value.specialInstructionText
                    // A null text is saved as an empty string.
                    scheduleViewModel.editSpecialInstruction(visitId.value, specialInstructionText ?: "")
                }
            }
        }, viewLifecycleOwner)
    }

    companion object {
        fun newInstance(visitId: Long) = SpecialInstructionFragment().apply {
            arguments = bundleOf("visitId" to VisitId(visitId))
        }
    }
}
